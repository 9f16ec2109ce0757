/*
 * Binds the form layout under a CardView root: an image button, a RelativeLayout with id
 * paypal_form_id, a progress bar and an email text view. inflate builds the tree and passes it to
 * bind, which resolves the four ids in order and either returns an instance or throws naming the
 * first missing id. getRoot returns the CardView, not the inner RelativeLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.audiencemedia.app1976.R;

public final class PaypalFormViewBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageButton btnPaypal;

  /**
   * A child found by id, distinct from the CardView root.
   */
  @NonNull
  public final RelativeLayout paypalFormId;

  @NonNull
  public final ProgressBar paypalProgress;

  /**
   * Typed as TextView, so callers set its text without a cast.
   */
  @NonNull
  public final TextView tvEmailPaypal;

  private PaypalFormViewBinding(@NonNull CardView rootView, @NonNull ImageButton btnPaypal,
      @NonNull RelativeLayout paypalFormId, @NonNull ProgressBar paypalProgress,
      @NonNull TextView tvEmailPaypal) {
    this.rootView = rootView;
    this.btnPaypal = btnPaypal;
    this.paypalFormId = paypalFormId;
    this.paypalProgress = paypalProgress;
    this.tvEmailPaypal = tvEmailPaypal;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PaypalFormViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the tree is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaypalFormViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach; when attachToParent is true, parent must be non-null for
    // addView.
    View root = inflater.inflate(R.layout.paypal_form_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaypalFormViewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named below.
    int id;
    missingId: {
      // Lookups stop at the first null. Example: a missing paypal_progress leaves tv_email_paypal
      // unchecked.
      id = R.id.btn_paypal;
      ImageButton btnPaypal = rootView.findViewById(id);
      if (btnPaypal == null) {
        break missingId;
      }

      id = R.id.paypal_form_id;
      RelativeLayout paypalFormId = rootView.findViewById(id);
      if (paypalFormId == null) {
        break missingId;
      }

      id = R.id.paypal_progress;
      ProgressBar paypalProgress = rootView.findViewById(id);
      if (paypalProgress == null) {
        break missingId;
      }

      id = R.id.tv_email_paypal;
      TextView tvEmailPaypal = rootView.findViewById(id);
      if (tvEmailPaypal == null) {
        break missingId;
      }

      // The CardView cast runs only after every lookup has succeeded.
      return new PaypalFormViewBinding((CardView) rootView, btnPaypal, paypalFormId, paypalProgress,
          tvEmailPaypal);
    }
    // Reached only through a break, with id set to the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
