/*
 * Fills a ListView with messages, each row showing the message text, the school code as sender,
 * and the message time rewritten from 24-hour to 12-hour form with AM or PM. getView reuses the
 * row it is handed when there is one, and looks up and sets all three labels on every call.
 */
package com.alsania.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alsania.R;
import com.alsania.models.Messages;

import java.util.ArrayList;

public class MessageGroupAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<Messages> messagesList;

    public MessageGroupAdapter(Context c, ArrayList<Messages> paramList) {
        messagesList = paramList;
        mContext = c;
    }

    public int getCount() {
        return messagesList.size();
    }

    @Override
    public Object getItem(int position) {
        return messagesList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so ids follow positions rather than messages.
        return position;
    }


    public View getView(int position, View convertView, ViewGroup parent) {
        View listView = convertView;
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            listView = layoutInflater.inflate(R.layout.list_message_item, null);
        }

        TextView message_sender  = listView.findViewById(R.id.message_sender);
        TextView lbl_short_message = listView
                .findViewById(R.id.lbl_short_message);
        TextView lbl_message_date = listView
                .findViewById(R.id.lbl_time);

        // The stored value is either a date and time separated by a space or a time alone. With a
        // space, parts[1] is the time, so "x 14:05:09" yields "14:05:09". Either way, the time
        // needs at least three colon-separated fields.
        String dateTime = messagesList.get(position).getMessageDate();
        String[] parts =dateTime.split(" ");
        String dateTimeString=null;
        if(parts.length > 1){
            final String messageDate = parts[1];
            String hour = messageDate.split(":")[0];
            String minute = messageDate.split(":")[1];
            String seconds = messageDate.split(":")[2];

            dateTimeString = hour + ":" + minute + ":" + seconds;
        }else{
            final String messageDate = messagesList.get(position).getMessageDate();
            String hour = messageDate.split(":")[0];
            String minute = messageDate.split(":")[1];
            String seconds = messageDate.split(":")[2];

            dateTimeString = hour + ":" + minute + ":" + seconds;
        }
            /* Group formating code for hour */

        String[] timeString = dateTimeString.split(":");

        // The hour text must be numeric, and parsing to an int drops a leading zero, so "09"
        // becomes 9.
        int time = Integer.parseInt(timeString[0]);

        String timSet = "AM";
        // The switch tests the hour text. "00" shows as 12 AM and "12" as 12 PM. Hours above 12
        // wrap and take PM, so "14:05:09" becomes "2:05:09 PM", while hours 1 to 11 keep AM.
        switch (timeString[0]) {

            case "00":
                time = 12;
                break;
            case "12":
                timSet = "PM";
                time = 12;
                break;
            default:
                if (time > 12) {
                    time = time % 12;
                    timSet = "PM";
                }
                break;
        }

        String formatedDateTimeString = time + ":" + timeString[1] + ":" + timeString[2] + " " + timSet;
        lbl_short_message.setText(messagesList.get(position).getMessage());
        lbl_message_date.setText(formatedDateTimeString);
        // The sender label shows the school code, set to a normal typeface on every bind.
        message_sender.setText(messagesList.get(position).getSchoolCode());
        message_sender.setTypeface(null, Typeface.NORMAL);

        return listView;
    }
}
