package com.lanvanix.jewels.crush;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
