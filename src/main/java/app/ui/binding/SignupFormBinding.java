/*
 * Gives typed access to the fragment_signup layout, a ScrollView that holds a sign-up form. The
 * form has first name, last name, email, account ID, password and confirm-password fields, each
 * paired with a tip view, along with a marketing opt-out checkbox, a RecyclerView, create-account,
 * close and terms controls, and title and container layouts. inflate creates the layout and passes
 * its root to bind, and bind can also be called on a root that is already inflated. bind runs
 * twenty-three lookups in the order the fields are declared, casts the root for signupScroll and
 * hands all twenty-four views, with the root, to the private constructor. The first lookup that
 * fails stops bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.audiencemedia.app1976.R;
import com.google.android.material.textfield.TextInputEditText;
import com.calnovo.baseapplication.common.presentation.authentication.view.custom.NNTextInputLayout;
import com.calnovo.baseapplication.common.presentation.common.view.custom.PasswordTextInputEditText;
import com.calnovo.baseapplication.common.presentation.library.view.custom.CalnovoConversionButton;

public final class SignupFormBinding implements ViewBinding {
  /**
   * Same ScrollView as signupScroll; returned by getRoot.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextInputEditText accountIdField;

  /**
   * Bound separately from accountIdField; bind needs both the field and its tip view, and fails if
   * either is missing.
   */
  @NonNull
  public final NNTextInputLayout accountIdTip;

  @NonNull
  public final RelativeLayout checkboxContainer;

  @NonNull
  public final TextView checkboxDescription;

  @NonNull
  public final ImageView closeButton;

  /**
   * Typed as PasswordTextInputEditText rather than TextInputEditText, so the view under
   * confirm_password_field must be a PasswordTextInputEditText or bind throws ClassCastException.
   */
  @NonNull
  public final PasswordTextInputEditText confirmPasswordField;

  @NonNull
  public final NNTextInputLayout confirmPasswordTip;

  @NonNull
  public final CalnovoConversionButton createAccountButton;

  @NonNull
  public final TextInputEditText emailField;

  @NonNull
  public final NNTextInputLayout emailTip;

  @NonNull
  public final TextInputEditText firstNameField;

  @NonNull
  public final NNTextInputLayout firstNameTip;

  /**
   * bind only finds this RecyclerView and configures nothing on it.
   */
  @NonNull
  public final RecyclerView fragmentSignupFormExtraAuthOptionsRv;

  @NonNull
  public final TextInputEditText lastNameField;

  @NonNull
  public final NNTextInputLayout lastNameTip;

  /**
   * Exposed on its own; bind neither reads nor sets its checked state.
   */
  @NonNull
  public final CheckBox optOutMarketingCheckbox;

  @NonNull
  public final PasswordTextInputEditText passwordField;

  @NonNull
  public final NNTextInputLayout passwordTip;

  @NonNull
  public final TextView signUpDescription;

  @NonNull
  public final TextView signUpTitle;

  /**
   * Not looked up: bind fills it by casting the root, so it is the same object as rootView.
   */
  @NonNull
  public final ScrollView signupScroll;

  @NonNull
  public final TextView termsOfServiceButton;

  @NonNull
  public final RelativeLayout titleContainer;

  @NonNull
  public final RelativeLayout viewContainer;

  /**
   * Takes the root first, then the views in declaration order; bind passes the root twice, once as
   * rootView and once as signupScroll.
   */
  private SignupFormBinding(@NonNull ScrollView rootView,
      @NonNull TextInputEditText accountIdField, @NonNull NNTextInputLayout accountIdTip,
      @NonNull RelativeLayout checkboxContainer, @NonNull TextView checkboxDescription,
      @NonNull ImageView closeButton, @NonNull PasswordTextInputEditText confirmPasswordField,
      @NonNull NNTextInputLayout confirmPasswordTip,
      @NonNull CalnovoConversionButton createAccountButton, @NonNull TextInputEditText emailField,
      @NonNull NNTextInputLayout emailTip, @NonNull TextInputEditText firstNameField,
      @NonNull NNTextInputLayout firstNameTip,
      @NonNull RecyclerView fragmentSignupFormExtraAuthOptionsRv,
      @NonNull TextInputEditText lastNameField, @NonNull NNTextInputLayout lastNameTip,
      @NonNull CheckBox optOutMarketingCheckbox, @NonNull PasswordTextInputEditText passwordField,
      @NonNull NNTextInputLayout passwordTip, @NonNull TextView signUpDescription,
      @NonNull TextView signUpTitle, @NonNull ScrollView signupScroll,
      @NonNull TextView termsOfServiceButton, @NonNull RelativeLayout titleContainer,
      @NonNull RelativeLayout viewContainer) {
    this.rootView = rootView;
    this.accountIdField = accountIdField;
    this.accountIdTip = accountIdTip;
    this.checkboxContainer = checkboxContainer;
    this.checkboxDescription = checkboxDescription;
    this.closeButton = closeButton;
    this.confirmPasswordField = confirmPasswordField;
    this.confirmPasswordTip = confirmPasswordTip;
    this.createAccountButton = createAccountButton;
    this.emailField = emailField;
    this.emailTip = emailTip;
    this.firstNameField = firstNameField;
    this.firstNameTip = firstNameTip;
    this.fragmentSignupFormExtraAuthOptionsRv = fragmentSignupFormExtraAuthOptionsRv;
    this.lastNameField = lastNameField;
    this.lastNameTip = lastNameTip;
    this.optOutMarketingCheckbox = optOutMarketingCheckbox;
    this.passwordField = passwordField;
    this.passwordTip = passwordTip;
    this.signUpDescription = signUpDescription;
    this.signUpTitle = signUpTitle;
    this.signupScroll = signupScroll;
    this.termsOfServiceButton = termsOfServiceButton;
    this.titleContainer = titleContainer;
    this.viewContainer = viewContainer;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SignupFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignupFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied after inflation, so parent only supplies layout parameters here; a
    // true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_signup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignupFormBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup first writes its ID to id, which the error path below reads after a break; for
      // example, if email_tip is absent, id holds the email_tip ID and the nine lookups before it
      // have already succeeded.
      id = R.id.accountId_field;
      TextInputEditText accountIdField = rootView.findViewById(id);
      if (accountIdField == null) {
        break missingId;
      }

      id = R.id.accountId_tip;
      NNTextInputLayout accountIdTip = rootView.findViewById(id);
      if (accountIdTip == null) {
        break missingId;
      }

      id = R.id.checkbox_container;
      RelativeLayout checkboxContainer = rootView.findViewById(id);
      if (checkboxContainer == null) {
        break missingId;
      }

      id = R.id.checkbox_description;
      TextView checkboxDescription = rootView.findViewById(id);
      if (checkboxDescription == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageView closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.confirm_password_field;
      PasswordTextInputEditText confirmPasswordField = rootView.findViewById(id);
      if (confirmPasswordField == null) {
        break missingId;
      }

      id = R.id.confirm_password_tip;
      NNTextInputLayout confirmPasswordTip = rootView.findViewById(id);
      if (confirmPasswordTip == null) {
        break missingId;
      }

      id = R.id.create_account_button;
      CalnovoConversionButton createAccountButton = rootView.findViewById(id);
      if (createAccountButton == null) {
        break missingId;
      }

      id = R.id.email_field;
      TextInputEditText emailField = rootView.findViewById(id);
      if (emailField == null) {
        break missingId;
      }

      id = R.id.email_tip;
      NNTextInputLayout emailTip = rootView.findViewById(id);
      if (emailTip == null) {
        break missingId;
      }

      id = R.id.firstName_field;
      TextInputEditText firstNameField = rootView.findViewById(id);
      if (firstNameField == null) {
        break missingId;
      }

      id = R.id.firstName_tip;
      NNTextInputLayout firstNameTip = rootView.findViewById(id);
      if (firstNameTip == null) {
        break missingId;
      }

      id = R.id.fragment_signup_form_extra_auth_options_rv;
      // Like every other child here, the list is required; a layout without it makes bind throw
      // even though the rest of the form is present.
      RecyclerView fragmentSignupFormExtraAuthOptionsRv = rootView.findViewById(id);
      if (fragmentSignupFormExtraAuthOptionsRv == null) {
        break missingId;
      }

      id = R.id.lastName_field;
      TextInputEditText lastNameField = rootView.findViewById(id);
      if (lastNameField == null) {
        break missingId;
      }

      id = R.id.lastName_tip;
      NNTextInputLayout lastNameTip = rootView.findViewById(id);
      if (lastNameTip == null) {
        break missingId;
      }

      id = R.id.opt_out_marketing_checkbox;
      CheckBox optOutMarketingCheckbox = rootView.findViewById(id);
      if (optOutMarketingCheckbox == null) {
        break missingId;
      }

      id = R.id.password_field;
      // Like confirmPasswordField, this must be a PasswordTextInputEditText; a plain text field
      // under password_field makes the assignment throw ClassCastException.
      PasswordTextInputEditText passwordField = rootView.findViewById(id);
      if (passwordField == null) {
        break missingId;
      }

      id = R.id.password_tip;
      NNTextInputLayout passwordTip = rootView.findViewById(id);
      if (passwordTip == null) {
        break missingId;
      }

      id = R.id.sign_up_description;
      TextView signUpDescription = rootView.findViewById(id);
      if (signUpDescription == null) {
        break missingId;
      }

      id = R.id.sign_up_title;
      TextView signUpTitle = rootView.findViewById(id);
      if (signUpTitle == null) {
        break missingId;
      }

      // The root cast sits between sign_up_title and terms_of_service_button, so a root that is
      // not a ScrollView throws ClassCastException only after the first twenty lookups pass.
      ScrollView signupScroll = (ScrollView) rootView;

      id = R.id.terms_of_service_button;
      TextView termsOfServiceButton = rootView.findViewById(id);
      if (termsOfServiceButton == null) {
        break missingId;
      }

      id = R.id.title_container;
      RelativeLayout titleContainer = rootView.findViewById(id);
      if (titleContainer == null) {
        break missingId;
      }

      id = R.id.view_container;
      RelativeLayout viewContainer = rootView.findViewById(id);
      if (viewContainer == null) {
        break missingId;
      }

      // rootView is cast again here for the root field; both casts give the same object.
      return new SignupFormBinding((ScrollView) rootView, accountIdField, accountIdTip,
          checkboxContainer, checkboxDescription, closeButton, confirmPasswordField,
          confirmPasswordTip, createAccountButton, emailField, emailTip, firstNameField,
          firstNameTip, fragmentSignupFormExtraAuthOptionsRv, lastNameField, lastNameTip,
          optOutMarketingCheckbox, passwordField, passwordTip, signUpDescription, signUpTitle,
          signupScroll, termsOfServiceButton, titleContainer, viewContainer);
    }
    // getResourceName gives the full resource name of the ID that failed, so the message names the
    // view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
