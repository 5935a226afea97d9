package com.obmelin.name;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
