/*
 * Binds a navigation row: a divider view and a nested text binding, both found under a
 * ConstraintLayout root. inflate builds the tree and passes it to bind; bind checks divider and
 * then layoutText, delegating the latter to LayoutTextBinding.bind with the found view as that
 * binding's root. A missing id causes a NullPointerException naming it.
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

public final class ClickableNavigationItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so any view type with this id is accepted.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final LayoutTextBinding layoutText;

  private ClickableNavigationItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull View divider, @NonNull LayoutTextBinding layoutText) {
    this.rootView = rootView;
    this.divider = divider;
    this.layoutText = layoutText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClickableNavigationItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClickableNavigationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; attachment, when asked for, is done by hand and then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.clickable_navigation_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClickableNavigationItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named below.
    int id;
    missingId: {
      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.layoutText;
      // Found as a plain View, because it becomes the root handed to the nested binding rather
      // than a field itself.
      View layoutText = rootView.findViewById(id);
      if (layoutText == null) {
        break missingId;
      }
      // Any failure inside the nested bind propagates out of this method unchanged.
      LayoutTextBinding binding_layoutText = LayoutTextBinding.bind(layoutText);

      return new ClickableNavigationItemBinding((ConstraintLayout) rootView, divider,
          binding_layoutText);
    }
    // id holds divider or layoutText, whichever lookup failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
