/*
 * Shows a list of MoodleAssignment objects, one inflated item_moodle_assignment row each, and
 * hands a tapped row's position and assignment to the OnRecyclerItemClick given at construction.
 * The adapter keeps the caller's list by reference and reads it on every getItemCount and bind, so
 * after changing that list the owner must call a notify method before rows refresh.
 */
package com.alsania.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alsania.R;
import com.alsania.listeners.OnRecyclerItemClick;
import com.alsania.models.MoodleAssignment;

import java.util.List;

/**
 * One row per assignment of a course; a tap hands the row's assignment to the listener.
 */
public class MoodleAssignmentAdapter extends RecyclerView.Adapter<MoodleAssignmentAdapter.ViewHolder> {

    private Context mContext;
    private List<MoodleAssignment> mAssignmentList;
    private OnRecyclerItemClick mOnRecyclerItemClick;

    public MoodleAssignmentAdapter(Context context, List<MoodleAssignment> assignmentList, OnRecyclerItemClick onRecyclerItemClick) {
        mContext = context;
        mAssignmentList = assignmentList;
        mOnRecyclerItemClick = onRecyclerItemClick;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToParent is false because RecyclerView adds the row itself; passing parent still
        // lets the row's XML layout params resolve.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_moodle_assignment, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final MoodleAssignment assignment = mAssignmentList.get(position);
        holder.textViewName.setText(assignment.getName());
        holder.textViewDate.setText("Posted: " + assignment.getDate());
        holder.textViewDueDate.setText("Due: " + assignment.getDueDate());
        holder.textViewGrade.setText("Grade: " + assignment.getGrade());
        // getFileList() is dereferenced here, so each assignment needs its file list set before it
        // is shown; only the count is displayed.
        holder.textViewAttachments.setText("Attachments: " + assignment.getFileList().size());
        // A new listener is set on every bind because a recycled row keeps its previous one; it
        // captures this bind's position and assignment.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnRecyclerItemClick.onRecyclerItemClicked(position, assignment);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mAssignmentList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Looked up once per row so that rebinding only sets text.
         */
        TextView textViewName, textViewDate, textViewDueDate, textViewGrade, textViewAttachments;

        public ViewHolder(View itemView) {
            super(itemView);
            textViewName = itemView.findViewById(R.id.textViewAssignmentName);
            textViewDate = itemView.findViewById(R.id.textViewAssignmentDate);
            textViewDueDate = itemView.findViewById(R.id.textViewAssignmentDueDate);
            textViewGrade = itemView.findViewById(R.id.textViewAssignmentGrade);
            textViewAttachments = itemView.findViewById(R.id.textViewAssignmentAttachments);
        }
    }
}
