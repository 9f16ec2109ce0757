/*
 * Wraps the root of the card form layout as a LinearLayout binding. inflate creates the layout and
 * passes its root to bind, which only rejects a null root and casts it; no fields inside the form
 * are looked up.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.audiencemedia.app1976.R;

/**
 * Binds the card form of the add-payment screen; only its root is bound.
 */
public final class CardFormBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private CardFormBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and attached afterwards if asked, so the returned binding holds the card
    // form root; attachToParent true needs a parent.
    View root = inflater.inflate(R.layout.card_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardFormBinding bind(@NonNull View rootView) {
    // The annotation does not stop a null at run time, so this check fails early with the
    // parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast fails if the layout root is some other view type.
    return new CardFormBinding((LinearLayout) rootView);
  }
}
