/*
 * Binds the search screen: a tab layout and a lockable view pager inside a search container, plus
 * an error view wrapped in a nested binding. inflate builds the tree and calls bind, which checks
 * search_container, casts the root, then checks tab_layout, view_pager and viewstub_error_view,
 * throwing with the first missing id's name. The root is exposed twice, as getRoot and as
 * searchRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.audiencemedia.app1976.R;
import com.google.android.material.tabs.TabLayout;
import com.calnovo.baseapplication.common.presentation.library.view.custom.LockableViewPager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class FragmentSearchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout searchContainer;

  /**
   * Same object as rootView; filled by a cast rather than an id lookup.
   */
  @NonNull
  public final RelativeLayout searchRoot;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final LockableViewPager viewPager;

  /**
   * Built by ErrorViewBinding.bind from the view found under viewstub_error_view.
   */
  @NonNull
  public final ErrorViewBinding viewstubErrorView;

  private FragmentSearchBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout searchContainer, @NonNull RelativeLayout searchRoot,
      @NonNull TabLayout tabLayout, @NonNull LockableViewPager viewPager,
      @NonNull ErrorViewBinding viewstubErrorView) {
    this.rootView = rootView;
    this.searchContainer = searchContainer;
    this.searchRoot = searchRoot;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
    this.viewstubErrorView = viewstubErrorView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the tree is created detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; attaching by hand below needs parent to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named below.
    int id;
    missingId: {
      // Checked before the root cast, so a missing search_container is reported even when the root
      // type is also wrong.
      id = R.id.search_container;
      RelativeLayout searchContainer = rootView.findViewById(id);
      if (searchContainer == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout; it runs after the first
      // lookup, not at the start.
      RelativeLayout searchRoot = (RelativeLayout) rootView;

      id = R.id.tab_layout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      LockableViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.viewstub_error_view;
      // Found as a plain View and passed on as the root of the nested error binding.
      View viewstubErrorView = rootView.findViewById(id);
      if (viewstubErrorView == null) {
        break missingId;
      }
      ErrorViewBinding binding_viewstubErrorView = ErrorViewBinding.bind(viewstubErrorView);

      return new FragmentSearchBinding((RelativeLayout) rootView, searchContainer, searchRoot,
          tabLayout, viewPager, binding_viewstubErrorView);
    }
    // id names whichever of the four lookups failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
