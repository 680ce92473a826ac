/*
 * Fixed build constants: debug off, release build type, plus application id, flavor and version
 * code and name.
 */
package app.config;

public final class AppConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.example.android";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "abc";
  public static final int VERSION_CODE = 101;
  public static final String VERSION_NAME = "1.0.1";
}
