/*
 * Wraps the popup_menu layout and exposes its root LinearLayout, one FrameLayout, seven menu
 * Buttons with their ImageView icons and most of their LinearLayout rows, and two TextView labels,
 * all as public final fields. inflate builds the view tree and hands it to bind. bind makes 23
 * child lookups in a fixed order, stops at the first one that fails, and only builds an instance
 * when every lookup succeeds. The binding holds nothing but these references, so all behaviour of
 * the menu lives in whoever reads the fields.
 */
package de.fenrito.befund.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.fenrito.befund.R;

/**
 * The type Popup menu binding.
 */
public final class PopupMenuBinding implements ViewBinding {
    /**
     * Holds the same object as PopupMainMenu; getRoot returns this field.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout PopupMainMenu;

    /**
     * This field is a FrameLayout, unlike the LinearLayout rows. If a layout change gives this ID
     * another view type, bind fails with ClassCastException at its lookup, because
     * findChildViewById's result is cast to the declared type when it is assigned.
     */
    @NonNull
    public final FrameLayout PopupMainMenuPopup;

    /**
     * Each menu entry is a Button plus an ImageView whose name ends in Icon and, for every entry
     * except btnMenuClose, a LinearLayout whose name ends in View.
     */
    @NonNull
    public final Button btnMenuChangePassword;

    @NonNull
    public final ImageView btnMenuChangePasswordIcon;

    @NonNull
    public final LinearLayout btnMenuChangePasswordView;

    @NonNull
    public final Button btnMenuClose;

    @NonNull
    public final ImageView btnMenuCloseIcon;

    @NonNull
    public final Button btnMenuEID;

    @NonNull
    public final ImageView btnMenuEIDIcon;

    @NonNull
    public final LinearLayout btnMenuEIDView;

    @NonNull
    public final Button btnMenuFAQ;

    @NonNull
    public final ImageView btnMenuFAQIcon;

    @NonNull
    public final LinearLayout btnMenuFAQView;

    /**
     * The icon for this entry is the field btnPrivacyPolicyIcon further down, without "Menu" in
     * its name.
     */
    @NonNull
    public final Button btnMenuPrivacyPolicy;

    @NonNull
    public final LinearLayout btnMenuPrivacyPolicyView;

    @NonNull
    public final Button btnMenuSettings;

    @NonNull
    public final ImageView btnMenuSettingsIcon;

    @NonNull
    public final LinearLayout btnMenuSettingsView;

    @NonNull
    public final Button btnMenuSupport;

    @NonNull
    public final ImageView btnMenuSupportIcon;

    @NonNull
    public final LinearLayout btnMenuSupportView;

    @NonNull
    public final ImageView btnPrivacyPolicyIcon;

    @NonNull
    public final TextView lblMenu;

    @NonNull
    public final TextView lblNotRegisteredMenu;

