/*
 * Gives typed access to the purchase footer's cancel button, purchase button and consent text. The
 * layout is merged straight into a parent, so inflate needs that parent and binds from it. bind
 * finds all three views in order and builds the binding only if each one exists, and otherwise it
 * throws a NullPointerException that names the missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.audiencemedia.app1976.R;

/**
 * Binds the footer of the purchase confirmation screen. The layout is a merge, so the root is the
 * view the footer was merged into and is never cast.
 */
public final class PurchaseConfirmationFooterBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnPurchase;

  @NonNull
  public final TextView purchaseConsent;

  private PurchaseConfirmationFooterBinding(@NonNull View rootView, @NonNull Button btnCancel,
      @NonNull Button btnPurchase, @NonNull TextView purchaseConsent) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnPurchase = btnPurchase;
    this.purchaseConsent = purchaseConsent;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PurchaseConfirmationFooterBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A merge layout cannot be inflated without a parent, so null is rejected before inflating,
    // with the parameter name in the message.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This overload attaches the footer's children directly to parent, with no wrapper view
    // between them.
    inflater.inflate(R.layout.purchase_confirmation_footer, parent);
    // Binding from parent makes the parent the binding's root, and the lookups run over the
    // parent's whole subtree.
    return bind(parent);
  }

  @NonNull
  public static PurchaseConfirmationFooterBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup that fails breaks to the throw below, and id names the view that was missing.
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_purchase;
      Button btnPurchase = rootView.findViewById(id);
      if (btnPurchase == null) {
        break missingId;
      }

      id = R.id.purchase_consent;
      // The consent text is looked up last, so a missing button is reported before it.
      TextView purchaseConsent = rootView.findViewById(id);
      if (purchaseConsent == null) {
        break missingId;
      }

      return new PurchaseConfirmationFooterBinding(rootView, btnCancel, btnPurchase,
          purchaseConsent);
    }
    // The id is turned into its resource name so that the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
