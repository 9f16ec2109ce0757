/*
 * Binds one item of the third-party library list: a root ConstraintLayout with a license text and
 * a name text. bind looks up the license text first, then the name. It throws a
 * NullPointerException naming whichever is missing first. inflate only creates the tree and passes
 * it to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.audiencemedia.app1976.R;

public final class ViewThirdPartyLibraryItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView viewThirdPartyLibraryItemLicenseTv;

  @NonNull
  public final TextView viewThirdPartyLibraryItemNameTv;

  /**
   * Only bind calls this, once both texts have been found.
   */
  private ViewThirdPartyLibraryItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView viewThirdPartyLibraryItemLicenseTv,
      @NonNull TextView viewThirdPartyLibraryItemNameTv) {
    this.rootView = rootView;
    this.viewThirdPartyLibraryItemLicenseTv = viewThirdPartyLibraryItemLicenseTv;
    this.viewThirdPartyLibraryItemNameTv = viewThirdPartyLibraryItemNameTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewThirdPartyLibraryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewThirdPartyLibraryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the item take the parent's layout
    // parameters. addView runs only when attachToParent is true and needs a non-null parent.
    View root = inflater.inflate(R.layout.view_third_party_library_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewThirdPartyLibraryItemBinding bind(@NonNull View rootView) {
    int id;
    // If only the name text exists, the first lookup breaks with id still set to the license ID.
    // The message then names view_third_party_library_item_license_tv, and the name lookup never
    // runs.
    missingId: {
      id = R.id.view_third_party_library_item_license_tv;
      TextView viewThirdPartyLibraryItemLicenseTv = rootView.findViewById(id);
      if (viewThirdPartyLibraryItemLicenseTv == null) {
        break missingId;
      }

      id = R.id.view_third_party_library_item_name_tv;
      TextView viewThirdPartyLibraryItemNameTv = rootView.findViewById(id);
      if (viewThirdPartyLibraryItemNameTv == null) {
        break missingId;
      }

      // The cast runs after both lookups, so a missing text is reported before a wrong root type.
      return new ViewThirdPartyLibraryItemBinding((ConstraintLayout) rootView,
          viewThirdPartyLibraryItemLicenseTv, viewThirdPartyLibraryItemNameTv);
    }
    // The numeric ID is turned into its resource name so the exception message says which view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
