/*
 * Holds typed references to the purchase confirmation layout and to its two included sections.
 * inflate creates the layout and passes its root to bind. bind finds each section by id, binds it
 * with that section's own bind, and gives back a binding only if both sections are found. If an id
 * is missing, it throws a NullPointerException that names the resource.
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
 * Binds the purchase confirmation screen: the cart summary and the payment summary. The footer is
 * bound by PurchaseConfirmationFooterBinding.
 */
public final class ActivityPurchaseConfirmationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PurchaseCartSummaryViewBinding purchaseCartSummaryViewId;

  @NonNull
  public final PurchasePaymentSummaryViewBinding purchasePaymentSummaryViewId;

  private ActivityPurchaseConfirmationBinding(@NonNull LinearLayout rootView,
      @NonNull PurchaseCartSummaryViewBinding purchaseCartSummaryViewId,
      @NonNull PurchasePaymentSummaryViewBinding purchasePaymentSummaryViewId) {
    this.rootView = rootView;
    this.purchaseCartSummaryViewId = purchaseCartSummaryViewId;
    this.purchasePaymentSummaryViewId = purchasePaymentSummaryViewId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPurchaseConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPurchaseConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached and then added by hand, so that bind gets the layout's own root and
    // not the parent; attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_purchase_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPurchaseConfirmationBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out of this labelled block to the single throw below; id still
    // holds the id that was tried last, so the message names the missing view.
    missingId: {
      id = R.id.purchase_cart_summary_view_id;
      View purchaseCartSummaryViewId = rootView.findViewById(id);
      if (purchaseCartSummaryViewId == null) {
        break missingId;
      }
      // The cart section is bound at once, so a view missing inside it throws from its own bind
      // before the payment section is looked up.
      PurchaseCartSummaryViewBinding binding_purchaseCartSummaryViewId =
          PurchaseCartSummaryViewBinding.bind(purchaseCartSummaryViewId);

      id = R.id.purchase_payment_summary_view_id;
      View purchasePaymentSummaryViewId = rootView.findViewById(id);
      if (purchasePaymentSummaryViewId == null) {
        break missingId;
      }
      PurchasePaymentSummaryViewBinding binding_purchasePaymentSummaryViewId =
          PurchasePaymentSummaryViewBinding.bind(purchasePaymentSummaryViewId);

      // The cast throws a ClassCastException if the layout root is not a LinearLayout.
      return new ActivityPurchaseConfirmationBinding((LinearLayout) rootView,
          binding_purchaseCartSummaryViewId, binding_purchasePaymentSummaryViewId);
    }
    // getResourceName turns the numeric id into a package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
