/*
 * Binds the bookmark checkable layer layout. bind finds the checkbox image and a vertical
 * guideline under the root, treats the root itself as the layer, and returns all three together,
 * or throws naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.audiencemedia.app1976.R;

public final class BookmarkCheckableLayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bookmarkCheckbox;

  /**
   * Same object as rootView; it comes from casting the root, not from a lookup.
   */
  @NonNull
  public final ConstraintLayout checkableLayer;

  /**
   * A Guideline is a ConstraintLayout helper view, so it is found by id like any other child.
   */
  @NonNull
  public final Guideline verticalGuideline;

  private BookmarkCheckableLayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bookmarkCheckbox, @NonNull ConstraintLayout checkableLayer,
      @NonNull Guideline verticalGuideline) {
    this.rootView = rootView;
    this.bookmarkCheckbox = bookmarkCheckbox;
    this.checkableLayer = checkableLayer;
    this.verticalGuideline = verticalGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookmarkCheckableLayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookmarkCheckableLayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bookmark_checkable_layer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookmarkCheckableLayerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The checkbox is checked first, so if both it and the guideline are absent, the message
      // names bookmark_checkbox.
      id = R.id.bookmark_checkbox;
      ImageView bookmarkCheckbox = rootView.findViewById(id);
      if (bookmarkCheckbox == null) {
        break missingId;
      }

      // Placed between the two lookups, so when the root is not a ConstraintLayout the
      // ClassCastException comes after the checkbox check but before the guideline check.
      ConstraintLayout checkableLayer = (ConstraintLayout) rootView;

      id = R.id.vertical_guideline;
      Guideline verticalGuideline = rootView.findViewById(id);
      if (verticalGuideline == null) {
        break missingId;
      }

      return new BookmarkCheckableLayerBinding((ConstraintLayout) rootView, bookmarkCheckbox,
          checkableLayer, verticalGuideline);
    }
    // id holds whichever of the two lookups came back null, and its resource name is appended to
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
