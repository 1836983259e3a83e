/*
 * Binds the layout for entering a new record's personal details (names, title, prefix, birthday,
 * address, phone, a gender choice) together with a status label, a create button and back
 * controls. Each inflate overload creates the tree and passes it to bind. bind looks up all
 * eighteen child views in a fixed order, stops at the first one missing with an exception naming
 * it, and otherwise fills an immutable instance. Field names are the layout ids with the
 * underscore removed and the next letter capitalized, so R.id.NewOEGDActivity_txtZIP becomes
 * NewOEGDActivityTxtZIP; this is how to match a field to its view in the layout.
 */
package de.fenrito.befund.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.fenrito.befund.R;

/**
 * Every field is final and checked for null before construction, so code that holds an instance
 * may use any view without a null check.
 */
public final class ActivityNewOegdBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button NewOEGDActivityBtnCreate;

  /**
   * Not looked up by id: bind assigns it the root view itself.
   */
  @NonNull
  public final CoordinatorLayout NewOEGDActivityRootLayout;

  /**
   * A TextView, so it shows text rather than taking input.
   */
  @NonNull
  public final TextView NewOEGDActivityStatus;

  @NonNull
  public final EditText NewOEGDActivityTxtAdditionLastname;

  @NonNull
  public final EditText NewOEGDActivityTxtBirthday;

  @NonNull
  public final EditText NewOEGDActivityTxtCity;

  @NonNull
  public final EditText NewOEGDActivityTxtFirstname;

  /**
   * Unlike the other Txt fields, this one is a Spinner, so it holds a selection rather than typed
   * text.
   */
  @NonNull
  public final Spinner NewOEGDActivityTxtGenders;

  @NonNull
  public final EditText NewOEGDActivityTxtLastname;

  @NonNull
  public final EditText NewOEGDActivityTxtPrefix;

  @NonNull
  public final EditText NewOEGDActivityTxtStreet;

  @NonNull
  public final EditText NewOEGDActivityTxtTelefon;

  @NonNull
  public final EditText NewOEGDActivityTxtTitle;

  @NonNull
  public final EditText NewOEGDActivityTxtZIP;

  @NonNull
  public final TextView NewOEGDActivitylblButtonBack;

  /**
   * A Button despite the lbl in its name, while NewOEGDActivitylblButtonBack next to it is a
   * TextView.
   */
  @NonNull
  public final Button NewOEGDActivitylblButtonBackMenuOpener;

  @NonNull
  public final FloatingActionButton OEGDButtonBack;

  @NonNull
  public final ImageView eidBottomAbstract;

  @NonNull
  public final TextView lblNewOEGD;

  /**
   * Ten parameters share the type EditText, so swapping two of them would still compile but bind
   * the wrong views; the order here must match the call in bind.
   */
  private ActivityNewOegdBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Button NewOEGDActivityBtnCreate,
      @NonNull CoordinatorLayout NewOEGDActivityRootLayout, @NonNull TextView NewOEGDActivityStatus,
      @NonNull EditText NewOEGDActivityTxtAdditionLastname,
      @NonNull EditText NewOEGDActivityTxtBirthday, @NonNull EditText NewOEGDActivityTxtCity,
      @NonNull EditText NewOEGDActivityTxtFirstname, @NonNull Spinner NewOEGDActivityTxtGenders,
      @NonNull EditText NewOEGDActivityTxtLastname, @NonNull EditText NewOEGDActivityTxtPrefix,
      @NonNull EditText NewOEGDActivityTxtStreet, @NonNull EditText NewOEGDActivityTxtTelefon,
      @NonNull EditText NewOEGDActivityTxtTitle, @NonNull EditText NewOEGDActivityTxtZIP,
      @NonNull TextView NewOEGDActivitylblButtonBack,
      @NonNull Button NewOEGDActivitylblButtonBackMenuOpener,
      @NonNull FloatingActionButton OEGDButtonBack, @NonNull ImageView eidBottomAbstract,
      @NonNull TextView lblNewOEGD) {
    this.rootView = rootView;
    this.NewOEGDActivityBtnCreate = NewOEGDActivityBtnCreate;
    this.NewOEGDActivityRootLayout = NewOEGDActivityRootLayout;
    this.NewOEGDActivityStatus = NewOEGDActivityStatus;
    this.NewOEGDActivityTxtAdditionLastname = NewOEGDActivityTxtAdditionLastname;
    this.NewOEGDActivityTxtBirthday = NewOEGDActivityTxtBirthday;
    this.NewOEGDActivityTxtCity = NewOEGDActivityTxtCity;
    this.NewOEGDActivityTxtFirstname = NewOEGDActivityTxtFirstname;
    this.NewOEGDActivityTxtGenders = NewOEGDActivityTxtGenders;
    this.NewOEGDActivityTxtLastname = NewOEGDActivityTxtLastname;
    this.NewOEGDActivityTxtPrefix = NewOEGDActivityTxtPrefix;
    this.NewOEGDActivityTxtStreet = NewOEGDActivityTxtStreet;
    this.NewOEGDActivityTxtTelefon = NewOEGDActivityTxtTelefon;
    this.NewOEGDActivityTxtTitle = NewOEGDActivityTxtTitle;
    this.NewOEGDActivityTxtZIP = NewOEGDActivityTxtZIP;
    this.NewOEGDActivitylblButtonBack = NewOEGDActivitylblButtonBack;
    this.NewOEGDActivitylblButtonBackMenuOpener = NewOEGDActivitylblButtonBackMenuOpener;
    this.OEGDButtonBack = OEGDButtonBack;
    this.eidBottomAbstract = eidBottomAbstract;
    this.lblNewOEGD = lblNewOEGD;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewOegdBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false means no container layout params and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewOegdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes inflate return this layout's root rather than parent; a
    // non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_new_oegd, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    // The root is already added to parent here, so a bind failure leaves it attached.
    return bind(root);
  }

  @NonNull
  public static ActivityNewOegdBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing one is reported.
    int id;
    missingId: {
      // This lookup runs before the root cast, so a missing create button is reported even when
      // the root is the wrong type.
      id = R.id.NewOEGDActivity_btnCreate;
      Button NewOEGDActivityBtnCreate = ViewBindings.findChildViewById(rootView, id);
      if (NewOEGDActivityBtnCreate == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a CoordinatorLayout, but only once the create
      // button has been found.
      CoordinatorLayout NewOEGDActivityRootLayout = (CoordinatorLayout) rootView;

      id = R.id.NewOEGDActivity_Status;
      TextView NewOEGDActivityStatus = ViewBindings.findChildViewById(rootView, id);
      if (NewOEGDActivityStatus == null) {
        break missingId;
      }

      id = R.id.NewOEGDActivity_txtAdditionLastname;
      EditText NewOEGDActivityTxtAdditionLastname = ViewBindings.findChildViewById(rootView, id);
      if (NewOEGDActivityTxtAdditionLastname == null) {
        break missingId;
      }

      id = R.id.NewOEGDActivity_txtBirthday;
      EditText NewOEGDActivityTxtBirthday = ViewBindings.findChildViewById(rootView, id);
      if (NewOEGDActivityTxtBirthday == null) {
        break missingId;
      }

      id = R.id.NewOEGDActivity_txtCity;
      EditText NewOEGDActivityTxtCity = ViewBindings.findChildViewById(rootView, id);
      if (NewOEGDActivityTxtCity == null) {
        break missingId;
      }

      id = R.id.NewOEGDActivity_txtFirstname;
      EditText NewOEGDActivityTxtFirstname = ViewBindings.findChildViewById(rootView, id);
      if (NewOEGDActivityTxtFirstname == null) {
        break missingId;
      }

      id = R.id.NewOEGDActivity_txtGenders;
      // A lookup returns null when no view under rootView has this id; a view that has the id but
      // is not a Spinner fails at this assignment instead.
      Spinner NewOEGDActivityTxtGenders = ViewBindings.findChildViewById(rootView, id);
      if (NewOEGDActivityTxtGenders == null) {
        break missingId;
      }

      id = R.id.NewOEGDActivity_txtLastname;
      EditText NewOEGDActivityTxtLastname = ViewBindings.findChildViewById(rootView, id);
      if (NewOEGDActivityTxtLastname == null) {
        break missingId;
      }

      id = R.id.NewOEGDActivity_txtPrefix;
      EditText NewOEGDActivityTxtPrefix = ViewBindings.findChildViewById(rootView, id);
      if (NewOEGDActivityTxtPrefix == null) {
        break missingId;
      }

      id = R.id.NewOEGDActivity_txtStreet;
      EditText NewOEGDActivityTxtStreet = ViewBindings.findChildViewById(rootView, id);
      if (NewOEGDActivityTxtStreet == null) {
        break missingId;
      }

      id = R.id.NewOEGDActivity_txtTelefon;
      EditText NewOEGDActivityTxtTelefon = ViewBindings.findChildViewById(rootView, id);
      if (NewOEGDActivityTxtTelefon == null) {
        break missingId;
      }

      id = R.id.NewOEGDActivity_txtTitle;
      EditText NewOEGDActivityTxtTitle = ViewBindings.findChildViewById(rootView, id);
      if (NewOEGDActivityTxtTitle == null) {
        break missingId;
      }

      id = R.id.NewOEGDActivity_txtZIP;
      EditText NewOEGDActivityTxtZIP = ViewBindings.findChildViewById(rootView, id);
      if (NewOEGDActivityTxtZIP == null) {
        break missingId;
      }

      id = R.id.NewOEGDActivitylblButtonBack;
      TextView NewOEGDActivitylblButtonBack = ViewBindings.findChildViewById(rootView, id);
      if (NewOEGDActivitylblButtonBack == null) {
        break missingId;
      }

      id = R.id.NewOEGDActivitylblButtonBackMenuOpener;
      Button NewOEGDActivitylblButtonBackMenuOpener = ViewBindings.findChildViewById(rootView, id);
      if (NewOEGDActivitylblButtonBackMenuOpener == null) {
        break missingId;
      }

      // OEGDButtonBack and eid_bottom_abstract use the same ids as views bound by
      // ActivityOegdBinding; no conflict arises, because each lookup searches only this root.
      id = R.id.OEGDButtonBack;
      FloatingActionButton OEGDButtonBack = ViewBindings.findChildViewById(rootView, id);
      if (OEGDButtonBack == null) {
        break missingId;
      }

      id = R.id.eid_bottom_abstract;
      ImageView eidBottomAbstract = ViewBindings.findChildViewById(rootView, id);
      if (eidBottomAbstract == null) {
        break missingId;
      }

      id = R.id.lblNewOEGD;
      TextView lblNewOEGD = ViewBindings.findChildViewById(rootView, id);
      if (lblNewOEGD == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeed; the argument order follows the constructor
      // parameters one for one.
      return new ActivityNewOegdBinding((CoordinatorLayout) rootView, NewOEGDActivityBtnCreate,
          NewOEGDActivityRootLayout, NewOEGDActivityStatus, NewOEGDActivityTxtAdditionLastname,
          NewOEGDActivityTxtBirthday, NewOEGDActivityTxtCity, NewOEGDActivityTxtFirstname,
          NewOEGDActivityTxtGenders, NewOEGDActivityTxtLastname, NewOEGDActivityTxtPrefix,
          NewOEGDActivityTxtStreet, NewOEGDActivityTxtTelefon, NewOEGDActivityTxtTitle,
          NewOEGDActivityTxtZIP, NewOEGDActivitylblButtonBack,
          NewOEGDActivitylblButtonBackMenuOpener, OEGDButtonBack, eidBottomAbstract, lblNewOEGD);
    }
    // Gives a readable name such as "de.fenrito.befund:id/NewOEGDActivity_txtZIP" instead of
    // the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, with the street field missing, id holds R.id.NewOEGDActivity_txtStreet, and the
    // message ends with that resource's full name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
