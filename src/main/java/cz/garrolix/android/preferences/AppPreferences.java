/*
 * Typed getters and setters over the app's default SharedPreferences. Keys come from private
 * constants, from PreferenceUtil2 and Constants, and from three key names injected through @Named
 * qualifiers. Some setters use commit(), which writes to disk synchronously. Others use apply(),
 * which updates memory at once and writes in the background. Format-support flags are stored per
 * player SDK version and read back as null when never recorded.
 */
package cz.garrolix.android.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import cz.garrolix.android.constants.BuildConstantsKt;
import cz.garrolix.android.mobile.core.constants.Constants;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import timber.log.Timber;

@Deprecated
@Singleton
public class AppPreferences {
    private static final String START_COUNT_KEY = "start_count";
    private static final String NEVER_RATE_KEY = "never_rate";
    private static final String DISPLAY_VIDEO_INFO_KEY = "display_video_info";
    private static final String DISPLAY_MEMORY_DETAILS_KEY = "display_memory_details";
    private static final String DISPLAY_RESOURCES_INFO_KEY = "display_resources_info";
    private static final String DEBUG_MODE_ENABLED_KEY = "debug_mode_enabled";
    private static final String LAST_ORIENTATION = "last_orientation";
    private static final String LAST_H265 = "last_h265";
    /**
     * appendId joins this prefix with an SDK version. For example, version "2.30.0" gives the key
     * "format_checked_2_fix_2.30.0".
     */
    private static final String FORMAT_SUPPORTED_KEY_PREFIX = "format_checked_2_fix";

    //region Private members
    private final SharedPreferences mPreferences;

    /**
     * These settings are stored under whatever strings the injector binds to these names.
     */
    private final String mMobileDataWarningsKeyStr;
    private final String mH265EnabledKeyStr;
    private final String mScreenOrientationKeyStr;
    //endregion

    //region Constructors
    @Inject
    AppPreferences(Context context,
                   @Named("mobileDataWarningsKeyStr") String mobileDataWarningsKeyStr,
                   @Named("h265EnabledKeyStr") String h265EnabledKeyStr,
                   @Named("screenOrientationKeyStr") String screenOrientationKeyStr) {

        // This is the package's default preferences store, the one a preference screen writes to
        // unless told otherwise.
        mPreferences = PreferenceManager.getDefaultSharedPreferences(context);

        mMobileDataWarningsKeyStr = mobileDataWarningsKeyStr;
        mH265EnabledKeyStr = h265EnabledKeyStr;
        mScreenOrientationKeyStr = screenOrientationKeyStr;
    }
    //endregion

    //region Public API
    public String getApiUrl(){
        // Any stored custom URL overrides the build URL. Only an absent key, read as null, falls
        // back to the build URL.
        String apiUrl = getCustomApiUrl();
        if (apiUrl != null) {
            return apiUrl;
        }
        return BuildConstantsKt.BUILD_API_URL();
    }

    public String getCustomApiUrl() {
        // This class has no setter for the "API_URL" key, and the method returns null when the key
        // is absent.
        return mPreferences.getString("API_URL", null);
    }

    public boolean getPrefGrid(){
        return mPreferences.getBoolean(PreferenceUtil2.KEY_PREF_GRID,false);
    }

    public void setPrefGrid(boolean grid){
        // commit() blocks the calling thread until the write finishes.
        mPreferences.edit().putBoolean(PreferenceUtil2.KEY_PREF_GRID,grid).commit();
    }

    /**
     * The caller supplies the default, which is returned when the flag was never stored.
     */
    public boolean isFirstStart(boolean value) {
        return mPreferences.getBoolean(Constants.FIRST_START, value);
    }

    public void setFirstStart(boolean firstStart) {
        mPreferences.edit().putBoolean(Constants.FIRST_START, firstStart).apply();
    }

    public int getOrientation() {
        // Orientation is stored as a string. A missing value reads as "0", and a non-numeric value
        // is logged and also yields 0.
        try {
            return Integer.valueOf(mPreferences.getString(mScreenOrientationKeyStr, "0"));
        } catch (NumberFormatException e) {
            Timber.w(Log.getStackTraceString(e));
            return 0;
        }
    }

    /**
     * The value must be numeric text, such as "1", for getOrientation to parse it back.
     */
    public void setOrientation(String value){
        mPreferences.edit().putString(mScreenOrientationKeyStr,value).apply();
    }

    public boolean getHorizontalOrientation() {
        return mPreferences.getBoolean(PreferenceUtil2.KEY_PREF_DISPLAY_HORIZONTAL, false);
    }

    public int getStartCount() {
        return mPreferences.getInt(START_COUNT_KEY, 0);
    }

    public void setStartCount(int startCount) {
        mPreferences.edit().putInt(START_COUNT_KEY, startCount).apply();
    }


    public boolean isNeverRate() {
        return mPreferences.getBoolean(NEVER_RATE_KEY, false);
    }

    public void setNeverRate(boolean neverRate) {
        mPreferences.edit().putBoolean(NEVER_RATE_KEY, neverRate).apply();
    }

    public boolean isDisplayVideoInfo() {
        return mPreferences.getBoolean(DISPLAY_VIDEO_INFO_KEY, false);
    }

    public void setDisplayVideoInfo(boolean displayVideoInfo) {
        mPreferences.edit().putBoolean(DISPLAY_VIDEO_INFO_KEY, displayVideoInfo).apply();
    }

    public boolean isDisplayResourcesInfo() {
        return mPreferences.getBoolean(DISPLAY_RESOURCES_INFO_KEY, false);
    }

    public void setDisplayResourcesInfo(boolean isEnabled) {
        mPreferences.edit().putBoolean(DISPLAY_RESOURCES_INFO_KEY, isEnabled).apply();
    }

