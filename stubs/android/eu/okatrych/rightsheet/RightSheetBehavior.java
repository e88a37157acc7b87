// Stand-in for eu.okatrych.rightsheet.RightSheetBehavior (a right-hand sheet behaviour, not served by
// any repository here): slides its view in from the right when expanded and out to the right when
// hidden, with the members the app calls. No drag handling.
package eu.okatrych.rightsheet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class RightSheetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {

  public static final int STATE_EXPANDED = 3;
  public static final int STATE_HIDDEN = 5;

  public abstract static class RightSheetCallback {
    public abstract void onStateChanged(@NonNull View bottomSheet, int newState);

    public abstract void onSlide(@NonNull View bottomSheet, float slideOffset);
  }

  private int state = STATE_EXPANDED;
  private boolean hideable;
  private boolean skipCollapsed;
  private WeakReference<V> viewRef;
  private final List<RightSheetCallback> callbacks = new ArrayList<>();

  public RightSheetBehavior() {
  }

  public RightSheetBehavior(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @SuppressWarnings("unchecked")
  public static <V extends View> RightSheetBehavior<V> from(V view) {
    ViewGroup.LayoutParams params = view.getLayoutParams();
    if (!(params instanceof CoordinatorLayout.LayoutParams)) {
      throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
    }
    CoordinatorLayout.Behavior<?> behavior = ((CoordinatorLayout.LayoutParams) params).getBehavior();
    if (!(behavior instanceof RightSheetBehavior)) {
      throw new IllegalArgumentException("The view is not associated with RightSheetBehavior");
    }
    RightSheetBehavior<V> sheet = (RightSheetBehavior<V>) behavior;
    // Unlike the library's from(), which only looks up the behavior, this stub also keeps the view
    // here, so setState can reach the view before the first layout.
    sheet.viewRef = new WeakReference<>(view);
    return sheet;
  }

  @Override
  public boolean onLayoutChild(@NonNull CoordinatorLayout parent, @NonNull V child, int layoutDirection) {
    viewRef = new WeakReference<>(child);
    parent.onLayoutChild(child, layoutDirection);
    child.animate().cancel();
    place(child, false);
    return true;
  }

  public int getState() {
    return state;
  }

  public void setState(int state) {
    if (state == this.state || (state == STATE_HIDDEN && !hideable)) {
      return;
    }
    this.state = state;
    V view = viewRef == null ? null : viewRef.get();
    if (view != null) {
      place(view, view.isLaidOut());
      // Listeners hear only the new state, at once and only when a view is known, and onSlide is
      // never called, whereas the library reports a settling state and slide offsets while the
      // sheet moves.
      for (RightSheetCallback callback : new ArrayList<>(callbacks)) {
        callback.onStateChanged(view, state);
      }
    }
  }

  public boolean isHideable() {
    return hideable;
  }

  public void setHideable(boolean hideable) {
    this.hideable = hideable;
  }

  public boolean getSkipCollapsed() {
    return skipCollapsed;
  }

  public void setSkipCollapsed(boolean skipCollapsed) {
    this.skipCollapsed = skipCollapsed;
  }

  public void addRightSheetCallback(@NonNull RightSheetCallback callback) {
    callbacks.add(callback);
  }

  /** Expanded: in place and visible. Hidden: one width to the right, then invisible. */
  private void place(V view, boolean slide) {
    boolean hidden = state == STATE_HIDDEN;
    float target = hidden ? view.getWidth() : 0f;
    if (!hidden) {
      view.setVisibility(View.VISIBLE);
    }
    if (slide) {
      view.animate().translationX(target).withEndAction(() -> {
        if (state == STATE_HIDDEN) {
          view.setVisibility(View.INVISIBLE);
        }
      });
    } else {
      view.setTranslationX(target);
      if (hidden) {
        view.setVisibility(View.INVISIBLE);
      }
    }
  }
}
