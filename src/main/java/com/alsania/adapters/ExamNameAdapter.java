/*
 * Shows exam names in a RecyclerView list and narrows that list by a text filter. Each row's click
 * passes the exam's id to the OnItemValueListener. getFilter builds a Filter that always matches
 * against the full list given to the constructor. Its result replaces the list the adapter shows.
 * When nothing matches, the RecyclerView is hidden and the no-data TextView is shown in its place.
 */
package com.alsania.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alsania.R;
import com.alsania.listeners.OnItemValueListener;
import com.alsania.models.Exam;

import java.util.ArrayList;
import java.util.List;

public class ExamNameAdapter extends RecyclerView.Adapter<ExamNameAdapter.ViewHolder> implements Filterable {
    /**
     * The list currently shown. It starts as the constructor's list and is replaced on every
     * filter pass, so positions in onBindViewHolder and getItemCount refer to the filtered result.
     */
    private List<Exam> mExamList;
    /**
     * Every filter pass reads from this list, so clearing the constraint restores all exams rather
     * than refining the last result.
     */
    private List<Exam> mOriginalExamList;
    private OnItemValueListener mOnItemValueListener;
    private RecyclerView mRecyclerView;
    private TextView mTextViewNoData;

    public ExamNameAdapter(List<Exam> examList, OnItemValueListener onItemValueListener,
                                    RecyclerView recyclerView, TextView textViewNoData) {
        mExamList = examList;
        mOriginalExamList = examList;
        mOnItemValueListener = onItemValueListener;
        mRecyclerView = recyclerView;
        mTextViewNoData = textViewNoData;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_list_view, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        holder.textViewName.setText(mExamList.get(position).getExamName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is read from mExamList when the click happens, so after filtering a
                // position maps to the filtered list, not the full one.
                mOnItemValueListener.onItemValueClick(mExamList.get(position).getExamId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mExamList.size();
    }

    @Override
    public Filter getFilter() {

        return new Filter() {
            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Filter runs performFiltering off the main thread and this method on it, which is
                // why view visibility is changed here.
                mExamList = (List<Exam>) results.values;
                if (mExamList != null && mExamList.size() > 0) {
                    mTextViewNoData.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    notifyDataSetChanged();
                } else {
                    // On a null or empty result the adapter is not notified, so the old rows stay
                    // bound but hidden until a later non-empty result.
                    mRecyclerView.setVisibility(View.GONE);
                    mTextViewNoData.setVisibility(View.VISIBLE);
                }

            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                String filterString = constraint.toString().toLowerCase();
                // An empty constraint, for example after clearing the search box, returns the full
                // list unchanged.
                if (filterString.isEmpty()) {
                    results.values = mOriginalExamList;
                } else {
                    List<Exam> filteredList = new ArrayList<>();
                    for (int index = 0; index < mOriginalExamList.size(); index++) {
                        // Matching is a case-insensitive substring test: "mid" keeps both
                        // "Midterm" and "MID-YEAR" but not "Final".
                        if (mOriginalExamList.get(index).getExamName().toLowerCase().contains(filterString)) {
                            filteredList.add(mOriginalExamList.get(index));
                        }
                    }
                    results.values = filteredList;
                }
                return results;
            }
        };
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView textViewName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            textViewName = itemView.findViewById(R.id.tv_list_item);
        }
    }
}