    /**
     * Parameters are purely positional and many share a type, so swapping two of the same type in
     * bind's return still compiles but stores the wrong view in each field. The order here must
     * match the argument list in bind.
     */
    private PopupMenuBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout PopupMainMenu,
                             @NonNull FrameLayout PopupMainMenuPopup, @NonNull Button btnMenuChangePassword,
                             @NonNull ImageView btnMenuChangePasswordIcon,
                             @NonNull LinearLayout btnMenuChangePasswordView, @NonNull Button btnMenuClose,
                             @NonNull ImageView btnMenuCloseIcon, @NonNull Button btnMenuEID,
                             @NonNull ImageView btnMenuEIDIcon, @NonNull LinearLayout btnMenuEIDView,
                             @NonNull Button btnMenuFAQ, @NonNull ImageView btnMenuFAQIcon,
                             @NonNull LinearLayout btnMenuFAQView, @NonNull Button btnMenuPrivacyPolicy,
                             @NonNull LinearLayout btnMenuPrivacyPolicyView, @NonNull Button btnMenuSettings,
                             @NonNull ImageView btnMenuSettingsIcon, @NonNull LinearLayout btnMenuSettingsView,
                             @NonNull Button btnMenuSupport, @NonNull ImageView btnMenuSupportIcon,
                             @NonNull LinearLayout btnMenuSupportView, @NonNull ImageView btnPrivacyPolicyIcon,
                             @NonNull TextView lblMenu, @NonNull TextView lblNotRegisteredMenu) {
        this.rootView = rootView;
        this.PopupMainMenu = PopupMainMenu;
        this.PopupMainMenuPopup = PopupMainMenuPopup;
        this.btnMenuChangePassword = btnMenuChangePassword;
        this.btnMenuChangePasswordIcon = btnMenuChangePasswordIcon;
        this.btnMenuChangePasswordView = btnMenuChangePasswordView;
        this.btnMenuClose = btnMenuClose;
        this.btnMenuCloseIcon = btnMenuCloseIcon;
        this.btnMenuEID = btnMenuEID;
        this.btnMenuEIDIcon = btnMenuEIDIcon;
        this.btnMenuEIDView = btnMenuEIDView;
        this.btnMenuFAQ = btnMenuFAQ;
        this.btnMenuFAQIcon = btnMenuFAQIcon;
        this.btnMenuFAQView = btnMenuFAQView;
        this.btnMenuPrivacyPolicy = btnMenuPrivacyPolicy;
        this.btnMenuPrivacyPolicyView = btnMenuPrivacyPolicyView;
        this.btnMenuSettings = btnMenuSettings;
        this.btnMenuSettingsIcon = btnMenuSettingsIcon;
        this.btnMenuSettingsView = btnMenuSettingsView;
        this.btnMenuSupport = btnMenuSupport;
        this.btnMenuSupportIcon = btnMenuSupportIcon;
        this.btnMenuSupportView = btnMenuSupportView;
        this.btnPrivacyPolicyIcon = btnPrivacyPolicyIcon;
        this.lblMenu = lblMenu;
        this.lblNotRegisteredMenu = lblNotRegisteredMenu;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflate popup menu binding.
     *
     * @param inflater the inflater
     * @return the popup menu binding
     */
    @NonNull
    public static PopupMenuBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate popup menu binding.
     *
     * @param inflater       the inflater
     * @param parent         the parent
     * @param attachToParent the attach to parent
     * @return the popup menu binding
     */
    @NonNull
    public static PopupMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                           boolean attachToParent) {
        // attachToRoot is always false and addView below does the attaching. A true attachToParent
        // with a null parent therefore throws NullPointerException.
        View root = inflater.inflate(R.layout.popup_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView, so a missing child throws while the root is already
        // attached to parent.
        return bind(root);
    }

    /**
     * Bind popup menu binding.
     *
     * @param rootView the root view
     * @return the popup menu binding
     */
    @NonNull
    public static PopupMenuBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup assigns id first, so a break leaves id naming the first child not found.
        // Later lookups are never tried.
        missingId: {
            // The cast comes before any lookup, so a root that is not a LinearLayout throws
            // ClassCastException rather than the missing-view message.
            LinearLayout PopupMainMenu = (LinearLayout) rootView;

            // findChildViewById searches only the descendants of rootView, not rootView itself, so
            // the root's own ID cannot satisfy any of these lookups.
            id = R.id.PopupMainMenu_Popup;
            FrameLayout PopupMainMenuPopup = ViewBindings.findChildViewById(rootView, id);
            if (PopupMainMenuPopup == null) {
                break missingId;
            }

            id = R.id.btnMenuChangePassword;
            Button btnMenuChangePassword = ViewBindings.findChildViewById(rootView, id);
            if (btnMenuChangePassword == null) {
                break missingId;
            }

            id = R.id.btnMenuChangePassword_icon;
            ImageView btnMenuChangePasswordIcon = ViewBindings.findChildViewById(rootView, id);
            if (btnMenuChangePasswordIcon == null) {
                break missingId;
            }

            id = R.id.btnMenuChangePassword_View;
            LinearLayout btnMenuChangePasswordView = ViewBindings.findChildViewById(rootView, id);
            if (btnMenuChangePasswordView == null) {
                break missingId;
            }

            // The close entry has only a button and an icon, so no _View lookup follows it.
            id = R.id.btnMenuClose;
            Button btnMenuClose = ViewBindings.findChildViewById(rootView, id);
            if (btnMenuClose == null) {
                break missingId;
            }

            id = R.id.btnMenuClose_icon;
            ImageView btnMenuCloseIcon = ViewBindings.findChildViewById(rootView, id);
            if (btnMenuCloseIcon == null) {
                break missingId;
            }

            id = R.id.btnMenuEID;
            Button btnMenuEID = ViewBindings.findChildViewById(rootView, id);
            if (btnMenuEID == null) {
                break missingId;
            }

            id = R.id.btnMenuEID_icon;
            ImageView btnMenuEIDIcon = ViewBindings.findChildViewById(rootView, id);
            if (btnMenuEIDIcon == null) {
                break missingId;
            }

            id = R.id.btnMenuEID_View;
            LinearLayout btnMenuEIDView = ViewBindings.findChildViewById(rootView, id);
            if (btnMenuEIDView == null) {
                break missingId;
            }

            id = R.id.btnMenuFAQ;
            Button btnMenuFAQ = ViewBindings.findChildViewById(rootView, id);
            if (btnMenuFAQ == null) {
                break missingId;
            }

            id = R.id.btnMenuFAQ_icon;
            ImageView btnMenuFAQIcon = ViewBindings.findChildViewById(rootView, id);
            if (btnMenuFAQIcon == null) {
                break missingId;
            }

            id = R.id.btnMenuFAQ_View;
            LinearLayout btnMenuFAQView = ViewBindings.findChildViewById(rootView, id);
            if (btnMenuFAQView == null) {
                break missingId;
            }

            // The privacy-policy entry is checked here as button and row only. Its icon is looked
            // up later under btnPrivacyPolicy_icon, so from this point the lookup order no longer
            // follows the entries one by one.
            id = R.id.btnMenuPrivacyPolicy;
            Button btnMenuPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
            if (btnMenuPrivacyPolicy == null) {
                break missingId;
            }

            id = R.id.btnMenuPrivacyPolicy_View;
            LinearLayout btnMenuPrivacyPolicyView = ViewBindings.findChildViewById(rootView, id);
            if (btnMenuPrivacyPolicyView == null) {
                break missingId;
            }

            id = R.id.btnMenuSettings;
            Button btnMenuSettings = ViewBindings.findChildViewById(rootView, id);
            if (btnMenuSettings == null) {
                break missingId;
            }

            id = R.id.btnMenuSettings_icon;
            ImageView btnMenuSettingsIcon = ViewBindings.findChildViewById(rootView, id);
            if (btnMenuSettingsIcon == null) {
                break missingId;
            }

            id = R.id.btnMenuSettings_View;
            LinearLayout btnMenuSettingsView = ViewBindings.findChildViewById(rootView, id);
            if (btnMenuSettingsView == null) {
                break missingId;
            }

            id = R.id.btnMenuSupport;
            Button btnMenuSupport = ViewBindings.findChildViewById(rootView, id);
            if (btnMenuSupport == null) {
                break missingId;
            }

            id = R.id.btnMenuSupport_icon;
            ImageView btnMenuSupportIcon = ViewBindings.findChildViewById(rootView, id);
            if (btnMenuSupportIcon == null) {
                break missingId;
            }

            id = R.id.btnMenuSupport_View;
            LinearLayout btnMenuSupportView = ViewBindings.findChildViewById(rootView, id);
            if (btnMenuSupportView == null) {
                break missingId;
            }

            // The layout must use exactly this ID, without "Menu", or bind fails here even if
            // every other view is present.
            id = R.id.btnPrivacyPolicy_icon;
            ImageView btnPrivacyPolicyIcon = ViewBindings.findChildViewById(rootView, id);
            if (btnPrivacyPolicyIcon == null) {
                break missingId;
            }

            // The labels are checked last, so a missing label is reported only when every menu
            // entry was found.
            id = R.id.lblMenu;
            TextView lblMenu = ViewBindings.findChildViewById(rootView, id);
            if (lblMenu == null) {
                break missingId;
            }

            id = R.id.lblNotRegisteredMenu;
            TextView lblNotRegisteredMenu = ViewBindings.findChildViewById(rootView, id);
            if (lblNotRegisteredMenu == null) {
                break missingId;
            }

            // Reached only when all 23 lookups returned non-null, which is what backs the @NonNull
            // on every field.
            return new PopupMenuBinding((LinearLayout) rootView, PopupMainMenu, PopupMainMenuPopup,
                    btnMenuChangePassword, btnMenuChangePasswordIcon, btnMenuChangePasswordView, btnMenuClose,
                    btnMenuCloseIcon, btnMenuEID, btnMenuEIDIcon, btnMenuEIDView, btnMenuFAQ, btnMenuFAQIcon,
                    btnMenuFAQView, btnMenuPrivacyPolicy, btnMenuPrivacyPolicyView, btnMenuSettings, btnMenuSettingsIcon,
                    btnMenuSettingsView, btnMenuSupport, btnMenuSupportIcon, btnMenuSupportView, btnPrivacyPolicyIcon,
                    lblMenu, lblNotRegisteredMenu);
        }
        // The local missingId shares its name with the block label, which Java allows because
        // labels and variables are kept apart. For example, if btnMenuFAQ_icon is absent, id still
        // holds R.id.btnMenuFAQ_icon and the message ends in ":id/btnMenuFAQ_icon".
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here means callers never receive a binding with some fields unset.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
