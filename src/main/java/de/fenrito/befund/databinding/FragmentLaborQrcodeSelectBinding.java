/*
 * Connects the fragment_labor_qrcode_select layout to typed fields: one image view and two text
 * views under a ScrollView root. Both inflate overloads build the view tree and end in bind, and
 * bind can also be given a tree that was inflated elsewhere. bind looks up every required child by
 * id in a fixed order and constructs the object only when all three lookups succeed, so an
 * instance never holds a null view.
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

public final class FragmentLaborQrcodeSelectBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView fragmentLaborBtnQrCode;

  @NonNull
  public final TextView fragmentLaborLblScanQrCode;

  @NonNull
  public final TextView fragmentLaborLblSelectManuel;

  private FragmentLaborQrcodeSelectBinding(@NonNull ScrollView rootView,
      @NonNull ImageView fragmentLaborBtnQrCode, @NonNull TextView fragmentLaborLblScanQrCode,
      @NonNull TextView fragmentLaborLblSelectManuel) {
    this.rootView = rootView;
    this.fragmentLaborBtnQrCode = fragmentLaborBtnQrCode;
    this.fragmentLaborLblScanQrCode = fragmentLaborLblScanQrCode;
    this.fragmentLaborLblSelectManuel = fragmentLaborLblSelectManuel;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLaborQrcodeSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLaborQrcodeSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // that parent without adding it. The add happens below, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_labor_qrcode_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLaborQrcodeSelectBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A null lookup breaks out of this block to the throw, with id still set to the id that
    // failed. The checks stop at the first missing view.
    missingId: {
      id = R.id.fragment_labor_btn_qr_code;
      ImageView fragmentLaborBtnQrCode = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLaborBtnQrCode == null) {
        break missingId;
      }

      id = R.id.fragment_labor_lbl_scan_qr_code;
      TextView fragmentLaborLblScanQrCode = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLaborLblScanQrCode == null) {
        break missingId;
      }

      id = R.id.fragment_labor_lbl_select_manuel;
      TextView fragmentLaborLblSelectManuel = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLaborLblSelectManuel == null) {
        break missingId;
      }

      // Assumes the layout root is a ScrollView; any other root type fails this cast.
      return new FragmentLaborQrcodeSelectBinding((ScrollView) rootView, fragmentLaborBtnQrCode,
          fragmentLaborLblScanQrCode, fragmentLaborLblSelectManuel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
