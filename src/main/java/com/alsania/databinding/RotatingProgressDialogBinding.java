/*
 * Binds the rotating progress dialog layout, whose only looked-up child is an ImageView: inflate
 * builds R.layout.rotating_progress_dialog, optionally adds it to a parent, and bind pairs that
 * ImageView with the ConstraintLayout root or throws if it is absent.
 */
package com.alsania.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alsania.R;

public final class RotatingProgressDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgRotationClock;

  private RotatingProgressDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgRotationClock) {
    this.rootView = rootView;
    this.imgRotationClock = imgRotationClock;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RotatingProgressDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RotatingProgressDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind gets the inflated root, not the parent; adding to the
    // parent is left to addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.rotating_progress_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RotatingProgressDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.img_rotation_clock;
      ImageView imgRotationClock = ViewBindings.findChildViewById(rootView, id);
      if (imgRotationClock == null) {
        break missingId;
      }

      // The cast needs the layout root to be a ConstraintLayout.
      return new RotatingProgressDialogBinding((ConstraintLayout) rootView, imgRotationClock);
    }
    // Only img_rotation_clock can reach here, so the message always names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
