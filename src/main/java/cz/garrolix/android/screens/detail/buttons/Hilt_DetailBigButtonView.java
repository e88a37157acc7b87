package cz.garrolix.android.screens.detail.buttons;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import cz.garrolix.android.dependencies.AppComponent;

/**
 * Base of DetailBigButtonView in place of the generated one: each constructor injects the view's
 * fields once, through the application component.
 */
public abstract class Hilt_DetailBigButtonView extends AppCompatButton {
  private boolean injected;

  Hilt_DetailBigButtonView(Context context) {
    super(context);
    inject();
  }

  Hilt_DetailBigButtonView(Context context, AttributeSet attrs) {
    super(context, attrs);
    inject();
  }

  Hilt_DetailBigButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    inject();
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      AppComponent.get(getContext()).injectDetailBigButtonView((DetailBigButtonView) this);
    }
  }
}
