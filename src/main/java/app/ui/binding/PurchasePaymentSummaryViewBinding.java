/*
 * Gives typed access to the purchase_payment_summary_view layout, whose root is a
 * ConstraintLayout. The inflate overloads create the layout and pass its root to bind. bind finds
 * the edit icon, the nested payment information view and the title, and wraps the nested view in
 * PaymentInformationViewBinding. The first view that is missing stops bind with a
 * NullPointerException that names its ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.audiencemedia.app1976.R;

public final class PurchasePaymentSummaryViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView editPaymentInfo;

  @NonNull
  public final PaymentInformationViewBinding paymentInfoView;

  /**
   * Same object as rootView; bind fills both from the root it was given.
   */
  @NonNull
  public final ConstraintLayout paymentSummaryRoot;

  @NonNull
  public final TextView paymentTitle;

  private PurchasePaymentSummaryViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView editPaymentInfo,
      @NonNull PaymentInformationViewBinding paymentInfoView,
      @NonNull ConstraintLayout paymentSummaryRoot, @NonNull TextView paymentTitle) {
    this.rootView = rootView;
    this.editPaymentInfo = editPaymentInfo;
    this.paymentInfoView = paymentInfoView;
    this.paymentSummaryRoot = paymentSummaryRoot;
    this.paymentTitle = paymentTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PurchasePaymentSummaryViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PurchasePaymentSummaryViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that attaching depends only on attachToParent; with that flag true,
    // parent must not be null or addView throws.
    View root = inflater.inflate(R.layout.purchase_payment_summary_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PurchasePaymentSummaryViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.edit_payment_info;
      ImageView editPaymentInfo = rootView.findViewById(id);
      if (editPaymentInfo == null) {
        break missingId;
      }

      id = R.id.payment_info_view;
      View paymentInfoView = rootView.findViewById(id);
      if (paymentInfoView == null) {
        break missingId;
      }
      // The nested binding is built before the title lookup, so it runs even when payment_title
      // later turns out to be missing.
      PaymentInformationViewBinding binding_paymentInfoView = PaymentInformationViewBinding.bind(paymentInfoView);

      // This cast sits inside the block after the nested bind, so a root that is not a
      // ConstraintLayout fails with ClassCastException only after the first two lookups have
      // succeeded.
      ConstraintLayout paymentSummaryRoot = (ConstraintLayout) rootView;

      id = R.id.payment_title;
      TextView paymentTitle = rootView.findViewById(id);
      if (paymentTitle == null) {
        break missingId;
      }

      return new PurchasePaymentSummaryViewBinding((ConstraintLayout) rootView, editPaymentInfo,
          binding_paymentInfoView, paymentSummaryRoot, paymentTitle);
    }
    // Reached only through a break, with id set to the lookup that failed, for example
    // payment_title when the icon and nested view were both found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
