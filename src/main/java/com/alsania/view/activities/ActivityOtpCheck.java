/*
 * Shows the OTP layout and keeps the sign-up data it was started with: the isUser flag, 0 when
 * absent, and the parcelable list under StudentsList, null when that extra is missing.
 */
package com.alsania.view.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alsania.R;
import com.alsania.models.OtpStudentDetails;

import java.util.ArrayList;

/**
 * The next step of sign-up, after the mobile number is found: it receives isUser and the
 * students of that number. The OTP check itself is not part of this code.
 */
public class ActivityOtpCheck extends AppCompatActivity {

    private int mIsNewRegister;
    private ArrayList<OtpStudentDetails> mStudentsList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp_check);
        mIsNewRegister = getIntent().getIntExtra("isUser", 0);
        mStudentsList = getIntent().getParcelableArrayListExtra("StudentsList");
    }
}
