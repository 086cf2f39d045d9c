/*
 * Shows messages in a RecyclerView, with a null list entry drawn as a loading row, and lets the
 * user search them. Two list fields drive everything: getItemCount, getItemViewType and
 * onBindViewHolder read mMessagesList, while mTempMessagesList keeps the full list that the filter
 * searches. The filter builds a list of matches from the full list, and publishResults swaps it
 * into mMessagesList before a full rebind. Tapping a data row opens a dialog, built by
 * showMessageDialog, with that message's date, time and HTML text.
 */
package com.alsania.adapters;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Html;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alsania.R;
import com.alsania.apputil.TimeAgoUtil;
import com.alsania.models.MessagesWithLimitBean;
import com.alsania.repository.retrofit.APIPlaceHolder;
import com.alsania.view.activities.ActivityViewFullMessage;

import java.util.ArrayList;
import java.util.List;

import me.biubiubiu.justifytext.library.JustifyTextView;

public class MessageAdapterHoly extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    /**
     * getItemViewType returns this for a null list entry, and onCreateViewHolder gives any type
     * other than VIEW_TYPE_DATA the progress bar layout.
     */
    public static final int VIEW_TYPE_LOADING = 0;
    public static final int VIEW_TYPE_DATA = 1;

    private Context mContext;
    /**
     * Both start as the same list object. A non-empty query points mMessagesList at a new
     * ArrayList of matches, and an empty query points it back at mTempMessagesList, so filtering
     * never loses the full list.
     */
    private List<MessagesWithLimitBean> mMessagesList,mTempMessagesList;
    private APIPlaceHolder mAPIPlaceHolder;

    /**
     * The caller's list is kept by reference in both fields, so it stays the adapter's data until
     * a filter result replaces mMessagesList.
     */
    public MessageAdapterHoly(Context context, List<MessagesWithLimitBean> paramList) {
        mContext = context;
        mMessagesList = paramList;
        mTempMessagesList=paramList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_DATA) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_data, parent, false);
            return new DataViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_progress_bar_, parent, false);
            return new ProgressViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // Progress rows need no binding; only data rows reach this branch.
        if (holder instanceof DataViewHolder) {
            // This entry is not null, because getItemViewType sends null entries to the progress
            // holder. Below, the template name picks the image case-insensitively: only
            // "BirthdayWishes" gets the birthday picture, and every other name gets the
            // announcement one. The date and time, joined with a space, become time-ago text
            // through TimeAgoUtil.
            final MessagesWithLimitBean message = mMessagesList.get(position);

            /**
             *  set image based on the template name of the message
             */
            if((message.getTemplateName()).equalsIgnoreCase("BirthdayWishes"))
            {
                ((DataViewHolder)holder).imgMessage.setBackgroundResource(R.drawable.img_birth_day);
            }
            else if((message.getTemplateName()).equalsIgnoreCase("Absentees"))
            {
                ((DataViewHolder)holder).imgMessage.setBackgroundResource(R.drawable.img_announcement);
            }
            else if((message.getTemplateName()).equalsIgnoreCase("Announcement Parents"))
            {
                ((DataViewHolder)holder).imgMessage.setBackgroundResource(R.drawable.img_announcement);
            }
            else
            {
                ((DataViewHolder)holder).imgMessage.setBackgroundResource(R.drawable.img_announcement);
            }

            ((DataViewHolder)holder).tvTo.setText(""+message.getTemplateName());


            // set message
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                ((DataViewHolder)holder).tvMessage.setText(Html.fromHtml(message.getMessage(), Html.FROM_HTML_MODE_COMPACT));
            else
                ((DataViewHolder)holder).tvMessage.setText(Html.fromHtml(message.getMessage()));

            // set date time
            String dateTime = message.getDate() + " " + message.getTime();
            ((DataViewHolder)holder).tvDateTime.setText(dateTime);

            // set date time -- time ago conversion
            // This overwrites the absolute "date time" text set just above, so only the time-ago
            // form is ever shown.
            String timeAgo = TimeAgoUtil.covertTimeToText(dateTime);
            ((DataViewHolder)holder).tvDateTime.setText(""+timeAgo);


            /**
             *  Message View Dialog
             */
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                // A view keeps only one click listener, so this one replaces the listener the
                // DataViewHolder constructor set on the same itemView. Tapping a data row
                // therefore opens the dialog rather than starting ActivityViewFullMessage.
                @Override
                public void onClick(View v) {


                    // The position is the one captured at bind time, but the list is read at click
                    // time. A filter change triggers a full rebind, which installs a listener with
                    // the new position.
                    String date = mMessagesList.get(position).getDate();
                    String time = mMessagesList.get(position).getTime();
                    String message = mMessagesList.get(position).getMessage();
                    String sentId = mMessagesList.get(position).getSentId();
                    String ayear = mMessagesList.get(position).getaYear();
                    showMessageDialog(date, time, message, sentId, ayear);

                }
            });
        }

    }


    /**
     * show message dialog
     */
    public  void showMessageDialog(String date, String time, String message, String sentId,String ayear) {
        // The dialog is shown before its text is filled in. Any exception is only printed, and an
        // OutOfMemoryError only requests garbage collection, so a failure partway through leaves
        // the dialog open with whatever was already set.
        try {
            final Dialog dialog = new Dialog(mContext);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.notificaiton_dialog);
            // Starts from the dialog window's current attributes and overrides only the size: full
            // screen width, with the height fitted to the content.
            android.view.WindowManager.LayoutParams layoutParams = new android.view.WindowManager.LayoutParams();
            layoutParams.copyFrom(dialog.getWindow().getAttributes());
            layoutParams.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.show();
            dialog.getWindow().setAttributes(layoutParams);

            Typeface typeface = Typeface.createFromAsset(mContext.getAssets(),"font/Dosis-Book.ttf");

            TextView txtMessageTime= dialog.findViewById(R.id.tv_date_time);


            // Shown as the date, two spaces, a bar, two spaces, then the time.
            txtMessageTime.setText(date+"  |  "+time);
            txtMessageTime.setTypeface(typeface);

            // view full message
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                TextView txtMessage = dialog.findViewById(R.id.txtMessage);
                txtMessage.setText(Html.fromHtml(message, Html.FROM_HTML_MODE_COMPACT));
                txtMessage.setTypeface(typeface);
                Linkify.addLinks(txtMessage, Linkify.WEB_URLS);
                txtMessage.setLinkTextColor(ContextCompat.getColor(mContext, R.color.circle_blue));
            } else {
                JustifyTextView txtMessage = dialog.findViewById(R.id.txtMessage);
                message = message + "\n";
                txtMessage.setText(message);
                txtMessage.setTypeface(typeface);
            }


            Button dialogButton = dialog.findViewById(R.id.buttonAOK);
            dialogButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        } catch (OutOfMemoryError e) {
            System.gc();
        }
    }


    @Override
    public int getItemCount() {
        return mMessagesList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Any null element in the shown list becomes a progress row, wherever it sits.
        return mMessagesList.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_DATA;
    }

    // search functionality
    @Override
    public Filter getFilter() {


        // performFiltering builds its result from mTempMessagesList only, so each query searches
        // the full list whatever earlier queries matched; publishResults then installs the result.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                FilterResults filterResults = new FilterResults();
                ArrayList<MessagesWithLimitBean> filteredList = new ArrayList<MessagesWithLimitBean>();
                // A null or empty query returns the full list object itself, not a copy.
                if (constraint == null || constraint.length() == 0) {
                    // No filter implemented we return all the list
                    filterResults.count = mTempMessagesList.size();
                    filterResults.values = mTempMessagesList;
                }
                else {
                    // We perform filtering operation
                    String filterPattern = constraint.toString().toLowerCase();

                    // Matching is a case-insensitive substring test on the message, template name
                    // and date. For example, the query "Birth" becomes "birth" and matches the
                    // template name "BirthdayWishes". Matches keep their original order, and each
                    // item is added at most once even when several fields match.
                    for (int i=0;i<mTempMessagesList.size();i++) {
                        // A null entry is the loading row; it matches no query.
                        if (mTempMessagesList.get(i) == null) {
                            continue;
                        }
                        String msg = mTempMessagesList.get(i).getMessage();
                        String templateName = mTempMessagesList.get(i).getTemplateName();
                        String date = mTempMessagesList.get(i).getDate();

                        if (msg.toLowerCase().contains(filterPattern)||(templateName).toLowerCase().contains(filterPattern) || (date).toLowerCase().contains(filterPattern)) {
                            filteredList.add( mTempMessagesList.get(i));
                        }
                    }
                    filterResults.count = filteredList.size();
                    filterResults.values = filteredList;
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The shown list becomes the result, while mTempMessagesList stays as it was.
                mMessagesList = (ArrayList<MessagesWithLimitBean>) results.values;
                // A full rebind is used because the result can differ from the previous list
                // anywhere.
                notifyDataSetChanged();
            }
        };
    }

    private class ProgressViewHolder extends RecyclerView.ViewHolder {

        ProgressViewHolder(View itemView) {
            super(itemView);
        }
    }

    private class DataViewHolder extends RecyclerView.ViewHolder {

        TextView tvTo, tvMessage, tvDateTime;
        ImageView imgMessage;

        DataViewHolder(View itemView) {
            super(itemView);
            tvTo = itemView.findViewById(R.id.tv_to);
            tvDateTime = itemView.findViewById(R.id.tv_date_time);
            tvMessage = itemView.findViewById(R.id.tvMessage);
            imgMessage = itemView.findViewById(R.id.img_message);
            // Sends the bean at the click-time adapter position to ActivityViewFullMessage under
            // the "Message" extra. onBindViewHolder replaces this listener on the same itemView,
            // so it is in place only until the first bind.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intentViewFullMessage = new Intent(mContext, ActivityViewFullMessage.class);
                    intentViewFullMessage.putExtra("Message", mMessagesList.get(getAdapterPosition()));
                    mContext.startActivity(intentViewFullMessage);
                }
            });
        }
    }
}
