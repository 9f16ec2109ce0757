/*
 * Gives typed access to the sign-in fragment layout: a ScrollView, a RecyclerView of auth options,
 * and title and subtitle texts under a LinearLayout root. Both inflate overloads end in bind. bind
 * finds the four children in order and throws a NullPointerException naming the first missing ID,
 * so every public field of a returned binding is non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.audiencemedia.app1976.R;

/**
 * Binding for fragment_signin.
 */
public final class FragmentSigninBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ScrollView content;

  @NonNull
  public final RecyclerView fragmentSigninAuthOptionsRv;

  @NonNull
  public final TextView signInSubtitle;

  @NonNull
  public final TextView signInTitle;

  /**
   * Only bind calls this, and only once all four children have been found.
   */
  private FragmentSigninBinding(@NonNull LinearLayout rootView, @NonNull ScrollView content,
      @NonNull RecyclerView fragmentSigninAuthOptionsRv, @NonNull TextView signInSubtitle,
      @NonNull TextView signInTitle) {
    this.rootView = rootView;
    this.content = content;
    this.fragmentSigninAuthOptionsRv = fragmentSigninAuthOptionsRv;
    this.signInSubtitle = signInSubtitle;
    this.signInTitle = signInTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSigninBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSigninBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout parameters only. The explicit addView below attaches the root when
    // asked, and then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_signin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSigninBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // content is checked first, so a layout missing several views reports the earliest one. With
      // content and the list present but both texts missing, the message names sign_in_subtitle.
      id = R.id.content;
      ScrollView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.fragment_signin_auth_options_rv;
      RecyclerView fragmentSigninAuthOptionsRv = rootView.findViewById(id);
      if (fragmentSigninAuthOptionsRv == null) {
        break missingId;
      }

      id = R.id.sign_in_subtitle;
      TextView signInSubtitle = rootView.findViewById(id);
      if (signInSubtitle == null) {
        break missingId;
      }

      id = R.id.sign_in_title;
      TextView signInTitle = rootView.findViewById(id);
      if (signInTitle == null) {
        break missingId;
      }

      // The root is cast only after all four lookups succeed. A non-LinearLayout root that also
      // lacks a child reports the missing ID rather than a ClassCastException.
      return new FragmentSigninBinding((LinearLayout) rootView, content,
          fragmentSigninAuthOptionsRv, signInSubtitle, signInTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
