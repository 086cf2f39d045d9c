/*
 * Shows a bus-tracking screen whose only wired-up control, a button, opens a fixed web page in
 * whatever app handles ACTION_VIEW for that address.
 */
package com.alsania.view.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alsania.R;
import com.alsania.repository.database.DatabaseHelper;

public class ActivityBusTracking extends AppCompatActivity {
    private Context mContext;
    private Button mBusTracking;
    private TextView mUsername;
    private TextView mPassword;
    private String mIsFromActivity = "No";
    private DatabaseHelper mDBHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_tracking);
        mContext = this;
        mDBHelper = new DatabaseHelper(mContext);
        mBusTracking = findViewById(R.id.btn_bus_tracking);
        mUsername = findViewById(R.id.bus_username);
        mPassword = findViewById(R.id.bus_password);
        // Only this click listener is set up, so the button is the one place that leaves this
        // screen.
        mBusTracking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = "http://live.eagletrazer.com/gps/web/dashboard/advance".replace(" ","%20");
                // If no installed app handles the http Uri, startActivity throws
                // ActivityNotFoundException.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            }
        });
    }
}
