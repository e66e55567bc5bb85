package com.prirenix.app000005;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.cyue.reader5";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "base";
  public static final int VERSION_CODE = 30503;
  public static final String VERSION_NAME = "3.5.3";
  public static final String BUILD_TIME = "2020-12-25 20:00:28";

  
  /**
   * 是否开启调试日志
   */
  public static final boolean DEBUG_LOG_ENABLED = false;
  
  
}
