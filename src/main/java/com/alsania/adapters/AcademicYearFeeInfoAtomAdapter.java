/*
 * Shows one academic year's fee instalments as list rows and lets the user pick unpaid rows to
 * pay, recording the picks in selectedDataList. getView fills each row from the shared data list
 * and hides the checkbox where a pending entry matches the row's frequency id. It attaches a click
 * listener only to unpaid rows, and only when the year position is 1. onClick keeps the picks as
 * an unbroken run of unpaid rows from the top: a row can be ticked only after the unpaid row above
 * it, and unticked only after the unpaid row below it. Each row's ticked state lives on its
 * AcademicYearFeeInfo, so recycled rows redraw it from the model.
 */
package com.alsania.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alsania.Constants;
import com.alsania.R;
import com.alsania.models.AcademicYearFeeInfo;

import java.util.ArrayList;
import java.util.List;

public class AcademicYearFeeInfoAtomAdapter extends ArrayAdapter<AcademicYearFeeInfo> implements
        View.OnClickListener {


    /**
     * Context.
     */
    private Context context;

    /**
     * Holds fee data.
     */
    private List<AcademicYearFeeInfo> data = null;

    /**
     * Recomputed from mPendingList on every getView call; it is 0 when that list is null.
     */
    private int mSize;

    /**
     * Frequency id of the pending entry that getView compared last.
     */
    private String pendingFrequency;

    /**
     * Holds the fee rows the user has selected.
     */
    public List<AcademicYearFeeInfo> selectedDataList = new ArrayList<>();

    /**
     * Entries whose pending frequency ids mark rows as awaiting confirmation; it may be null,
     * which getView treats like an empty list.
     */
    private List<AcademicYearFeeInfo> mPendingList;

    /**
     * Only the value 1 turns on row selection in getView; any other value hides every checkbox.
     */
    private int positionOfCurrentYearSelection = 0;

    /**
     * Initialises the adapter.
     *  @param context Context.
     * @param layoutResourceId Layout resource identifier.
     * @param data     Fee data.
     * @param mPendingList Pending fee entries.
     * @param positionOfCurrentYearSelection Selected academic year position.
     */
    public AcademicYearFeeInfoAtomAdapter(Context context, int layoutResourceId, List<AcademicYearFeeInfo> data , List<AcademicYearFeeInfo> mPendingList , int positionOfCurrentYearSelection) {
        // Passing the same list to ArrayAdapter keeps its item count in step with the data field
        // that getView and onClick index into.
        super(context, layoutResourceId, data);
        this.context = context;
        this.data = data;
        this.mPendingList = mPendingList;
        this.positionOfCurrentYearSelection = positionOfCurrentYearSelection;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        RecommendedHolder holder;
        AcademicYearFeeInfo fees = data.get(position);

        if (convertView == null) {
            // The cast requires the adapter to be built with an Activity context; any other
            // Context throws ClassCastException when the first new row is inflated.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            // This layout adds a late fee column, so txtLate is looked up and filled only for this
            // type and stays null otherwise.
            if (Constants.type == Constants.Type.DBBandlaguda) {
                convertView = inflater.inflate(R.layout.item_payment_with_latefee, parent, false);
            }else {
                convertView = inflater.inflate(R.layout.row_academic_year_fee_info, parent, false);
            }
            holder = new RecommendedHolder();
            holder.txtInstallmentName = convertView.findViewById(R.id.txt_installment);
            holder.txtTotalAmount = convertView.findViewById(R.id.txt_total);
            holder.txtPaid = convertView.findViewById(R.id.txt_paid);
            holder.txtDiscount = convertView.findViewById(R.id.txt_discount);
            holder.txtPendingStatus = convertView.findViewById(R.id.tv_pending_status);
            if (Constants.type == Constants.Type.DBBandlaguda) {
                holder.txtLate = convertView.findViewById(R.id.txt_late);
            }
            holder.txtYetToPay = convertView.findViewById(R.id.txt_yet_to_pay);
            holder.checkBox = convertView.findViewById(R.id.checkbox);

            // The holder is stored on the row view, so recycled rows skip the findViewById
            // lookups.
            convertView.setTag(holder);
        } else {
            holder = (RecommendedHolder) convertView.getTag();
        }

        mSize = mPendingList == null ? 0 : mPendingList.size();


        String mCurrentFrequecyId = data.get(position).getmFrequencyId();

        // control select visibility
        if (mPendingList == null) {
            // Every branch of this chain sets the visibility of both the pending label and the
            // checkbox, so a recycled row never keeps the previous row's state.
            holder.txtPendingStatus.setVisibility(View.GONE);
            holder.checkBox.setVisibility(View.VISIBLE);
        } else if(mSize == 0) {
            holder.txtPendingStatus.setVisibility(View.GONE);
            holder.checkBox.setVisibility(View.VISIBLE);
        } else if (mSize == 1) {
            // With exactly one pending entry, its id is compared against every row, so any row
            // with that frequency shows the pending label instead of a checkbox.
            pendingFrequency = mPendingList.get(0).getmPendingFrequencyId();
            if (mCurrentFrequecyId.equals(pendingFrequency)) {
                holder.checkBox.setChecked(false);
                holder.txtPendingStatus.setVisibility(View.VISIBLE);
                holder.checkBox.setVisibility(View.GONE);
            } else {
                holder.txtPendingStatus.setVisibility(View.GONE);
                holder.checkBox.setVisibility(View.VISIBLE);
            }
        } else {
            // With several pending entries, each row is compared only with the pending entry at
            // the same index, so the pending list is read by position alongside data.
            pendingFrequency = mPendingList.get(position).getmPendingFrequencyId();
            // check if conditon current freq id == pending freq id
            if (mCurrentFrequecyId.equals(pendingFrequency)) {
                holder.checkBox.setChecked(false);
                holder.txtPendingStatus.setVisibility(View.VISIBLE);
                holder.checkBox.setVisibility(View.GONE);
            } else {
                holder.txtPendingStatus.setVisibility(View.GONE);
                holder.checkBox.setVisibility(View.VISIBLE);
            }
        }

        holder.txtInstallmentName.setText(fees.getmTermName());
        holder.txtTotalAmount.setText(fees.getmTotalAmount());
        holder.txtPaid.setText(fees.getmPaid());
        holder.txtDiscount.setText(fees.getmDiscount());
        if (Constants.type == Constants.Type.DBBandlaguda) {
            holder.txtLate.setText(fees.getmLateFee());
        }

        holder.txtYetToPay.setText(fees.getmYetToPay());

        // only unpaid rows of the selected year can be picked
        if (positionOfCurrentYearSelection == 1 && !fees.getmYetToPay().equalsIgnoreCase("0")) {
            // A row whose yet-to-pay text equals "0" counts as paid and gets no listener. The
            // checked state is reapplied from the model because this view may have shown another
            // row before.
            holder.checkBox.setOnClickListener(this);
            // onClick reads this tag back with Integer.parseInt to find the row in data.
            holder.checkBox.setTag(position);
            if (fees.ismIsChecked()) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }
        } else {
            // This also hides the pending label, overriding whatever the pending check above
            // chose.
            holder.txtPendingStatus.setVisibility(View.GONE);
            holder.checkBox.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public void onClick(View view) {
        final CheckBox checkBox = (CheckBox) view;
        final int adapterPosition = Integer.parseInt(checkBox.getTag().toString());
        final AcademicYearFeeInfo selectedFee = data.get(adapterPosition);
        AcademicYearFeeInfo previous = null;
        AcademicYearFeeInfo next = null;
        // The unpaid rows nearest before and after this one; paid rows between them are passed over.
        for (int i = adapterPosition - 1; i >= 0 && previous == null; i--) {
            if (!data.get(i).getmYetToPay().equalsIgnoreCase("0")) {
                previous = data.get(i);
            }
        }
        for (int i = adapterPosition + 1; i < data.size() && next == null; i++) {
            if (!data.get(i).getmYetToPay().equalsIgnoreCase("0")) {
                next = data.get(i);
            }
        }
        // Example: rows 0, 2 and 3 are unpaid and row 1 is paid. Ticking row 2 while row 0 is
        // unticked sets the checkbox back to unticked. Ticking row 0 and then row 2 adds both to
        // selectedDataList, because row 1 is skipped when searching for the previous row.
        if (checkBox.isChecked()) {
            if (previous != null && !previous.ismIsChecked()) {
                checkBox.setChecked(false);
            } else {
                selectedFee.setmIsChecked(true);
                selectedDataList.add(selectedFee);
            }
        } else {
            // Unticking is refused while the next unpaid row is still ticked, so the ticked rows
            // stay contiguous and selectedDataList only loses rows from the end of the run.
            if (next != null && next.ismIsChecked()) {
                checkBox.setChecked(true);
            } else {
                selectedFee.setmIsChecked(false);
                selectedDataList.remove(selectedFee);
            }
        }
    }

    /**
     * View holder for a fee row.
     */
    static class RecommendedHolder {
        /**
         * Text View for installment name.
         */
        TextView txtInstallmentName;

        /**
         * Text View to hold total amount.
         */
        TextView txtTotalAmount;

        /**
         * Text View for Paid.
         */
        TextView txtPaid;

        /**
         * Text View for discount.
         */
        TextView txtDiscount;

        /**
         * Text View for late fee.
         */
        TextView txtLate;

        /**
         * Text View for amount yet to pay.
         */
        TextView txtYetToPay;

        /**
         * Text View for pending status.
         */
        TextView txtPendingStatus;
        /**
         * Given a listener only on selectable unpaid rows; its tag holds the row position.
         */
        CheckBox checkBox;
    }
}
