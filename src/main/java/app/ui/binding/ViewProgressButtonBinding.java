/*
 * Binds a button layout made of a progress bar and a text view under a LinearLayout root. inflate
 * builds the tree and calls bind, which finds progressbar_progress_button and then
 * text_progress_button, returning an instance or throwing with the first missing id's name. Which
 * of the two views is shown is left to callers working through the fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.audiencemedia.app1976.R;

public final class ViewProgressButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by id under the root; typed as ProgressBar so no cast is needed by callers.
   */
  @NonNull
  public final ProgressBar progressbarProgressButton;

  @NonNull
  public final TextView textProgressButton;

  private ViewProgressButtonBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar progressbarProgressButton, @NonNull TextView textProgressButton) {
    this.rootView = rootView;
    this.progressbarProgressButton = progressbarProgressButton;
    this.textProgressButton = textProgressButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewProgressButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false: a detached tree with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewProgressButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; when attachToParent is true, addView below needs parent to be
    // non-null.
    View root = inflater.inflate(R.layout.view_progress_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewProgressButtonBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named below.
    int id;
    missingId: {
      // Checked first, so if both ids are missing the message names progressbar_progress_button.
      id = R.id.progressbar_progress_button;
      ProgressBar progressbarProgressButton = rootView.findViewById(id);
      if (progressbarProgressButton == null) {
        break missingId;
      }

      id = R.id.text_progress_button;
      TextView textProgressButton = rootView.findViewById(id);
      if (textProgressButton == null) {
        break missingId;
      }

      // Casts the root last; a non-LinearLayout root fails only after both lookups succeed.
      return new ViewProgressButtonBinding((LinearLayout) rootView, progressbarProgressButton,
          textProgressButton);
    }
    // Reached only through a break, with id holding the failed lookup's value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
