/*
 * Wraps the view tree of layout item_payment_with_latefee: a CardView root holding one CheckBox
 * and seven TextViews, exposed as eight final fields. Both inflate overloads end in bind. Bind
 * finds each view by ID in the order the fields are declared and builds the binding only when
 * every one exists. A missing view stops the search and raises a NullPointerException carrying
 * that view's resource name.
 */
package com.alsania.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alsania.R;

public final class ItemPaymentWithLatefeeBinding implements ViewBinding {
  /**
   * The CardView at the top of the tree, handed back by getRoot.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CheckBox checkbox;

  /**
   * Looked up second, right after the CheckBox, so if both are absent only the CheckBox is named
   * in the error.
   */
  @NonNull
  public final TextView tvPendingStatus;

  @NonNull
  public final TextView txtDiscount;

  @NonNull
  public final TextView txtInstallment;

  @NonNull
  public final TextView txtLate;

  @NonNull
  public final TextView txtPaid;

  @NonNull
  public final TextView txtTotal;

  /**
   * A TextView in this layout, so a view with this ID must be a TextView or a subclass of one for
   * bind to succeed.
   */
  @NonNull
  public final TextView txtYetToPay;

  /**
   * Private; bind fills every field with a non-null view before calling it.
   */
  private ItemPaymentWithLatefeeBinding(@NonNull CardView rootView, @NonNull CheckBox checkbox,
      @NonNull TextView tvPendingStatus, @NonNull TextView txtDiscount,
      @NonNull TextView txtInstallment, @NonNull TextView txtLate, @NonNull TextView txtPaid,
      @NonNull TextView txtTotal, @NonNull TextView txtYetToPay) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.tvPendingStatus = tvPendingStatus;
    this.txtDiscount = txtDiscount;
    this.txtInstallment = txtInstallment;
    this.txtLate = txtLate;
    this.txtPaid = txtPaid;
    this.txtTotal = txtTotal;
    this.txtYetToPay = txtYetToPay;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPaymentWithLatefeeBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPaymentWithLatefeeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only shapes the root's layout parameters at this point. It is added to
    // the parent just below, and only when attachToParent is true, which then needs parent to be
    // non-null.
    View root = inflater.inflate(R.layout.item_payment_with_latefee, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPaymentWithLatefeeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each block sets id before searching. A break always leaves id naming the view that was not
    // found, which the error path after this block relies on.
    missingId: {
      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      // Second of eight checks; each check runs only if every earlier one passed.
      id = R.id.tv_pending_status;
      TextView tvPendingStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvPendingStatus == null) {
        break missingId;
      }

      id = R.id.txt_discount;
      TextView txtDiscount = ViewBindings.findChildViewById(rootView, id);
      if (txtDiscount == null) {
        break missingId;
      }

      id = R.id.txt_installment;
      TextView txtInstallment = ViewBindings.findChildViewById(rootView, id);
      if (txtInstallment == null) {
        break missingId;
      }

      id = R.id.txt_late;
      TextView txtLate = ViewBindings.findChildViewById(rootView, id);
      if (txtLate == null) {
        break missingId;
      }

      id = R.id.txt_paid;
      TextView txtPaid = ViewBindings.findChildViewById(rootView, id);
      if (txtPaid == null) {
        break missingId;
      }

      id = R.id.txt_total;
      TextView txtTotal = ViewBindings.findChildViewById(rootView, id);
      if (txtTotal == null) {
        break missingId;
      }

      id = R.id.txt_yet_to_pay;
      TextView txtYetToPay = ViewBindings.findChildViewById(rootView, id);
      if (txtYetToPay == null) {
        break missingId;
      }

      // Runs only after all eight views were found. If the root is not a CardView, the cast throws
      // ClassCastException instead.
      return new ItemPaymentWithLatefeeBinding((CardView) rootView, checkbox, tvPendingStatus,
          txtDiscount, txtInstallment, txtLate, txtPaid, txtTotal, txtYetToPay);
    }
    // getResourceName turns the numeric ID into its full name. For example, a missing txt_late
    // gives a name ending in id/txt_late after the fixed message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
