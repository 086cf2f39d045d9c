/*
 * Fills the title, date-and-time and body views from the MessagesWithLimitBean in the launching
 * intent; the body is parsed as HTML so its markup shows as styled text.
 */
package com.alsania.view.activities;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alsania.R;
import com.alsania.models.MessagesWithLimitBean;

/**
 * Shows the whole of one message passed in the extra "Message".
 */
public class ActivityViewFullMessage extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_full_message);
        MessagesWithLimitBean message = (MessagesWithLimitBean) getIntent().getSerializableExtra("Message");
        TextView textViewTitle = findViewById(R.id.textViewMessageTitle);
        TextView textViewDate = findViewById(R.id.textViewMessageDate);
        TextView textViewMessage = findViewById(R.id.textViewMessageText);
        textViewTitle.setText(message.getTemplateName());
        textViewDate.setText(message.getDate() + " " + message.getTime());
        // FROM_HTML_MODE_COMPACT, which needs Android 7 or later, separates block elements with
        // single line breaks instead of blank lines.
        textViewMessage.setText(Html.fromHtml(message.getMessage(), Html.FROM_HTML_MODE_COMPACT));
    }
}
