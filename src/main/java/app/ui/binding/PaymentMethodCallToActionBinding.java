/*
 * Gives typed access to the add-payment prompt layout: its LinearLayout root, also exposed as
 * paymentMethodCallToActionRoot, and its add button. inflate creates the layout and passes the
 * root to bind. bind finds the button by id and builds the binding, or throws a
 * NullPointerException naming the id when the button is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.audiencemedia.app1976.R;

/**
 * Binds the call to add a payment method, shown when the user has none.
 */
public final class PaymentMethodCallToActionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button addPaymentButton;

  @NonNull
  public final LinearLayout paymentMethodCallToActionRoot;

  private PaymentMethodCallToActionBinding(@NonNull LinearLayout rootView,
      @NonNull Button addPaymentButton) {
    this.rootView = rootView;
    this.addPaymentButton = addPaymentButton;
    // The root field and paymentMethodCallToActionRoot are the same view, so showing or hiding
    // either one toggles the whole prompt.
    this.paymentMethodCallToActionRoot = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentMethodCallToActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentMethodCallToActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that bind receives this layout's root; attaching afterwards
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.payment_method_call_to_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentMethodCallToActionBinding bind(@NonNull View rootView) {
    int id;
    // Reaching the end of this labelled block means the button is missing; id is left on the
    // failing lookup for the message.
    missingId: {
      id = R.id.add_payment_button;
      // The lookup covers the whole subtree under the root, not only its direct children.
      Button addPaymentButton = rootView.findViewById(id);
      if (addPaymentButton == null) {
        break missingId;
      }

      // The cast of the root throws if the layout root is not a LinearLayout.
      return new PaymentMethodCallToActionBinding((LinearLayout) rootView, addPaymentButton);
    }
    // The resource name, rather than the bare number, goes into the exception so that the missing
    // view is easy to find.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
