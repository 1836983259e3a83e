/*
 * Wraps the popup_new_pgs layout and exposes its root LinearLayout, several LinearLayout rows, six
 * EditTexts, two ImageViews, two Buttons, a ProgressBar and a status TextView as public final
 * fields. inflate builds the view tree and passes it to bind. bind makes 22 child lookups in a
 * fixed order and casts the root partway through, aborting on the first failure. Because a binding
 * is only built when every lookup succeeds, each field is non-null for the binding's whole life,
 * and the class keeps no other state.
 */
package de.fenrito.befund.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.fenrito.befund.R;

/**
 * The type Popup new pgs binding.
 */
public final class PopupNewPgsBinding implements ViewBinding {
    /**
     * Holds the same object as PopupNewPGS; getRoot returns this field.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout BirthdayView;

    @NonNull
    public final LinearLayout PINView;

    @NonNull
    public final LinearLayout PasswordConfirmView;

    @NonNull
    public final LinearLayout PasswordView;

    @NonNull
    public final LinearLayout PopupNewPGS;

    @NonNull
    public final Button PopupNewPGSBtnAdd;

    @NonNull
    public final Button PopupNewPGSBtnCancel;

    @NonNull
    public final LinearLayout PopupNewPGSContent;

    @NonNull
    public final ProgressBar PopupNewPGSLoading;

    @NonNull
    public final LinearLayout PopupNewPGSMasterPassword;

    @NonNull
    public final LinearLayout PopupNewPGSPGS;

    /**
     * A descendant found by ID, separate from the root PopupNewPGS even though both are
     * LinearLayouts with similar names.
     */
    @NonNull
    public final LinearLayout PopupNewPGSPopup;

    @NonNull
    public final TextView PopupNewPGSStatus;

    @NonNull
    public final LinearLayout SampleIdView;

    @NonNull
    public final LinearLayout ZIPView;

    /**
     * The EditTexts are handed out as they are. Reading, checking or clearing their text is left
     * to callers, since this class stores only references.
     */
    @NonNull
    public final EditText txtBirthday;

    @NonNull
    public final EditText txtPIN;

    @NonNull
    public final EditText txtPassword;

    @NonNull
    public final EditText txtPasswordConfirm;

    /**
     * These two ImageViews are tied to the password fields by name only; nothing in this class
     * links them to txtPassword or txtPasswordConfirm.
     */
    @NonNull
    public final ImageView txtPasswordConfirmViewer;

    @NonNull
    public final ImageView txtPasswordViewer;

    @NonNull
    public final EditText txtSampleId;

    @NonNull
    public final EditText txtZIP;

