/*
 * Wraps the popup_cwa_policy layout so callers reach its root LinearLayout, an accept Button and
 * two TextViews through typed public fields instead of looking them up by ID. Both inflate
 * overloads end in bind, which looks up each child once, in a fixed order, and passes them to the
 * private constructor. An instance therefore exists only when all three children were found, and
 * its final fields stay tied to the one view tree it was built from.
 */
package de.fenrito.befund.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.fenrito.befund.R;

/**
 * The type Popup cwa policy binding.
 */
public final class PopupCwaPolicyBinding implements ViewBinding {
    /**
     * This is the same object as PopupCWAPolicy, because bind casts the one root view for both.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout PopupCWAPolicy;

    @NonNull
    public final Button PopupCWAPolicyBtnAccept;

    @NonNull
    public final TextView PopupCWAPolicyLblHeader;

    @NonNull
    public final TextView PopupCWAPolicyText;

    private PopupCwaPolicyBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout PopupCWAPolicy,
                                  @NonNull Button PopupCWAPolicyBtnAccept, @NonNull TextView PopupCWAPolicyLblHeader,
                                  @NonNull TextView PopupCWAPolicyText) {
        this.rootView = rootView;
        this.PopupCWAPolicy = PopupCWAPolicy;
        this.PopupCWAPolicyBtnAccept = PopupCWAPolicyBtnAccept;
        this.PopupCWAPolicyLblHeader = PopupCWAPolicyLblHeader;
        this.PopupCWAPolicyText = PopupCWAPolicyText;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflate popup cwa policy binding.
     *
     * @param inflater the inflater
     * @return the popup cwa policy binding
     */
    @NonNull
    public static PopupCwaPolicyBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached: there is no parent to take layout parameters from and nothing to add
        // the view to.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate popup cwa policy binding.
     *
     * @param inflater the inflater
     * @param parent   the parent
     * @param attachToParent the attach to parent
     * @return the popup cwa policy binding
     */
    @NonNull
    public static PopupCwaPolicyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                boolean attachToParent) {
        // attachToRoot is always false here and attaching is done by hand below. So when
        // attachToParent is true, parent must not be null or addView throws NullPointerException.
        // Passing parent still lets the inflater give the root layout parameters suited to parent.
        View root = inflater.inflate(R.layout.popup_cwa_policy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind popup cwa policy binding.
     *
     * @param rootView the root view
     * @return the popup cwa policy binding
     */
    @NonNull
    public static PopupCwaPolicyBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so breaking out of this block leaves it holding the first
        // ID that was not found, which the throw below turns into a message.
        missingId: {
            // Throws ClassCastException if rootView is not a LinearLayout, before any child is
            // searched.
            LinearLayout PopupCWAPolicy = (LinearLayout) rootView;

            id = R.id.PopupCWAPolicy_btnAccept;
            Button PopupCWAPolicyBtnAccept = ViewBindings.findChildViewById(rootView, id);
            if (PopupCWAPolicyBtnAccept == null) {
                break missingId;
            }

            id = R.id.PopupCWAPolicy_lblHeader;
            TextView PopupCWAPolicyLblHeader = ViewBindings.findChildViewById(rootView, id);
            if (PopupCWAPolicyLblHeader == null) {
                break missingId;
            }

            id = R.id.PopupCWAPolicy_Text;
            TextView PopupCWAPolicyText = ViewBindings.findChildViewById(rootView, id);
            if (PopupCWAPolicyText == null) {
                break missingId;
            }

            return new PopupCwaPolicyBinding((LinearLayout) rootView, PopupCWAPolicy, PopupCWAPolicyBtnAccept,
                    PopupCWAPolicyLblHeader, PopupCWAPolicyText);
        }
        // getResourceName returns the package:type/entry form, so a missing header gives a message
        // ending in ":id/PopupCWAPolicy_lblHeader".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
