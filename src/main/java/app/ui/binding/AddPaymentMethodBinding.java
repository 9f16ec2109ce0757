/*
 * Binds the add-payment-method screen. inflate builds the tree from its layout, and bind walks
 * twenty required ids in a fixed order, casting each hit to its widget type and wrapping four
 * nested sections in their own binding classes. It returns one object that exposes every
 * reference. A lookup that comes back null stops the walk and raises an exception naming that id,
 * so callers get either a complete binding or none.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.audiencemedia.app1976.R;

import app.ui.common.binding.ToolbarContainerBinding;

public final class AddPaymentMethodBinding implements ViewBinding {
  /**
   * Root of the inflated tree, handed out by getRoot; activityPaymentInfoRoot refers to the same
   * object.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Alias of rootView, filled by casting the root rather than by an id lookup, so it can never be
   * the missing view.
   */
  @NonNull
  public final CoordinatorLayout activityPaymentInfoRoot;

  /**
   * Nested binding built from the view found under app_bar, not the raw view; reach its children
   * through this object.
   */
  @NonNull
  public final ToolbarContainerBinding appBar;

  @NonNull
  public final LinearLayout billingInfoFormContainer;

  /**
   * Also a nested binding rather than a View; cardFormViewId and paypalFormViewId below follow the
   * same pattern with their own ids.
   */
  @NonNull
  public final BillingInfoFormBinding billingInfoFormViewId;

  @NonNull
  public final RelativeLayout billingInfoRl;

  @NonNull
  public final LinearLayout cardFormContainer;

  @NonNull
  public final CardFormBinding cardFormViewId;

  @NonNull
  public final LinearLayout cardHeaderContainer;

  @NonNull
  public final RelativeLayout creditCardRl;

  @NonNull
  public final CardView mainContent;

  @NonNull
  public final LinearLayout paymentInfoFooter;

  @NonNull
  public final LinearLayout paypalFormContainer;

  @NonNull
  public final PaypalFormViewBinding paypalFormViewId;

  @NonNull
  public final RelativeLayout paypalHeaderContainer;

  @NonNull
  public final RelativeLayout paypalRl;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RadioButton radioCards;

  @NonNull
  public final RadioButton radioPaypal;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView tvBillingTitle;

  @NonNull
  public final TextView tvTitle;

  private AddPaymentMethodBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout activityPaymentInfoRoot, @NonNull ToolbarContainerBinding appBar,
      @NonNull LinearLayout billingInfoFormContainer,
      @NonNull BillingInfoFormBinding billingInfoFormViewId, @NonNull RelativeLayout billingInfoRl,
      @NonNull LinearLayout cardFormContainer, @NonNull CardFormBinding cardFormViewId,
      @NonNull LinearLayout cardHeaderContainer, @NonNull RelativeLayout creditCardRl,
      @NonNull CardView mainContent, @NonNull LinearLayout paymentInfoFooter,
      @NonNull LinearLayout paypalFormContainer, @NonNull PaypalFormViewBinding paypalFormViewId,
      @NonNull RelativeLayout paypalHeaderContainer, @NonNull RelativeLayout paypalRl,
      @NonNull ProgressBar progressBar, @NonNull RadioButton radioCards,
      @NonNull RadioButton radioPaypal, @NonNull ScrollView scrollView,
      @NonNull TextView tvBillingTitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.activityPaymentInfoRoot = activityPaymentInfoRoot;
    this.appBar = appBar;
    this.billingInfoFormContainer = billingInfoFormContainer;
    this.billingInfoFormViewId = billingInfoFormViewId;
    this.billingInfoRl = billingInfoRl;
    this.cardFormContainer = cardFormContainer;
    this.cardFormViewId = cardFormViewId;
    this.cardHeaderContainer = cardHeaderContainer;
    this.creditCardRl = creditCardRl;
    this.mainContent = mainContent;
    this.paymentInfoFooter = paymentInfoFooter;
    this.paypalFormContainer = paypalFormContainer;
    this.paypalFormViewId = paypalFormViewId;
    this.paypalHeaderContainer = paypalHeaderContainer;
    this.paypalRl = paypalRl;
    this.progressBar = progressBar;
    this.radioCards = radioCards;
    this.radioPaypal = radioPaypal;
    this.scrollView = scrollView;
    this.tvBillingTitle = tvBillingTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attaching; the caller places getRoot() itself.
   */
  @NonNull
  public static AddPaymentMethodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with attachToParent false and adding afterwards lets the parent's layout parameters
   * apply while bind still receives the layout's own top view; when attachToParent is true, parent
   * must not be null.
   */
  @NonNull
  public static AddPaymentMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_add_payment_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddPaymentMethodBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The cast throws ClassCastException if the view handed in is not a CoordinatorLayout, for
      // example a view from another layout.
      CoordinatorLayout activityPaymentInfoRoot = (CoordinatorLayout) rootView;
      // Each step stores the id in the shared variable before looking it up, so on a miss the code
      // after the labelled block still knows which id failed.
      id = R.id.app_bar;
      View appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }
      // The nested binding is built as soon as its view is found, before any later id is checked.
      ToolbarContainerBinding binding_appBar = ToolbarContainerBinding.bind(appBar);
      id = R.id.billing_info_form_container;
      LinearLayout billingInfoFormContainer = rootView.findViewById(id);
      if (billingInfoFormContainer == null) {
        break missingId;
      }
      id = R.id.billing_info_form_view_id;
      View billingInfoFormViewId = rootView.findViewById(id);
      if (billingInfoFormViewId == null) {
        break missingId;
      }
      BillingInfoFormBinding binding_billingInfoFormViewId = BillingInfoFormBinding.bind(billingInfoFormViewId);
      id = R.id.billing_info_rl;
      RelativeLayout billingInfoRl = rootView.findViewById(id);
      if (billingInfoRl == null) {
        break missingId;
      }
      id = R.id.card_form_container;
      LinearLayout cardFormContainer = rootView.findViewById(id);
      if (cardFormContainer == null) {
        break missingId;
      }
      id = R.id.card_form_view_id;
      View cardFormViewId = rootView.findViewById(id);
      if (cardFormViewId == null) {
        break missingId;
      }
      // Same pattern for the card form section: find the view, then wrap it before moving on to
      // card_header_container.
      CardFormBinding binding_cardFormViewId = CardFormBinding.bind(cardFormViewId);
      id = R.id.card_header_container;
      LinearLayout cardHeaderContainer = rootView.findViewById(id);
      if (cardHeaderContainer == null) {
        break missingId;
      }
      id = R.id.credit_card_rl;
      RelativeLayout creditCardRl = rootView.findViewById(id);
      if (creditCardRl == null) {
        break missingId;
      }
      id = R.id.main_content;
      CardView mainContent = rootView.findViewById(id);
      if (mainContent == null) {
        break missingId;
      }
      id = R.id.payment_info_footer;
      LinearLayout paymentInfoFooter = rootView.findViewById(id);
      if (paymentInfoFooter == null) {
        break missingId;
      }
      id = R.id.paypal_form_container;
      LinearLayout paypalFormContainer = rootView.findViewById(id);
      if (paypalFormContainer == null) {
        break missingId;
      }
      id = R.id.paypal_form_view_id;
      View paypalFormViewId = rootView.findViewById(id);
      if (paypalFormViewId == null) {
        break missingId;
      }
      // Last of the four nested bindings; the remaining lookups are plain widgets.
      PaypalFormViewBinding binding_paypalFormViewId = PaypalFormViewBinding.bind(paypalFormViewId);
      id = R.id.paypal_header_container;
      RelativeLayout paypalHeaderContainer = rootView.findViewById(id);
      if (paypalHeaderContainer == null) {
        break missingId;
      }
      id = R.id.paypal_rl;
      RelativeLayout paypalRl = rootView.findViewById(id);
      if (paypalRl == null) {
        break missingId;
      }
      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }
      id = R.id.radio_cards;
      RadioButton radioCards = rootView.findViewById(id);
      if (radioCards == null) {
        break missingId;
      }
      id = R.id.radio_paypal;
      RadioButton radioPaypal = rootView.findViewById(id);
      if (radioPaypal == null) {
        break missingId;
      }
      id = R.id.scroll_view;
      ScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }
      id = R.id.tv_billing_title;
      TextView tvBillingTitle = rootView.findViewById(id);
      if (tvBillingTitle == null) {
        break missingId;
      }
      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeeded; the root is passed twice, once as rootView
      // and once as activityPaymentInfoRoot.
      return new AddPaymentMethodBinding((CoordinatorLayout) rootView, activityPaymentInfoRoot,
          binding_appBar, billingInfoFormContainer, binding_billingInfoFormViewId, billingInfoRl,
          cardFormContainer, binding_cardFormViewId, cardHeaderContainer, creditCardRl, mainContent,
          paymentInfoFooter, paypalFormContainer, binding_paypalFormViewId, paypalHeaderContainer,
          paypalRl, progressBar, radioCards, radioPaypal, scrollView, tvBillingTitle, tvTitle);
    }
    // Only reached by a break, with id holding the first failing id; for example, if radio_cards
    // is absent, radio_paypal and the later ids are never looked up and the message ends with the
    // name of radio_cards.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null keeps the @NonNull promise on bind and on every
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
