/*
 * Takes the mobile number the user types and checks its shape on the device. It then asks the
 * school's server for the students linked to that number. If the number and registration state
 * fit, it opens ActivityOtpCheck with the matching students. onCreate reads the "isUser" extra and
 * wires the continue button through isValid to getStudentDetails. The Retrofit callback sorts the
 * returned records into registered and unregistered lists. The loop fields mobileNo, username,
 * studentId and passwordmode are overwritten on each record, and showLoadingDialog and
 * cancelLoadingDialog bracket every request path.
 */
package com.alsania.view.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.alsania.R;
import com.alsania.apputil.AppUtils;
import com.alsania.databinding.ActivityMobileNumberOtpBinding;
import com.alsania.models.OtpStudentDetails;
import com.alsania.repository.retrofit.APIPlaceHolder;
import com.alsania.repository.retrofit.RetrofitApp;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityMobileNumberOTP extends AppCompatActivity {

    private ActivityMobileNumberOtpBinding binding;
    /**
     * Progress dialog for the current request; a new one replaces it on each showLoadingDialog
     * call, and cancelLoadingDialog dismisses it.
     */
    private Dialog mDialog;
    public static String TAG = "ActivityMobileNumberOTP";
    private Context mContext;
    private Activity mActivity;
    private APIPlaceHolder mAPIPlaceHolder;
    private Call<JsonElement> mStudentDetailsRequest;
    /**
     * Students whose USERNAME is set; rebuilt on each lookup and sent on for the existing-user
     * path.
     */
    private ArrayList<OtpStudentDetails> studentDetailsArrayList;
    /**
     * Students whose USERNAME reads as the text "null"; rebuilt on each lookup and sent on for the
     * new-registration path.
     */
    private ArrayList<OtpStudentDetails> unregisteredStudentDetailsArrayList;
    private int studentId = 0;
    /**
     * Holds PASSWORDMODE from the last entry of the response array and keeps its earlier value
     * when that array is empty; it is copied into every OtpStudentDetails built after it.
     */
    private int passwordmode = 0;

    /**
     * MOBILENO of the last student record parsed, compared with the typed number before
     * continuing; it starts empty, so if the first lookup returns no records the comparison fails
     * for any number that passed isValid.
     */
    private String mobileNo = "";
    private String number = "";
    private String username = "";

    /**
     * 1 selects the new-registration path; Bundle.getInt gives 0 when the "isUser" extra is
     * absent, which selects the existing-user path.
     */
    private int isNewRegister;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMobileNumberOtpBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        mContext = this;
        mAPIPlaceHolder = RetrofitApp.getInstance().create(APIPlaceHolder.class);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            isNewRegister = extras.getInt("isUser");
        }

        // Get Mobile number
        binding.btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed before validation, so leading or trailing spaces do not make isValid
                // fail.
                number = binding.editTextMobileNumber.getText().toString().trim();
                // The checks run in order: shape first, then connectivity, so an offline device
                // still gets the format error before the network message.
                if (isValid(number)) {
                    if (AppUtils.isOnline(mContext)) {
                        if (!number.isEmpty() && number != null) {
                            // Uses the shared school code from AppUtils; the reply is handled
                            // asynchronously inside getStudentDetails.
                            getStudentDetails(AppUtils.G_SCHOOLCODE, number);

                        } else {
                            binding.editTextMobileNumber.setError("Enter the mobile number");
                        }
                    } else {
                        AppUtils.showSnackBar(findViewById(R.id.lyt_parent), getResources().getString(R.string.no_internet_connection));
                    }
                } else {
                    binding.editTextMobileNumber.setError("Enter valid mobile number");
                }
            }
        });
    }

    /**
     * Returns true only when the whole string is one match. For example "919876543210" passes
     * (prefix 91, then 9 and nine digits), but "98765432101" fails because find matches only its
     * first ten digits, so the group differs from the input.
     */
    public static boolean isValid(String s) {
        // Mobile number pattern:
        // 1) Optionally begins with 0 or 91
        // 2) Then contains 6,7,8 or 9 and
        // then 9 digits
        Pattern p = Pattern.compile("(0|91)?[6-9][0-9]{9}");

        // The whole input must match the pattern
        Matcher m = p.matcher(s);
        return (m.find() && m.group().equals(s));
    }

    /**
     * Sends the lookup, fills both student lists from the reply, then either opens
     * ActivityOtpCheck or shows an alert; every branch dismisses the loading dialog.
     */
    private void getStudentDetails(final String schoolCode, final String number) {
        showLoadingDialog(mContext);
        mStudentDetailsRequest = mAPIPlaceHolder.studentDetailsResponse(schoolCode, number);
        // Both lists are recreated before the request, so a repeated tap never mixes records from
        // an earlier lookup.
        studentDetailsArrayList = new ArrayList<>();
        unregisteredStudentDetailsArrayList = new ArrayList<>();
        mStudentDetailsRequest.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                Log.d(TAG, response.raw().request().url().toString());
                // Any non-2xx reply stops here, before any parsing.
                if (!response.isSuccessful()) {
                    cancelLoadingDialog();
                    AppUtils.showAlert(mContext, getResources().getString(R.string.app_name), "Failed to get details, please try again.");
                    return;
                }
                try {
                    JSONObject mainJSONObject = new JSONObject(response.body().toString());
                    // "01" is the only status that leads on; any other value gets the
                    // registered-number alert further down.
                    String statusCode = mainJSONObject.getString("Status Code");
                    if (statusCode.equals("01")) {

                        // FOR PASSWORD VALIDATION
                        JSONArray passwordModeJSONArray = mainJSONObject.getJSONArray("PASSWORDMODE");
                        // Every entry overwrites passwordmode, so only the last one counts.
                        for (int i = 0; i < passwordModeJSONArray.length(); i++) {
                            JSONObject passwordJSONOBJECT = passwordModeJSONArray.getJSONObject(i);
                            passwordmode = passwordJSONOBJECT.getInt("PASSWORDMODE");
                        }

                        JSONArray studentDetailsJSONArray = mainJSONObject.getJSONArray("STUDENTDATA");
                        for (int i = 0; i < studentDetailsJSONArray.length(); i++) {
                            JSONObject studentDetailsJSONObject = studentDetailsJSONArray.getJSONObject(i);
                            // mobileNo, studentId and username are fields, so each record
                            // overwrites the one before; the checks after the loop see only the
                            // last record's values.
                            mobileNo = studentDetailsJSONObject.getString("MOBILENO");
                            String admissionNo = studentDetailsJSONObject.getString("ADMISSIONNO");
                            String userName = studentDetailsJSONObject.getString("NAME");
                            studentId = studentDetailsJSONObject.getInt("STUDENTID");
                            int classId = studentDetailsJSONObject.getInt("CLASSID");
                            String studentClass = studentDetailsJSONObject.getString("CLASS");
                            String dob = studentDetailsJSONObject.getString("DOB");
                            username = studentDetailsJSONObject.getString("USERNAME");
                            // This lookup comes before the one-time code is checked, so no stored
                            // password is taken from it or passed on.
                            if (username.equals("null")) {
                                OtpStudentDetails studentDetails = new OtpStudentDetails(studentId, admissionNo, "", userName, studentClass, classId, mobileNo, dob, passwordmode, username, "");
                                unregisteredStudentDetailsArrayList.add(studentDetails);
                            } else {
                                OtpStudentDetails studentDetails = new OtpStudentDetails(studentId, admissionNo, "", userName, studentClass, classId, mobileNo, dob, passwordmode, username, "");
                                studentDetailsArrayList.add(studentDetails);
                            }
                        }


                        // New-registration path: it needs at least one record without a username,
                        // and the last record's number must equal the typed one. If every record
                        // already has a username, the number is reported as already registered.
                        if (isNewRegister == 1) {
                            if (unregisteredStudentDetailsArrayList.size() != 0) {
                                if (Objects.equals(mobileNo, number)) {
                                    // Passes the isUser flag and the chosen list as parcelables,
                                    // so ActivityOtpCheck follows the same path.
                                    Intent intent = new Intent(mContext, ActivityOtpCheck.class);
                                    Bundle bundle = new Bundle();
                                    intent.putExtra("isUser", isNewRegister);
                                    bundle.putParcelableArrayList("StudentsList", unregisteredStudentDetailsArrayList);
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                    cancelLoadingDialog();
                                } else {
                                    AppUtils.showAlert(mContext, mContext.getResources().getString(R.string.app_name), "Kindly enter your registered mobile number.");
                                    cancelLoadingDialog();
                                }
                            } else {
                                AppUtils.showAlert(mContext, mContext.getResources().getString(R.string.app_name), "This Mobile number already registered");
                                cancelLoadingDialog();
                            }
                        } else {
                            // Existing-user path: it needs at least one record with a username and
                            // the same number match; otherwise the user is asked for a registered
                            // number.
                            if (studentDetailsArrayList.size() != 0 && Objects.equals(mobileNo, number)) {
                                Intent intent = new Intent(mContext, ActivityOtpCheck.class);
                                Bundle bundle = new Bundle();
                                intent.putExtra("isUser", isNewRegister);
                                bundle.putParcelableArrayList("StudentsList", studentDetailsArrayList);
                                intent.putExtras(bundle);
                                startActivity(intent);
                                cancelLoadingDialog();
                            } else {
                                AppUtils.showAlert(mContext, mContext.getResources().getString(R.string.app_name), "Kindly enter your registered mobile number.");
                                cancelLoadingDialog();
                            }
                        }
                    } else {
                        AppUtils.showAlert(mContext, mContext.getResources().getString(R.string.app_name), "Kindly enter your registered mobile number.");
                        cancelLoadingDialog();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    cancelLoadingDialog();
                    AppUtils.showAlert(mContext, mContext.getResources().getString(R.string.app_name), "Failed to get details, please try again.");
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable throwable) {
                cancelLoadingDialog();
                AppUtils.showAlert(mContext, mContext.getResources().getString(R.string.app_name), "Failed to get details, please try again.");
            }
        });
    }

    private void showLoadingDialog(Context context) {
        // A new dialog is created on every call, and mDialog keeps only the latest one.
        mDialog = AppUtils.progressDialog(context);
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
            mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Back closes only the dialog; the request keeps running, and its callback
                    // still acts on the reply.
                    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                        mDialog.dismiss();
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Does nothing when no dialog exists or it is already hidden, so the callbacks can call it on
     * every branch.
     */
    private void cancelLoadingDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
