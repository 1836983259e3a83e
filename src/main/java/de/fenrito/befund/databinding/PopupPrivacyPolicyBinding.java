/*
 * Binds the views of the popup_privacy_policy layout, a button, a header label and a WebView, to
 * typed final fields. Both inflate methods end in bind, which checks the three child ids in order
 * and creates the binding only if all are present. Otherwise it throws with the missing id's name.
 * The root LinearLayout is stored both privately for getRoot and publicly as PopupPrivacyPolicy.
 */
package de.fenrito.befund.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.fenrito.befund.R;

public final class PopupPrivacyPolicyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, because bind passes its cast root for both constructor arguments.
   */
  @NonNull
  public final LinearLayout PopupPrivacyPolicy;

  @NonNull
  public final Button PopupPrivacyPolicyBtnAccept;

  @NonNull
  public final TextView PopupPrivacyPolicyLblHeader;

  @NonNull
  public final WebView PopupPrivacyPolicyWeb;

  private PopupPrivacyPolicyBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout PopupPrivacyPolicy, @NonNull Button PopupPrivacyPolicyBtnAccept,
      @NonNull TextView PopupPrivacyPolicyLblHeader, @NonNull WebView PopupPrivacyPolicyWeb) {
    this.rootView = rootView;
    this.PopupPrivacyPolicy = PopupPrivacyPolicy;
    this.PopupPrivacyPolicyBtnAccept = PopupPrivacyPolicyBtnAccept;
    this.PopupPrivacyPolicyLblHeader = PopupPrivacyPolicyLblHeader;
    this.PopupPrivacyPolicyWeb = PopupPrivacyPolicyWeb;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, and attaching happens only through addView, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.popup_privacy_policy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupPrivacyPolicyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // A root that is not a LinearLayout fails here with ClassCastException before any lookup.
      LinearLayout rootView1 = (LinearLayout) rootView;
      // id is set before each lookup so that it still names the failed id after a break. A view of
      // the wrong class under the id throws ClassCastException on assignment.
      id = R.id.PopupPrivacyPolicy_btnAccept;
      Button PopupPrivacyPolicyBtnAccept = ViewBindings.findChildViewById(rootView, id);
      if (PopupPrivacyPolicyBtnAccept == null) {
        break missingId;
      }

      id = R.id.PopupPrivacyPolicy_lblHeader;
      TextView PopupPrivacyPolicyLblHeader = ViewBindings.findChildViewById(rootView, id);
      if (PopupPrivacyPolicyLblHeader == null) {
        break missingId;
      }

      id = R.id.PopupPrivacyPolicy_web;
      WebView PopupPrivacyPolicyWeb = ViewBindings.findChildViewById(rootView, id);
      if (PopupPrivacyPolicyWeb == null) {
        break missingId;
      }

      return new PopupPrivacyPolicyBinding((LinearLayout) rootView, rootView1,
          PopupPrivacyPolicyBtnAccept, PopupPrivacyPolicyLblHeader, PopupPrivacyPolicyWeb);
    }
    // If PopupPrivacyPolicy_web were absent, the message would end in id/PopupPrivacyPolicy_web,
    // in the package:id/entry form returned by getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
