/*
 * Binds a fee-receipt card from R.layout.item_fee_receipt. inflate creates it and delegates to
 * bind. bind finds the view-receipt button, the download icon, and the amount, date, installment
 * and payment-method texts. All six must exist before the binding is constructed; the first one
 * missing stops bind with an exception. getRoot returns the CardView root.
 */
package com.alsania.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alsania.R;

public final class ItemFeeReceiptBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button buttonViewReceipt;

  @NonNull
  public final ImageView imgDownload;

  @NonNull
  public final TextView textViewAmount;

  @NonNull
  public final TextView textViewDate;

  @NonNull
  public final TextView textViewInstallment;

  @NonNull
  public final TextView textViewMethod;

  private ItemFeeReceiptBinding(@NonNull CardView rootView, @NonNull Button buttonViewReceipt,
      @NonNull ImageView imgDownload, @NonNull TextView textViewAmount,
      @NonNull TextView textViewDate, @NonNull TextView textViewInstallment,
      @NonNull TextView textViewMethod) {
    this.rootView = rootView;
    this.buttonViewReceipt = buttonViewReceipt;
    this.imgDownload = imgDownload;
    this.textViewAmount = textViewAmount;
    this.textViewDate = textViewDate;
    this.textViewInstallment = textViewInstallment;
    this.textViewMethod = textViewMethod;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeeReceiptBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeeReceiptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating into the parent with attachToRoot false keeps the card as the return value. It
    // also gives the card layout params that suit that parent.
    View root = inflater.inflate(R.layout.item_fee_receipt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeeReceiptBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block to report its ID.
    int id;
    missingId: {
      id = R.id.buttonViewReceipt;
      // findChildViewById is generic, so the Button type here is a cast. A view with this ID that
      // is not a Button throws ClassCastException on assignment rather than returning null.
      Button buttonViewReceipt = ViewBindings.findChildViewById(rootView, id);
      if (buttonViewReceipt == null) {
        break missingId;
      }

      id = R.id.img_download;
      ImageView imgDownload = ViewBindings.findChildViewById(rootView, id);
      if (imgDownload == null) {
        break missingId;
      }

      id = R.id.textViewAmount;
      TextView textViewAmount = ViewBindings.findChildViewById(rootView, id);
      if (textViewAmount == null) {
        break missingId;
      }

      id = R.id.textViewDate;
      TextView textViewDate = ViewBindings.findChildViewById(rootView, id);
      if (textViewDate == null) {
        break missingId;
      }

      id = R.id.textViewInstallment;
      TextView textViewInstallment = ViewBindings.findChildViewById(rootView, id);
      if (textViewInstallment == null) {
        break missingId;
      }

      id = R.id.textViewMethod;
      TextView textViewMethod = ViewBindings.findChildViewById(rootView, id);
      if (textViewMethod == null) {
        break missingId;
      }

      // The CardView cast is unchecked until runtime; a different root type throws
      // ClassCastException.
      return new ItemFeeReceiptBinding((CardView) rootView, buttonViewReceipt, imgDownload,
          textViewAmount, textViewDate, textViewInstallment, textViewMethod);
    }
    // Only a null lookup gets here, and id names that lookup's resource in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
