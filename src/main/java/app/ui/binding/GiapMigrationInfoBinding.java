/*
 * Gives typed access to the views of the activity_giap_migration_info layout. Either inflate
 * overload creates the layout and hands its root to bind, and bind can also be called on a view
 * that is already inflated. bind casts the root, looks up each child by ID in a fixed order and
 * builds the instance through the private constructor. The app_bar child is wrapped in its own
 * binding instead of being kept as a raw view. Every field is final and set once, so an instance
 * points at the same views for its whole life.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;
import com.audiencemedia.app1976.R;

import app.ui.common.binding.ToolbarContainerBinding;

/**
 * Binds the migration info screen: a toolbar include, three text views and a progress bar.
 */
public final class GiapMigrationInfoBinding implements ViewBinding {
  /**
   * Same object as activityPaymentSummaryRoot, because bind passes the root for both; it is kept
   * private and exposed through getRoot.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout activityPaymentSummaryRoot;

  /**
   * A binding built by ToolbarContainerBinding.bind from the view found under app_bar, not that
   * view itself.
   */
  @NonNull
  public final ToolbarContainerBinding appBar;

  @NonNull
  public final MaterialTextView infoText1;

  @NonNull
  public final MaterialTextView infoText2;

  @NonNull
  public final MaterialTextView infoText3;

  @NonNull
  public final ProgressBar progressBar;

  private GiapMigrationInfoBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout activityPaymentSummaryRoot, @NonNull ToolbarContainerBinding appBar,
      @NonNull MaterialTextView infoText1, @NonNull MaterialTextView infoText2,
      @NonNull MaterialTextView infoText3, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.activityPaymentSummaryRoot = activityPaymentSummaryRoot;
    this.appBar = appBar;
    this.infoText1 = infoText1;
    this.infoText2 = infoText2;
    this.infoText3 = infoText3;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GiapMigrationInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the root gets no layout parameters from a
    // container until someone adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GiapMigrationInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached, and a non-null parent only lets the inflater build
    // matching layout parameters; attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_giap_migration_info, parent, false);
    // With attachToParent true, parent must be non-null, otherwise addView is called on null and
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GiapMigrationInfoBinding bind(@NonNull View rootView) {
    // This cast runs before any lookup, so a root that is not a CoordinatorLayout fails with
    // ClassCastException rather than with the missing-view error.
    CoordinatorLayout activityPaymentSummaryRoot = (CoordinatorLayout) rootView;

    int id;
    // Each step writes its ID to id before the lookup, so breaking out of this block leaves id
    // holding the first ID that was not found; only a full run of lookups reaches the return.
    missingId: {
      id = R.id.app_bar;
      View appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }
      ToolbarContainerBinding binding_appBar = ToolbarContainerBinding.bind(appBar);

      id = R.id.info_text1;
      MaterialTextView infoText1 = rootView.findViewById(id);
      if (infoText1 == null) {
        break missingId;
      }

      id = R.id.info_text2;
      MaterialTextView infoText2 = rootView.findViewById(id);
      if (infoText2 == null) {
        break missingId;
      }

      id = R.id.info_text3;
      MaterialTextView infoText3 = rootView.findViewById(id);
      if (infoText3 == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      return new GiapMigrationInfoBinding((CoordinatorLayout) rootView,
          activityPaymentSummaryRoot, binding_appBar, infoText1, infoText2, infoText3, progressBar);
    }
    // Turns the numeric ID into its full resource name, so a missing info_text2, for example, is
    // reported by name rather than as an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
