/*
 * Loads the appointment slots for one date from a Retrofit service, shows them as a checkbox list,
 * and sends an appointment request for the ticked slot. onViewCreated, the swipe refresh, the sync
 * menu item and the date picker each pass the date text shown on screen to
 * loadAppointmentSchedule. Ticking a row copies its date, description, slot id and staff user id
 * into fragment fields, and the save button reads those fields to call AppointmentRequest.
 * getAppiontmentRequests reads the user's earlier requests and opens a status dialog for each
 * entry with status 1, 2 or 3. All four network methods store their call in mCallAppointment, and
 * the loading dialog's back key cancels it.
 */
package com.alsania.view.fragments;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alsania.R;
import com.alsania.apputil.AppUtils;
import com.alsania.listeners.OnRecyclerItemClickListener;
import com.alsania.models.Appointments;
import com.alsania.models.GetAppointmentRequest;
import com.alsania.receiver.DownloadReceiver;
import com.alsania.repository.retrofit.APIPlaceHolder;
import com.alsania.repository.retrofit.RetrofitApp;
import com.alsania.view.activities.ActivityHome;
import com.google.gson.JsonElement;

import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the appointment schedule for a selected date and lets the user send
 * an appointment request; shows the status of earlier requests.
 */
public class FragmentPrincipalAppointment extends Fragment implements View.OnClickListener, OnRecyclerItemClickListener {

    /**
     * MODULE is the fixed log tag. The methods below overwrite TAG with their own name before
     * logging, so TAG names the method that logged last.
     */
    public static final String MODULE = "FragmentAppointRequest";
    /**
     * TAG is static, so every instance of this fragment writes to the same field.
     */
    public static String TAG = "";
    public static String FRAGMENT_TITLE = "";

    private APIPlaceHolder mAPIPlaceHolder;
    private DownloadReceiver mDownloadReceiver;
    private FragmentManager mManager;
    private Activity mActivity;
    private Context mContext;
    /**
     * Holds the progress dialog from showLoadingDialog. cancelLoadingDialog dismisses it only
     * while it is showing, so the callbacks can call it several times per response without effect
     * after the first.
     */
    private Dialog mDialog;

    /**
     * Typed as JsonElement so each callback can turn the body back into text and read it with
     * org.json under its own keys.
     */
    private Call<JsonElement> mCallAppointment;
    private static final int WRITE_EXTERNAL_PERMISSION_CODE = 101;
    /**
     * Schedule rows for the shown date. loadAppointmentSchedule replaces this with a new empty
     * list before its call is enqueued. loadIntoRecyclerView wraps the current list in a new
     * adapter, and onRecyclerItemClick reads it by position.
     */
    private ArrayList<Appointments> mAppointmentsList;
    private AppiontmentAdapter mRecyclerAdapter;
    private RecyclerView mRecyclerView;
    /**
     * Set only by onRecyclerItemClick, and only while online.
     */
    private Appointments mAppointment;
    private Button mSaveButton;

    private String isGetStudentRequest = "";

    private RelativeLayout mLayoutDate;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private TextView mTextViewDate, mTextViewNoAppointments;
    /**
     * A new list is made on each getAppiontmentRequests call and filled one entry at a time, so a
     * status dialog opened inside the loop sees only the entries parsed so far.
     */
    private ArrayList<GetAppointmentRequest> mGetAppiontmentRequest;

