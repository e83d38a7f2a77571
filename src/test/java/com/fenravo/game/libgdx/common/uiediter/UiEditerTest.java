/*
 * Checks that UIBuilder and UIFactory turn a UI layout asset into a scene2d Group tree whose named
 * actors carry the file's positions, sizes, texts and visibility. It also checks that
 * ActionFactory and ActionBuilder turn action XML into actions, which are run by stepping an actor
 * by hand. The layout test needs natives and a fully loaded ResourceLoader; the action test needs
 * neither.
 */
package com.fenravo.game.libgdx.common.uiediter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.fenravo.game.libgdx.common.TestGdx;
import com.fenravo.game.libgdx.common.ui.actor.LocalizableTextLabel;
import com.fenravo.game.libgdx.common.ui.actor.TextLabel;
import com.fenravo.game.libgdx.common.ui.group.NumberGroup;
import com.fenravo.game.libgdx.common.utils.LocalizableReader;
import com.fenravo.game.libgdx.common.utils.ResourceLoader;

public class UiEditerTest {

	@Before
	public void setUp() {
		TestGdx.setUp();
	}

	@Test
	public void uiBuilderBuildsTheActorTreeOfAnEditorXml() {
		// Without natives the test returns at once and passes with nothing checked.
		if (!TestGdx.NATIVES) {
			return;
		}
		// Releasing first makes getInstance build a new loader; update() is then polled in an
		// empty loop until every queued asset is in.
		ResourceLoader.releaseInstance();
		ResourceLoader loader = ResourceLoader.getInstance();
		loader.load();
		while (!loader.update()) {
		}
		LocalizableReader.dispose();

		Group root = UIBuilder.buildByAssetsFile("ui/main.xml");
		assertEquals("root", root.getName());
		assertEquals(0, root.getX(), 0);
		assertEquals(800, root.getHeight(), 0);
		// Group.findActor searches the whole subtree by name, so bg and panel need no path.
		Image bg = (Image) root.findActor("bg");
		assertEquals(480, bg.getWidth(), 0);
		Group panel = (Group) root.findActor("panel");
		assertEquals(140, panel.getX(), 0);
		assertEquals(300, panel.getY(), 0);
		// Without x and y a child is centred in its parent: the 32x16 button in the 200x100 panel.
		ImageButton play = (ImageButton) panel.findActor("play");
		// Worked out: (200 - 32) / 2 = 84 across and (100 - 16) / 2 = 42 up, in the panel's own
		// coordinates.
		assertEquals(84, play.getX(), 0);
		assertEquals(42, play.getY(), 0);
		TextLabel scoreText = (TextLabel) panel.findActor("scoreText");
		assertEquals("Score", scoreText.getText());
		assertEquals(70, scoreText.getY(), 0);
		assertEquals("Play", ((LocalizableTextLabel) panel.findActor("title")).getText());
		NumberGroup score = (NumberGroup) panel.findActor("score");
		assertFalse(score.isVisible());
		assertEquals(120, score.getX(), 0);
		assertTrue(bg.isVisible());

		// UIFactory keeps the root's children by id and builds a new tree per call.
		UIFactory.load("ui/main.xml");
		Group again = UIFactory.getActor("panel", Group.class);
		// The four are play, scoreText, title and score, the panel children found above.
		assertEquals(4, again.getChildren().size);
		assertEquals(140, again.getX(), 0);
		UIFactory.dispose();
		ResourceLoader.releaseInstance();
	}

	@Test
	public void actionFactoryBuildsSequenceParallelRepeatAndSimpleActions() {
		ActionFactory.load("action/actions.xml");
		Actor actor = new Actor();
		Action intro = ActionFactory.getAction("intro");
		actor.addAction(intro);
		// Traced by hand: at 1 s the actor is at 100, 50; by 1.5 s it has scale 2, alpha 0.5 and
		// rotation 90; x holds at 100 up to 2 s; by 2.5 s it is at 110, 40 and the finished action
		// has left the actor.
		actor.act(1);
		assertEquals(100, actor.getX(), 0);
		assertEquals(50, actor.getY(), 0);
		actor.act(0.5f);
		assertEquals(2, actor.getScaleX(), 0);
		assertEquals(0.5f, actor.getColor().a, 0);
		assertEquals(90, actor.getRotation(), 0);
		actor.act(0.5f);
		assertEquals(100, actor.getX(), 0);
		actor.act(0.5f);
		assertEquals(110, actor.getX(), 0);
		assertEquals(40, actor.getY(), 0);
		assertEquals(0, actor.getActions().size);

		// repeatTimes is read from the repeat element.
		actor.addAction(ActionFactory.getAction("spin"));
		for (int i = 0; i < 4; i++) {
			actor.act(0.1f);
		}
		// Four 0.1 s steps make 0.4 s; the 0.01 tolerance covers float error from adding the
		// steps.
		assertEquals(180, actor.getRotation(), 0.01f);

		Actor other = new Actor();
		other.addAction(ActionBuilder.buildByXml("<a><b type=\"scaleBy\" scaleX=\"1\" scaleY=\"0.5\" duration=\"0\"/></a>").get(0));
		other.act(0);
		// With duration 0 the scaleBy is done after act(0) and adds to the default scale of 1: 1 +
		// 1 = 2 across and 1 + 0.5 = 1.5 up.
		assertEquals(2, other.getScaleX(), 0);
		assertEquals(1.5f, other.getScaleY(), 0);
		ActionFactory.dispose();
	}
}
