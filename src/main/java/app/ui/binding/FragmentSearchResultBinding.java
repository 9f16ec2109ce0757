/*
 * Binds the search results fragment layout, whose root RelativeLayout holds a RecyclerView, a
 * ViewStub and an error view. The error view is wrapped in its own ErrorViewBinding. bind searches
 * for three child IDs in order and throws a NullPointerException naming the first one it cannot
 * find. The search container is not looked up at all, because it is the root itself.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.audiencemedia.app1976.R;

public final class FragmentSearchResultBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * This is the same object that getRoot returns, exposed under its own name.
   */
  @NonNull
  public final RelativeLayout searchContainer;

  /**
   * Holds the ViewStub object found at bind time. The field is final, so it is never reassigned.
   */
  @NonNull
  public final ViewStub viewstubEmtpySearchSearchResult;

  @NonNull
  public final ErrorViewBinding viewstubErrorViewSearchResult;

  private FragmentSearchResultBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull RelativeLayout searchContainer,
      @NonNull ViewStub viewstubEmtpySearchSearchResult,
      @NonNull ErrorViewBinding viewstubErrorViewSearchResult) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.searchContainer = searchContainer;
    this.viewstubEmtpySearchSearchResult = viewstubEmtpySearchSearchResult;
    this.viewstubErrorViewSearchResult = viewstubErrorViewSearchResult;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses the parent only for layout parameters. The root is added to it only when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_search_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchResultBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root itself serves as searchContainer, so it needs no lookup or null check. The cast
      // throws ClassCastException if the root is not a RelativeLayout, before the remaining IDs
      // are checked.
      RelativeLayout searchContainer = (RelativeLayout) rootView;

      // id is reassigned before each lookup, so if recycler_view is found but this stub is not,
      // the message names viewstub_emtpy_search_search_result.
      id = R.id.viewstub_emtpy_search_search_result;
      ViewStub viewstubEmtpySearchSearchResult = rootView.findViewById(id);
      if (viewstubEmtpySearchSearchResult == null) {
        break missingId;
      }

      id = R.id.viewstub_error_view_search_result;
      View viewstubErrorViewSearchResult = rootView.findViewById(id);
      if (viewstubErrorViewSearchResult == null) {
        break missingId;
      }
      // The found view is passed to ErrorViewBinding.bind. Any exception from there leaves this
      // method without the missing-ID message built below.
      ErrorViewBinding binding_viewstubErrorViewSearchResult = ErrorViewBinding.bind(viewstubErrorViewSearchResult);

      return new FragmentSearchResultBinding((RelativeLayout) rootView, recyclerView, searchContainer,
          viewstubEmtpySearchSearchResult, binding_viewstubErrorViewSearchResult);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