    /**
     * rootView and PopupNewPGS receive the same view. All parameters are positional, so their
     * order must match bind's return exactly, or views of the same type land in the wrong fields
     * without any compile error.
     */
    private PopupNewPgsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout BirthdayView,
                               @NonNull LinearLayout PINView, @NonNull LinearLayout PasswordConfirmView,
                               @NonNull LinearLayout PasswordView, @NonNull LinearLayout PopupNewPGS,
                               @NonNull Button PopupNewPGSBtnAdd, @NonNull Button PopupNewPGSBtnCancel,
                               @NonNull LinearLayout PopupNewPGSContent, @NonNull ProgressBar PopupNewPGSLoading,
                               @NonNull LinearLayout PopupNewPGSMasterPassword, @NonNull LinearLayout PopupNewPGSPGS,
                               @NonNull LinearLayout PopupNewPGSPopup, @NonNull TextView PopupNewPGSStatus,
                               @NonNull LinearLayout SampleIdView, @NonNull LinearLayout ZIPView,
                               @NonNull EditText txtBirthday, @NonNull EditText txtPIN, @NonNull EditText txtPassword,
                               @NonNull EditText txtPasswordConfirm, @NonNull ImageView txtPasswordConfirmViewer,
                               @NonNull ImageView txtPasswordViewer, @NonNull EditText txtSampleId,
                               @NonNull EditText txtZIP) {
        this.rootView = rootView;
        this.BirthdayView = BirthdayView;
        this.PINView = PINView;
        this.PasswordConfirmView = PasswordConfirmView;
        this.PasswordView = PasswordView;
        this.PopupNewPGS = PopupNewPGS;
        this.PopupNewPGSBtnAdd = PopupNewPGSBtnAdd;
        this.PopupNewPGSBtnCancel = PopupNewPGSBtnCancel;
        this.PopupNewPGSContent = PopupNewPGSContent;
        this.PopupNewPGSLoading = PopupNewPGSLoading;
        this.PopupNewPGSMasterPassword = PopupNewPGSMasterPassword;
        this.PopupNewPGSPGS = PopupNewPGSPGS;
        this.PopupNewPGSPopup = PopupNewPGSPopup;
        this.PopupNewPGSStatus = PopupNewPGSStatus;
        this.SampleIdView = SampleIdView;
        this.ZIPView = ZIPView;
        this.txtBirthday = txtBirthday;
        this.txtPIN = txtPIN;
        this.txtPassword = txtPassword;
        this.txtPasswordConfirm = txtPasswordConfirm;
        this.txtPasswordConfirmViewer = txtPasswordConfirmViewer;
        this.txtPasswordViewer = txtPasswordViewer;
        this.txtSampleId = txtSampleId;
        this.txtZIP = txtZIP;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflate popup new pgs binding.
     *
     * @param inflater the inflater
     * @return the popup new pgs binding
     */
    @NonNull
    public static PopupNewPgsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate popup new pgs binding.
     *
     * @param inflater       the inflater
     * @param parent         the parent
     * @param attachToParent the attach to parent
     * @return the popup new pgs binding
     */
    @NonNull
    public static PopupNewPgsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                             boolean attachToParent) {
        // attachToRoot is always false and addView below does the attaching. A true attachToParent
        // therefore needs a non-null parent, or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.popup_new_pgs, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView, so a failed lookup throws with the root already attached.
        return bind(root);
    }

    /**
     * Bind popup new pgs binding.
     *
     * @param rootView the root view
     * @return the popup new pgs binding
     */
    @NonNull
    public static PopupNewPgsBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id first, so a break leaves id naming the first child not found.
        missingId: {
            // The root is cast only after these first four lookups. A root of the wrong type
            // therefore shows up as ClassCastException only once BirthdayView, PIN_View,
            // PasswordConfirmView and PasswordView have been found.
            id = R.id.BirthdayView;
            LinearLayout BirthdayView = ViewBindings.findChildViewById(rootView, id);
            if (BirthdayView == null) {
                break missingId;
            }

            // Field names drop the underscores of their IDs, so the layout ID PIN_View backs the
            // field PINView and PopupNewPGS_BtnAdd backs PopupNewPGSBtnAdd. Search the layout by
            // ID, not by field name.
            id = R.id.PIN_View;
            LinearLayout PINView = ViewBindings.findChildViewById(rootView, id);
            if (PINView == null) {
                break missingId;
            }

            id = R.id.PasswordConfirmView;
            LinearLayout PasswordConfirmView = ViewBindings.findChildViewById(rootView, id);
            if (PasswordConfirmView == null) {
                break missingId;
            }

            id = R.id.PasswordView;
            LinearLayout PasswordView = ViewBindings.findChildViewById(rootView, id);
            if (PasswordView == null) {
                break missingId;
            }

            // Throws ClassCastException if rootView is not a LinearLayout. This field and rootView
            // end up as the same object.
            LinearLayout PopupNewPGS = (LinearLayout) rootView;

            id = R.id.PopupNewPGS_BtnAdd;
            Button PopupNewPGSBtnAdd = ViewBindings.findChildViewById(rootView, id);
            if (PopupNewPGSBtnAdd == null) {
                break missingId;
            }

            id = R.id.PopupNewPGS_BtnCancel;
            Button PopupNewPGSBtnCancel = ViewBindings.findChildViewById(rootView, id);
            if (PopupNewPGSBtnCancel == null) {
                break missingId;
            }

            id = R.id.PopupNewPGSContent;
            LinearLayout PopupNewPGSContent = ViewBindings.findChildViewById(rootView, id);
            if (PopupNewPGSContent == null) {
                break missingId;
            }

            // A ProgressBar is expected here. Another view type under this ID fails with
            // ClassCastException on assignment, not with the missing-view message.
            id = R.id.PopupNewPGS_Loading;
            ProgressBar PopupNewPGSLoading = ViewBindings.findChildViewById(rootView, id);
            if (PopupNewPGSLoading == null) {
                break missingId;
            }

            id = R.id.PopupNewPGS_MasterPassword;
            LinearLayout PopupNewPGSMasterPassword = ViewBindings.findChildViewById(rootView, id);
            if (PopupNewPGSMasterPassword == null) {
                break missingId;
            }

            id = R.id.PopupNewPGS_PGS;
            LinearLayout PopupNewPGSPGS = ViewBindings.findChildViewById(rootView, id);
            if (PopupNewPGSPGS == null) {
                break missingId;
            }

            // Looked up below the root like every other child, so this ID must sit inside the tree
            // rather than on the root.
            id = R.id.PopupNewPGS_Popup;
            LinearLayout PopupNewPGSPopup = ViewBindings.findChildViewById(rootView, id);
            if (PopupNewPGSPopup == null) {
                break missingId;
            }

            id = R.id.PopupNewPGS_Status;
            TextView PopupNewPGSStatus = ViewBindings.findChildViewById(rootView, id);
            if (PopupNewPGSStatus == null) {
                break missingId;
            }

            id = R.id.SampleIdView;
            LinearLayout SampleIdView = ViewBindings.findChildViewById(rootView, id);
            if (SampleIdView == null) {
                break missingId;
            }

            id = R.id.ZIPView;
            LinearLayout ZIPView = ViewBindings.findChildViewById(rootView, id);
            if (ZIPView == null) {
                break missingId;
            }

            id = R.id.txtBirthday;
            EditText txtBirthday = ViewBindings.findChildViewById(rootView, id);
            if (txtBirthday == null) {
                break missingId;
            }

            id = R.id.txtPIN;
            EditText txtPIN = ViewBindings.findChildViewById(rootView, id);
            if (txtPIN == null) {
                break missingId;
            }

            id = R.id.txtPassword;
            EditText txtPassword = ViewBindings.findChildViewById(rootView, id);
            if (txtPassword == null) {
                break missingId;
            }

            id = R.id.txtPasswordConfirm;
            EditText txtPasswordConfirm = ViewBindings.findChildViewById(rootView, id);
            if (txtPasswordConfirm == null) {
                break missingId;
            }

            // The two ImageView lookups sit between the password inputs and txtSampleId. Their
            // order only decides which missing view is reported first.
            id = R.id.txtPasswordConfirmViewer;
            ImageView txtPasswordConfirmViewer = ViewBindings.findChildViewById(rootView, id);
            if (txtPasswordConfirmViewer == null) {
                break missingId;
            }

            id = R.id.txtPasswordViewer;
            ImageView txtPasswordViewer = ViewBindings.findChildViewById(rootView, id);
            if (txtPasswordViewer == null) {
                break missingId;
            }

            id = R.id.txtSampleId;
            EditText txtSampleId = ViewBindings.findChildViewById(rootView, id);
            if (txtSampleId == null) {
                break missingId;
            }

            // Last lookup: a missing txtZIP is reported only when all 21 earlier lookups
            // succeeded.
            id = R.id.txtZIP;
            EditText txtZIP = ViewBindings.findChildViewById(rootView, id);
            if (txtZIP == null) {
                break missingId;
            }

            // Reached only when all 22 lookups returned non-null, which backs the @NonNull on
            // every field.
            return new PopupNewPgsBinding((LinearLayout) rootView, BirthdayView, PINView, PasswordConfirmView,
                    PasswordView, PopupNewPGS, PopupNewPGSBtnAdd, PopupNewPGSBtnCancel, PopupNewPGSContent,
                    PopupNewPGSLoading, PopupNewPGSMasterPassword, PopupNewPGSPGS, PopupNewPGSPopup, PopupNewPGSStatus,
                    SampleIdView, ZIPView, txtBirthday, txtPIN, txtPassword, txtPasswordConfirm,
                    txtPasswordConfirmViewer, txtPasswordViewer, txtSampleId, txtZIP);
        }
        // For example, if txtZIP is absent, id still holds R.id.txtZIP and the thrown message ends
        // in ":id/txtZIP".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
