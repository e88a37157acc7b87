/*
 * Shared string constants: mostly keys used for preferences and for passing arguments between
 * components, plus one DRM scheme name.
 */
package cz.garrolix.android.mobile.core.constants;

public class Constants {

    public static final String FIRST_START = "FIRST_START";
    public static final String ARG_DEVICE_ID = "cz.garrolix.account.ARG_DEVICE_ID";
    public static final String SHARE_ID = "SHARE_ID";
    public static final String SHARE_TYPE = "SHARE_TYPE";
    public static final String SHARE_DIALOG_CHANNEL = "SHARE_DIALOG_CHANNEL";
    public static final String SHARE_DIALOG_TS = "SHARE_DIALOG_TS";
    public static final String CONTINUE_LOGGING = "CONTINUE_LOGGING";
    /**
     * This is a value, not a key name like the others, and it names the DRM scheme by its
     * lowercase identifier.
     */
    public static final String DRM_TYPE = "widevine";
}
