/*
 * Binds one grid cell of R.layout.grid_item: an icon, its label and a badge container with its
 * count text. inflate produces the cell and delegates to bind, which finds the children by ID. The
 * root RelativeLayout serves both as getRoot and as lytGrid. Unlike the other views, the grid
 * container is never searched for.
 */
package com.alsania.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alsania.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class GridItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView cartBadge;

  @NonNull
  public final CircleImageView imgIcon;

  @NonNull
  public final RelativeLayout lytBadge;

  @NonNull
  public final RelativeLayout lytGrid;

  @NonNull
  public final TextView tvIconName;

  private GridItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView cartBadge,
      @NonNull CircleImageView imgIcon, @NonNull RelativeLayout lytBadge,
      @NonNull RelativeLayout lytGrid, @NonNull TextView tvIconName) {
    this.rootView = rootView;
    this.cartBadge = cartBadge;
    this.imgIcon = imgIcon;
    this.lytBadge = lytBadge;
    this.lytGrid = lytGrid;
    this.tvIconName = tvIconName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GridItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached cell with no parent layout params, leaving placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the cell's root; the parent only
    // shapes its layout params until addView is called below.
    View root = inflater.inflate(R.layout.grid_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridItemBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block to report its ID.
    int id;
    missingId: {
      id = R.id.cart_badge;
      TextView cartBadge = ViewBindings.findChildViewById(rootView, id);
      if (cartBadge == null) {
        break missingId;
      }

      id = R.id.img_icon;
      // CircleImageView comes from the third-party circleimageview library, so the layout's
      // img_icon must be that widget type for the assignment to succeed.
      CircleImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.lyt_badge;
      RelativeLayout lytBadge = ViewBindings.findChildViewById(rootView, id);
      if (lytBadge == null) {
        break missingId;
      }

      // The grid container is the root itself, so no lookup happens and id is not changed; this
      // step can never trigger the missing-ID path.
      RelativeLayout lytGrid = (RelativeLayout) rootView;

      id = R.id.tv_icon_name;
      TextView tvIconName = ViewBindings.findChildViewById(rootView, id);
      if (tvIconName == null) {
        break missingId;
      }

      // rootView fills two constructor slots, so getRoot() and lytGrid refer to the same object.
      return new GridItemBinding((RelativeLayout) rootView, cartBadge, imgIcon, lytBadge, lytGrid,
          tvIconName);
    }
    // Only the four searched IDs can reach this point; the name of whichever one was absent goes
    // into the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
