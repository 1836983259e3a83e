/*
 * Binds the activity_splash layout: inflate inflates it detached and passes the root to bind,
 * which casts the root to ConstraintLayout and looks up two logo ImageViews by id. A missing logo
 * raises a NullPointerException naming its id; the root is kept privately for getRoot and publicly
 * as SplashActivityRootLayout.
 */
package de.fenrito.befund.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.fenrito.befund.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout SplashActivityRootLayout;

  @NonNull
  public final ImageView logoLabor;

  @NonNull
  public final ImageView logoLimbach;

  private ActivitySplashBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout SplashActivityRootLayout, @NonNull ImageView logoLabor,
      @NonNull ImageView logoLimbach) {
    this.rootView = rootView;
    this.SplashActivityRootLayout = SplashActivityRootLayout;
    this.logoLabor = logoLabor;
    this.logoLimbach = logoLimbach;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the layout root, not parent.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes first and sets no id, so a root of another type fails with
      // ClassCastException before either logo is looked up.
      ConstraintLayout SplashActivityRootLayout = (ConstraintLayout) rootView;

      id = R.id.logoLabor;
      ImageView logoLabor = ViewBindings.findChildViewById(rootView, id);
      if (logoLabor == null) {
        break missingId;
      }

      id = R.id.logoLimbach;
      ImageView logoLimbach = ViewBindings.findChildViewById(rootView, id);
      if (logoLimbach == null) {
        break missingId;
      }

      return new ActivitySplashBinding((ConstraintLayout) rootView, SplashActivityRootLayout,
          logoLabor, logoLimbach);
    }
    // id holds whichever logo id returned null first, with logoLabor's checked before the other.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
