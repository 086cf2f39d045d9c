/*
 * Wraps the view tree of layout item_view_remark, a CardView root holding one LinearLayout and
 * seven TextViews, exposed as eight final fields. Inflate creates the tree and passes it to bind.
 * Bind fetches each view by ID in the order listed and creates the binding only if all eight
 * exist. The first missing ID stops the search, and its resource name goes into a
 * NullPointerException.
 */
package com.alsania.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alsania.R;

public final class ItemViewRemarkBinding implements ViewBinding {
  /**
   * The CardView root returned by getRoot. Every public field is a view below it.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout layoutActionTaken;

  @NonNull
  public final TextView remarkDate;

  @NonNull
  public final TextView staffName;

  @NonNull
  public final TextView stuRemarks;

  /**
   * Bound to R.id.textView5. It is a separate ID from R.id.textview6, whose name differs in case
   * and number, and each field maps to its own ID exactly as written.
   */
  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textViewActionTaken;

  @NonNull
  public final TextView textViewRemarkType;

  /**
   * Bound to R.id.textview6 with a lowercase v. Renaming either ID in the layout requires matching
   * changes here and in bind.
   */
  @NonNull
  public final TextView textview6;

  /**
   * Private; bind supplies eight views, each already checked for null.
   */
  private ItemViewRemarkBinding(@NonNull CardView rootView, @NonNull LinearLayout layoutActionTaken,
      @NonNull TextView remarkDate, @NonNull TextView staffName, @NonNull TextView stuRemarks,
      @NonNull TextView textView5, @NonNull TextView textViewActionTaken,
      @NonNull TextView textViewRemarkType, @NonNull TextView textview6) {
    this.rootView = rootView;
    this.layoutActionTaken = layoutActionTaken;
    this.remarkDate = remarkDate;
    this.staffName = staffName;
    this.stuRemarks = stuRemarks;
    this.textView5 = textView5;
    this.textViewActionTaken = textViewActionTaken;
    this.textViewRemarkType = textViewRemarkType;
    this.textview6 = textview6;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewRemarkBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment to the full overload.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewRemarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent given here only supplies layout parameters. Attaching waits for the check below,
    // which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_view_remark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewRemarkBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out with id naming the view just searched for. The views after it
    // are not looked up at all.
    missingId: {
      id = R.id.layoutActionTaken;
      LinearLayout layoutActionTaken = ViewBindings.findChildViewById(rootView, id);
      if (layoutActionTaken == null) {
        break missingId;
      }

      id = R.id.remarkDate;
      TextView remarkDate = ViewBindings.findChildViewById(rootView, id);
      if (remarkDate == null) {
        break missingId;
      }

      id = R.id.staffName;
      TextView staffName = ViewBindings.findChildViewById(rootView, id);
      if (staffName == null) {
        break missingId;
      }

      id = R.id.stuRemarks;
      TextView stuRemarks = ViewBindings.findChildViewById(rootView, id);
      if (stuRemarks == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.textViewActionTaken;
      TextView textViewActionTaken = ViewBindings.findChildViewById(rootView, id);
      if (textViewActionTaken == null) {
        break missingId;
      }

      id = R.id.textViewRemarkType;
      TextView textViewRemarkType = ViewBindings.findChildViewById(rootView, id);
      if (textViewRemarkType == null) {
        break missingId;
      }

      // Last of the eight checks, reached only if the seven before it all succeeded.
      id = R.id.textview6;
      TextView textview6 = ViewBindings.findChildViewById(rootView, id);
      if (textview6 == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root must be a CardView or this cast throws
      // ClassCastException.
      return new ItemViewRemarkBinding((CardView) rootView, layoutActionTaken, remarkDate,
          staffName, stuRemarks, textView5, textViewActionTaken, textViewRemarkType, textview6);
    }
    // Example: if only staffName is absent, layoutActionTaken and remarkDate were found first, id
    // is R.id.staffName, and the message ends with that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
