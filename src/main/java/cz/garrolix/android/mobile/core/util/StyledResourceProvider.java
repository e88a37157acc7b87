/*
 * Reads one attribute from a given style resource through the injected Context and returns either
 * a resolved color or a resource id. The ResourceType selects which framework attribute is read.
 * getResource gets a TypedArray for that one-element attribute array, reads index 0 and recycles
 * the array. The named wrappers and changeDrawableColor are all built on top of getResource.
 */
package cz.garrolix.android.mobile.core.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

import dagger.Reusable;

import javax.inject.Inject;

@Reusable
public class StyledResourceProvider {

    public enum ResourceType {
        TEXT_COLOR, BACKGROUND, DIVIDER, COLOR, COLOR_ID
    }

    /**
     * getResource returns this fallback when the style does not define the requested color
     * attribute.
     */
    private static final int DEFAULT_COLOR = Color.YELLOW;
    private final Context context;

    @Inject
    public StyledResourceProvider(Context context) {
        this.context = context;
    }

    /**
     * Each type maps to exactly one attribute, so the TypedArray always has only index 0. COLOR
     * and COLOR_ID share android:color and differ only in how getResource reads it.
     */
    private int[] getAttribute(ResourceType resourceType) {
        switch (resourceType) {
            case BACKGROUND:
                return new int[]{android.R.attr.background};
            case TEXT_COLOR:
                return new int[]{android.R.attr.textColor};
            case DIVIDER:
                return new int[]{android.R.attr.divider};
            case COLOR:
            case COLOR_ID:
                return new int[]{android.R.attr.color};
        }
        return null;
    }

    public int getResource(int styleResource, ResourceType resourceType) {
        TypedArray a = context.obtainStyledAttributes(styleResource, getAttribute(resourceType));
        int color = -1;

        switch (resourceType) {
            case BACKGROUND:
            case TEXT_COLOR:
            case DIVIDER:
            case COLOR:
                color = a.getColor(0, DEFAULT_COLOR);
                break;
            case COLOR_ID:
                // Reads the referenced resource id instead of the resolved color. It returns -1
                // when the attribute is missing or is not a resource reference.
                color = a.getResourceId(0, -1);
                break;
        }

        // The TypedArray must be recycled once read. The result is already copied into a local, so
        // nothing reads the array after this.
        a.recycle();

        return color;
    }

    public int getTextColorResource(int styleResource) {
        return getResource(styleResource, ResourceType.TEXT_COLOR);
    }

    public int getBackgroundColorResource(int styleResource) {
        return getResource(styleResource, ResourceType.BACKGROUND);
    }

    public int getDividerColorResource(int styleResource) {
        return getResource(styleResource, ResourceType.DIVIDER);
    }

    public int getGenericColorResource(int styleResource) {
        return getResource(styleResource, ResourceType.COLOR);
    }

    public int getGenericColorResourceId(int styleResource) {
        return getResource(styleResource, ResourceType.COLOR_ID);
    }

    public void changeDrawableColor(Drawable drawable, int styleResource) {
        // SRC_ATOP tints only the drawable's existing pixels with the style's android:color and
        // keeps its alpha. The drawable passed in is changed in place.
        drawable.setColorFilter(getGenericColorResource(styleResource), PorterDuff.Mode.SRC_ATOP);
    }
}
