package money.app.fastorder;

public final class BuildConfig {
    public static final String APPLICATION_ID = "money.app.fastorder";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String FLAVOR = "prodFastOrder";
    public static final int VERSION_CODE = 149;
    public static final String VERSION_NAME = "3.9.17";
}
