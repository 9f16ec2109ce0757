/*
 * Wraps the regular_navigation_item layout, whose ConstraintLayout root holds a single layoutText
 * view. bind looks that view up, hands it to LayoutTextBinding.bind and keeps the result as its
 * only public field. The inflate overloads just inflate the layout and call bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.audiencemedia.app1976.R;

public final class RegularNavigationItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The nested binding rather than the view found under layoutText.
   */
  @NonNull
  public final LayoutTextBinding layoutText;

  private RegularNavigationItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutTextBinding layoutText) {
    this.rootView = rootView;
    this.layoutText = layoutText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegularNavigationItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegularNavigationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, with parent used only for layout parameters; when attachToParent is true,
    // parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.regular_navigation_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegularNavigationItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layoutText;
      // This is the only lookup, so a missing-view error names either layoutText or a child that
      // LayoutTextBinding.bind could not find.
      View layoutText = rootView.findViewById(id);
      if (layoutText == null) {
        break missingId;
      }
      LayoutTextBinding binding_layoutText = LayoutTextBinding.bind(layoutText);

      // The root cast runs after the nested bind, so a root of another class fails with
      // ClassCastException only once layoutText has been bound.
      return new RegularNavigationItemBinding((ConstraintLayout) rootView, binding_layoutText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
