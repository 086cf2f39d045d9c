/*
 * Binds a homework card from R.layout.item_homework. inflate creates the card and passes its root
 * to bind. bind finds the subject and description texts by ID and builds the binding only if both
 * exist. getRoot returns the CardView root.
 */
package com.alsania.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alsania.R;

public final class ItemHomeworkBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView subject;

  private ItemHomeworkBinding(@NonNull CardView rootView, @NonNull TextView description,
      @NonNull TextView subject) {
    this.rootView = rootView;
    this.description = description;
    this.subject = subject;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeworkBinding inflate(@NonNull LayoutInflater inflater) {
    // A parentless, unattached inflation; placement is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the card root is returned rather than the parent; the optional
    // addView below does the attaching.
    View root = inflater.inflate(R.layout.item_homework, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeworkBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block to report its ID.
    int id;
    // description is checked before subject. If both are missing, the exception names description.
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.subject;
      TextView subject = ViewBindings.findChildViewById(rootView, id);
      if (subject == null) {
        break missingId;
      }

      // The root must be a CardView, or this cast throws ClassCastException.
      return new ItemHomeworkBinding((CardView) rootView, description, subject);
    }
    // id holds whichever of the two IDs failed, and its resource name goes into the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
