/*
 * Binds one fee-information row layout: inflate builds R.layout.row_academic_year_fee_info,
 * optionally adds it to a parent, and bind looks up a CheckBox and six TextViews by id and stores
 * them with the CardView root. Each binding holds all seven views non-null, since bind constructs
 * one only after the last lookup succeeds and otherwise throws with the missing id's resource
 * name. Nothing here writes text or reads the checkbox; callers fill the views through the public
 * fields.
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

public final class RowAcademicYearFeeInfoBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final TextView tvPendingStatus;

  @NonNull
  public final TextView txtDiscount;

  @NonNull
  public final TextView txtInstallment;

  @NonNull
  public final TextView txtPaid;

  @NonNull
  public final TextView txtTotal;

  @NonNull
  public final TextView txtYetToPay;

  private RowAcademicYearFeeInfoBinding(@NonNull CardView rootView, @NonNull CheckBox checkbox,
      @NonNull TextView tvPendingStatus, @NonNull TextView txtDiscount,
      @NonNull TextView txtInstallment, @NonNull TextView txtPaid, @NonNull TextView txtTotal,
      @NonNull TextView txtYetToPay) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.tvPendingStatus = tvPendingStatus;
    this.txtDiscount = txtDiscount;
    this.txtInstallment = txtInstallment;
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
  public static RowAcademicYearFeeInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container layout params; the row is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowAcademicYearFeeInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so bind receives the row root rather than the parent; when a
    // parent is given it still shapes the row's layout params.
    View root = inflater.inflate(R.layout.row_academic_year_fee_info, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowAcademicYearFeeInfoBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id kept for the error message.
    int id;
    // Order is checkbox, tv_pending_status, then the five txt_ ids; with both txt_paid and
    // txt_total missing, txt_paid is reported.
    missingId: {
      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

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

      // A row whose root is not a CardView fails this cast with ClassCastException.
      return new RowAcademicYearFeeInfoBinding((CardView) rootView, checkbox, tvPendingStatus,
          txtDiscount, txtInstallment, txtPaid, txtTotal, txtYetToPay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
