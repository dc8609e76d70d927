package com.EVVEZO.laikeNewLife;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.EVVEZO.laikeNewLife";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 10;
  public static final String VERSION_NAME = "1.0.1.8";
  public static final String DOMAIN_NAME = "h5.shop.example";
  public static final String BASE_URL = "https://api.shop.example";
  public static final String BASE_URL0 = "https://api.shop.example";
}
