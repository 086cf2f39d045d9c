/*
 * Wraps the view tree of layout item_view_circular, a CardView root holding two TextViews, three
 * ImageViews, a RelativeLayout and a ProgressBar. All seven are exposed as final fields. Either
 * inflate overload builds the tree, then bind locates each view by ID in field order. Bind returns
 * a binding only when all are present; otherwise it throws a NullPointerException with the first
 * missing ID's resource name.
 */
package com.alsania.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alsania.R;

public final class ItemViewCircularBinding implements ViewBinding {
  /**
   * The CardView root, returned by getRoot. The seven public views are looked up beneath it.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView circular;

  @NonNull
  public final TextView circularDate;

  @NonNull
  public final ImageView imageViewDownload;

  @NonNull
  public final ImageView imageViewFile;

  @NonNull
  public final ImageView imageViewViewFile;

  @NonNull
  public final RelativeLayout layoutProgressBar;

  @NonNull
  public final ProgressBar progressBarDownload;

  /**
   * Private, so callers must go through inflate or bind, which guarantee every argument is
   * non-null.
   */
  private ItemViewCircularBinding(@NonNull CardView rootView, @NonNull TextView circular,
      @NonNull TextView circularDate, @NonNull ImageView imageViewDownload,
      @NonNull ImageView imageViewFile, @NonNull ImageView imageViewViewFile,
      @NonNull RelativeLayout layoutProgressBar, @NonNull ProgressBar progressBarDownload) {
    this.rootView = rootView;
    this.circular = circular;
    this.circularDate = circularDate;
    this.imageViewDownload = imageViewDownload;
    this.imageViewFile = imageViewFile;
    this.imageViewViewFile = imageViewViewFile;
    this.layoutProgressBar = layoutProgressBar;
    this.progressBarDownload = progressBarDownload;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewCircularBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent or attachment by delegating to the three-argument overload.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewCircularBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent lets the inflater give the root matching layout parameters without adding
    // it yet. The addView below adds it only when asked and assumes parent is not null.
    View root = inflater.inflate(R.layout.item_view_circular, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewCircularBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The order of lookups decides which ID is reported when several are missing: the earliest one
    // in this block.
    missingId: {
      id = R.id.circular;
      TextView circular = ViewBindings.findChildViewById(rootView, id);
      if (circular == null) {
        break missingId;
      }

      id = R.id.circularDate;
      TextView circularDate = ViewBindings.findChildViewById(rootView, id);
      if (circularDate == null) {
        break missingId;
      }

      id = R.id.imageViewDownload;
      ImageView imageViewDownload = ViewBindings.findChildViewById(rootView, id);
      if (imageViewDownload == null) {
        break missingId;
      }

      id = R.id.imageViewFile;
      ImageView imageViewFile = ViewBindings.findChildViewById(rootView, id);
      if (imageViewFile == null) {
        break missingId;
      }

      id = R.id.imageViewViewFile;
      ImageView imageViewViewFile = ViewBindings.findChildViewById(rootView, id);
      if (imageViewViewFile == null) {
        break missingId;
      }

      id = R.id.layoutProgressBar;
      // Both the layout container and the bar inside it are required. A layout lacking either one
      // fails bind.
      RelativeLayout layoutProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutProgressBar == null) {
        break missingId;
      }

      id = R.id.progressBarDownload;
      // The declared variable type drives the lookup's cast, so a view with this ID that is not a
      // ProgressBar throws ClassCastException.
      ProgressBar progressBarDownload = ViewBindings.findChildViewById(rootView, id);
      if (progressBarDownload == null) {
        break missingId;
      }

      // Reached only when all seven views were found. The root must also be a CardView for this
      // cast to succeed.
      return new ItemViewCircularBinding((CardView) rootView, circular, circularDate,
          imageViewDownload, imageViewFile, imageViewViewFile, layoutProgressBar,
          progressBarDownload);
    }
    // Example: if circular and circularDate exist but imageViewDownload does not, id still holds
    // R.id.imageViewDownload, and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
