/*
 * Gives typed access to the empty library layout, whose root is its only bound view. inflate
 * builds the layout and passes the root to bind, which rejects null, casts it to LinearLayout and
 * stores it under both root and emptyLibraryView.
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

/**
 * Binds the empty view of the library list: its root only.
 */
public final class EmptyLibraryViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout emptyLibraryView;

  private EmptyLibraryViewBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    // Both fields refer to the same view, so a change in visibility through either one affects the
    // whole empty view.
    this.emptyLibraryView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyLibraryViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyLibraryViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching and added later if requested; a true attachToParent
    // with a null parent cannot be added.
    View root = inflater.inflate(R.layout.empty_library_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyLibraryViewBinding bind(@NonNull View rootView) {
    // A null root is rejected here with the parameter name, because the annotation is not checked
    // at run time.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new EmptyLibraryViewBinding((LinearLayout) rootView);
  }
}
