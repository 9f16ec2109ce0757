package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.audiencemedia.app1976.R;

/**
 * Binds the empty view of the library list: its root and its message.
 */
public final class EmptyLibraryViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView emptyLibraryText;

  @NonNull
  public final LinearLayout emptyLibraryView;

  private EmptyLibraryViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView emptyLibraryText) {
    this.rootView = rootView;
    this.emptyLibraryText = emptyLibraryText;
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
    View root = inflater.inflate(R.layout.empty_library_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyLibraryViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.empty_library_text;
      TextView emptyLibraryText = rootView.findViewById(id);
      if (emptyLibraryText == null) {
        break missingId;
      }

      return new EmptyLibraryViewBinding((LinearLayout) rootView, emptyLibraryText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