    /**
     * These four are set together by the row checkbox listener when a row becomes checked.
     * AppointmentId stays null until the first row is checked, and the save button tests for that.
     */
    private String AppointmentId;
    private String description;
    private String date;
    private String userId;
    /**
     * These are overwritten for each request entry, so after a response they hold the last entry's
     * values. status is 0 until a request list has been parsed. It is also read by the save button
     * and by every row bind in the adapter.
     */
    private String mDescription;
    private String rejectDescription;
    private int status;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TAG = "onCreate";
        Log.d(MODULE, TAG);
        try {
            // The context and activity are captured once here, and every later callback and dialog
            // uses these stored references.
            mContext = getContext();
            mActivity = getActivity();
            // The toolbar's back arrow pops this manager's back stack, so leaving the screen
            // removes this fragment rather than going through the activity's back handling.
            mManager = getParentFragmentManager();

        } catch (Exception e) {
            Log.e(MODULE, TAG + " Exception Occurs : " + e);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TAG = "onCreateView:";
        Log.d(MODULE, TAG);
        // attachToRoot is false because the fragment returns the view and the fragment manager
        // attaches it.
        View mView = inflater.inflate(R.layout.fragment_principal_appointment, container, false);
        try {
            // Without this flag onCreateOptionsMenu is not called, and the sync item would not
            // appear.
            setHasOptionsMenu(true);
            if (mView != null) {
                // The service must exist before onViewCreated, which runs next and starts the
                // first requests.
                mAPIPlaceHolder = RetrofitApp.getInstance().create(APIPlaceHolder.class);
                initUI(mView);

                // The header and toolbar are static fields on the host activity, so this fragment
                // changes them directly each time its view is created.
                ActivityHome.mHeader.setText("Appointment Request");
                ActivityHome.mToolbar.setNavigationIcon(R.drawable.ic_arrow_back_24dp);
                ActivityHome.mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mManager.popBackStack();
                    }
                });
            }
        } catch (Exception e) {
            Log.e(MODULE, TAG + ", Exception Occurs " + e);
        }
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TAG = "OnViewCreated:";
        Log.d(MODULE, TAG);
        // Both first loads run only when online. Offline, the list and the no-data text are both
        // hidden, so the screen shows neither until a refresh succeeds.
        if (AppUtils.isOnline(mContext)) {
            // This request shows no loading dialog. The schedule request started next replaces
            // mCallAppointment, so the back key in its dialog cancels only the schedule call.
            getAppiontmentRequests();
            // initUI has just set this text to today's date, so the first load is today's
            // schedule.
            loadAppointmentSchedule(mTextViewDate.getText().toString().trim());
        } else {
            mRecyclerView.setVisibility(View.GONE);
            mTextViewNoAppointments.setVisibility(View.GONE);
            AppUtils.showAlert(mContext, getResources().getString(R.string.app_name), getResources().getString(R.string.no_internet_connection));

        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void onStop() {
        super.onStop();
        // The receiver is unregistered on every stop, but only when one has been set.
        unRegisterReceiver();
    }


    /**
     * To initialize all layout variables
     */
    private void initUI(View mView) {
        TAG = "initUI";
        Log.d(MODULE, TAG);
        try {

            mLayoutDate = mView.findViewById(R.id.dateLayout);
            mTextViewDate = mView.findViewById(R.id.txtCircularDate);
            mSwipeRefreshLayout = mView.findViewById(R.id.swiperefresh);
            mRecyclerView = mView.findViewById(R.id.lst_circulars);
            mTextViewNoAppointments = mView.findViewById(R.id.txtNoCirculars);
            mTextViewNoAppointments.setVisibility(View.GONE);
            mSaveButton = mView.findViewById(R.id.SaveAppointment);

            // The pattern gives a two-digit day, a two-digit month and a four-digit year separated
            // by slashes. Every date sent to the schedule service uses this form.
            SimpleDateFormat mFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
            mTextViewDate.setText(mFormat.format(new Date()));

            // The fragment itself handles the click, and its onClick opens the date picker only
            // for dateLayout.
            mLayoutDate.setOnClickListener(this);
            mSwipeRefreshLayout.setOnRefreshListener(_OnRefreshListener);
            mSaveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The checks run in order: a slot must have been ticked, then the description
                    // copied from that row must be non-empty. Only then is a request considered.
                    if (AppointmentId == null) {
                        AppUtils.showAlert(mActivity, getResources().getString(R.string.app_name), "Please select appointment field");
                    } else if (description.equals("")) {
                        AppUtils.showAlert(mActivity, getResources().getString(R.string.app_name), "Enter the description");
                    } else if (AppointmentId == null) {
                        AppUtils.showAlert(mActivity, getResources().getString(R.string.app_name), "Please select appointment field");
                    } else {
                        // The call is asynchronous, so the status tested just below still holds
                        // the value from an earlier response, not the one requested here.
                        getAppiontmentRequests();
                        // Status 1 or 2 (shown as pending or approved by the dialogs) blocks a new
                        // request, and the button does nothing. Status 3 (rejected), 0 before any
                        // response, and any other value all send the request.
                        if (status == 1 || status == 2) {
                            return;
                        } else if (status == 3) {
                            AppointmentRequest(date, description, AppointmentId);
                        } else {
                            AppointmentRequest(date, description, AppointmentId);
                        }
                    }
                }
            });

        } catch (Exception e) {
            Log.e(MODULE, TAG + ", Exception Occurs " + e);
        }
    }

    //*****************************************************
    // Swipe Refresh Listener to refresh
    //*****************************************************
    private SwipeRefreshLayout.OnRefreshListener _OnRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        // The indicator is dropped at once because loadAppointmentSchedule shows its own progress
        // dialog.
        @Override
        public void onRefresh() {
            /*
             * Hide the refresh indicator right away.
             */
            mSwipeRefreshLayout.setRefreshing(false);
            // Both branches run the same online check, so the platform version does not change
            // what a refresh does.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (AppUtils.isOnline(mContext))
                    loadAppointmentSchedule(mTextViewDate.getText().toString().trim());
                else
                    AppUtils.showSnackBar(getView(), getResources().getString(R.string.no_internet_connection));
            } else {
                // Check for Internet availability,
                if (AppUtils.isOnline(mContext))
                    loadAppointmentSchedule(mTextViewDate.getText().toString().trim());
                else
                    AppUtils.showSnackBar(getView(), getResources().getString(R.string.no_internet_connection));
            }
        }
    };

    //*****************************************************
    // Call Back Listener for SYNC menu option
    //*****************************************************
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // menu_sync supplies the sync_info item, which onOptionsItemSelected handles.
        inflater.inflate(R.menu.menu_sync, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Tapping sync reloads the schedule for the shown date only. It does not refetch the
        // earlier requests.
        if (item.getItemId() == R.id.sync_info) {
            if (AppUtils.isOnline(mContext))
                loadAppointmentSchedule(mTextViewDate.getText().toString().trim());
            else
                AppUtils.showSnackBar(getView(), getResources().getString(R.string.no_internet_connection));
        }
        // true is returned for every item, including any that is not sync_info, so this fragment
        // consumes all option selections.
        return true;
    }

    /**
     * Fetches this user's earlier appointment requests, passing a fixed "0" as the third argument,
     * and reads them from the STUDENTREQUEST array. It shows no loading dialog of its own. Its
     * results go into the shared status fields and into status dialogs, not into the schedule
     * list.
     */
    private void getAppiontmentRequests() {

        // mCallAppointment is shared by all four requests. Each new request replaces it, so the
        // back-key cancel in the loading dialog and the isCanceled checks in every onFailure act
        // only on the call started most recently.
        mCallAppointment = mAPIPlaceHolder.getStudnetAppiontmentRequests(
                AppUtils.G_SCHOOLCODE,
                AppUtils.G_USERID,
                "0");
        // The list is replaced before the call is enqueued, so entries from an earlier response
        // never mix with the new ones.
        mGetAppiontmentRequest = new ArrayList<>();
        mCallAppointment.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(@NonNull Call<JsonElement> call, @NonNull Response<JsonElement> response) {
                // Check for Response
                if (!response.isSuccessful()) {
                    // Unlike the other three requests, an HTTP error here is silent: no dialog or
                    // message is shown.
                    return;
                }

                try {
                    // Status Code Ok
                    JSONObject mJsonResponse = new JSONObject(response.body().toString());
                    // Only the code "01" is parsed. Any other code leaves the list empty, opens no
                    // dialog and leaves status unchanged.
                    if (mJsonResponse.optString("Status Code").equals("01")) {
                        JSONArray mJsonArrayActivities = mJsonResponse.optJSONArray("STUDENTREQUEST");
                        for (int i = 0; i < mJsonArrayActivities.length(); i++) {
                            JSONObject mJsonObject = mJsonArrayActivities.optJSONObject(i);

                            String strDate = mJsonObject.optString("DATE");
                            String REJECTEDDESCRIPTION = mJsonObject.optString("REJECTEDDESCRIPTION");
                            // optInt returns 0 for a missing or non-numeric value, so a missing
                            // STATUS gives 0, which opens no dialog and does not block the save
                            // button.
                            int studentId = mJsonObject.optInt("STUDENTID");
                            int appointmentId = mJsonObject.optInt("APPOINTMENTID");
                            int requestStatus = mJsonObject.optInt("STATUS");

                            GetAppointmentRequest mGetAppointmentRequest = new GetAppointmentRequest(
                                    strDate,
                                    REJECTEDDESCRIPTION,
                                    studentId,
                                    appointmentId,
                                    requestStatus);
                            status = mJsonObject.optInt("STATUS");
                            rejectDescription = mJsonObject.optString("REJECTEDDESCRIPTION");
                            mDescription = mJsonObject.optString("DESCRIPTION");
                            String mTimeFrom = mJsonObject.optString("TIMEFROM");
                            String mTimeTo = mJsonObject.optString("TIMETO");
                            mGetAppiontmentRequest.add(mGetAppointmentRequest);

                            // One dialog opens per matching entry. For example, entries with
                            // status 1 and then 3 open a pending dialog and then a rejected one,
                            // stacked on screen. Entries with any other status open nothing.
                            if (status == 1) {
                                showAlertAppointment(mContext, mGetAppiontmentRequest, status, mDescription, mTimeFrom, mTimeTo);
                            } else if (status == 2) {
                                showAlertAppointment(mContext, mGetAppiontmentRequest, status, mDescription, mTimeFrom, mTimeTo);
                            } else if (status == 3) {
                                showAlertAppointmentReject(mContext, mGetAppiontmentRequest, status, mDescription, rejectDescription, mTimeFrom, mTimeTo);
                            }
                        }
                    }
                } catch (Exception e) {
                    // This dismisses whatever loading dialog mDialog holds at the time, which may
                    // be the schedule's, since this request never shows its own.
                    cancelLoadingDialog();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonElement> call, @NonNull Throwable t) {
                // The dialog is dismissed before branching, so the error message never appears
                // over a spinner.
                cancelLoadingDialog();
                // isCanceled() is true after the back key in a loading dialog; the schedule list
                // is then redrawn from whatever mAppointmentsList holds.
                if (mCallAppointment.isCanceled()) {
                    loadIntoRecyclerView();
                } else if (t instanceof SocketTimeoutException) {
                    AppUtils.showAlert(mActivity, getResources().getString(R.string.app_name), "Connection time out please try again.");
                } else {
                    AppUtils.showSnackBar(getView(), "Failed to get data");
                }
            }
        });
    }

    /**
     * Loads the slots for one date string in the dd/MM/yyyy form, with a fixed "0" and "" as the
     * other arguments. Its loading dialog is the one whose back key cancels the call.
     */
    private void loadAppointmentSchedule(String mDate) {

        showLoadingDialog(mContext);
        mCallAppointment = mAPIPlaceHolder.getAppointmentSchedule(
                AppUtils.G_SCHOOLCODE,
                "0",
                mDate,
                "");
        // Replaced before the response arrives. Any loadIntoRecyclerView that runs in the
        // meantime, such as after a cancel, therefore shows the no-data text.
        mAppointmentsList = new ArrayList<>();
        mCallAppointment.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(@NonNull Call<JsonElement> call, @NonNull Response<JsonElement> response) {
                // Check for Response
                if (!response.isSuccessful()) {
                    cancelLoadingDialog();
                    AppUtils.showSnackBar(getView(), "Failed to get data");
                    return;
                }

                try {
                    // Status Code Ok
                    JSONObject mJsonResponse = new JSONObject(response.body().toString());
                    // When the code is not "01" the loop is skipped, but the list is still redrawn
                    // below. The user then sees the no-data text instead of an error.
                    if (mJsonResponse.optString("Status Code").equals("01")) {
                        JSONArray mJsonArrayActivities = mJsonResponse.optJSONArray("APPOINTMENTSCHEDULE");
                        for (int i = 0; i < mJsonArrayActivities.length(); i++) {
                            JSONObject mJsonObject = mJsonArrayActivities.optJSONObject(i);

                            String strDate = mJsonObject.optString("DATE");
                            String strStatrTime = mJsonObject.optString("TIMEFROM");
                            String strEndTime = mJsonObject.optString("TIMETO");
                            String strAppointmentId = mJsonObject.optString("APPOINTMENTID");
                            // The adapter shows a checkbox when this is 1 and a closed label when
                            // it is 0.
                            int APPOINTMENTENABLE = mJsonObject.optInt("APPOINTMENTENABLE");
                            // This staff user id travels with the slot. When the row is ticked it
                            // becomes the target of the push notification.
                            int userId = mJsonObject.optInt("USERID");

                            Appointments mAppointments = new Appointments(
                                    strDate,
                                    strStatrTime,
                                    strEndTime,
                                    strAppointmentId,
                                    APPOINTMENTENABLE,
                                    userId);
                            mAppointmentsList.add(mAppointments);
                        }
                        cancelLoadingDialog();
                    }
                    cancelLoadingDialog();
                    // A new adapter is built from the fresh list, so any tick made before the
                    // reload is cleared.
                    loadIntoRecyclerView();
                    cancelLoadingDialog();
                } catch (Exception e) {
                    cancelLoadingDialog();
                    e.printStackTrace();
                    // Malformed JSON and missing keys that throw both end here: the dialog is
                    // dismissed and the same message is shown as for an HTTP error.
                    AppUtils.showSnackBar(getView(), "Failed to get data");
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonElement> call, @NonNull Throwable t) {
                cancelLoadingDialog();
                // A cancel from the back key redraws the list rather than reporting an error. The
                // redraw shows the empty list that was set before the call began.
                if (mCallAppointment.isCanceled()) {
                    loadIntoRecyclerView();
                } else if (t instanceof SocketTimeoutException) {
                    AppUtils.showAlert(mActivity, getResources().getString(R.string.app_name), "Connection time out please try again.");
                } else {
                    AppUtils.showSnackBar(getView(), "Failed to get data");
                }
            }
        });
    }

    /**
     * Sends the request for one slot, with fixed "", "1" and "0" as its last three arguments. The
     * reply's STATUS array is then read, and each element's Status string of "1" counts as
     * success.
     */
    private void AppointmentRequest(String date, String description, String appointmentId) {

        showLoadingDialog(mContext);
        mCallAppointment = mAPIPlaceHolder.appointmentRequest(
                AppUtils.G_SCHOOLCODE,
                AppUtils.G_USERID,
                date,
                description,
                appointmentId,
                "",
                "1",
                "0");
        mCallAppointment.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(@NonNull Call<JsonElement> call, @NonNull Response<JsonElement> response) {
                // Check for Response
                if (!response.isSuccessful()) {
                    cancelLoadingDialog();
                    // An HTTP error leaves the schedule as it was, with no reload.
                    AppUtils.showAlert(mActivity, getResources().getString(R.string.app_name), "Failed to send request");
                    return;
                }

                try {
                    // Status Code Ok
                    JSONObject mJsonResponse = new JSONObject(response.body().toString());
                    if (mJsonResponse.optString("Status Code").equals("01")) {
                        JSONArray mJsonArrayActivities = mJsonResponse.optJSONArray("STATUS");
                        // Each array element is handled separately, so a reply with two elements
                        // shows two alerts and starts two reloads.
                        for (int i = 0; i < mJsonArrayActivities.length(); i++) {
                            JSONObject mJsonObject = mJsonArrayActivities.optJSONObject(i);

                            String Status = mJsonObject.optString("Status");
                            if (Status.equals("1")) {
                                AppUtils.showAlert(mActivity, getResources().getString(R.string.app_name), "Appointment register successfully");
                                cancelLoadingDialog();
                                // The push goes out before the two refreshes and reads userId,
                                // which still holds the ticked row's staff id at this point.
                                sendPushNotificatinToPrincipal();
                                // A success starts three calls in this order: the push, the
                                // request list and the schedule. The schedule call is assigned to
                                // mCallAppointment last, so that is the one the back key can cancel.
                                getAppiontmentRequests();
                                loadAppointmentSchedule(mTextViewDate.getText().toString().trim());
                            } else {
                                AppUtils.showAlert(mActivity, getResources().getString(R.string.app_name), "Failed to send appointment request");
                                cancelLoadingDialog();
                                // On a refused request only the schedule is reloaded, and the
                                // earlier requests are not refetched.
                                loadAppointmentSchedule(mTextViewDate.getText().toString().trim());
                            }
                        }
                    }
                    // The loading dialog is dismissed here even when the code is not "01", since
                    // that path skips the loop.
                    cancelLoadingDialog();
                    // When the loop has run loadAppointmentSchedule, mAppointmentsList has already
                    // been replaced with an empty list, so this shows the no-data text until the
                    // schedule response redraws the list.
                    loadIntoRecyclerView();
                } catch (Exception e) {
                    cancelLoadingDialog();
                    e.printStackTrace();
                    AppUtils.showSnackBar(getView(), "Failed to get data");
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonElement> call, @NonNull Throwable t) {
                cancelLoadingDialog();
                if (mCallAppointment.isCanceled()) {
                    loadIntoRecyclerView();
                } else if (t instanceof SocketTimeoutException) {
                    AppUtils.showAlert(mActivity, getResources().getString(R.string.app_name), "Connection time out please try again.");
                } else {
                    AppUtils.showSnackBar(getView(), "Failed to get data");
                }
            }
        });
    }

    /**
     * The push goes to userId, the staff member of the slot last ticked; the message text and the
     * code argument are fixed.
     */
    private void sendPushNotificatinToPrincipal() {

        // userId is the string copied from the ticked row. AppUtils.G_NAME is sent along with the
        // fixed message.
        mCallAppointment = mAPIPlaceHolder.sendPushNotificatinToStaff(
                AppUtils.G_SCHOOLCODE,
                userId,
                "You got appointment request from parent",
                AppUtils.G_NAME,
                "1001");
        mCallAppointment.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(@NonNull Call<JsonElement> call, @NonNull Response<JsonElement> response) {
                // Check for Response
                if (!response.isSuccessful()) {
                    // An HTTP error shows an alert, but the loading dialog is not dismissed on
                    // this path.
                    AppUtils.showAlert(mActivity, getResources().getString(R.string.app_name), "Failed to");
                    return;
                }

                try {
                    // Status Code Ok
                    JSONObject mJsonResponse = new JSONObject(response.body().toString());
                    if (mJsonResponse.optString("Status Code").equals("01")) {
                        JSONArray mJsonArrayActivities = mJsonResponse.optJSONArray("STATUS");
                        // Each Status value is read and then discarded, so a successful reply has
                        // no effect here beyond dismissing the loading dialog.
                        for (int i = 0; i < mJsonArrayActivities.length(); i++) {
                            JSONObject mJsonObject = mJsonArrayActivities.optJSONObject(i);
                            mJsonObject.optString("Status");
                        }
                    }
                    // By now mDialog may be the schedule's loading dialog, started after this
                    // push, so this can close it.
                    cancelLoadingDialog();

                } catch (Exception e) {

                    cancelLoadingDialog();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonElement> call, @NonNull Throwable t) {
                cancelLoadingDialog();
                // Only a cancel is handled. A timeout or other failure of the push shows nothing
                // to the user.
                if (mCallAppointment.isCanceled()) {
                    loadIntoRecyclerView();
                }
            }
        });
    }


    /**
     * Builds a full-width status dialog for a pending (1) or approved (2) request, showing the
     * date of the latest parsed entry and the given times and description. Any other status leaves
     * the status line as the layout defines it.
     */
    public void showAlertAppointment(Context mContext, ArrayList<GetAppointmentRequest> mGetAppiontmentRequest, int status, String description, String mTimeFrom, String mTimeTo) {

        TAG = "showAlert";
        Log.d(MODULE, TAG);
        Typeface typeface = null;
        try {
            final Dialog mDialog = new Dialog(mContext);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.setContentView(R.layout.appointment_dialog);
            // Neither the back key nor a tap outside closes this dialog, so the OK button is the
            // only way out.
            mDialog.setCancelable(false);
            mDialog.setCanceledOnTouchOutside(false);
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(mDialog.getWindow().getAttributes());
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // The width and height are applied after show(), from a copy of the window's current
            // attributes, so only those two values change.
            mDialog.show();
            mDialog.getWindow().setAttributes(layoutParams);

            typeface = Typeface.createFromAsset(mContext.getAssets(), "font/Dosis-Book.ttf");
            Typeface.createFromAsset(mContext.getAssets(), "font/Dosis-Light.ttf");
            Typeface.createFromAsset(mContext.getAssets(), "font/Dosis-Bold.ttf");

            // The caller passes the list built so far, so the entry this dialog is for is the last
            // one. The list is never empty here because the caller adds to it before calling.
            String mDate = mGetAppiontmentRequest.get(mGetAppiontmentRequest.size() - 1).getStrDate();
            TextView tv_Date = mDialog.findViewById(R.id.txtDate);
            tv_Date.setText(mDate);
            tv_Date.setTypeface(typeface);

            TextView tv_TimeFrom = mDialog.findViewById(R.id.txtTimeFrom);
            tv_TimeFrom.setText(mTimeFrom);
            tv_TimeFrom.setTypeface(typeface);

            TextView tv_TimeTo = mDialog.findViewById(R.id.txtTimeTo);
            tv_TimeTo.setText(mTimeTo);
            tv_TimeTo.setTypeface(typeface);


            if (status == 1) {
                TextView tv_Statuss = mDialog.findViewById(R.id.txtStatuss);
                tv_Statuss.setText("Appointment Request Pending");
                tv_Statuss.setTypeface(typeface);
                // The color is read through the Resources getColor overload that takes no theme
                // argument.
                tv_Statuss.setTextColor(getResources().getColor(R.color.circle_orange));

                TextView tv_AppointmentStatus = mDialog.findViewById(R.id.txtAppiontmentStatus);
                tv_AppointmentStatus.setText(description);
                tv_AppointmentStatus.setTypeface(typeface);

            } else if (status == 2) {
                TextView tv_Statuss = mDialog.findViewById(R.id.txtStatuss);
                tv_Statuss.setText("Your appointment is approved");
                tv_Statuss.setTypeface(typeface);
                tv_Statuss.setTextColor(getResources().getColor(R.color.btn_timer));

                TextView tv_AppointmentStatus = mDialog.findViewById(R.id.txtAppiontmentStatus);
                tv_AppointmentStatus.setText(description);
                tv_AppointmentStatus.setTypeface(typeface);
            }

            Button mOkButton = mDialog.findViewById(R.id.buttonAOK);

            mOkButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // onBackPressed runs before dismiss, so the activity's back handling also
                    // leaves this screen when OK is tapped.
                    mActivity.onBackPressed();
                    mDialog.dismiss();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            System.gc();
        }
    }

    /**
     * Builds the same layout for a rejected request (status 3). It also fills in the rejection
     * reason when the server sent one. It does not call setCancelable(false), so unlike the
     * pending and approved dialog it keeps the Dialog default for the back key.
     */
    public void showAlertAppointmentReject(Context mContext, ArrayList<GetAppointmentRequest> mGetAppiontmentRequest, int status, String description, String rejectDescription, String mTimeFrom, String mTimeTo) {

        TAG = "showAlert";
        Log.d(MODULE, TAG);
        Typeface typeface = null;
        try {
            final Dialog mDialog = new Dialog(mContext);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.setContentView(R.layout.appointment_dialog);
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(mDialog.getWindow().getAttributes());
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            mDialog.show();
            mDialog.getWindow().setAttributes(layoutParams);

            typeface = Typeface.createFromAsset(mContext.getAssets(), "font/Dosis-Book.ttf");
            Typeface.createFromAsset(mContext.getAssets(), "font/Dosis-Light.ttf");
            Typeface.createFromAsset(mContext.getAssets(), "font/Dosis-Bold.ttf");

            String mDate = mGetAppiontmentRequest.get(mGetAppiontmentRequest.size() - 1).getStrDate();
            TextView tv_Date = mDialog.findViewById(R.id.txtDate);
            tv_Date.setText(mDate);
            tv_Date.setTypeface(typeface);

            TextView tv_TimeFrom = mDialog.findViewById(R.id.txtTimeFrom);
            tv_TimeFrom.setText(mTimeFrom);
            tv_TimeFrom.setTypeface(typeface);

            TextView tv_TimeTo = mDialog.findViewById(R.id.txtTimeTo);
            tv_TimeTo.setText(mTimeTo);
            tv_TimeTo.setTypeface(typeface);


            if (status == 3) {

                // optString gives "" for a missing key, so a missing reason and an empty one both
                // hide the reason text and leave its label as the layout sets it.
                if (rejectDescription.equals("")) {
                    TextView textViewRejectDesc = mDialog.findViewById(R.id.txtRejectDesc);
                    textViewRejectDesc.setText(rejectDescription);
                    textViewRejectDesc.setVisibility(View.GONE);
                } else {

                    TextView txtAppointmentReason = mDialog.findViewById(R.id.textViewReject);
                    txtAppointmentReason.setVisibility(View.VISIBLE);

                    TextView textViewRejectDesc = mDialog.findViewById(R.id.txtRejectDesc);
                    textViewRejectDesc.setVisibility(View.VISIBLE);
                    textViewRejectDesc.setText(rejectDescription);
                    textViewRejectDesc.setTypeface(typeface);
                }

                TextView tv_Statuss = mDialog.findViewById(R.id.txtStatuss);
                tv_Statuss.setText("Your appointment is rejected");
                tv_Statuss.setTextColor(getResources().getColor(R.color.red));
                tv_Statuss.setTypeface(typeface);

                TextView tv_AppointmentStatus = mDialog.findViewById(R.id.txtAppiontmentStatus);
                tv_AppointmentStatus.setText(description);
                tv_AppointmentStatus.setTypeface(typeface);

            }
            Button mOkButton = mDialog.findViewById(R.id.buttonAOK);
            mOkButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mActivity.onBackPressed();
                    mDialog.dismiss();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            System.gc();
        }
    }

    //**************************************************
    // Method to load items in Appointment Recycler View
    //**************************************************
    private void loadIntoRecyclerView() {
        // A null or empty list shows the no-data text and hides the list. This is the state after
        // a cancel, a non-"01" reply or a date with no slots.
        if (null != mAppointmentsList && mAppointmentsList.size() > 0) {
            mTextViewNoAppointments.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            LayoutAnimationController mAnimationController =
                    AnimationUtils.loadLayoutAnimation(mContext, R.anim.item_layout_left_to_right_anim);
            mRecyclerView.setHasFixedSize(true);
            // A new adapter is made on every redraw, which also resets its tick flags. The layout
            // animation then plays the rows in from left to right.
            mRecyclerAdapter = new AppiontmentAdapter(mContext, mAppointmentsList);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            mRecyclerView.setLayoutAnimation(mAnimationController);
            mRecyclerView.setAdapter(mRecyclerAdapter);
        } else {
            mTextViewNoAppointments.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    //*****************************************************
    // Click Listener for Date Layout
    //*****************************************************
    @Override
    public void onClick(View view) {
        // Only dateLayout is registered with this listener in initUI, so the default branch only
        // guards against other views.
        switch (view.getId()) {
            case R.id.dateLayout:
                datePickerDialog(mTextViewDate);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRecyclerItemClick(int position) {
        // Offline, the tap is ignored apart from the message, and mAppointment keeps its previous
        // row.
        if (AppUtils.isOnline(mContext)) {
            mAppointment = mAppointmentsList.get(position);
        } else {
            AppUtils.showSnackBar(getView(), "No Internet Connection");
        }
    }

    /**
     * To Unregister the Broadcast Receiver
     */
    private void unRegisterReceiver() {
        // Nothing in this fragment assigns mDownloadReceiver, so as shown this call only runs when
        // it has been set from elsewhere.
        if (null != mDownloadReceiver)
            mContext.unregisterReceiver(mDownloadReceiver);
    }

    //*****************************************************
    // Date picker dialog for Date selection
    //*****************************************************
    private void datePickerDialog(final TextView txtTarget) {
        // The picker always opens on today's date, not on the date currently shown.
        Calendar mCalendar = Calendar.getInstance();
        int mYear = mCalendar.get(Calendar.YEAR);
        int mMonth = mCalendar.get(Calendar.MONTH);
        int mDay = mCalendar.get(Calendar.DAY_OF_MONTH);

        // Calendar.YEAR for the current time is never 0, so the dialog is always built and shown.
        if (mYear != 0) {
            DatePickerDialog datePickerDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    // This uses the same pattern as initUI, so every date passed to
                    // loadAppointmentSchedule has one format. monthOfYear is zero-based like
                    // Calendar.MONTH, so it is set without adjustment.
                    SimpleDateFormat mFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
                    // Only the year, month and day are replaced, and the current time of day
                    // stays. The dd/MM/yyyy format drops the time, so it has no effect on the
                    // text.
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(Calendar.YEAR, year);
                    calendar.set(Calendar.MONTH, monthOfYear);
                    calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    txtTarget.setText(mFormat.format(calendar.getTime()));
                    loadAppointmentSchedule(txtTarget.getText().toString().trim());
                }
            }, mYear, mMonth, mDay);
            // Earliest selectable date is one hour from now
            datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() + 1 * 60 * 60 * 1000);
            // The minimum set above is 1 * 60 * 60 * 1000 = 3,600,000 ms after now. The picker
            // compares whole days, so after 23:00 the current day can no longer be picked.
            datePickerDialog.show();
        }
    }

    /**
     * AppUtils supplies a new dialog on each call and it replaces the mDialog reference. A dialog
     * still showing from an earlier call can then no longer be reached by cancelLoadingDialog.
     */
    private void showLoadingDialog(Context context) {
        mDialog = AppUtils.progressDialog(context);
        // The dialog is shown only if AppUtils returned one and it is not already showing.
        // Otherwise no key listener is attached.
        if (null != mDialog && !mDialog.isShowing()) {
            mDialog.show();
            mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        // This cancels whichever call mCallAppointment holds at that moment. That
                        // call's onFailure then sees isCanceled() and redraws the list instead of
                        // showing an error.
                        mCallAppointment.cancel();
                        mDialog.dismiss();
                        return true;
                    }
                    // Keys other than back are not consumed, so they go on to the dialog's default
                    // handling.
                    return false;
                }
            });
        }
    }


    private void cancelLoadingDialog() {
        // Safe to call whether or not a dialog was ever created: a null or hidden dialog is left
        // alone.
        if (null != mDialog && mDialog.isShowing())
            mDialog.dismiss();
    }

    //**************************************************
    // Custom Recycler View Adapter to load appointment slots
    //**************************************************
    private class AppiontmentAdapter extends RecyclerView.Adapter<AppiontmentAdapter.ViewHolder> {

        private Context context;
        /**
         * This is the same list object the fragment holds, not a copy, so rows reflect it
         * directly.
         */
        ArrayList<Appointments> mAppointmentsList;
        private OnRecyclerItemClickListener onRecyclerItemClickListener = FragmentPrincipalAppointment.this;
        /**
         * One 0 or 1 flag per row, keyed by position. A checkbox click leaves at most one flag at
         * 1, and binding reads the flags so a rebound row shows the right tick.
         */
        private ArrayList<Integer> selectCheck = new ArrayList<>();

        public AppiontmentAdapter(Context context, ArrayList<Appointments> appointmentsList) {
            this.context = context;
            this.mAppointmentsList = appointmentsList;
            // The flags start at 0, one for each row in the list when the adapter is built. Rows
            // added to the list later would have no flag.
            for (int i = 0; i < appointmentsList.size(); i++) {
                selectCheck.add(0);
            }

        }

        //==============================================
        // Create ViewHolder to load child view elements
        //==============================================
        @NonNull
        @Override
        public AppiontmentAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_appointment_listview, parent, false);
            // Every row uses the same layout even though getItemViewType returns a distinct type
            // for each position.
            return new ViewHolder(view);
        }

        //==============================================
        // Bind the Views
        //==============================================
        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {

            //**********************************************
            // Initialise row elements with check first
            //**********************************************
            if (holder instanceof ViewHolder) {
                // An instance check on a ViewHolder parameter is always true, so the real guard is
                // the list null check.
                if (null != mAppointmentsList) {
                    Appointments mAppointment = mAppointmentsList.get(position);
                    holder.tvDate.setText(mAppointment.getStrDate());
                    holder.tvStatrTime.setText(mAppointment.getStrStatrTime());
                    holder.tvEndTime.setText(mAppointment.getStrEndTime());
                    int appointmentEnable = mAppointment.getStrAppointmentEnabel();


                    // When the fragment-wide status is 3 (the last parsed request was rejected),
                    // every row shows its checkbox. Otherwise enable 0 hides the checkbox, the
                    // description box and its label and shows the closed label. Enable values
                    // other than 0 and 1 leave the holder's visibility as it was.
                    if (appointmentEnable == 1 || status == 3) {
                        holder.mCheckBox.setVisibility(View.VISIBLE);
                        holder.tvClosed.setVisibility(View.GONE);
                    } else if (appointmentEnable == 0 || status == 3) {
                        holder.mCheckBox.setVisibility(View.GONE);
                        holder.tvClosed.setVisibility(View.VISIBLE);
                        holder.edit_Description.setVisibility(View.GONE);
                        holder.txtDesc.setVisibility(View.GONE);
                    }

                    // The tick is restored from selectCheck, since binding must set the state of
                    // each row explicitly.
                    if (selectCheck.get(position) == 1) {
                        holder.mCheckBox.setChecked(true);
                    } else {
                        holder.mCheckBox.setChecked(false);
                    }

                    // When a tap checks the box, the CheckBox toggles and fires the checked-change
                    // listener before this click listener. description therefore already holds
                    // this row's trimmed text when it is tested here. Example: with three rows, a
                    // valid tap on row 1 leaves selectCheck as 0,1,0 and rebinds every row.
                    holder.mCheckBox.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if (description.equals("")) {
                                AppUtils.showSnackBar(getView(), "Enter the description first");
                                holder.mCheckBox.setChecked(false);
                            } else {
                                holder.mCheckBox.setChecked(true);
                                for (int i = 0; i < selectCheck.size(); i++) {
                                    if (i == position) {
                                        selectCheck.set(i, 1);
                                    } else {
                                        selectCheck.set(i, 0);
                                    }
                                }
                                notifyDataSetChanged();
                            }

                        }
                    });

                    // An empty description box gets an error hint each time the row is bound. A
                    // box with text has the hint cleared.
                    if (holder.edit_Description.equals("")) {
                        holder.edit_Description.setError("Enter Description");
                    } else if (holder.edit_Description.getText().toString().equals("")) {
                        holder.edit_Description.setError("Enter Description");
                    } else {
                        holder.edit_Description.setError(null);
                    }

                    // The listener is registered after the setChecked calls above, so restoring
                    // the tick does not reach it. Only checking a box copies the row's values;
                    // unchecking leaves the fields holding the last checked row.
                    holder.mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                            if (isChecked) {
                                // The date is taken from the row's text, which holds the slot's
                                // DATE field, rather than from the date shown in the header.
                                date = holder.tvDate.getText().toString().trim();
                                description = holder.edit_Description.getText().toString().trim();
                                AppointmentId = mAppointmentsList.get(position).getStrAppointmentId();
                                // sendPushNotificatinToPrincipal sends to this slot's staff member.
                                userId = String.valueOf(mAppointmentsList.get(position).getUserId());
                            }
                        }
                    });
                }
            }
        }

        //==============================================
        //Return the size of Recycler view list items
        // mAppointmentsList.size() returns total items size
        //==============================================
        @Override
        public int getItemCount() {
            // A null list counts as zero rows.
            return (null == mAppointmentsList ? 0 : mAppointmentsList.size());
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // Returning the position makes every row its own view type. RecyclerView then reuses a
            // holder only for the same position, which keeps each row's EditText text with its own
            // row.
            return position;
        }

        //=============================================
        // View Holder class to bind the child view items
        // and initialised in constructor
        //=============================================
        class ViewHolder extends RecyclerView.ViewHolder {

            TextView tvDate, tvStatrTime, tvEndTime, tvClosed, txtDesc;
            CheckBox mCheckBox;
            EditText edit_Description;

            /**
             * Each row's views are looked up once here, and every later bind of this holder reuses
             * them.
             */
            ViewHolder(View itemView) {
                super(itemView);
                tvDate = itemView.findViewById(R.id.tv_date);
                tvStatrTime = itemView.findViewById(R.id.tv_StartTime);
                tvEndTime = itemView.findViewById(R.id.tv_EndTime);
                mCheckBox = itemView.findViewById(R.id.checkbox);
                edit_Description = itemView.findViewById(R.id.tv_Description);
                tvClosed = itemView.findViewById(R.id.tv_close);
                txtDesc = itemView.findViewById(R.id.txt1);

            }
        }
    }
}
