/*
 * Binds each online session to a card showing its subject, class, start time and end time, with a
 * join button that opens the session URL through an ACTION_VIEW intent. The join button is hidden
 * when the URL is empty, and a tap checks the URL again before launching anything. A second button
 * is hidden on every bind but carries a listener that copies the URL to the clipboard.
 */
package com.alsania.adapters;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alsania.R;
import com.alsania.apputil.AppUtils;
import com.alsania.models.OnlineSession;

import java.util.List;

public class OnlineClassAdapter extends RecyclerView.Adapter<OnlineClassAdapter.ViewHolder> {

    private Context mContext;
    private List<OnlineSession> mOnlineSessionList;


    /**
     * The list comes before the context in this constructor.
     */
    public OnlineClassAdapter(List<OnlineSession> mOnlineSessionList, Context mContext) {
        this.mOnlineSessionList = mOnlineSessionList;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public OnlineClassAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_online_class, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OnlineClassAdapter.ViewHolder holder, int position) {

        OnlineSession onlineSession = mOnlineSessionList.get(position);
        holder.textViewSubjectName.setText(onlineSession.getSubjectName());
        holder.textViewClassName.setText(onlineSession.getClassName());
        holder.textViewTimeFrom.setText(onlineSession.getTimeFrom());
        holder.textViewTimeTo.setText(onlineSession.getTimeTo());


        // getUrl must not be null; visibility is set both ways because recycled rows keep their
        // last state.
        if(onlineSession.getUrl().isEmpty()) {
            holder.buttonJoinNow.setVisibility(View.GONE);
        } else {
            holder.buttonJoinNow.setVisibility(View.VISIBLE);
        }

        // Hidden on every bind, while its copy-to-clipboard listener is still attached.
        holder.buttonViewLink.setVisibility(View.GONE);
        holder.buttonViewLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String aMeetingUrl = onlineSession.getUrl();
                // getSystemService may return null, so the copy and the toast happen only when a
                // clipboard service exists.
                ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Copied Text", aMeetingUrl);
                if (clipboard != null) {
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(mContext, "Link has copied", Toast.LENGTH_SHORT).show();
                }
            }
        });

        holder.buttonJoinNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                    // Emptiness is checked first so that charAt(0) never runs on an empty string.
                    // A URL opens only if it starts with 'h', contains "https:" and has no
                    // "Phone:"; so "https:..." opens, "http:..." fails for lacking "https:", and "
                    // https:..." fails because its first character is a space.
                    if (onlineSession.getUrl().isEmpty()) {
                        AppUtils.showAlert(mContext, mContext.getString(R.string.app_name), "Invalid Link");
                    } else if (onlineSession.getUrl().charAt(0) == 'h'
                            && onlineSession.getUrl().contains("https:")
                            && !onlineSession.getUrl().contains("Phone:")) {
                        Intent mIntent = new Intent(Intent.ACTION_VIEW);
                        mIntent.setData(Uri.parse(onlineSession.getUrl()));
                        mContext.startActivity(mIntent);
                    } else {
                        AppUtils.showAlert(mContext, mContext.getString(R.string.app_name), "Invalid Link");
                    }
            }
        });
    }

    @Override
    public int getItemCount() {
        // One row per session, with no loading or header rows.
        return mOnlineSessionList.size();
    }

    /**
     * View ids such as textViewTimeForm and buttonViewURL are used as they are named in the
     * layout.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView textViewClassName, textViewSubjectName,textViewTimeFrom,textViewTimeTo;
        Button buttonViewLink,buttonJoinNow;

        ViewHolder(@NonNull View itemView) {
            super(itemView);


            textViewClassName = itemView.findViewById(R.id.textViewClassName);
            textViewSubjectName = itemView.findViewById(R.id.textViewSubject);
            textViewTimeFrom = itemView.findViewById(R.id.textViewTimeForm);
            textViewTimeTo = itemView.findViewById(R.id.textViewTimeTo);
            buttonJoinNow = itemView.findViewById(R.id.buttonJoinNow);
            buttonViewLink = itemView.findViewById(R.id.buttonViewURL);
        }
    }
}
