/*
 * Shows profile fields as rows with a name, a formatted value and a selection checkbox. Field
 * status decides the row's icon and what a tap does. A pending field shows an alert; any other
 * status forwards the tap to OnProfileFieldClickListener. Checkbox states live in a
 * SparseBooleanArray keyed by position, seeded from each bean's isSelected. Each toggle updates
 * the bean and the array, then notifies CheckBoxStateListener.
 */
package com.alsania.adapters;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alsania.R;
import com.alsania.apputil.AppUtils;
import com.alsania.listeners.CheckBoxStateListener;
import com.alsania.listeners.OnProfileFieldClickListener;
import com.alsania.models.FieldValueBean;

import java.util.List;

public class FieldValueAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<FieldValueBean> mFieldList;
    private OnProfileFieldClickListener mOnProfileFieldClickListener;
    private Context mContext;



    public FieldValueAdapter(List<FieldValueBean> fieldList,
                             OnProfileFieldClickListener fieldClickListener,
                             CheckBoxStateListener checkBoxStateListener, Context context) {
        mFieldList = fieldList;
        mOnProfileFieldClickListener = fieldClickListener;
        mCheckBoxStateListener = checkBoxStateListener;
        mContext = context;
        // itemStateArray is declared at the bottom of the class, but Java runs field initializers
        // before the constructor body, so it already exists here. It gets one entry per field, at
        // indices 0 to size-1.
        for (int i = 0; i < fieldList.size(); i++) {
            itemStateArray.put(i, fieldList.get(i).isSelected());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Every row uses the same layout whatever viewType is, so every holder is a
        // TextViewHolder.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_field_text_view, parent, false);
        return new TextViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        FieldValueBean bean = mFieldList.get(position);
        // This cast holds because onCreateViewHolder only ever returns TextViewHolder.
        TextViewHolder textViewHolder = (TextViewHolder) holder;
        textViewHolder.textViewFieldName.setText(bean.getFieldName());
        // A field of type "4" is shown as a boolean: a default value of "0" reads "No" and
        // anything else, for example "1", reads "Yes".
        if (bean.getFieldType().equals("4")) {
            textViewHolder.textViewFieldValue.setText(bean.getDefValue().equals("0") ? "No" : "Yes");
        } else {
            textViewHolder.textViewFieldValue.setText(bean.getDefValue());
        }
        textViewHolder.bindData(position);
        // Status "1" marks an update waiting for approval. The row gets a pending icon, its
        // checkbox is hidden in bindData, and a tap only shows an alert.
        if (bean.getStatus().equals("1")) {
            textViewHolder.textViewFieldValue.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_request_pening,0);
            textViewHolder.layoutItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.showAlert(mContext, mContext.getResources().getString(R.string.app_name), "Your update request has been waiting for approval");
                }
            });
        } else if (bean.getStatus().equals("3")) {
            // Status "3" gets the same edit icon and tap handling as every other non-pending
            // status in the else branch.
            textViewHolder.textViewFieldValue.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_edit_grey,0);
            textViewHolder.layoutItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener receives both the position and the bean, so it can edit the
                    // field in place.
                    mOnProfileFieldClickListener.onFieldClick(position, mFieldList.get(position));
                }
            });
        }
        else{
            textViewHolder.textViewFieldValue.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_edit_grey,0);
            textViewHolder.layoutItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnProfileFieldClickListener.onFieldClick(position, mFieldList.get(position));
                }
            });
        }
    }



    @Override
    public int getItemCount() {
        return mFieldList.size();
    }

    class TextViewHolder extends RecyclerView.ViewHolder implements CompoundButton.OnCheckedChangeListener {

        TextView textViewFieldName;
        TextView textViewFieldValue;
        TextView textViewReason;
        CheckBox checkBoxSelectField;

        LinearLayout layoutItemView;

        TextViewHolder(@NonNull View itemView) {
            super(itemView);
            textViewFieldName = itemView.findViewById(R.id.textViewFieldName);
            textViewFieldValue = itemView.findViewById(R.id.editTextFieldValue);
            textViewReason = itemView.findViewById(R.id.textViewReason);
            checkBoxSelectField = itemView.findViewById(R.id.checkboxSelectField);
            layoutItemView = itemView.findViewById(R.id.layoutItemView);
            // The holder is its own checkbox listener, set once when the holder is created rather
            // than on each bind.
            checkBoxSelectField.setOnCheckedChangeListener(this);
        }

        void bindData(int pos) {
            // If the recycled checkbox's state differs from the stored one, setChecked fires
            // onCheckedChanged. That writes the same value back to the bean and the array and
            // notifies the listener.
            checkBoxSelectField.setChecked(itemStateArray.get(pos));
            if (mFieldList.get(pos).getStatus().equals("1")) {
                // INVISIBLE rather than GONE keeps the checkbox's space, so pending rows line up
                // with editable ones.
                checkBoxSelectField.setVisibility(View.INVISIBLE);
            } else {
                checkBoxSelectField.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            // The holder's current adapter position is read, not the position captured at bind
            // time, so toggles follow the row it now shows.
            int adapterPosition = getAdapterPosition();
            mFieldList.get(adapterPosition).setSelected(isChecked);
            itemStateArray.put(adapterPosition, isChecked);
            // The listener is called after the bean and itemStateArray are updated, so it sees the
            // new selection state.
            mCheckBoxStateListener.onStateChanged(adapterPosition, isChecked);
        }
    }

    /**
     * This is the checked state per position, read by bindData so recycled rows show the right
     * checkbox state.
     */
    private SparseBooleanArray itemStateArray = new SparseBooleanArray();
    private CheckBoxStateListener mCheckBoxStateListener;

}
