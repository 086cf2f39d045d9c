/*
 * Builds a bottom-sheet editor for one FieldValueBean whose widgets depend on its type: radio rows
 * for the choice types, a length-limited text box otherwise. addOption fills the parallel lists
 * mRadioButtons and mRadioValues, and the Save handler reads them to pick the value. Save writes
 * into the same bean it was given, updates the options' selected flags for type "3", then calls
 * the listener and dismisses.
 */
package com.alsania.view.fragments;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alsania.R;
import com.alsania.databinding.ItemFieldRbBinding;
import com.alsania.listeners.OnFieldStateListener;
import com.alsania.models.FieldValueBean;
import com.alsania.models.NameValueBean;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Edits one profile field: a type "3" field as its options, a type "4" field as Yes/No, any other
 * as text. Save hands the changed bean back to the listener with its position.
 */
public class FragmentBottomSheet extends BottomSheetDialogFragment {

    private int mPosition;
    private FieldValueBean mValueBean;
    private OnFieldStateListener mOnFieldStateListener;
    /**
     * Index i of mRadioButtons and mRadioValues describes the same option; an empty list is how
     * Save knows the field is edited as text.
     */
    private List<RadioButton> mRadioButtons = new ArrayList<>();
    private List<String> mRadioValues = new ArrayList<>();

    /**
     * Keeps the bean reference, so Save changes the caller's object directly as well as passing it
     * to onFieldChanged.
     */
    public FragmentBottomSheet(int position, FieldValueBean valueBean, OnFieldStateListener onFieldStateListener) {
        mPosition = position;
        mValueBean = valueBean;
        mOnFieldStateListener = onFieldStateListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bottom_sheet, container, false);
        TextView textViewTitle = view.findViewById(R.id.textViewSheetTitle);
        LinearLayout layoutOptions = view.findViewById(R.id.layoutSheetOptions);
        final EditText editTextValue = view.findViewById(R.id.editTextSheetValue);
        Button buttonSave = view.findViewById(R.id.buttonSheetSave);
        textViewTitle.setText(mValueBean.getFieldName());

        String fieldType = mValueBean.getFieldType();
        if (fieldType.equals("3")) {
            for (NameValueBean option : mValueBean.getSubFieldList()) {
                // Type "3" options use their title as the value, so the saved value is the
                // option's text.
                addOption(inflater, layoutOptions, option.getTitle(), option.getTitle());
            }
        } else if (fieldType.equals("4")) {
            addOption(inflater, layoutOptions, "Yes", "1");
            addOption(inflater, layoutOptions, "No", "0");
        }
        if (fieldType.equals("3") || fieldType.equals("4")) {
            editTextValue.setVisibility(View.GONE);
        } else {
            layoutOptions.setVisibility(View.GONE);
            editTextValue.setText(mValueBean.getDefValue());
            // The pattern accepts only a positive number without leading zeros, e.g. "50" sets a
            // 50-character limit while "0", "" or "abc" set none.
            if (mValueBean.getMaxLength().matches("[1-9][0-9]*")) {
                editTextValue.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.parseInt(mValueBean.getMaxLength()))});
            }
        }

        buttonSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With options shown, a Save where none is checked leaves the bean's value as it
                // was.
                if (mRadioButtons.isEmpty()) {
                    mValueBean.setDefValue(editTextValue.getText().toString().trim());
                } else {
                    for (int i = 0; i < mRadioButtons.size(); i++) {
                        if (mRadioButtons.get(i).isChecked()) {
                            mValueBean.setDefValue(mRadioValues.get(i));
                        }
                    }
                    // Marks every option whose title equals the saved value as selected and clears
                    // the rest, keeping the sub-field list in step with the value.
                    if (mValueBean.getFieldType().equals("3")) {
                        for (NameValueBean option : mValueBean.getSubFieldList()) {
                            option.setSelected(option.getTitle().equals(mValueBean.getDefValue()));
                        }
                    }
                }
                mOnFieldStateListener.onFieldChanged(mPosition, mValueBean);
                dismiss();
            }
        });
        return view;
    }

    // Options sit in their own rows, so only one is kept checked by hand.
    private void addOption(LayoutInflater inflater, LinearLayout parent, String text, String value) {
        final RadioButton radioButton = ItemFieldRbBinding.inflate(inflater, parent, true).radioButtonField;
        radioButton.setText(text);
        // An option starts checked when its value equals the bean's current value, e.g. "1" checks
        // Yes for a type "4" field.
        radioButton.setChecked(value.equals(mValueBean.getDefValue()));
        radioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unchecks every other option in this sheet; without it several could stay
                // checked, and Save would keep the last checked one in list order.
                for (RadioButton other : mRadioButtons) {
                    other.setChecked(other == radioButton);
                }
            }
        });
        mRadioButtons.add(radioButton);
        mRadioValues.add(value);
    }
}
