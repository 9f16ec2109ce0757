/*
 * Holds typed references to the change-password layout: cancel and confirm text views, a title
 * inside a title container, and three password edit fields each paired with a TextInputLayout.
 * inflate creates the tree and passes it to bind, which looks up ten ids in a fixed order and
 * either returns a populated instance or throws naming the first id it could not find. Every
 * looked-up field of a returned instance is non-null. The instance stores references only; reading
 * or changing field contents is left to its callers.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.audiencemedia.app1976.R;
import com.google.android.material.textfield.TextInputLayout;
import com.calnovo.baseapplication.common.presentation.common.view.custom.PasswordTextInputEditText;

public final class ActivityChangePasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The layout root itself, held a second time under this name; it is not found by id.
   */
  @NonNull
  public final LinearLayout authenticationContainer;

  /**
   * Declared as a TextView, so callers get the TextView API without a cast even though it is used
   * as a button.
   */
  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView changePasswordTitle;

  @NonNull
  public final TextView confirmButton;

  /**
   * Each password field has a matching TextInputLayout field, for example confirmPasswordField
   * with confirmPasswordTip.
   */
  @NonNull
  public final PasswordTextInputEditText confirmPasswordField;

  @NonNull
  public final TextInputLayout confirmPasswordTip;

  @NonNull
  public final PasswordTextInputEditText newPasswordField;

  @NonNull
  public final TextInputLayout newPasswordTip;

  @NonNull
  public final PasswordTextInputEditText oldPasswordField;

  @NonNull
  public final TextInputLayout oldPasswordTip;

  @NonNull
  public final RelativeLayout titleContainer;

  private ActivityChangePasswordBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout authenticationContainer, @NonNull TextView cancelButton,
      @NonNull TextView changePasswordTitle, @NonNull TextView confirmButton,
      @NonNull PasswordTextInputEditText confirmPasswordField,
      @NonNull TextInputLayout confirmPasswordTip,
      @NonNull PasswordTextInputEditText newPasswordField, @NonNull TextInputLayout newPasswordTip,
      @NonNull PasswordTextInputEditText oldPasswordField, @NonNull TextInputLayout oldPasswordTip,
      @NonNull RelativeLayout titleContainer) {
    this.rootView = rootView;
    this.authenticationContainer = authenticationContainer;
    this.cancelButton = cancelButton;
    this.changePasswordTitle = changePasswordTitle;
    this.confirmButton = confirmButton;
    this.confirmPasswordField = confirmPasswordField;
    this.confirmPasswordTip = confirmPasswordTip;
    this.newPasswordField = newPasswordField;
    this.newPasswordTip = newPasswordTip;
    this.oldPasswordField = oldPasswordField;
    this.oldPasswordTip = oldPasswordTip;
    this.titleContainer = titleContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the result is detached and must be added to a
    // hierarchy by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so the returned root is the layout's own
    // top view; attaching is done by hand below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_change_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangePasswordBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named below.
    int id;
    missingId: {
      // The cast fails with ClassCastException if the root is not a LinearLayout, before any id is
      // checked.
      LinearLayout authenticationContainer = (LinearLayout) rootView;

      // Lookups run in a fixed order and stop at the first null. Example: if both cancel_button
      // and old_password_tip are missing, only cancel_button is reported.
      id = R.id.cancel_button;
      TextView cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.change_password_title;
      TextView changePasswordTitle = rootView.findViewById(id);
      if (changePasswordTitle == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      TextView confirmButton = rootView.findViewById(id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.confirm_password_field;
      PasswordTextInputEditText confirmPasswordField = rootView.findViewById(id);
      if (confirmPasswordField == null) {
        break missingId;
      }

      id = R.id.confirm_password_tip;
      TextInputLayout confirmPasswordTip = rootView.findViewById(id);
      if (confirmPasswordTip == null) {
        break missingId;
      }

      id = R.id.new_password_field;
      PasswordTextInputEditText newPasswordField = rootView.findViewById(id);
      if (newPasswordField == null) {
        break missingId;
      }

      id = R.id.new_password_tip;
      TextInputLayout newPasswordTip = rootView.findViewById(id);
      if (newPasswordTip == null) {
        break missingId;
      }

      id = R.id.old_password_field;
      PasswordTextInputEditText oldPasswordField = rootView.findViewById(id);
      if (oldPasswordField == null) {
        break missingId;
      }

      id = R.id.old_password_tip;
      TextInputLayout oldPasswordTip = rootView.findViewById(id);
      if (oldPasswordTip == null) {
        break missingId;
      }

      id = R.id.title_container;
      RelativeLayout titleContainer = rootView.findViewById(id);
      if (titleContainer == null) {
        break missingId;
      }

      // The root is cast again here, so rootView and authenticationContainer refer to the same
      // view.
      return new ActivityChangePasswordBinding((LinearLayout) rootView, authenticationContainer,
          cancelButton, changePasswordTitle, confirmButton, confirmPasswordField, confirmPasswordTip,
          newPasswordField, newPasswordTip, oldPasswordField, oldPasswordTip, titleContainer);
    }
    // Only reached when a lookup returned null; id still holds that lookup's value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
