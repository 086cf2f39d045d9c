/*
 * Supplies spinner rows from a list of strings, using the item_dropdown layout for both the closed
 * spinner and its drop-down list. Both views come from getCustomView, which inflates a new row on
 * each call and sets only the tvStudentName text from the string at that position.
 */
package com.alsania.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.alsania.R;

import java.util.List;

public class SpinnerAdapter extends ArrayAdapter<String> {

    private Context ctx;
    private List<String> contentArray;
    private List<String> imageArray;

    public SpinnerAdapter(Context context, List<String> objects, List<String> images) {
        // Passing the layout and text id lets ArrayAdapter's count and item lookup work from
        // objects.
        super(context, R.layout.item_dropdown, R.id.tvStudentName, objects);

        ctx = context;
        contentArray = objects;
        imageArray = images;
    }

    /**
     * The drop-down rows use the same layout as the closed spinner.
     */
    @Override
    public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
        return getCustomView(position, cnvtView, prnt);
    }

    @Override
    public View getView(int pos, View cnvtView, ViewGroup prnt) {
        return getCustomView(pos, cnvtView, prnt);
    }

    /**
     * convertView is not reused, so every call inflates a fresh row; position must be within
     * contentArray.
     */
    public View getCustomView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mySpinner = inflater.inflate(R.layout.item_dropdown, parent, false);
        TextView txt = mySpinner.findViewById(R.id.tvStudentName);
        txt.setText(contentArray.get(position));
        return mySpinner;
    }

}
