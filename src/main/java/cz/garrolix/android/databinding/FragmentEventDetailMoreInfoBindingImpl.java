/*
 * Data binding class for the event more-info layout. It maps ten view slots once at construction
 * and passes them to the superclass. It observes only one local field, the included card binding.
 * The tables in the static block drive mapBindings. The constructor clears layout tags, stores the
 * binding on the root and schedules a first rebind. Later, a change reported for the card sets a
 * dirty bit. A rebind then runs executeBindings, which only clears the flags and lets the card
 * execute its own bindings, because nothing is set on this layout's own views.
 */
package cz.garrolix.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cz.garrolix.android.BR;
import cz.garrolix.android.R;

public class FragmentEventDetailMoreInfoBindingImpl extends FragmentEventDetailMoreInfoBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ten slots: 0 is the FrameLayout root, 1 is the LinearLayout that holds the include, 2 is
        // the included card, and 3 to 9 are the views listed below.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(10);
        // The layout at slot 1 includes detail_card_info, and the binding for that include is
        // stored in slot 2.
        sIncludes.setIncludes(1, 
            new String[] {"detail_card_info"},
            new int[] {2},
            new int[] {R.layout.detail_card_info});
        // Maps each child id to its slot. For example, R.id.tintedPoster goes to slot 3, which the
        // private constructor reads as bindings[3].
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tintedPoster, 3);
        sViewsWithIds.put(R.id.description, 4);
        sViewsWithIds.put(R.id.origins, 5);
        sViewsWithIds.put(R.id.directors, 6);
        sViewsWithIds.put(R.id.screenwriters, 7);
        sViewsWithIds.put(R.id.music, 8);
        sViewsWithIds.put(R.id.actors, 9);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public FragmentEventDetailMoreInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and fills an array of ten entries using the two
        // tables; the private constructor reads views from it by slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentEventDetailMoreInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of locally observed fields. The only such field is cardInfo, which
        // onFieldChange handles as local field 0.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[9]
            , (cz.garrolix.android.databinding.DetailCardInfoBinding) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[3]
            );
        setContainedBinding(this.cardInfo);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clearing the tags removes the layout markers that mapBindings used to find these views.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Stores this binding on the root view so it can be found again from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any non-zero value makes hasPendingBindings return true until executeBindings
                // resets the flags. The card is invalidated on its own line, and requestRebind
                // schedules the pass.
                mDirtyFlags = 0x2L;
        }
        cardInfo.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Work is pending if this binding has any dirty bit or if the included card reports
            // pending work of its own.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (cardInfo.hasPendingBindings()) {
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
        // Forwards the owner so the included card uses the same lifecycle as this binding.
        cardInfo.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCardInfo((cz.garrolix.android.databinding.DetailCardInfoBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCardInfo(cz.garrolix.android.databinding.DetailCardInfoBinding CardInfo, int fieldId) {
        switch (fieldId) {
            // Only BR._all is handled. Any other field id returns false and leaves the flags
            // unchanged.
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are reset before the card runs, so bits set by a change during the pass stay
            // set afterwards.
            mDirtyFlags = 0;
        }
        // Runs the card's pending bindings as part of this pass.
        executeBindingsOn(cardInfo);
    }
    // dirty flag: bit 0 (0x1L) is cardInfo
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
