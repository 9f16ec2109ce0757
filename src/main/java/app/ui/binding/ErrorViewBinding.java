/*
 * Gives typed access to the shared error layout: its LinearLayout root and its call-to-action
 * button. inflate builds the layout and calls bind, which looks up the button. The binding is
 * built only when the button is found, and otherwise bind throws a NullPointerException that names
 * the missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.audiencemedia.app1976.R;

/**
 * Binds the shared error view: its root and its call-to-action (retry) button.
 */
public final class ErrorViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button emptyStateViewCtaB;

  @NonNull
  public final LinearLayout errorView;

  private ErrorViewBinding(@NonNull LinearLayout rootView, @NonNull Button emptyStateViewCtaB) {
    this.rootView = rootView;
    this.emptyStateViewCtaB = emptyStateViewCtaB;
    // errorView is the root itself, so hiding it hides the button as well.
    this.errorView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ErrorViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added by hand, so bind starts from the error view's root; attaching
    // needs a parent.
    View root = inflater.inflate(R.layout.error_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ErrorViewBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block sends a failed lookup to the throw below, with id naming the view that
    // was not found.
    missingId: {
      id = R.id.empty_state_view_cta_b;
      // findViewById searches the whole subtree, so the button may sit at any depth under the
      // root.
      Button emptyStateViewCtaB = rootView.findViewById(id);
      if (emptyStateViewCtaB == null) {
        break missingId;
      }

      // The cast throws if the root is not a LinearLayout, even after the button was found.
      return new ErrorViewBinding((LinearLayout) rootView, emptyStateViewCtaB);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
