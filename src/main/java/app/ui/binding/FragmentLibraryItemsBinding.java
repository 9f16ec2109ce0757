/*
 * Binds the library items fragment layout. inflate builds the tree, and bind checks a
 * RecyclerView, a SwipeRefreshLayout and two included sections by id, wraps the two sections in
 * their own binding classes, and returns everything in one object. The root doubles as the
 * coordinatorLayout field. Any missing id ends the walk with an exception naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.audiencemedia.app1976.R;

public final class FragmentLibraryItemsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Alias of rootView, produced by casting the root rather than by a lookup.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Holds a binding, not a View, built from the view found under viewstub_empty_library;
   * viewstubErrorView works the same way with viewstub_error_view.
   */
  @NonNull
  public final EmptyLibraryViewBinding viewstubEmptyLibrary;

  @NonNull
  public final ErrorViewBinding viewstubErrorView;

  private FragmentLibraryItemsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull EmptyLibraryViewBinding viewstubEmptyLibrary,
      @NonNull ErrorViewBinding viewstubErrorView) {
    this.rootView = rootView;
    this.coordinatorLayout = coordinatorLayout;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.viewstubEmptyLibrary = viewstubEmptyLibrary;
    this.viewstubErrorView = viewstubErrorView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLibraryItemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, since the view is added with parent.addView after
   * being inflated detached.
   */
  @NonNull
  public static FragmentLibraryItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_library_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLibraryItemsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root of the wrong type fails with
      // ClassCastException ahead of any missing-id check.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;
      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }
      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }
      id = R.id.viewstub_empty_library;
      View viewstubEmptyLibrary = rootView.findViewById(id);
      if (viewstubEmptyLibrary == null) {
        break missingId;
      }
      // The empty-library binding is built before viewstub_error_view is checked, so if that later
      // id is missing, this binding is dropped when the exception is thrown.
      EmptyLibraryViewBinding binding_viewstubEmptyLibrary = EmptyLibraryViewBinding.bind(viewstubEmptyLibrary);
      id = R.id.viewstub_error_view;
      View viewstubErrorView = rootView.findViewById(id);
      if (viewstubErrorView == null) {
        break missingId;
      }
      ErrorViewBinding binding_viewstubErrorView = ErrorViewBinding.bind(viewstubErrorView);
      return new FragmentLibraryItemsBinding((CoordinatorLayout) rootView, coordinatorLayout,
          recyclerView, swipeRefreshLayout, binding_viewstubEmptyLibrary, binding_viewstubErrorView);
    }
    // id still holds the failing lookup; a missing swipe_refresh_layout, for example, puts that
    // resource's name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
