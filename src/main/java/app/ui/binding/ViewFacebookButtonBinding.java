/*
 * Binds a layout with a LinearLayout root holding a Facebook SDK LoginButton and a second button
 * field named viewAuthButtonB. inflate creates the tree and calls bind, which finds
 * fb_login_button_from_fb_framework and then view_auth_button_b, throwing with the first missing
 * id's name. The binding only keeps the two references.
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
import com.facebook.login.widget.LoginButton;
import com.calnovo.baseapplication.common.presentation.library.view.custom.CalnovoConversionButton;

public final class ViewFacebookButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Resolved by findViewById, so the view under this id must be a LoginButton, or the assignment
   * fails with ClassCastException.
   */
  @NonNull
  public final LoginButton fbLoginButtonFromFbFramework;

  @NonNull
  public final CalnovoConversionButton viewAuthButtonB;

  private ViewFacebookButtonBinding(@NonNull LinearLayout rootView,
      @NonNull LoginButton fbLoginButtonFromFbFramework,
      @NonNull CalnovoConversionButton viewAuthButtonB) {
    this.rootView = rootView;
    this.fbLoginButtonFromFbFramework = fbLoginButtonFromFbFramework;
    this.viewAuthButtonB = viewAuthButtonB;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFacebookButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the tree is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFacebookButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; manual attachment below needs a non-null parent.
    View root = inflater.inflate(R.layout.view_facebook_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFacebookButtonBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named below.
    int id;
    missingId: {
      id = R.id.fb_login_button_from_fb_framework;
      LoginButton fbLoginButtonFromFbFramework = rootView.findViewById(id);
      if (fbLoginButtonFromFbFramework == null) {
        break missingId;
      }

      // Only looked up once the login button has been found; if both are missing, only the first
      // id is reported.
      id = R.id.view_auth_button_b;
      CalnovoConversionButton viewAuthButtonB = rootView.findViewById(id);
      if (viewAuthButtonB == null) {
        break missingId;
      }

      // The root cast to LinearLayout happens last, after both lookups.
      return new ViewFacebookButtonBinding((LinearLayout) rootView, fbLoginButtonFromFbFramework,
          viewAuthButtonB);
    }
    // id holds whichever of the two lookups returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
