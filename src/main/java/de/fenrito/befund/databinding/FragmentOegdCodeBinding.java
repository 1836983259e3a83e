/*
 * Connects the fragment_oegd_code layout to typed fields: a ScrollView root with one text view and
 * one image view. The inflate overloads only build the tree and delegate to bind, which is where
 * the required views are checked. A constructed instance therefore always holds both views and its
 * root.
 */
package de.fenrito.befund.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.fenrito.befund.R;

public final class FragmentOegdCodeBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView fragmentOegdName;

  @NonNull
  public final ImageView fragmentOegdQrCode;

  private FragmentOegdCodeBinding(@NonNull ScrollView rootView, @NonNull TextView fragmentOegdName,
      @NonNull ImageView fragmentOegdQrCode) {
    this.rootView = rootView;
    this.fragmentOegdName = fragmentOegdName;
    this.fragmentOegdQrCode = fragmentOegdQrCode;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOegdCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOegdCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the view to parent afterwards only when asked, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_oegd_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOegdCodeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each null lookup breaks to the throw with id naming that view. For example, a missing
    // fragment_oegd_qr_code gives an exception naming that id after the name view was found.
    missingId: {
      id = R.id.fragment_oegd_name;
      TextView fragmentOegdName = ViewBindings.findChildViewById(rootView, id);
      if (fragmentOegdName == null) {
        break missingId;
      }

      id = R.id.fragment_oegd_qr_code;
      ImageView fragmentOegdQrCode = ViewBindings.findChildViewById(rootView, id);
      if (fragmentOegdQrCode == null) {
        break missingId;
      }

      return new FragmentOegdCodeBinding((ScrollView) rootView, fragmentOegdName, fragmentOegdQrCode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
