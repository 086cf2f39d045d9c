/*
 * Shows message entries in a RecyclerView, where a null entry is drawn as a loading row and every
 * other entry becomes a card with a template icon, title, HTML-rendered text, time and date, and
 * an unread badge. Tapping a card hides its badge, opens a dialog with the full message and sends
 * a status of "1" for that message through Retrofit. A Filter narrows the shown list by a
 * case-insensitive text match. The list passed to the constructor stays the source for every
 * filter pass, so clearing the query brings it back.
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
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alsania.R;
import com.alsania.apputil.AppUtils;
import com.alsania.models.MessagesWithLimitBean;
import com.alsania.repository.retrofit.APIPlaceHolder;
import com.alsania.repository.retrofit.RetrofitApp;
import com.alsania.view.activities.ActivityViewFullMessage;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

import me.biubiubiu.justifytext.library.JustifyTextView;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationAdapterHoly extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    /**
     * getItemViewType returns LOADING for a null list entry and DATA for any other entry.
     */
    public static final int VIEW_TYPE_LOADING = 0;
    public static final int VIEW_TYPE_DATA = 1;

    private Context mContext;
    /**
     * mMessagesList is what the adapter displays and is replaced by each filter result;
     * mTempMessagesList keeps the constructor's list, which every filter pass reads from.
     */
    private List<MessagesWithLimitBean> mMessagesList;
    private List<MessagesWithLimitBean> mTempMessagesList;

    private APIPlaceHolder mAPIPlaceHolder;

    /**
     * Both fields start as the same list reference, so entries the caller adds to that list before
     * any filtering show up in both.
     */
    public NotificationAdapterHoly(Context context, List<MessagesWithLimitBean> mMessagesList) {
        this.mContext = context;
        this.mMessagesList = mMessagesList;
        this.mTempMessagesList = mMessagesList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Any view type other than DATA gets the progress-bar layout.
        if (viewType == VIEW_TYPE_DATA) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_data, parent, false);
            return new DataViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_progress_bar_, parent, false);
            return new ProgressViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {

        // Progress rows have nothing to bind, so only data holders are filled.
        if (viewHolder instanceof DataViewHolder) {
            MessagesWithLimitBean messagesWithLimitBean = mMessagesList.get(position);

            // Template names are compared ignoring case; only "BirthdayWishes" gets the birthday
            // image and every other name gets the announcement image. getTemplateName must not be
            // null here.
            if (messagesWithLimitBean.getTemplateName().equalsIgnoreCase("BirthdayWishes")) {
                ((DataViewHolder) viewHolder).imgMessage.setBackgroundResource(R.drawable.img_birth_day);
            } else if (messagesWithLimitBean.getTemplateName().equalsIgnoreCase("Absentees")) {
                ((DataViewHolder) viewHolder).imgMessage.setBackgroundResource(R.drawable.img_announcement);
            } else if (messagesWithLimitBean.getTemplateName().equalsIgnoreCase("Announcement Parents")) {
                ((DataViewHolder) viewHolder).imgMessage.setBackgroundResource(R.drawable.img_announcement);
            } else {
                ((DataViewHolder) viewHolder).imgMessage.setBackgroundResource(R.drawable.img_announcement);
            }

            ((DataViewHolder) viewHolder).tvTo.setText(messagesWithLimitBean.getTemplateName());

            String notificationStatus = mMessagesList.get(position).getNotificationStatus();

            // The two-argument fromHtml needs API 24 (N), so older devices use the one-argument
            // form; the badge logic is the same in both branches.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            {
                ((DataViewHolder) viewHolder).tvMessage.setText(Html.fromHtml(messagesWithLimitBean.getMessage(),Html.FROM_HTML_MODE_COMPACT));
                // "0" shows the new badge and "1" hides it; any other value leaves the badge as
                // the recycled view last had it, and a null status throws here.
                if (notificationStatus.equals("0")) {
                    ((DataViewHolder) viewHolder).newImage.setImageResource(R.drawable.ic_new_images);
                    ((DataViewHolder) viewHolder).newImage.setVisibility(View.VISIBLE);
                } else if (notificationStatus.equals("1")) {
                    ((DataViewHolder) viewHolder).newImage.setImageResource(R.drawable.ic_new_images);
                    ((DataViewHolder) viewHolder).newImage.setVisibility(View.GONE);
                }

            }else
            {
                ((DataViewHolder) viewHolder).tvMessage.setText(Html.fromHtml(messagesWithLimitBean.getMessage()));
                if (notificationStatus.equals("0")) {
                    ((DataViewHolder) viewHolder).newImage.setImageResource(R.drawable.ic_new_images);
                    ((DataViewHolder) viewHolder).newImage.setVisibility(View.VISIBLE);
                } else if (notificationStatus.equals("1")) {
                    ((DataViewHolder) viewHolder).newImage.setImageResource(R.drawable.ic_new_images);
                    ((DataViewHolder) viewHolder).newImage.setVisibility(View.GONE);
                }

            }


            // For time T and date D the row reads "Time:T  |  Date:D".
            String dateTime = "Time:"+messagesWithLimitBean.getTime() + "  |  Date:" +messagesWithLimitBean.getDate();
            ((DataViewHolder) viewHolder).tvDateTime.setText(dateTime);

            // Set on every bind, replacing any earlier listener on this itemView; the position
            // captured is the one passed to this bind, and the entry is read from mMessagesList
            // when tapped.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((DataViewHolder) viewHolder).newImage.setImageResource(R.drawable.ic_new_images);
                    ((DataViewHolder) viewHolder).newImage.setVisibility(View.GONE);
                    String aDate = mMessagesList.get(position).getDate();
                    String aTime = mMessagesList.get(position).getTime();
                    String aMessage = mMessagesList.get(position).getMessage();
                    String aSentID = mMessagesList.get(position).getSentId();
                    String aYear = mMessagesList.get(position).getaYear();

                    // The badge is hidden locally at once; the server is told the message was read
                    // from inside showMessageDialog.
                    showMessageDialog(aDate, aTime, aMessage, aSentID, aYear);
                }
            });
        }
    }

    /**
     * Builds a titleless dialog from the notificaiton_dialog layout, fills it and marks the
     * message read. Any Exception is printed and an OutOfMemoryError leads to System.gc(); in both
     * cases the remaining steps are skipped.
     */
    public void showMessageDialog(String aDate, String aTime, String aMessage, String aSentID, String aYear) {
        try {
            final Dialog alertDialog = new Dialog(mContext);
            alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            alertDialog.setContentView(R.layout.notificaiton_dialog);
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();

            // Copies the window's current attributes so that only width and height change.
            layoutParams.copyFrom(alertDialog.getWindow().getAttributes());
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

            // The widened attributes are applied after show(), to the window that is now on
            // screen.
            alertDialog.show();
            alertDialog.getWindow().setAttributes(layoutParams);

            // The font is loaded from assets each time a dialog opens; a missing asset throws and
            // is caught below.
            Typeface tf = Typeface.createFromAsset(mContext.getAssets(), "font/Dosis-Book.ttf");

            TextView txtMessageTime = alertDialog.findViewById(R.id.tv_date_time);
            // The dialog puts the date before the time, the reverse of the list row.
            txtMessageTime.setText(aDate + "  |  " + aTime);
            txtMessageTime.setTypeface(tf);

            // On N and later the message is parsed as HTML, web URLs become links and get the
            // circle_blue color; older versions show the raw string in a JustifyTextView with a
            // trailing newline, without HTML parsing or links.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                TextView txtMessage = alertDialog.findViewById(R.id.txtMessage);
                txtMessage.setText(Html.fromHtml(aMessage,Html.FROM_HTML_MODE_COMPACT));
                txtMessage.setTypeface(tf);
                Linkify.addLinks(txtMessage, Linkify.WEB_URLS);
                txtMessage.setLinkTextColor(ContextCompat.getColor(mContext, R.color.circle_blue));
                // Sent with an empty user type and status "1"; the same call is made in both
                // branches, so opening the dialog reports the message as read on every API level.
                UpdateNotificationStatus("", "1", aYear, aSentID);
            } else {
                JustifyTextView justifyTextView = alertDialog.findViewById(R.id.txtMessage);
                justifyTextView.setText(aMessage + "\n");
                justifyTextView.setTypeface(tf);
                UpdateNotificationStatus("", "1", aYear, aSentID);
            }

            Button buttonOK = alertDialog.findViewById(R.id.buttonAOK);
            buttonOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            System.gc();
        }
    }




    /**
     * Each call builds a new service from the RetrofitApp instance and enqueues the request
     * asynchronously, sending the global school code and user id from AppUtils along with the
     * given values. The reply never changes the list or the dialog.
     */
    private void UpdateNotificationStatus(String userType, String status, String aYear, String aSentID) {
        mAPIPlaceHolder = RetrofitApp.getInstance().create(APIPlaceHolder.class);
        mAPIPlaceHolder.updateNotificationStatus(AppUtils.G_SCHOOLCODE, AppUtils.G_USERID, userType, status, aYear, aSentID).enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {


                try {

                    // A non-successful response has a null body; the resulting exception is caught
                    // and printed below.
                    JsonElement responseBody = response.body();
                    JSONObject mJSONObject = new JSONObject(responseBody.toString());
                    // The reply must have a top-level "Status Code" array; a missing key throws a
                    // JSONException that is caught below.
                    JSONArray mJsonArray = mJSONObject.getJSONArray("Status Code");

                    if (mJsonArray.equals("01")) {
                        JSONObject mmJSONObject = mJsonArray.getJSONObject(0);
                        String status = mmJSONObject.getString("Status");

                        if (status.equals("Success")) {

                        }

                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }


            }


            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {

            }
        });


    }




    @Override
    public int getItemCount() {
        // Loading rows are null entries in the same list, so they count as items too.
        return mMessagesList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry is drawn with the progress layout and skipped by onBindViewHolder.
        return mMessagesList.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_DATA;
    }

    @Override
    public Filter getFilter() {
        // A new Filter is built on each call; performFiltering runs on a worker thread and
        // publishResults on the main thread.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {

                FilterResults filterResults = new FilterResults();
                ArrayList<MessagesWithLimitBean> messagesWithLimitBeans = new ArrayList<>();

                // A null or empty query returns the source list itself, not a copy.
                if(charSequence == null || charSequence.length() == 0)
                {
                    filterResults.count = mTempMessagesList.size();
                    filterResults.values = mTempMessagesList;
                }
                else
                {
                    // Example: the query "Birth" becomes "birth" and matches the template
                    // "BirthdayWishes". Message, template name and date must all be non-null for a
                    // non-loading entry.
                    String searchChar = charSequence.toString().toLowerCase();

                    for(int i = 0; i< mTempMessagesList.size(); i++){
                        // A null entry is the loading row; it matches no query.
                        if (mTempMessagesList.get(i) == null) {
                            continue;
                        }
                        String msg = mTempMessagesList.get(i).getMessage();
                        String msgTitle = mTempMessagesList.get(i).getTemplateName();
                        String msgDate = mTempMessagesList.get(i).getDate();

                        if(msg.toLowerCase().contains(searchChar) || msgTitle.toLowerCase().contains(searchChar) || msgDate.toLowerCase().contains(searchChar)){
                            messagesWithLimitBeans.add(mTempMessagesList.get(i));
                        }

                    }
                    filterResults.count = messagesWithLimitBeans.size();
                    filterResults.values = messagesWithLimitBeans;
                }

                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // mTempMessagesList is left alone, so the next query again starts from the full
                // list; notifyDataSetChanged rebinds every row against the new list.
                mMessagesList = (ArrayList<MessagesWithLimitBean>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Holds the card's views, looked up once per inflated row.
     */
    private class DataViewHolder extends RecyclerView.ViewHolder {

        LinearLayout mLinearLayout1;
        ImageView imgMessage, newImage;
        TextView tvTo, tvDateTime, tvMessage;


        DataViewHolder(View itemView) {
            super(itemView);

            tvTo = itemView.findViewById(R.id.tv_to);
            tvDateTime = itemView.findViewById(R.id.tv_date_time);
            tvMessage = itemView.findViewById(R.id.tvMessage);
            imgMessage = itemView.findViewById(R.id.img_message);
            newImage = itemView.findViewById(R.id.img_new);
            mLinearLayout1 = itemView.findViewById(R.id.linearLayout1);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent mIntent = new Intent(mContext, ActivityViewFullMessage.class);
                    mIntent.putExtra("Message", mMessagesList.get(getAdapterPosition()));
                    newImage.setVisibility(View.GONE);
                    mContext.startActivity(mIntent);
                }
            });
        }
    }

    /**
     * The progress row has no views to fill; the inflated layout is shown as it is.
     */
    private class ProgressViewHolder extends RecyclerView.ViewHolder {
        ProgressViewHolder(View v) {
            super(v);
        }
    }
}
