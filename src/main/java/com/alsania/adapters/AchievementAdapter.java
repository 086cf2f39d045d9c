/*
 * Shows a list of achievements in a RecyclerView, where a null entry in the list stands for a
 * loading row drawn with a progress layout. getItemViewType picks the row kind from nullness,
 * onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder fills only data
 * rows. Data rows show up to two images loaded with Glide. Tapping an image opens
 * ActivityShowImage with that image's path, and tapping delete passes the position and achievement
 * to the OnRecyclerItemClick callback.
 */
package com.alsania.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alsania.R;
import com.alsania.listeners.OnRecyclerItemClick;
import com.alsania.models.Achievement;
import com.alsania.view.activities.ActivityShowImage;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class AchievementAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The adapter reads this caller-owned list directly, so any change to it needs the matching
     * RecyclerView notify call before it shows on screen.
     */
    private final List<Achievement> achievementList;
    private Context context;
    /**
     * Shared Glide defaults for both achievement images, set up in the constructor.
     */
    private RequestOptions requestOptions = new RequestOptions();
    private RequestOptions requestOptionsUser = new RequestOptions();
    private OnRecyclerItemClick onRecyclerItemClick;
    /**
     * Returned by getItemViewType and read back by onCreateViewHolder to choose the layout.
     */
    public static final int VIEW_TYPE_LOADING = 0;
    public static final int VIEW_TYPE_DATA = 1;

    public AchievementAdapter(Context context, List<Achievement> alist, OnRecyclerItemClick onRecyclerItemClick) {
        this.achievementList = alist;
        this.context = context;
        this.onRecyclerItemClick = onRecyclerItemClick;
        // The placeholder shows while an image loads, and the error drawable replaces it if
        // loading fails.
        requestOptions.placeholder(R.drawable.ic_default_image);
        requestOptions.error(R.drawable.ic_no_image);
        requestOptionsUser.placeholder(R.drawable.student_male);
        requestOptionsUser.error(R.drawable.student_male);
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry marks a loading row; every non-null entry is drawn as an achievement.
        return achievementList.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_DATA;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_DATA) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_achievement,parent,false);
            return new DataHolder(itemView);
        }else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_progress_bar_,parent,false);
            // The progress holder exposes no child views, so onBindViewHolder leaves it untouched.
            return new ProgressBar(itemView);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The instanceof check skips progress rows, whose list entry is null and must not be
        // dereferenced.
        if (holder instanceof DataHolder) {
            final Achievement achievement = achievementList.get(position);
            final DataHolder dataHolder = (DataHolder) holder;
            dataHolder.textViewName.setText(achievement.getStudentName());
            dataHolder.textViewClass.setText(achievement.getClassName());
            // Two tab characters indent the first line of the description.
            String description = "\t\t" + achievement.getDescription();
            dataHolder.textViewDescription.setText(description);
            dataHolder.textViewDate.setText(achievement.getDate());
            // A path equal to the empty string hides the image, and a null path would throw here.
            // Both branches set visibility because holders are reused for other items.
            if (achievement.getImagePath1().equals("")) {
                dataHolder.imageView1.setVisibility(View.GONE);
            } else {
                dataHolder.imageView1.setVisibility(View.VISIBLE);
                Glide.with(context)
                        .setDefaultRequestOptions(requestOptions)
                        .load(achievement.getImagePath1())
                        .into(dataHolder.imageView1);
                dataHolder.imageView1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, ActivityShowImage.class);
                        // The extras give ActivityShowImage the image path, a title and "Url" as
                        // the owner value.
                        intent.putExtra("filePath", achievement.getImagePath1());
                        intent.putExtra("fileName", "Achievement Image");
                        intent.putExtra("owner", "Url");
                        context.startActivity(intent);
                    }
                });
            }
            // This follows the same rule as the first image, except that visibility is set after
            // the Glide request is started.
            if (achievement.getImagePath2().equals("")) {
                dataHolder.imageView2.setVisibility(View.GONE);
            } else {
                Glide.with(context)
                        .setDefaultRequestOptions(requestOptions)
                        .load(achievement.getImagePath2())
                        .into(dataHolder.imageView2);
                dataHolder.imageView2.setVisibility(View.VISIBLE);
                dataHolder.imageView2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, ActivityShowImage.class);
                        intent.putExtra("filePath", achievement.getImagePath2());
                        intent.putExtra("fileName", "Achievement Image");
                        intent.putExtra("owner", "Url");
                        context.startActivity(intent);
                    }
                });
            }

            dataHolder.textViewDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is the one captured when this row was bound, so the callback
                    // receives the index the item had at that time.
                    onRecyclerItemClick.onRecyclerItemClicked(position,achievement);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The count includes null loading entries, and each of them becomes a progress row.
        return achievementList.size();
    }

    /**
     * Caches the child views of an achievement row so that binding does no view lookups.
     */
    public static class DataHolder extends RecyclerView.ViewHolder {
        TextView textViewName;
        TextView textViewClass;
        TextView textViewDescription;
        TextView textViewDate;
        TextView textViewDelete;
        ImageView imageView1;
        ImageView imageView2;
        CircleImageView imageViewUser;

        public DataHolder(@NonNull View itemView) {
            super(itemView);
            textViewName = itemView.findViewById(R.id.textViewName);
            textViewClass = itemView.findViewById(R.id.textViewClass);
            textViewDescription = itemView.findViewById(R.id.textViewDescription);
            textViewDate = itemView.findViewById(R.id.textViewDate);
            textViewDelete = itemView.findViewById(R.id.textViewDelete);
            imageView1 = itemView.findViewById(R.id.imageView1);
            imageView2 = itemView.findViewById(R.id.imageView2);
            imageViewUser = itemView.findViewById(R.id.imageViewUser);
        }
    }

    /**
     * Holder for a loading row; it keeps only the inflated view.
     */
    public static class ProgressBar extends RecyclerView.ViewHolder {

        public ProgressBar(@NonNull View itemView) {
            super(itemView);
        }
    }
}
