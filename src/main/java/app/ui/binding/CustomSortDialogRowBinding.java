/*
 * Binds one row of the custom sort dialog: a root ConstraintLayout with two images, a title text
 * and a vertical guideline. Either inflate path ends in bind. bind resolves the four children in a
 * fixed order and throws a NullPointerException naming the first absent ID, so a returned binding
 * has every field non-null.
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

public final class CustomSortDialogRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView selected;

  @NonNull
  public final ImageView sortIcon;

  @NonNull
  public final TextView sortTitle;

  @NonNull
  public final Guideline verticalGuideline;

  private CustomSortDialogRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView selected, @NonNull ImageView sortIcon, @NonNull TextView sortTitle,
      @NonNull Guideline verticalGuideline) {
    this.rootView = rootView;
    this.selected = selected;
    this.sortIcon = sortIcon;
    this.sortTitle = sortTitle;
    this.verticalGuideline = verticalGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomSortDialogRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomSortDialogRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters for the row without adding it. Adding happens only
    // when attachToParent is true, and then the parent must not be null.
    View root = inflater.inflate(R.layout.custom_sort_dialog_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomSortDialogRowBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves id at the lookup that failed. With selected and sort_icon found but
    // sort_title absent, the vertical_guideline lookup never runs and the message reports
    // sort_title.
    missingId: {
      id = R.id.selected;
      ImageView selected = rootView.findViewById(id);
      if (selected == null) {
        break missingId;
      }

      id = R.id.sort_icon;
      ImageView sortIcon = rootView.findViewById(id);
      if (sortIcon == null) {
        break missingId;
      }

      id = R.id.sort_title;
      TextView sortTitle = rootView.findViewById(id);
      if (sortTitle == null) {
        break missingId;
      }

      id = R.id.vertical_guideline;
      Guideline verticalGuideline = rootView.findViewById(id);
      if (verticalGuideline == null) {
        break missingId;
      }

      // The cast runs only after all four children are found. So a root that is not a
      // ConstraintLayout fails here with ClassCastException, not with the missing-view error.
      return new CustomSortDialogRowBinding((ConstraintLayout) rootView, selected, sortIcon,
          sortTitle, verticalGuideline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
