/*
 * Data-binding implementation for a ConstraintLayout-rooted layout that includes a shadow overlay.
 * The static tables tell mapBindings which of 14 slots each view fills. The constructor passes
 * those views to the DetailEpisodeBinding superclass and links the included ShadowOverlayBinding.
 * No variables or expressions are bound here. The dirty flags only track whether this binding or
 * the overlay needs a rebind, and executeBindings clears them and forwards to the overlay.
 */
package cz.garrolix.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cz.garrolix.android.BR;
import cz.garrolix.android.R;

public class DetailEpisodeBindingImpl extends DetailEpisodeBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The 14 slots cover the root (0), the CardView (1), the included overlay binding (2) and
        // the eleven ID'd views (3 to 13). setIncludes records that the view in slot 1 contains a
        // shadow_overlay include whose binding is stored in slot 2.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(1, 
            new String[] {"shadow_overlay"},
            new int[] {2},
            new int[] {R.layout.shadow_overlay});
        sViewsWithIds = new android.util.SparseIntArray();
        // Each slot number must match the index read in the private constructor. For example,
        // R.id.description goes to slot 13 and is read back as the TextView bindings[13].
        sViewsWithIds.put(R.id.backdrop, 3);
        sViewsWithIds.put(R.id.backdropForeground, 4);
        sViewsWithIds.put(R.id.seasonAndEpisodeNumber, 5);
        sViewsWithIds.put(R.id.title, 6);
        sViewsWithIds.put(R.id.otherInfo, 7);
        sViewsWithIds.put(R.id.recordedFlag, 8);
        sViewsWithIds.put(R.id.duration, 9);
        sViewsWithIds.put(R.id.channelTitle, 10);
        sViewsWithIds.put(R.id.date, 11);
        sViewsWithIds.put(R.id.moreInfo, 12);
        sViewsWithIds.put(R.id.description, 13);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public DetailEpisodeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private DetailEpisodeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observable fields this binding tracks, matching the single local
        // field 0 handled in onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[3]
            , (androidx.cardview.widget.CardView) bindings[1]
            , (android.view.View) bindings[4]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[12]
            , (com.google.android.flexbox.FlexboxLayout) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (cz.garrolix.android.databinding.ShadowOverlayBinding) bindings[2]
            , (android.widget.TextView) bindings[6]
            );
        // Clears the binding marker tags on views that got no ID-based lookup, after mapBindings
        // has used them.
        this.backdropContainer.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setContainedBinding(this.shadowOverlay);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks a full rebind of this layout. The overlay is invalidated
                // separately so that both rebind on the scheduled pass.
                mDirtyFlags = 0x2L;
        }
        shadowOverlay.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A pending change in either this binding or the overlay reports true.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (shadowOverlay.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared, so nothing is stored, and true is returned for every
        // variableId.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        shadowOverlay.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeShadowOverlay((cz.garrolix.android.databinding.ShadowOverlayBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeShadowOverlay(cz.garrolix.android.databinding.ShadowOverlayBinding ShadowOverlay, int fieldId) {
        // Only BR._all, meaning every property changed, sets bit 0x1. A single property id returns
        // false and schedules nothing.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the work, so a change arriving during the pass sets fresh
            // bits for the next one.
            mDirtyFlags = 0;
        }
        executeBindingsOn(shadowOverlay);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): shadowOverlay
        flag 1 (0x2L): null
    flag mapping end*/
}
