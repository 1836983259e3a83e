/*
 * Holds the views of the fragment_labor layout: a select Button, an ImageView and five TextViews,
 * under a ScrollView root. inflate inflates the layout and passes its root to bind, which looks up
 * the seven children by id and throws a NullPointerException naming the first one absent. The root
 * is kept only in the private rootView, reached through getRoot.
 */
package de.fenrito.befund.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.fenrito.befund.R;

public final class FragmentLaborBinding implements ViewBinding {
  /**
   * Cast to ScrollView only at the return in bind, after all seven lookups, so a root of another
   * type passes every id check and then fails with ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button fragmentLaborBtnSelect;

  @NonNull
  public final TextView fragmentLaborCity;

  @NonNull
  public final ImageView fragmentLaborIcon;

  @NonNull
  public final TextView fragmentLaborName;

  @NonNull
  public final TextView fragmentLaborStreet;

  @NonNull
  public final TextView fragmentLaborTel;

  @NonNull
  public final TextView fragmentLaborWeb;

  /**
   * Private, so bind's null checks always run before an instance is built.
   */
  private FragmentLaborBinding(@NonNull ScrollView rootView,
      @NonNull Button fragmentLaborBtnSelect, @NonNull TextView fragmentLaborCity,
      @NonNull ImageView fragmentLaborIcon, @NonNull TextView fragmentLaborName,
      @NonNull TextView fragmentLaborStreet, @NonNull TextView fragmentLaborTel,
      @NonNull TextView fragmentLaborWeb) {
    this.rootView = rootView;
    this.fragmentLaborBtnSelect = fragmentLaborBtnSelect;
    this.fragmentLaborCity = fragmentLaborCity;
    this.fragmentLaborIcon = fragmentLaborIcon;
    this.fragmentLaborName = fragmentLaborName;
    this.fragmentLaborStreet = fragmentLaborStreet;
    this.fragmentLaborTel = fragmentLaborTel;
    this.fragmentLaborWeb = fragmentLaborWeb;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLaborBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true; bind runs after addView either way.
   */
  @NonNull
  public static FragmentLaborBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the view returned is the layout's own root, not parent.
    View root = inflater.inflate(R.layout.fragment_labor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLaborBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Example: if fragment_labor_btnSelect is absent, this first lookup returns null, the break
      // fires with id still R.id.fragment_labor_btnSelect, and no other id is tried.
      id = R.id.fragment_labor_btnSelect;
      Button fragmentLaborBtnSelect = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLaborBtnSelect == null) {
        break missingId;
      }

      id = R.id.fragment_labor_city;
      TextView fragmentLaborCity = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLaborCity == null) {
        break missingId;
      }

      id = R.id.fragment_labor_icon;
      ImageView fragmentLaborIcon = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLaborIcon == null) {
        break missingId;
      }

      id = R.id.fragment_labor_name;
      TextView fragmentLaborName = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLaborName == null) {
        break missingId;
      }

      id = R.id.fragment_labor_street;
      TextView fragmentLaborStreet = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLaborStreet == null) {
        break missingId;
      }

      id = R.id.fragment_labor_tel;
      TextView fragmentLaborTel = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLaborTel == null) {
        break missingId;
      }

      id = R.id.fragment_labor_web;
      TextView fragmentLaborWeb = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLaborWeb == null) {
        break missingId;
      }

      // Reached only when every lookup found its view.
      return new FragmentLaborBinding((ScrollView) rootView, fragmentLaborBtnSelect,
          fragmentLaborCity, fragmentLaborIcon, fragmentLaborName, fragmentLaborStreet,
          fragmentLaborTel, fragmentLaborWeb);
    }
    // Resolves the failing id to its package:type/entry name, such as
    // <package>:id/fragment_labor_btnSelect for the case above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
