/*
 * Wraps the thank-you layout so callers reach its root, toolbar, two text views and explore button
 * through typed final fields instead of repeated lookups. Both inflate overloads build the view
 * tree and hand it to bind, which resolves each required child once and throws with the missing
 * view's resource name if one is absent. bind can also be called alone on a tree inflated
 * elsewhere. The toolbar is exposed as a nested binding built from the found view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.audiencemedia.app1976.R;

import app.ui.common.binding.ToolbarContainerBinding;

public final class ActivityBundleThankYouBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView; bind fills it by casting the root, not by an id lookup.
   */
  @NonNull
  public final RelativeLayout activityThankYou;

  @NonNull
  public final ToolbarContainerBinding toolbarThankYou;

  @NonNull
  public final TextView tvReadyMessage;

  @NonNull
  public final TextView tvWelcomeMessage;

  @NonNull
  public final Button tyExploreButton;

  private ActivityBundleThankYouBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityThankYou,
      @NonNull ToolbarContainerBinding toolbarThankYou, @NonNull TextView tvReadyMessage,
      @NonNull TextView tvWelcomeMessage, @NonNull Button tyExploreButton) {
    this.rootView = rootView;
    this.activityThankYou = activityThankYou;
    this.toolbarThankYou = toolbarThankYou;
    this.tvReadyMessage = tvReadyMessage;
    this.tvWelcomeMessage = tvWelcomeMessage;
    this.tyExploreButton = tyExploreButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBundleThankYouBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false creates a detached tree that gets no layout params from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBundleThankYouBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout params and bind
    // receives the layout's own root rather than the parent. When attachToParent is true, parent
    // must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_bundle_thank_you, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBundleThankYouBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named below.
    int id;
    missingId: {
      // Throws ClassCastException if the given view is not a RelativeLayout.
      RelativeLayout activityThankYou = (RelativeLayout) rootView;

      id = R.id.toolbar_thank_you;
      View toolbarThankYou = rootView.findViewById(id);
      if (toolbarThankYou == null) {
        break missingId;
      }
      ToolbarContainerBinding binding_toolbarThankYou = ToolbarContainerBinding.bind(toolbarThankYou);

      // Example: if tv_ready_message is absent, id still holds that value when the block is left,
      // so the message names it and the two later lookups never run.
      id = R.id.tv_ready_message;
      TextView tvReadyMessage = rootView.findViewById(id);
      if (tvReadyMessage == null) {
        break missingId;
      }

      id = R.id.tv_welcome_message;
      TextView tvWelcomeMessage = rootView.findViewById(id);
      if (tvWelcomeMessage == null) {
        break missingId;
      }

      id = R.id.ty_explore_button;
      Button tyExploreButton = rootView.findViewById(id);
      if (tyExploreButton == null) {
        break missingId;
      }

      return new ActivityBundleThankYouBinding((RelativeLayout) rootView, activityThankYou,
          binding_toolbarThankYou, tvReadyMessage, tvWelcomeMessage, tyExploreButton);
    }
    // Reached only through a break; getResourceName turns the int id into its package:type/name
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
