/*
 * Wraps the view tree of layout item_partial_payment, a CardView root holding a CheckBox, five
 * TextViews and one EditText, and exposes those seven views as final fields. Inflate builds the
 * tree and delegates to bind. Bind resolves each view by ID in declaration order and returns a
 * binding only if none is missing. The first absent ID is reported by resource name in a
 * NullPointerException.
 */
package com.alsania.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alsania.R;

public final class ItemPartialPaymentBinding implements ViewBinding {
  /**
   * The CardView root, returned by getRoot. The seven public views are all found beneath it.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CheckBox checkbox;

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
   * Unlike the other views in this layout, this one is typed as an EditText. A view with this ID
   * of any other type makes bind throw ClassCastException when it is assigned.
   */
  @NonNull
  public final EditText txtYetToPay;

  /**
   * Only bind calls this, after confirming each argument is non-null.
   */
  private ItemPartialPaymentBinding(@NonNull CardView rootView, @NonNull CheckBox checkbox,
      @NonNull TextView txtDiscount, @NonNull TextView txtInstallment, @NonNull TextView txtLate,
      @NonNull TextView txtPaid, @NonNull TextView txtTotal, @NonNull EditText txtYetToPay) {
    this.rootView = rootView;
    this.checkbox = checkbox;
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
  public static ItemPartialPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no layout parameters are taken from one and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPartialPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets a non-null parent supply layout parameters.
    // Adding the view is then done only on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_partial_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPartialPaymentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with id set to the
    // ID that failed. Lookups after the first failure are skipped.
    missingId: {
      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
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
      // The lookup's result type follows the local variable, so this is where a mismatched view
      // type surfaces.
      EditText txtYetToPay = ViewBindings.findChildViewById(rootView, id);
      if (txtYetToPay == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded. The cast requires the root passed to bind
      // to be a CardView.
      return new ItemPartialPaymentBinding((CardView) rootView, checkbox, txtDiscount,
          txtInstallment, txtLate, txtPaid, txtTotal, txtYetToPay);
    }
    // Example: if checkbox and txt_discount are found but txt_installment is not, the message ends
    // with the resource name of txt_installment, and later IDs go unchecked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
