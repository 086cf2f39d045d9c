/*
 * Wraps the view tree of layout item_message_data, whose root is a CardView, and exposes six of
 * its descendant views as final fields. Either inflate overload builds the tree and hands it to
 * bind. Bind looks each view up by ID and calls the private constructor only when all six are
 * found. Otherwise it throws a NullPointerException naming the first ID it could not find.
 */
package com.alsania.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alsania.R;

public final class ItemMessageDataBinding implements ViewBinding {
  /**
   * The CardView that bind was given, returned by getRoot; every public field holds a view found
   * beneath it.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView imgMessage;

  @NonNull
  public final ImageView imgNew;

  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final TextView tvDateTime;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTo;

  /**
   * Private, so bind is the only way to get an instance, and it passes only views it has already
   * checked for null.
   */
  private ItemMessageDataBinding(@NonNull CardView rootView, @NonNull ImageView imgMessage,
      @NonNull ImageView imgNew, @NonNull LinearLayout linearLayout1,
      @NonNull TextView tvDateTime, @NonNull TextView tvMessage, @NonNull TextView tvTo) {
    this.rootView = rootView;
    this.imgMessage = imgMessage;
    this.imgNew = imgNew;
    this.linearLayout1 = linearLayout1;
    this.tvDateTime = tvDateTime;
    this.tvMessage = tvMessage;
    this.tvTo = tvTo;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageDataBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated tree gets no layout parameters from a parent and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout parameters for the root, but attaching
    // is always left to the step below. Passing attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.item_message_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageDataBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order. Each failure breaks out with id still holding the ID that was
    // not found, so later IDs are never checked.
    missingId: {
      id = R.id.img_message;
      ImageView imgMessage = ViewBindings.findChildViewById(rootView, id);
      if (imgMessage == null) {
        break missingId;
      }

      id = R.id.img_new;
      ImageView imgNew = ViewBindings.findChildViewById(rootView, id);
      if (imgNew == null) {
        break missingId;
      }

      id = R.id.linearLayout1;
      LinearLayout linearLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout1 == null) {
        break missingId;
      }

      id = R.id.tv_date_time;
      TextView tvDateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDateTime == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_to;
      TextView tvTo = ViewBindings.findChildViewById(rootView, id);
      if (tvTo == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a CardView, even when every child
      // was found.
      return new ItemMessageDataBinding((CardView) rootView, imgMessage, imgNew, linearLayout1,
          tvDateTime, tvMessage, tvTo);
    }
    // Example: if img_message is found but img_new is not, id is R.id.img_new here, and the
    // message ends with the full resource name for img_new, such as one ending in id/img_new.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
