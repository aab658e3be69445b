package de.renrora.pos;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");

  public static final String APPLICATION_ID = "de.renrora.pos.debug";

  public static final String BUILD_TYPE = "debug";

  public static final String FLAVOR = "device";

  public static final int VERSION_CODE = 1;

  public static final String VERSION_NAME = "1.0.0";

  public static final String API_BASE_URL = "https://pos-backend.example/";

  public static final String DEFAULT_DEVICE_ID = "DEMO-TABLET-001";

  public static final Boolean IS_DEMO_MODE = true;
}
