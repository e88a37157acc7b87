package cz.garrolix.android;

/**
 * Binding-variable ids of the app's layouts. No layout declares a variable, so only _all exists.
 */
public class BR {
  public static final int _all = 0;
}
