/*
 * Inflates or wraps a table-row layout and holds direct references to its icon and three text
 * views, so callers can reach them without repeated id lookups. Either inflate overload builds the
 * view tree and then hands its root to bind, which looks up each child by id in a fixed order. The
 * binding is only created once all four children are found; otherwise bind throws, naming the
 * first one it could not find.
 */
package de.fenrito.befund.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.fenrito.befund.R;

public final class ResultsTableRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ResultsTableIcon;

  @NonNull
  public final TextView ResultsTableIdentifier;

  @NonNull
  public final TextView ResultsTableSubtitle;

  @NonNull
  public final TextView ResultsTableTitle;

  private ResultsTableRowBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ResultsTableIcon, @NonNull TextView ResultsTableIdentifier,
      @NonNull TextView ResultsTableSubtitle, @NonNull TextView ResultsTableTitle) {
    this.rootView = rootView;
    this.ResultsTableIcon = ResultsTableIcon;
    this.ResultsTableIdentifier = ResultsTableIdentifier;
    this.ResultsTableSubtitle = ResultsTableSubtitle;
    this.ResultsTableTitle = ResultsTableTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ResultsTableRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout parameters from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResultsTableRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout parameters can be resolved against it;
    // attaching here would make inflate return the parent instead of the row root that bind needs.
    View root = inflater.inflate(R.layout.results_table_row, parent, false);
    // Passing true for attachToParent requires a non-null parent, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResultsTableRowBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child; id then holds that child's resource id.
    int id;
    missingId: {
      id = R.id.ResultsTableIcon;
      ImageView ResultsTableIcon = ViewBindings.findChildViewById(rootView, id);
      if (ResultsTableIcon == null) {
        break missingId;
      }

      id = R.id.ResultsTableIdentifier;
      TextView ResultsTableIdentifier = ViewBindings.findChildViewById(rootView, id);
      if (ResultsTableIdentifier == null) {
        break missingId;
      }

      id = R.id.ResultsTableSubtitle;
      TextView ResultsTableSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (ResultsTableSubtitle == null) {
        break missingId;
      }

      id = R.id.ResultsTableTitle;
      TextView ResultsTableTitle = ViewBindings.findChildViewById(rootView, id);
      if (ResultsTableTitle == null) {
        break missingId;
      }

      // The cast requires the inflated or supplied root to be a LinearLayout; any other root type
      // throws ClassCastException here.
      return new ResultsTableRowBinding((LinearLayout) rootView, ResultsTableIcon,
          ResultsTableIdentifier, ResultsTableSubtitle, ResultsTableTitle);
    }
    // The resource name of the id at which the lookup stopped makes the exception message show
    // which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
