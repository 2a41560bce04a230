package net.beesp2p.tv2;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "net.beesp2p.tv2";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "BeesTV";
  public static final int VERSION_CODE = 448;
  public static final String VERSION_NAME = "4.4.8";

  public static final boolean ENABLE_LOGS = false;
  public static final String BUILD_HASH = "d3dcf2f8e9";
}
