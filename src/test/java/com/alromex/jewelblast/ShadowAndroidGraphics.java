/*
 * A Robolectric shadow that replaces three AndroidGraphics methods, so the libGDX Android backend
 * can be created, paused and destroyed inside a JVM test.
 */
package com.alromex.jewelblast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import com.badlogic.gdx.backends.android.AndroidGraphics;

/**
 * Robolectric has no GL surface: GL 2.0 counts as there, and pause/destroy do not wait for a
 * render thread that never runs.
 */
@Implements(AndroidGraphics.class)
public class ShadowAndroidGraphics {

	@Implementation
	protected boolean checkGL20() {
		return true;
	}

	@Implementation
	protected void pause() {
	}

	@Implementation
	protected void destroy() {
	}
}
