/*
 * Gives typed access to the dialog_fragment_read_latest_subscription layout: two buttons, the
 * issue name, title and info texts, a cover image, two guidelines and a separator view under a
 * ConstraintLayout root. The inflate overloads inflate the layout and delegate to bind. bind runs
 * nine lookups in a fixed order and passes the results, with the root, to the private constructor.
 * The first lookup that returns null ends the sequence, and its ID is reported by name in a
 * NullPointerException. The root is cast only at the return.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.audiencemedia.app1976.R;
import com.calnovo.baseapplication.common.presentation.library.view.custom.CalnovoConversionButton;

public final class ReadLatestSubscriptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CalnovoConversionButton btnBackHome;

  @NonNull
  public final CalnovoConversionButton btnReadIssue;

  @NonNull
  public final TextView issueName;

  /**
   * Guidelines are invisible ConstraintLayout helpers, but they are bound like any other view and
   * must be present, or bind fails.
   */
  @NonNull
  public final Guideline leftGuide;

  @NonNull
  public final Guideline rightGuide;

  /**
   * Typed as plain View, so a view of any class under separator_row passes the lookup.
   */
  @NonNull
  public final View separatorRow;

  @NonNull
  public final TextView subcriptionTitleText;

  @NonNull
  public final ImageView subscriptionCover;

  @NonNull
  public final TextView subscriptionInfoText;

  private ReadLatestSubscriptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull CalnovoConversionButton btnBackHome, @NonNull CalnovoConversionButton btnReadIssue,
      @NonNull TextView issueName, @NonNull Guideline leftGuide, @NonNull Guideline rightGuide,
      @NonNull View separatorRow, @NonNull TextView subcriptionTitleText,
      @NonNull ImageView subscriptionCover, @NonNull TextView subscriptionInfoText) {
    this.rootView = rootView;
    this.btnBackHome = btnBackHome;
    this.btnReadIssue = btnReadIssue;
    this.issueName = issueName;
    this.leftGuide = leftGuide;
    this.rightGuide = rightGuide;
    this.separatorRow = separatorRow;
    this.subcriptionTitleText = subcriptionTitleText;
    this.subscriptionCover = subscriptionCover;
    this.subscriptionInfoText = subscriptionInfoText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReadLatestSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReadLatestSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, with parent used only for layout parameters; when attachToParent is true,
    // parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.dialog_fragment_read_latest_subscription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReadLatestSubscriptionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_back_home;
      // findViewById returns the view typed to the variable, so a view of another class under
      // btn_back_home makes this assignment throw ClassCastException instead of yielding null.
      CalnovoConversionButton btnBackHome = rootView.findViewById(id);
      if (btnBackHome == null) {
        break missingId;
      }

      id = R.id.btn_read_issue;
      CalnovoConversionButton btnReadIssue = rootView.findViewById(id);
      if (btnReadIssue == null) {
        break missingId;
      }

      id = R.id.issue_name;
      TextView issueName = rootView.findViewById(id);
      if (issueName == null) {
        break missingId;
      }

      id = R.id.left_guide;
      Guideline leftGuide = rootView.findViewById(id);
      if (leftGuide == null) {
        break missingId;
      }

      id = R.id.right_guide;
      Guideline rightGuide = rootView.findViewById(id);
      if (rightGuide == null) {
        break missingId;
      }

      id = R.id.separator_row;
      View separatorRow = rootView.findViewById(id);
      if (separatorRow == null) {
        break missingId;
      }

      id = R.id.subcription_title_text;
      TextView subcriptionTitleText = rootView.findViewById(id);
      if (subcriptionTitleText == null) {
        break missingId;
      }

      id = R.id.subscription_cover;
      ImageView subscriptionCover = rootView.findViewById(id);
      if (subscriptionCover == null) {
        break missingId;
      }

      id = R.id.subscription_info_text;
      TextView subscriptionInfoText = rootView.findViewById(id);
      if (subscriptionInfoText == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup has passed, so a layout with all its
      // children but a root of another class fails with ClassCastException at this point.
      return new ReadLatestSubscriptionBinding((ConstraintLayout) rootView, btnBackHome, btnReadIssue,
          issueName, leftGuide, rightGuide, separatorRow, subcriptionTitleText, subscriptionCover,
          subscriptionInfoText);
    }
    // Reached only through a break, with id set to the lookup that failed, for example right_guide
    // when the first four views exist and it does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
