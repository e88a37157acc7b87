/*
 * Concrete binding for the vertical content row. The constructor lets mapBindings walk the
 * inflated hierarchy into a seven-slot array, then hands the slots to the parent constructor as
 * typed fields. The row has no variables of its own, so its work is keeping the included shadow
 * overlay binding in step: invalidation, pending-binding checks, lifecycle owner and rebinding are
 * each forwarded to shadowOverlay. The bit mask mDirtyFlags, guarded by synchronizing on this,
 * records what needs rebinding.
 */
package cz.garrolix.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cz.garrolix.android.BR;
import cz.garrolix.android.R;

public class RowContentItemVerticalBindingImpl extends RowContentItemVerticalBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 1 (posterRoot) contains the include whose binding lands in slot 2; of the seven
        // slots, 0 is the root card, 1 and 2 serve the include, and 3 to 6 are the views listed
        // below.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(1, 
            new String[] {"shadow_overlay"},
            new int[] {2},
            new int[] {R.layout.shadow_overlay});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.poster, 3);
        sViewsWithIds.put(R.id.eventProgress, 4);
        sViewsWithIds.put(R.id.title, 5);
        sViewsWithIds.put(R.id.titleGradient, 6);
    }

    public RowContentItemVerticalBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private RowContentItemVerticalBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves local field id 0 for observing shadowOverlay; the slot
        // indexes here must match those in the static tables, or the casts pick up the wrong
        // views.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ProgressBar) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (androidx.cardview.widget.CardView) bindings[1]
            , (cz.garrolix.android.databinding.ShadowOverlayBinding) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.view.View) bindings[6]
            );
        // Resets the tags the inflated layout used to mark these views for mapping.
        this.cardRoot.setTag(null);
        this.posterRoot.setTag(null);
        setContainedBinding(this.shadowOverlay);
        setRootTag(root);
        // Runs after every field is set, since it touches shadowOverlay and schedules the first
        // binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs, so only bit 1 remains set until the next
                // executeBindings clears it.
                mDirtyFlags = 0x2L;
        }
        shadowOverlay.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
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
        return true;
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
        // 0 stands for a change of all fields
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
            mDirtyFlags = 0;
        }
        // Flags are cleared before the child rebinds, so a change arriving during the rebind sets
        // a bit that is not lost.
        executeBindingsOn(shadowOverlay);
    }
    // bit 0: shadowOverlay changed, bit 1: full rebind requested
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
