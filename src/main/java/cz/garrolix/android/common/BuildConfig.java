package cz.garrolix.android.common;

public final class BuildConfig {
  public static final String PROXY_HOST = null;
  public static final String PROXY_PORT_STR = null;
}
