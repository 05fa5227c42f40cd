package com.evvenor.magicandkingship.magicandkingshipbanshuwebview198;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.qygame.qytx.lmqs";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "QYTX01_C";
  public static final int VERSION_CODE = 2;
  public static final String VERSION_NAME = "1.0.25";
  public static final String Channel = "QYTX01_C";
  public static final String PayModel = "";
  public static final String URLS = "http://m.gamehost.example/game.php?appid=YOUR_APP_ID&mobarg=";
  public static final String ApplicationId = "com.qygame.qytx.lmqs";
}
