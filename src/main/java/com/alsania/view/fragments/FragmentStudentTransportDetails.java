/*
 * Shows one student's transport details: admission number, name, class, dates, boarding place,
 * travel type, vehicle and photo. They come from a Retrofit call keyed by the school code and
 * admission number held in AppUtils. onCreateView binds the widgets and creates the API interface
 * that every later load needs. Loads then start from onCreateView, from onStart when online, and
 * from the sync menu item when online. Each load replaces the stored call and the list, and its
 * callback parses the JSON, then either fills the details views or switches to the no-details
 * message. The toolbar back arrow and the loading dialog's back key use the shared
 * fragment-manager and call fields.
 */
package com.alsania.view.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alsania.R;
import com.alsania.apputil.AppUtils;
import com.alsania.models.StudentTransportDetails;
import com.alsania.repository.retrofit.APIPlaceHolder;
import com.alsania.repository.retrofit.RetrofitApp;
import com.alsania.view.activities.ActivityHome;
import com.bumptech.glide.Glide;
import com.google.gson.JsonElement;

import de.hdodenhof.circleimageview.CircleImageView;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentStudentTransportDetails extends Fragment {

    public static final String MODULE = "FragmentTransDetails";
    private APIPlaceHolder mAPIPlaceHolder;

    private Context mContext;
    private FragmentManager mManager;
    /**
     * Static and reassigned at the start of each lifecycle step, so it is shared by every instance
     * and log lines carry the name of the last step entered.
     */
    public static String TAG = "";
    public static String FRAGMENT_TITLE = "Passenger Details";
    /**
     * Recreated empty at the start of every load and filled with one entry per response row, in
     * response order.
     */
    private ArrayList<StudentTransportDetails> mStudentDetailsList;
    private TextView mBoardingPlace,mAdmissionNo,mName,mClass,mDateFrom,mDateTo,mTravelType,mVehicleNo;
    private TextView mTvNoDetails;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private Dialog mDialog;
    private RecyclerView mRecyclerView;
    /**
     * Holds only the most recent request, which is the one the loading dialog's back key cancels.
     */
    private Call<JsonElement> mCallTransportDetails;
    private Activity mActivity;
    LinearLayout layoutDetails;
    CircleImageView mStudentPhoto;
    public FragmentStudentTransportDetails() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TAG = "onCreate";
        Log.d(MODULE, TAG);
        // Context and activity are taken from the same host here; getActivity can return null if
        // the fragment is not yet attached, and the catch only logs.
        try {
            mContext = getActivity();
            mActivity = getActivity();
            // Starts as the child manager, but onStart replaces it before the user can normally
            // tap the toolbar arrow.
            mManager = getChildFragmentManager();
        } catch (Exception e) {
            Log.e(MODULE, TAG + " Exception Occurs : " + e);
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        TAG = "onCreateView:";
        Log.d(MODULE, TAG);
        View view = inflater.inflate(R.layout.fragment_student_transport_details, container, false);
        // Any exception while binding or loading is logged and the inflated view is still
        // returned, so the screen appears even if setup stopped partway.
        try{
            setHasOptionsMenu(true);
            if (view != null) {
                // Created before any load, because every request is built from this interface;
                // onStart relies on this having run first.
                mAPIPlaceHolder = RetrofitApp.getInstance().create(APIPlaceHolder.class);
                mTvNoDetails = view.findViewById(R.id.txtNoMessage);
                layoutDetails = view.findViewById(R.id.lyt);
                mAdmissionNo = view.findViewById(R.id.tv_AdmissionNo);
                mName = view.findViewById(R.id.tv_Name);
                mClass = view.findViewById(R.id.tv_Class);
                mDateFrom = view.findViewById(R.id.tv_DateFrom);
                mDateTo = view.findViewById(R.id.tv_DateTo);
                mBoardingPlace = view.findViewById(R.id.tv_Place);
                mTravelType = view.findViewById(R.id.tv_wayType);
                mVehicleNo = view.findViewById(R.id.tv_VehicleNo);
                mStudentPhoto = view.findViewById(R.id.stu_image);
                // Writes to static header and toolbar fields on ActivityHome; if they are not set,
                // the exception skips the remaining binding and the load below, leaving onStart to
                // load.
                ActivityHome.mHeader.setText(getResources().getString(R.string.lbl_trasDetails));
                ActivityHome.mToolbar.setNavigationIcon(R.drawable.ic_arrow_back_24dp);
                ActivityHome.mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Reads the field when clicked, so it pops whichever manager onStart
                        // stored last, not the child manager from onCreate.
                        mManager.popBackStack();
                    }
                });
            }
            loadStudentDetails();
        } catch (Exception e){
            Log.e(MODULE, TAG+", Exception Occurs "+ e);
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        TAG = "onStart:";
        Log.d(MODULE, TAG);
        // Switches to the manager that holds this fragment, so the toolbar back arrow removes this
        // screen from that back stack.
        mManager = getFragmentManager();
        // Runs on every start, including returns to the screen, so details are refetched each time
        // it becomes visible; offline it only shows a snackbar and keeps the current views.
        if(AppUtils.isOnline(mContext))
            loadStudentDetails();
        else
            AppUtils.showSnackBar(getView(), getResources().getString(R.string.no_internet_connection));
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_sync, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        if (item.getItemId() == R.id.sync_info) {
            if(AppUtils.isOnline(mContext))
                loadStudentDetails();
            else
                AppUtils.showSnackBar(getView(), getResources().getString(R.string.no_internet_connection));
        }
        // Returns true for every item, including ones other than sync, so no selection is passed
        // on to other handlers.
        return true;
    }

    private void loadStudentDetails(){

        // Each call replaces mCallTransportDetails, so the back-key handler cancels only the latest
        // request. The list is also rebuilt from empty on every load.
        mCallTransportDetails = mAPIPlaceHolder.getTransportDetails(AppUtils.G_SCHOOLCODE,AppUtils.G_ADMISSION_NO);
        mStudentDetailsList = new ArrayList<StudentTransportDetails>();
        mCallTransportDetails.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                // A reply that comes after the user has left this screen has nothing to show.
                if (!isAdded()) {
                    return;
                }
                try {
                    // A non-2xx reply shows an alert but leaves the details and no-details views
                    // as they were.
                    if (!response.isSuccessful()) {
                        cancelLoadingDialog();
                        AppUtils.showAlert(mContext,getResources().getString(R.string.app_name),"couldn't get Details, please try again.");
                        return;
                    }

                    // The Gson tree is turned back into text and reparsed with org.json, so a body
                    // that is not a JSON object ends in the JSONException branch.
                    JSONObject parentObject = new JSONObject(Objects.requireNonNull(response.body()).toString());
                    // A missing key yields an empty string, so a missing status is handled the
                    // same way as any value other than "01".
                    if (parentObject.optString("Status Code").equals("01")){
                        JSONArray transportDetailsArray = parentObject.optJSONArray("TransportDetails");
                        if (transportDetailsArray != null) {
                            for (int i = 0; i < transportDetailsArray.length(); i++) {
                                JSONObject childObject = transportDetailsArray.optJSONObject(i);
                                String admissionNo = childObject.optString("Admission No");
                                String name = childObject.optString("Name");
                                String studentClass = childObject.optString("Class");
                                String dateFrom = childObject.optString("Date From");
                                String dateTo = childObject.optString("Date To");
                                String place = childObject.optString("BOARDINGPLACE");
                                String wayType =childObject.optString("TRAVELTYPE");
                                String vehicleNo =childObject.optString("VEHICLENO");
                                String photoPath =childObject.optString("PHOTO_PATH");
                                mStudentDetailsList.add(new StudentTransportDetails(admissionNo,name,studentClass,dateFrom,dateTo, place, wayType, vehicleNo, photoPath));
                                // optString returns "" for a missing key, so an absent name or
                                // class counts as empty. Rows are applied in order and each
                                // complete row overwrites the header views, so the last complete
                                // row is what shows. An incomplete row hides the details layout,
                                // and a later complete row, or a later load, shows it again.
                                if (!name.equals("")&&!studentClass.equals("")){
                                    // The dialog is dismissed both before and after the views are
                                    // filled; cancelLoadingDialog ignores the second call once the
                                    // dialog is gone.
                                    cancelLoadingDialog();
                                    mTvNoDetails.setVisibility(View.GONE);
                                    layoutDetails.setVisibility(View.VISIBLE);
                                    mAdmissionNo.setText(admissionNo);
                                    mName.setText(name);
                                    mClass.setText(studentClass);
                                    mDateFrom.setText(dateFrom);
                                    mDateTo.setText(dateTo);
                                    mBoardingPlace.setText(place);
                                    mTravelType.setText(wayType);
                                    mVehicleNo.setText(vehicleNo);
                                    // The profile drawable is shown while the photo loads and in
                                    // its place if loading fails.
                                    Glide.with(mContext).load(photoPath).placeholder(R.drawable.ic_profile).error(R.drawable.ic_profile)
                                            .into(mStudentPhoto);
                                    cancelLoadingDialog();
                                }else {
                                    cancelLoadingDialog();
                                    // The photo is still loaded for an incomplete row even though
                                    // its layout is about to be hidden.
                                    Glide.with(mContext).load(photoPath).placeholder(R.drawable.ic_profile).error(R.drawable.ic_profile)
                                            .into(mStudentPhoto);
                                    layoutDetails.setVisibility(View.GONE);
                                    mTvNoDetails.setVisibility(View.VISIBLE);

                                }
                            }
                        }
                        // A success without rows has no details to show either.
                        if (transportDetailsArray == null || transportDetailsArray.length() == 0) {
                            // For example, "TransportDetails": [] runs the loop zero times and
                            // lands here, as does a missing or non-array key.
                            layoutDetails.setVisibility(View.GONE);
                            mTvNoDetails.setVisibility(View.VISIBLE);
                        }

                    }else {
                        // Any status other than "01" shows the no-details message without an
                        // alert.
                        cancelLoadingDialog();
                        layoutDetails.setVisibility(View.GONE);
                        mTvNoDetails.setVisibility(View.VISIBLE);

                    }
                } catch (JSONException e) {
                    // A parse failure only prints the stack trace and shows the no-details
                    // message; no alert is raised.
                    e.printStackTrace();
                    cancelLoadingDialog();
                    layoutDetails.setVisibility(View.GONE);
                    mTvNoDetails.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable throwable) {
                // Retrofit also reports a cancelled call here, so a back-key cancel ends with the
                // "Failed to load Details" alert. A timeout and any other failure differ only in
                // the alert text. A failure that comes after the user has left this screen has
                // nothing to show.
                if (!isAdded()) {
                    return;
                }
                cancelLoadingDialog();
                // Connection time-outs surface as SocketTimeoutException; any other Throwable
                // takes the generic branch.
                if (throwable instanceof SocketTimeoutException) {
                    layoutDetails.setVisibility(View.GONE);
                    mTvNoDetails.setVisibility(View.VISIBLE);
                    AppUtils.showAlert(mActivity, getResources().getString(R.string.app_name), "Connection time out please try again.");
                } else {
                    layoutDetails.setVisibility(View.GONE);
                    mTvNoDetails.setVisibility(View.VISIBLE);
                    AppUtils.showAlert(mActivity,getResources().getString(R.string.app_name),"Failed to load Details");
                }
            }
        });
    }
    /**
     * For a non-empty list it dismisses any dialog, replaces the photo drawable and switches to
     * the no-details message; an empty list changes nothing.
     */
    private void showStudentDetails(ArrayList<StudentTransportDetails> studentDetailsList){
        if (studentDetailsList.size() > 0) {
                cancelLoadingDialog();
                mStudentPhoto.setImageDrawable(Drawable.createFromPath(String.valueOf(R.drawable.ic_profile)));
                layoutDetails.setVisibility(View.GONE);
                mTvNoDetails.setVisibility(View.VISIBLE);
            }


    }

    /**
     * Each call stores a new dialog in the field, and only a dialog that is not already showing is
     * shown and given the key listener.
     */
    private void showLoadingDialog(Context context){
        mDialog = AppUtils.progressDialog(context);
        if (mDialog!=null && !mDialog.isShowing()) {
            mDialog.show();
            mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // The back key cancels whatever request the call field holds at that moment,
                    // so a request must have been started first; other keys return false and get
                    // normal handling.
                    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                        mCallTransportDetails.cancel();
                        mDialog.dismiss();
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Does nothing when no dialog exists or it is already dismissed, which is why the response
     * handlers can call it several times per response.
     */
    private void cancelLoadingDialog(){
        if (mDialog!=null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