    public boolean isDebugModeEnabled() {
        return mPreferences.getBoolean(DEBUG_MODE_ENABLED_KEY, false);
    }

    public void setDebugModeEnabled(boolean isEnabled) {
        mPreferences.edit().putBoolean(DEBUG_MODE_ENABLED_KEY, isEnabled).apply();
    }

    public boolean isDisplayMemoryDetails() {
        return mPreferences.getBoolean(DISPLAY_MEMORY_DETAILS_KEY, false);
    }

    public void setDisplayMemoryDetails(boolean displayMemoryDetails) {
        mPreferences.edit().putBoolean(DISPLAY_MEMORY_DETAILS_KEY, displayMemoryDetails).apply();
    }

    public String getLastOrientation() {
        return mPreferences.getString(LAST_ORIENTATION, null);
    }

    public void setLastOrientation(String value) {
        mPreferences.edit().putString(LAST_ORIENTATION, value).apply();
    }

    public String getLastH265() {
        return mPreferences.getString(LAST_H265, null);
    }

    public void setLastH265(String value) {
        mPreferences.edit().putString(LAST_H265, value).apply();
    }

    private String appendId(String key, String id) {
        return key + "_" + id;
    }

    /**
     * The boxed result has three states: null means nothing was recorded for this version,
     * otherwise the stored flag is returned. The false default below is never used because
     * contains() was checked first.
     */
    public Boolean isFormatSupported(String bitmovinSdkVersion) {
        String key = appendId(FORMAT_SUPPORTED_KEY_PREFIX, bitmovinSdkVersion);

        if (!mPreferences.contains(key)) {
            return null;
        }

        return mPreferences.getBoolean(key, false);
    }

    /**
     * sync=true uses commit(), which blocks until written; sync=false uses apply().
     */
    public void setFormatSupported(String bitmovinSdkVersion, boolean isFormatSupported, boolean sync) {
        String key = appendId(FORMAT_SUPPORTED_KEY_PREFIX, bitmovinSdkVersion);
        SharedPreferences.Editor editor = mPreferences.edit().putBoolean(key, isFormatSupported);

        if (sync) {
            editor.commit();
        } else {
            editor.apply();
        }
    }

    /**
     * Defaults to an asynchronous apply().
     */
    public void setFormatSupported(String bitmovinSdkVersion, boolean isFormatSupported) {
        setFormatSupported(bitmovinSdkVersion, isFormatSupported, false);
    }

    public boolean isMobileDataWarnings() {
        return mPreferences.getBoolean(mMobileDataWarningsKeyStr, false);
    }

    public void setMobileDataWarnings(boolean isEnabled) {
        mPreferences.edit().putBoolean(mMobileDataWarningsKeyStr, isEnabled).commit();
    }

    public boolean isPlaybackOnWifiOnly() {
        return mPreferences.getBoolean(PreferenceUtil2.KEY_PREF_WIFI_ONLY, false);
    }

    public void setPlaybackOnWifiOnly(boolean isEnabled) {
        mPreferences.edit().putBoolean(PreferenceUtil2.KEY_PREF_WIFI_ONLY, isEnabled).commit();
    }

    public boolean isH265Enabled() {
        return mPreferences.getBoolean(mH265EnabledKeyStr, false);
    }

    public void setH265Enabled(boolean isEnabled) {
        mPreferences.edit().putBoolean(mH265EnabledKeyStr, isEnabled).commit();
    }

    public void removeHorizontalPreferencies() {
        // Removing the key makes getHorizontalOrientation fall back to its false default.
        mPreferences.edit().remove(PreferenceUtil2.KEY_PREF_DISPLAY_HORIZONTAL).commit();
    }

    public int getMobileDataStreamQuality() {
        // No parse guard here: a non-numeric stored string throws NumberFormatException to the
        // caller. The same holds for the Wi-Fi and Chromecast quality getters below.
        return Integer.valueOf(mPreferences.getString(PreferenceUtil2.KEY_PREF_MOBILE_DATA_STREAM_QUALITIES, PreferenceUtil2.MOBILE_DATA_QUALITY_DEFAULT));
    }

    public void setMobileDataStreamQuality(String value) {
        mPreferences.edit().putString(PreferenceUtil2.KEY_PREF_MOBILE_DATA_STREAM_QUALITIES, value).apply();
    }

    public int getWifiStreamQuality() {
        return Integer.valueOf(mPreferences.getString(PreferenceUtil2.KEY_PREF_WIFI_STREAM_QUALITIES, PreferenceUtil2.WIFI_QUALITY_DEFAULT));
    }

    public void setWifiStreamQuality(String value) {
        mPreferences.edit().putString(PreferenceUtil2.KEY_PREF_WIFI_STREAM_QUALITIES, value).apply();
    }

    public int getChromecastStreamQuality() {
        return Integer.valueOf(mPreferences.getString(PreferenceUtil2.KEY_PREF_CHROMECAST_STREAM_QUALITIES, PreferenceUtil2.CHROMECAST_QUALITY_DEFAULT));
    }

    public void setChromecastStreamQuality(String value) {
        mPreferences.edit().putString(PreferenceUtil2.KEY_PREF_CHROMECAST_STREAM_QUALITIES, value).apply();
    }

    public boolean isPipEnabled() {
        // Defaults to true, unlike the other flags here with a fixed default, which all default to
        // false.
        return mPreferences.getBoolean(PreferenceUtil2.KEY_PREF_PIP, true);
    }

    public void setPipEnabled(boolean pipEnabled) {
        mPreferences.edit().putBoolean(PreferenceUtil2.KEY_PREF_PIP, pipEnabled).commit();
    }
    //endregion
}
