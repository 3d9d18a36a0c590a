package com.quatetia.seeplusearn;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.zyy.lightop";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "taku";
    public static final String VERSION_NAME = "1.3.2";
    public static final int VERSION_CODE = 132;

    public static final String AD_PLATFORM = "taku";

    public static final String API_BASE_URL = "https://video-api.example/api/";

    public static final String H5_API_URL = "https://h5-api.example/prod-api";

    public static final String H5_ONLINE_URL = "https://h5-online.example/#/";
}
