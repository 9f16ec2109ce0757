/*
 * Binds the purchase cart summary layout and keeps its root as a plain View without a cast. bind
 * requires the cover image and the nested cart view, treats the left guideline as optional, and
 * reuses the root as purchaseCartSummaryView. The nested view is then bound by
 * PurchaseCartViewBinding.bind, which checks its own fourteen children.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.audiencemedia.app1976.R;

public final class PurchaseCartSummaryViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivCover;

  /**
   * This is null when the inflated layout has no left_guide, so callers must check it before use.
   */
  @Nullable
  public final Guideline leftGuide;

  /**
   * This is the same object as rootView.
   */
  @NonNull
  public final View purchaseCartSummaryView;

  @NonNull
  public final PurchaseCartViewBinding purchaseCartViewId;

  private PurchaseCartSummaryViewBinding(@NonNull View rootView, @NonNull ImageView ivCover,
      @Nullable Guideline leftGuide, @NonNull View purchaseCartSummaryView,
      @NonNull PurchaseCartViewBinding purchaseCartViewId) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.leftGuide = leftGuide;
    this.purchaseCartSummaryView = purchaseCartSummaryView;
    this.purchaseCartViewId = purchaseCartViewId;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PurchaseCartSummaryViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PurchaseCartSummaryViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.purchase_cart_summary_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PurchaseCartSummaryViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_cover;
      ImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      // Optional: not present in every layout variant
      Guideline leftGuide = rootView.findViewById(R.id.left_guide);

      // The root is reused directly, so no lookup or null check is made for this view.
      View purchaseCartSummaryView = rootView;

      // id is reassigned here, but not for left_guide, so an absent guideline never becomes the
      // reported ID. If purchase_cart_view_id is missing, the message names it.
      id = R.id.purchase_cart_view_id;
      View purchaseCartViewId = rootView.findViewById(id);
      if (purchaseCartViewId == null) {
        break missingId;
      }
      // A failure inside the nested bind throws its own NullPointerException naming the missing
      // child of the cart view. It throws a ClassCastException instead if that view is not a
      // LinearLayout.
      PurchaseCartViewBinding binding_purchaseCartViewId = PurchaseCartViewBinding.bind(purchaseCartViewId);

      // No cast is applied, because both rootView and the field are typed as View.
      return new PurchaseCartSummaryViewBinding(rootView, ivCover, leftGuide, purchaseCartSummaryView,
          binding_purchaseCartViewId);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
