package melvelio.automation.atouch;

public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("false");
    public static final String APPLICATION_ID = "com.pt.atouchinter.atouch";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 57;
    public static final String VERSION_NAME = "3.1.4";
}
