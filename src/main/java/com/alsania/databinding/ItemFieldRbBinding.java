/*
 * Binds the single radio-button row of R.layout.item_field_rb. inflate creates the row and bind
 * looks up the RadioButton by ID, throwing if it is absent. getRoot returns the LinearLayout that
 * wraps it.
 */
package com.alsania.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alsania.R;

public final class ItemFieldRbBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton radioButtonField;

  private ItemFieldRbBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton radioButtonField) {
    this.rootView = rootView;
    this.radioButtonField = radioButtonField;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFieldRbBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached row with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFieldRbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the row root, not the parent, comes back. addView handles
    // attachment when the caller asks for it.
    View root = inflater.inflate(R.layout.item_field_rb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFieldRbBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block to report its ID.
    int id;
    missingId: {
      id = R.id.radioButtonField;
      RadioButton radioButtonField = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonField == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new ItemFieldRbBinding((LinearLayout) rootView, radioButtonField);
    }
    // With a single lookup, any failure always reports radioButtonField's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
