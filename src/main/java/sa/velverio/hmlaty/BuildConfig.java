package sa.velverio.hmlaty;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "sa.velverio.elsondos";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "elsondos";
  public static final int VERSION_CODE = 434;
  public static final String VERSION_NAME = "4.1.14";
  // Fields from product flavor: elsondos
  public static final String BASE_URl = "https://tenant.platform.example/";
  public static final String FOUND_OMERA = "true";
  public static final String SECTION_OMERA_ID = "76034";
  public static final String USER_ID = "137";
}
