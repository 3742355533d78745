package dk.tv2.sport;

public final class BuildConfig {
  public static final String APPLICATION_ID = "dk.tv2.sport";

  public static final String BUILD_TYPE = "release";

  public static final String VERSION_NAME = "2026.05-1-9831:develop";

  public static final int VERSION_CODE = 9831;

  public static final boolean DEBUG = false;
}
