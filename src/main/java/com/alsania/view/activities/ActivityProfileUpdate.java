/*
 * Lets a signed-in user view the profile fields the server allows them to change, pick which to
 * change, edit them and send a change request, and also replace the profile photo through a crop
 * screen. getProfileFieldsToUpdate loads the fields and any earlier requests into mFieldValueList,
 * which backs the RecyclerView adapter. Row taps, check changes and bottom-sheet edits write back
 * into that list by position. Submit first asks the server for a verify status, then
 * uploadFieldValues sends the selected ids and values as separator-joined strings. Requests found
 * in certain states are then reported through updateRequestStatus. A shared loading dialog covers
 * uploads and status updates.
 */
package com.alsania.view.activities;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alsania.R;
import com.alsania.adapters.FieldValueAdapter;
import com.alsania.apputil.AppUtils;
import com.alsania.listeners.CheckBoxStateListener;
import com.alsania.listeners.OnFieldStateListener;
import com.alsania.listeners.OnProfileFieldClickListener;
import com.alsania.models.FieldStatusBean;
import com.alsania.models.FieldValueBean;
import com.alsania.models.NameValueBean;
import com.alsania.models.TouchImageView;
import com.alsania.repository.retrofit.APIPlaceHolder;
import com.alsania.repository.retrofit.RetrofitApp;
import com.alsania.view.fragments.FragmentBottomSheet;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.JsonElement;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is its own listener for the name field click, swipe-to-refresh and the row
 * callbacks (field tap, check state, edited value), so all of them act on the same
 * mFieldValueList.
 */
public class ActivityProfileUpdate extends AppCompatActivity implements
        View.OnClickListener,
        OnProfileFieldClickListener,
        CheckBoxStateListener,
        OnFieldStateListener,
        SwipeRefreshLayout.OnRefreshListener {

    /**
     * Set in onCreate to this activity; used for Glide, dialogs, alerts and resources throughout.
     */
    private Context mContext;
    private TextView mTextViewStudentName, mTextViewNoFields, mTextViewHints;
    private RecyclerView mRecyclerView;
    private FieldValueAdapter mFieldValueAdapter;
    /**
     * Rows shown in the list, in server order; positions passed to the row callbacks index into
     * it. Replaced with a new list on every fetch reply, so it is null until the first reply
     * arrives.
     */
    private List<FieldValueBean> mFieldValueList;
    /**
     * Earlier change requests parsed from REQUESTSTATUS; rebuilt on each fetch and used once to
     * copy status and reason onto matching fields.
     */
    private List<FieldStatusBean> mFieldStatusList;
    private Call<JsonElement> mCallGetFields;
    private Call<JsonElement> mCallUploadFieldValues;
    private Call<JsonElement> mCallUpdateRequestStatus;
    private APIPlaceHolder mAPIPlaceHolder;
    private MenuItem mMenuItemSave;
    /**
     * Starts false and becomes true only after the edit menu item is chosen; showEditTextDialog
     * does nothing while it is false.
     */
    private boolean mShowSaveMenu = false;
    private EditText mEditStudentName;
    private ImageView mImageViewEditPhoto;
    private ImageView mImageViewUserPhoto;
    /**
     * Photo address shown in the enlarge dialog; starts from the logged-in user's image and is
     * replaced by the cropped image's uri in loadProfile.
     */
    private String mUrl = "";
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private Button mSubmit;
    private Dialog mDialog;
    /**
     * Request code for both crop launches; onActivityResult acts only on results carrying it.
     */
    public static final int REQUEST_IMAGE = 100;
    /**
     * Passed with the storage and camera permission request made from the edit-photo tap.
     */
    public static final int CAMERA_PERMISSION_CODE = 101;
    public static final int IMAGE_PERMISSION_CODE = 102;
    public static final int IMAGE_REQUEST_CODE = 201;
    public static final int CAMERA_IMAGE_REQUEST_CODE = 202;
    /**
     * Values joined with "~" for the selected fields, or null when a non-option field is empty or
     * "0"; the submit and upload paths test it for null.
     */
    private String filedValues;
    /**
     * Option ids or typed values joined with "~", aligned one for one with filedValues.
     */
    private String filedValuesId;
    /**
     * Holds the ID of the field being parsed; after a fetch it keeps the last one read.
     */
    private String filedId = "";

    /**
     * Request ids collected with a trailing "," and reasons with a trailing newline during a
     * fetch; updateRequestStatus strips the last separator before use.
     */
    private StringBuilder mStrUpdateRequestIds, mStrRequestMessages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before any findViewById below, or every lookup returns null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_update);
        mContext = ActivityProfileUpdate.this;
        Toolbar toolbar = findViewById(R.id.toolbarProfileUpdate);
        setSupportActionBar(toolbar);
        mTextViewStudentName = findViewById(R.id.textViewStudentName);
        mTextViewNoFields = findViewById(R.id.textViewNoFields);
        mRecyclerView = findViewById(R.id.recyclerViewProfileUpdate);
        mSwipeRefreshLayout = findViewById(R.id.swipeRefreshProfileUpdate);
        mEditStudentName = findViewById(R.id.editTextStudentName);
        mSubmit = findViewById(R.id.btn_submit);
        mTextViewHints = findViewById(R.id.textview_Hints);
        mImageViewEditPhoto = findViewById(R.id.imageViewEditPhoto);
        mImageViewUserPhoto = findViewById(R.id.imageViewChild);
        // Both the refresh gesture and the name field route to this activity's onRefresh and
        // onClick.
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mEditStudentName.setOnClickListener(this);
        // The global user image address is kept in mUrl so the enlarge dialog and a later crop
        // result share one source.
        mUrl = AppUtils.G_USER_IMAGEURL;
        mTextViewStudentName.setText(AppUtils.G_USERNAME);
        // The same no-user image is used as placeholder and as error image, so an empty or failing
        // address still shows a picture.
        Glide.with(mContext)
                .load(mUrl)
                .apply(new RequestOptions()
                        .placeholder(R.drawable.ic_no_user_image)
                        .error(R.drawable.ic_no_user_image)
                )
                .into(mImageViewUserPhoto);
        // Tapping the photo opens an enlarged view of whatever mUrl holds at tap time.
        mImageViewUserPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showChildImageDialog(AppUtils.G_NAME, mUrl);
            }
        });
        mImageViewEditPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both storage permissions and the camera are asked for together, because the
                // picker can lead to either source.
                String[] permissions = new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA
                };
                // Runtime permissions exist only from API 23; below that the picker opens
                // directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!hasPermissions(mContext, permissions)) {
                        // When permission is missing only the prompt is shown; the picker is not
                        // opened after the answer, so the user taps again once it is granted.
                        ActivityCompat.requestPermissions(ActivityProfileUpdate.this, permissions, CAMERA_PERMISSION_CODE);
                    } else {
                        showImagePickerOptions();
                    }
                } else {
                    showImagePickerOptions();
                }
            }
        });
        // Submit runs the same checks as uploadFieldValues before calling the server, so the
        // verify request is only sent when there is something to upload; uploadFieldValues repeats
        // them when the verify reply comes.
        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // validation shows its own snackbar and returns false on an empty list or when no
                // row is selected.
                if (validation(mFieldValueList)) {
                    String fieldIds = prepareFieldIds(mFieldValueList);
                    filedValues = prepareFieldIValues(mFieldValueList);
                    filedValuesId = prepareFieldIValuesIds(mFieldValueList);
                    // fieldIds is empty when every selected field already has status "1", since
                    // prepareFieldIds skips those.
                    if (fieldIds.equals("")) {
                        AppUtils.showSnackBar(findViewById(R.id.main_layout), "Please select valid fields");
                    } else if (filedValues == null) {
                        AppUtils.showSnackBar(findViewById(R.id.main_layout), "Please enter the all details");
                    } else {
                        // The upload itself is not sent here; it happens from the verify reply.
                        getProfileVerifyStatus();
                    }
                }
            }
        });
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        // The API interface must exist before getProfileFieldsToUpdate, which uses it at once.
        mAPIPlaceHolder = RetrofitApp.getInstance().create(APIPlaceHolder.class);
        // First load of the editable fields; the list stays empty on screen until the reply.
        getProfileFieldsToUpdate();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_profile_update, menu);
        // Kept so the fetch and upload replies can show or hide the save item later.
        mMenuItemSave = menu.findItem(R.id.menuItemSaveProfile);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Editing only unlocks the name field and lets its dialog open.
            case R.id.menuItemEditProfile:
                mShowSaveMenu = true;
                enableFields();
                return true;
            // Locks the name field, sends the upload, then refetches; both requests are enqueued
            // one after the other without waiting on each other.
            case R.id.menuItemSaveProfile:
                mShowSaveMenu = false;
                disableFields();
                uploadFieldValues();
                getProfileFieldsToUpdate();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onClick(View view) {
        // The name dialog opens only once edit mode is on, since it is passed mShowSaveMenu.
        if (view.getId() == R.id.editTextStudentName) {
            showEditTextDialog(mEditStudentName, "Name", mEditStudentName.getText().toString().trim(), mShowSaveMenu);
        }
    }

    @Override
    public void onRefresh() {
        // The spinner is stopped at once; the reply then rebuilds the list and adapter.
        mSwipeRefreshLayout.setRefreshing(false);
        getProfileFieldsToUpdate();
    }


    /**
     * Called for a row tap; the sheet gets the row position, its bean and this activity as
     * listener.
     */
    @Override
    public void onFieldClick(int position, FieldValueBean valueBean) {
        FragmentBottomSheet bottomSheet = new FragmentBottomSheet(position,valueBean,this);
        bottomSheet.show(getSupportFragmentManager(), "FragmentBottomSheet");
    }


    /**
     * Keeps the selection flag on the bean at that position, which validation and the prepare
     * methods read at submit time.
     */
    @Override
    public void onStateChanged(int position, boolean isSelected) {
        mFieldValueList.get(position).setSelected(isSelected);
    }


    /**
     * Replaces the bean at the edited position; the adapter already exists, so showProfileFields
     * only notifies it.
     */
    @Override
    public void onFieldChanged(int position, FieldValueBean valueBean) {
        mFieldValueList.set(position, valueBean);
        showProfileFields();
    }

    /**
     * Requests the editable fields and earlier requests for the current school code and user. The
     * reply fills mFieldValueList, marks fields covered by requests with status "1", shows the
     * rows and, when requests with status "2" or "3" were found, sends them on to
     * updateRequestStatus.
     */
    private void getProfileFieldsToUpdate() {
        // Offline, nothing is reset and the current rows stay as they are.
        if (!AppUtils.isOnline(mContext)) {
            AppUtils.showSnackBar(findViewById(R.id.main_layout), getString(R.string.no_internet_connection));
            return;
        }
        // The rows on screen, and the list their taps change, are replaced only when the reply
        // comes.
        mFieldStatusList = new ArrayList<>();
        // Separators are appended after each item and stripped later in updateRequestStatus.
        mStrUpdateRequestIds = new StringBuilder("");
        mStrRequestMessages = new StringBuilder("");
        mCallGetFields = mAPIPlaceHolder.getProfileFieldsToUpdate(AppUtils.G_SCHOOLCODE, AppUtils.G_USERID);
        mCallGetFields.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                // A fresh list and a null adapter make showProfileFields build a new adapter from
                // the new list, instead of notifying the one built from the previous list.
                mFieldValueList = new ArrayList<>();
                mFieldValueAdapter = null;
                // A failed HTTP status still rebuilds the now-empty list so the no-fields text is
                // shown.
                if (!response.isSuccessful()) {
                    cancelLoadingDialog();
                    showProfileFields();
                    AppUtils.showAlert(mContext, mContext.getResources().getString(R.string.app_name), "Failed to get fields to update, Please try again");
                    return;
                }
                try {
                    JSONObject rootObject = new JSONObject(response.body().toString());
                    // Only "Status Code" "01" is read as data; any other code shows an empty list
                    // without an alert.
                    if (rootObject.getString("Status Code").equals("01")) {
                        if (rootObject.has("UPDATEFIELDS")) {
                            JSONArray jsonArray = rootObject.getJSONArray("UPDATEFIELDS");
                            // Each entry becomes one row in server order, so the index i of this
                            // loop equals the row's position in mFieldValueList.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                // The ID is kept as the key for option arrays, status matching and
                                // the uploaded id list.
                                filedId = jsonObject.getString("ID");
                                String name = jsonObject.getString("ALIASNAME");
                                String value = jsonObject.getString("VALUES");
                                String fieldType = jsonObject.getString("FIELDTYPE");
                                String fieldValidation = jsonObject.getString("FIELDVALIDATION");
                                String dataType = jsonObject.getString("DATATYPE");
                                String maxLength = jsonObject.getString("MAXLENGTH");
                                FieldValueBean valueBean = new FieldValueBean(filedId, name, value, fieldType,fieldValidation,dataType,maxLength);
                                mFieldValueList.add(valueBean);
                                // Field type "3" has its options in a separate top-level array
                                // keyed by this field's ID; with no such array its option list is
                                // set empty.
                                if (fieldType.equals("3")) {
                                    List<NameValueBean> subFieldList = new ArrayList<>();
                                    if (rootObject.has(filedId)) {
                                        JSONArray selectArray = rootObject.getJSONArray(filedId);
                                        for (int j = 0; j < selectArray.length(); j++) {
                                            JSONObject jsonObject1 = selectArray.getJSONObject(j);
                                            NameValueBean nameValueBean = new NameValueBean(jsonObject1.getString("FIELDVALUE"), jsonObject1.getString("FIELDID"));
                                            // An option is preselected when its value equals the
                                            // field's VALUES string.
                                            nameValueBean.setSelected(value.equals(nameValueBean.getValue()));
                                            subFieldList.add(nameValueBean);
                                            // When the stored value equals an option's FIELDID it
                                            // is swapped for that option's FIELDVALUE, so later
                                            // code compares option titles against it.
                                            if (mFieldValueList.get(i).getDefValue().equals(jsonObject1.getString("FIELDID"))) {
                                                mFieldValueList.get(i).setDefValue(jsonObject1.getString("FIELDVALUE"));
                                            }
                                        }
                                    }
                                    // Indexing with i works because the bean was just added at
                                    // position i.
                                    mFieldValueList.get(i).setSubFieldList(subFieldList);
                                }
                                // Any parsed field shows submit and hints; REQUESTSTATUS below can
                                // hide them again.
                                mSubmit.setVisibility(View.VISIBLE);
                                mTextViewHints.setVisibility(View.VISIBLE);
                            }
                        }
                        // Each earlier request is recorded, and its status decides what is sent on
                        // and what the screen allows.
                        if (rootObject.has("REQUESTSTATUS")) {
                            JSONArray statusArray = rootObject.getJSONArray("REQUESTSTATUS");
                            for (int i = 0; i < statusArray.length(); i++) {
                                JSONObject jsonObject = statusArray.getJSONObject(i);
                                String requestId = jsonObject.getString("PDREQUESTID");
                                String field = jsonObject.getString("FIELD");
                                String fields = jsonObject.getString("FIELDS");
                                String requestDate = jsonObject.getString("REQUESTDATE");
                                String status = jsonObject.getString("STATUS");
                                String reason = jsonObject.getString("REASON");
                                // Statuses "2" and "3" are collected for updateRequestStatus; only
                                // "3" also adds its REASON to the message shown afterwards. For
                                // example "3" with reason "x" then "2" gives ids "a,b," and
                                // messages "x\n".
                                if (status.equals("3") || status.equals("2")) {
                                    mStrUpdateRequestIds.append(requestId).append(",");
                                }
                                if (status.equals("3")) {
                                    mStrRequestMessages.append(reason).append("\n");
                                }
                                mFieldStatusList.add(new FieldStatusBean(requestId, field, fields, requestDate, status, reason));
                                // Every entry sets visibility, so the last entry in the array
                                // decides: status "1" hides save, submit and hints, anything else
                                // shows them.
                                if (status.equals("1")){
                                    mMenuItemSave.setVisible(false);
                                    mSubmit.setVisibility(View.GONE);
                                    mTextViewHints.setVisibility(View.GONE);
                                } else {
                                    mMenuItemSave.setVisible(true);
                                    mSubmit.setVisibility(View.VISIBLE);
                                    mTextViewHints.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                        // Copies status and reason onto fields named in a request's FIELDS string,
                        // but only for requests with status "1". For example FIELDS "4,7" marks
                        // the fields with IDs 4 and 7.
                        for (FieldStatusBean fieldStatusBean : mFieldStatusList) {
                            if (fieldStatusBean.getFieldIds() != null) {
                                if (!fieldStatusBean.getFieldIds().equals("")) {
                                    // Without a comma the whole string is compared as a single ID.
                                    if (fieldStatusBean.getFieldIds().contains(",")) {
                                        String[] ids = fieldStatusBean.getFieldIds().split(",");
                                        for (String fieldId : ids) {
                                            for (int k = 0; k < mFieldValueList.size(); k++) {
                                                if (mFieldValueList.get(k).getFiledId().equals(fieldId)) {
                                                    // Fields marked "1" here are later skipped by
                                                    // prepareFieldIds and its companions.
                                                    if (fieldStatusBean.getStatus().equals("1")) {
                                                        mFieldValueList.get(k).setStatus(fieldStatusBean.getStatus());
                                                        mFieldValueList.get(k).setReason(fieldStatusBean.getReason());
                                                    }
                                                }
                                            }
                                        }
                                    } else {
                                        for (int k = 0; k < mFieldValueList.size(); k++) {
                                            if (mFieldValueList.get(k).getFiledId().equals(fieldStatusBean.getFieldIds())) {
                                                if (fieldStatusBean.getStatus().equals("1")){
                                                    mFieldValueList.get(k).setStatus(fieldStatusBean.getStatus());
                                                    mFieldValueList.get(k).setReason(fieldStatusBean.getReason());
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Rows are shown before the status call so the screen updates even if that
                        // call fails.
                        showProfileFields();
                        // With nothing collected the loading dialog is closed here; otherwise
                        // updateRequestStatus closes it.
                        if (mStrUpdateRequestIds.toString().equals("")) {
                            cancelLoadingDialog();
                        } else {
                            updateRequestStatus(mStrUpdateRequestIds.toString(), mStrRequestMessages.toString());
                        }
                    } else {
                        cancelLoadingDialog();
                        showProfileFields();
                    }
                } catch (JSONException e) {
                    // A missing key or malformed body lands here and leaves whatever rows were
                    // parsed before the error.
                    e.printStackTrace();
                    cancelLoadingDialog();
                    showProfileFields();
                    AppUtils.showAlert(mContext, mContext.getResources().getString(R.string.app_name), "Failed to get fields to update, Please try again");
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // A network failure also clears the list, so stale rows from an earlier fetch do
                // not stay on screen.
                mFieldValueList = new ArrayList<>();
                mFieldValueAdapter = null;
                cancelLoadingDialog();
                showProfileFields();
                AppUtils.showAlert(mContext, mContext.getResources().getString(R.string.app_name), "Failed to get fields to update, Please try again");

            }
        });
    }

    //ProfileVerifyStatus
    private void getProfileVerifyStatus() {
        // Asks the server whether the update may go ahead; only a row with Status "Success" leads
        // to the upload.
        Call<JsonElement> mCallGetProfileVerifyStatus = mAPIPlaceHolder.getStudentProfileVerifyStatus(AppUtils.G_SCHOOLCODE, AppUtils.G_USERID);
        mCallGetProfileVerifyStatus.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                // On HTTP failure no upload is made and submit stays as it was.
                if (!response.isSuccessful()) {
                    AppUtils.showAlert(mContext, getResources().getString(R.string.app_name), "Failed to get server date and time, please try again.");
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response.body().toString());
                    if (jsonObject.getString("Status Code").equals("01")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("Table1");
                        // Each row in Table1 is handled on its own, so every "Success" row
                        // triggers its own upload and alert.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            if (jsonObject1.optString("Status").equals("Success")) {
                                // uploadFieldValues validates and rebuilds the id and value
                                // strings again before sending.
                                uploadFieldValues();
                                AppUtils.showAlert(mContext,getResources().getString(R.string.app_name),"Update verify successfully");
                            }else {
                                AppUtils.showAlert(mContext,getResources().getString(R.string.app_name),"Verification Failed");
                            }
                        }
                    }
                    // Runs after any parseable reply, including after a successful upload was
                    // enqueued; the upload reply hides them again on success.
                    mSubmit.setVisibility(View.VISIBLE);
                    mTextViewHints.setVisibility(View.VISIBLE);
                } catch (JSONException e) {
                    e.printStackTrace();
                    cancelLoadingDialog();
                    AppUtils.showAlert(mContext,getResources().getString(R.string.app_name),"Failed to get server date and time, please try again.");
                }
            }
            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                AppUtils.showAlert(mContext,getResources().getString(R.string.app_name),"Failed to get server date and time, please try again.");
            }
        });
    }


    /**
     * Sends the collected request ids to the server and, when it answers "Success", shows the
     * joined reasons of the requests with status "3". Called only from the fetch reply when at
     * least one id was collected.
     */
    private void updateRequestStatus(String strUpdateRequestIds, String strRequestMessages) {
        // Drops the trailing comma left by the append loop, for example "12,15," becomes "12,15".
        if (strUpdateRequestIds.length() > 0 && strUpdateRequestIds.substring(strUpdateRequestIds.length() - 1).equals(",")) {
            strUpdateRequestIds = strUpdateRequestIds.substring(0, strUpdateRequestIds.length() - 1);
        }
        // Drops the final newline so the alert does not end with a blank line, for example
        // "a\nb\n" becomes "a\nb".
        if (strRequestMessages.length() > 0 && strRequestMessages.substring(strRequestMessages.length() - 1).equals("\n")) {
            strRequestMessages = strRequestMessages.substring(0, strRequestMessages.length() - 1);
        }
        // The parameter is reassigned above, so an unchanged copy is needed for the callback to
        // capture.
        String finalStrRequestMessages = strRequestMessages;
        mCallUpdateRequestStatus = mAPIPlaceHolder.updateRequestStatus(AppUtils.G_SCHOOLCODE, AppUtils.G_USERID, strUpdateRequestIds);
        mCallUpdateRequestStatus.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (!response.isSuccessful()) {
                    cancelLoadingDialog();
                    AppUtils.showAlert(mContext, mContext.getResources().getString(R.string.app_name), "Failed to get fields to update, Please try again");
                    return;
                }
                try {
                    JSONObject rootObject = new JSONObject(response.body().toString());
                    // Only the first element of STATUS is read.
                    if (rootObject.getString("Status Code").equals("01")) {
                        JSONArray jsonArray = rootObject.getJSONArray("STATUS");
                        if (jsonArray.length() > 0) {
                            String message = jsonArray.getJSONObject(0).getString("Status");
                            if (message.equals("Success")) {
                                cancelLoadingDialog();
                                // With only status "2" requests there are no messages, so success
                                // shows no alert.
                                if (!finalStrRequestMessages.isEmpty()) {
                                    AppUtils.showAlert(mContext, mContext.getResources().getString(R.string.app_name), finalStrRequestMessages);
                                }
                            } else {
                                cancelLoadingDialog();
                                AppUtils.showAlert(mContext, mContext.getResources().getString(R.string.app_name), message);
                            }
                        }
                    } else {
                        cancelLoadingDialog();
                    }
                    // Repeats the dismissal for every parseable reply; cancelLoadingDialog does
                    // nothing when no dialog is showing.
                    cancelLoadingDialog();
                } catch (JSONException e) {
                    e.printStackTrace();
                    cancelLoadingDialog();
                    AppUtils.showAlert(mContext, mContext.getResources().getString(R.string.app_name), "Failed to get fields to update, Please try again");
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                cancelLoadingDialog();
                AppUtils.showAlert(mContext, mContext.getResources().getString(R.string.app_name), "Failed to get fields to update, Please try again");
            }
        });
    }

    /**
     * Sends the selected fields that are not already status "1" as three aligned strings: ids
     * joined with ",", values and value ids joined with "~". On a "Success" reply those fields are
     * marked "1" locally and the save controls are hidden. Called from the save menu and from the
     * verify reply.
     */
    private void uploadFieldValues() {
        if (validation(mFieldValueList)) {
            String fieldIds = prepareFieldIds(mFieldValueList);
            filedValues = prepareFieldIValues(mFieldValueList);
            filedValuesId = prepareFieldIValuesIds(mFieldValueList);
            // Checked in this order, so a list where all selected fields are status "1" reports
            // invalid fields even if values are also missing.
            if (fieldIds.equals("")) {
                AppUtils.showSnackBar(findViewById(R.id.main_layout), "Please select valid fields");
            } else if (filedValues == null) {
                AppUtils.showSnackBar(findViewById(R.id.main_layout), "Please enter the all details");
            }
            else {
                // Shown only when a request is actually sent; every reply path below dismisses it.
                showLoadingDialog();
                // fieldIds is a local that is never reassigned, so the callback below can read it.
                mCallUploadFieldValues = mAPIPlaceHolder.uploadProfileFields(AppUtils.G_SCHOOLCODE, AppUtils.G_USERID, AppUtils.G_CLASSID, fieldIds, filedValuesId, filedValues);
                mCallUploadFieldValues.enqueue(new Callback<JsonElement>() {
                    @Override
                    public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                        if (!response.isSuccessful()) {
                            cancelLoadingDialog();
                            AppUtils.showAlert(mContext, mContext.getResources().getString(R.string.app_name), "Failed to send update request, Please enter all details");
                            return;
                        }
                        try {
                            JSONObject rootObject = new JSONObject(response.body().toString());
                            if (rootObject.getString("Status Code").equals("01")) {
                                JSONArray jsonArray = rootObject.getJSONArray("STATUS");
                                if (jsonArray.length() > 0) {
                                    String status = jsonArray.getJSONObject(0).getString("Status");
                                    if (status.equals("Success")) {
                                        // Mirrors the split used on REQUESTSTATUS: "5,8" marks
                                        // fields 5 and 8, a single id is matched whole.
                                        if (fieldIds.contains(",")) {
                                            String[] ids = fieldIds.split(",");
                                            for (String fieldId : ids) {
                                                for (int k = 0; k < mFieldValueList.size(); k++) {
                                                    if (mFieldValueList.get(k).getFiledId().equals(fieldId)) {
                                                        // Status "1" keeps these fields out of the next
                                                        // submit without waiting for a refetch.
                                                        mFieldValueList.get(k).setStatus("1");
                                                    }
                                                }
                                            }
                                        } else {
                                            for (int k = 0; k < mFieldValueList.size(); k++) {
                                                if (mFieldValueList.get(k).getFiledId().equals(fieldIds)) {
                                                    mFieldValueList.get(k).setStatus("1");
                                                }
                                            }
                                        }

                                        // Hidden the same way as when the server reports a status
                                        // "1" request.
                                        mMenuItemSave.setVisible(false);
                                        mSubmit.setVisibility(View.GONE);
                                        mTextViewHints.setVisibility(View.GONE);
                                        // The adapter exists at this point, so this only refreshes
                                        // the rows with their new status.
                                        showProfileFields();
                                        AppUtils.showSnackBar(findViewById(R.id.main_layout), "Update request sent successfully");
                                        AppUtils.showAlert(mContext, mContext.getResources().getString(R.string.app_name), "Update request sent successfully");
                                        cancelLoadingDialog();
                                    } else {
                                        cancelLoadingDialog();
                                        AppUtils.showAlert(mContext, mContext.getResources().getString(R.string.app_name), "Failed to send update request, Please try again");
                                    }
                                } else {
                                    cancelLoadingDialog();
                                    AppUtils.showAlert(mContext, mContext.getResources().getString(R.string.app_name), "Failed to send update request, Please try again");
                                }
                            } else {
                                cancelLoadingDialog();
                                AppUtils.showAlert(mContext, mContext.getResources().getString(R.string.app_name), "Failed to send update request, Please try again");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            cancelLoadingDialog();
                            AppUtils.showAlert(mContext, mContext.getResources().getString(R.string.app_name), "Failed to send update request, Please try again");
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonElement> call, Throwable t) {
                        cancelLoadingDialog();
                        AppUtils.showAlert(mContext, mContext.getResources().getString(R.string.app_name), "Failed to send update request, Please try again");
                    }
                });
            }
        }
    }

    /**
     * Returns true when the list is non-empty and at least one row is selected; a selected row
     * counts whatever its status, so rows with status "1" are filtered out later by
     * prepareFieldIds. Each false return shows its own snackbar.
     */
    private boolean validation(List<FieldValueBean> mFieldValueList) {
        if (mFieldValueList == null || mFieldValueList.size() == 0) {
            AppUtils.showSnackBar(findViewById(R.id.main_layout), "No fields available to update");
            return false;
        } else {
            boolean isFieldAvailable = false;
            for (int i = 0; i < mFieldValueList.size(); i++) {
                if (mFieldValueList.get(i).isSelected()) {
                    // Both branches set the flag, so the status value does not change the result.
                    if (mFieldValueList.get(i).getStatus().equals("1")){
                        isFieldAvailable = true;
                    }else {
                        isFieldAvailable = true;
                    }

                }
            }
            if (!isFieldAvailable) {
                AppUtils.showSnackBar(findViewById(R.id.main_layout), "Select fields to update");
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * Joins the IDs of selected rows whose status is not "1" with commas, in list order. For
     * example selected rows with IDs 5 (status "0") and 8 (status "1") give "5,"; the trailing
     * comma is then cut to "5". No match gives "".
     */
    private String prepareFieldIds(List<FieldValueBean> mFieldValueList) {
        StringBuilder strFieldIds = new StringBuilder("");
        for (int i = 0; i < mFieldValueList.size(); i++) {
            // Both prepare methods use this same filter, so their outputs line up by position.
            if (mFieldValueList.get(i).isSelected() && !mFieldValueList.get(i).getStatus().equals("1")) {
                strFieldIds.append(mFieldValueList.get(i).getFiledId()).append(",");
            }
        }
        String strIds = strFieldIds.toString();
        if (strIds.length() > 0 && strIds.substring(strIds.length() - 1).equals(",")) {
            strIds = strIds.substring(0, strIds.length() - 1);
        }
        return strIds;
    }

    //Field Value: of the fields prepareFieldIds lists, in the same order
    private String prepareFieldIValues(List<FieldValueBean> mFieldValueList) {
        // For option fields the chosen option's title is added; for other fields the field value
        // itself. For example an option field set to "M" and a text field "abc" give "M~abc".
        StringBuilder strFieldValue = new StringBuilder("");
        for (int i = 0; i < mFieldValueList.size(); i++) {
            FieldValueBean bean = mFieldValueList.get(i);
            if (bean.isSelected() && !bean.getStatus().equals("1")) {
                // An option field adds nothing when no option title equals its value, so it is
                // also not treated as missing.
                if (bean.getFieldType().equals("3")) {
                    String value = bean.getDefValue();
                    List<NameValueBean> nameValueList = bean.getSubFieldList();
                    for (int l = 0; l < nameValueList.size(); l++) {
                        if (nameValueList.get(l).getTitle().equals(value)) {
                            strFieldValue.append(nameValueList.get(l).getTitle()).append("~");
                            break;
                        }
                    }
                } else {
                        // An empty or "0" value in any selected non-option field makes the whole
                        // result null, which callers report as missing details.
                        if (mFieldValueList.get(i).getDefValue().equals("") || mFieldValueList.get(i).getDefValue().equals("0")) {
                            return null;
                        } else {
                            strFieldValue.append(mFieldValueList.get(i).getDefValue()).append("~");
                        }
                }
            }
        }
        String strFValues = strFieldValue.toString();
        // Cuts the last "~" so values are only between items.
        if (strFValues.length() > 0 && strFValues.substring(strFValues.length() - 1).equals("~")) {
            strFValues = strFValues.substring(0, strFValues.length() - 1);
        }
        return strFValues;
    }

    //Field Value Ids: of the fields prepareFieldIds lists, in the same order
    private String prepareFieldIValuesIds(List<FieldValueBean> mFieldValueList) {
        // Like prepareFieldIValues, but option fields add the chosen option's value instead of its
        // title, and plain fields add their value with no empty check. With the example above this
        // gives the option's value, then "~abc".
        StringBuilder strFieldValueIds = new StringBuilder("");
        for (int i = 0; i < mFieldValueList.size(); i++) {
            FieldValueBean bean = mFieldValueList.get(i);
            if (bean.isSelected() && !bean.getStatus().equals("1")) {
                if (bean.getFieldType().equals("3")) {
                    String value = bean.getDefValue();
                    List<NameValueBean> nameValueList = bean.getSubFieldList();
                    for (int l = 0; l < nameValueList.size(); l++) {
                        if (nameValueList.get(l).getTitle().equals(value)) {
                            strFieldValueIds.append(nameValueList.get(l).getValue()).append("~");
                            break;
                        }
                    }
                } else {
                    strFieldValueIds.append(mFieldValueList.get(i).getDefValue()).append("~");
                }
            }
        }
        // Callers use this string only after prepareFieldIValues is non-null, so the missing empty
        // check does not reach the server.
        String strFValuesIds = strFieldValueIds.toString();
        if (strFValuesIds.length() > 0 && strFValuesIds.substring(strFValuesIds.length() - 1).equals("~")) {
            strFValuesIds = strFValuesIds.substring(0, strFValuesIds.length() - 1);
        }
        return strFValuesIds;
    }

    /**
     * Shows the list or the no-fields text. When an adapter already exists it is notified in
     * place; otherwise a new adapter, layout manager and entry animation are set up, which is why
     * each fetch clears the adapter first.
     */
    private void showProfileFields() {
        if (mFieldValueList != null && mFieldValueList.size() > 0) {
            LayoutAnimationController layoutAnimationController = AnimationUtils.loadLayoutAnimation(mContext,
                    R.anim.item_layout_left_to_right_anim);
            mTextViewNoFields.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            if (mFieldValueAdapter!=null){
                // runOnUiThread runs the notification at once on the main thread or posts it there
                // from another thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mFieldValueAdapter.notifyDataSetChanged();
                    }
                });
            }else {
                // The activity implements the row listener interfaces and is handed to the adapter
                // here.
                mFieldValueAdapter = new FieldValueAdapter(mFieldValueList, this, this, mContext);
                mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                // The left-to-right entry animation is only set when a new adapter is built, so it
                // does not replay on in-place updates.
                mRecyclerView.setLayoutAnimation(layoutAnimationController);
                mRecyclerView.setAdapter(mFieldValueAdapter);
            }
        } else {
            // With no fields, the list is hidden and the no-fields text shown.
            mRecyclerView.setVisibility(View.GONE);
            mTextViewNoFields.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only the name field is locked; list rows are not affected.
     */
    private void disableFields() {
        mEditStudentName.setEnabled(false);
    }

    private void enableFields() {
        mEditStudentName.setEnabled(true);
    }

    /**
     * Opens a text prompt prefilled with the current value and copies the trimmed text back into
     * the given EditText on OK. Does nothing unless edit mode is on.
     */
    private void showEditTextDialog(EditText editText, String title, String value, boolean showSave) {
        if (!showSave) {
            return;
        }
        final EditText input = new EditText(mContext);
        input.setText(value);
        new AlertDialog.Builder(mContext)
                .setTitle(title)
                .setView(input)
                .setPositiveButton("OK", (dialog, which) -> editText.setText(input.getText().toString().trim()))
                .setNegativeButton("Cancel", null)
                .show();
    }

    /**
     * Shows the photo in a borderless wrap-size dialog with the given title, using the same
     * placeholder and error image as the header. Tapping the photo opens the full-screen image
     * activity with the address, the title and an "Url" owner tag.
     */
    private void showChildImageDialog(String title, String childImageURI) {
        Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_view_image);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // The window can be null before the dialog is attached, so size and background are set
        // only when it exists.
        if (dialog.getWindow() != null) {
            lp.copyFrom(dialog.getWindow().getAttributes());
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(lp);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        TouchImageView imageViewProfile = dialog.findViewById(R.id.imageViewProfile);
        TextView textViewChildName = dialog.findViewById(R.id.textViewChildName);
        textViewChildName.setText(title);
        Glide.with(mContext)
                .load(childImageURI)
                .apply(new RequestOptions()
                        .placeholder(R.drawable.ic_no_user_image)
                        .error(R.drawable.ic_no_user_image)
                )
                .into(imageViewProfile);
        imageViewProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, ActivityShowImage.class);
                intent.putExtra("filePath", childImageURI);
                intent.putExtra("fileName", title);
                intent.putExtra("owner", "Url");
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                startActivity(intent);
            }
        });
        dialog.show();
    }


    /**
     * Shows the image in a full-width dialog; an empty address shows the no-user image without
     * calling Glide.
     */
    private void openImage(String url) {
        Dialog nagDialog = new Dialog(mContext);
        nagDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        nagDialog.setContentView(R.layout.layout_alert_dialog_image);
        nagDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(nagDialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        nagDialog.getWindow().setAttributes(lp);
        TouchImageView viewPhoto = nagDialog.findViewById(R.id.img_profile_photo);
        if (url.equals("")) {
            viewPhoto.setImageResource(R.drawable.ic_no_user_image);
        } else {
            Glide.with(mContext)
                    .load(url)
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.ic_no_user_image)
                            .error(R.drawable.ic_no_user_image)
                    )
                    .into(viewPhoto);
        }
        nagDialog.show();
    }

    /**
     * The crop activity shows the camera or gallery choice and calls back the matching launcher.
     */
    private void showImagePickerOptions() {
        ActivityImageCrop.showImagePickerOptions(this, new ActivityImageCrop.PickerOptionListener() {
            @Override
            public void onTakeCameraSelected() {
                launchCameraIntent();
            }

            @Override
            public void onChooseGallerySelected() {
                launchGalleryIntent();
            }
        });
    }

    // Opens the crop screen with the camera as image source
    private void launchCameraIntent() {
        // Camera source (option 0), square crop, and the result bitmap is capped at 1000 by 1000
        // pixels.
        Intent intent = new Intent(ActivityProfileUpdate.this, ActivityImageCrop.class);
        intent.putExtra("image_picker_option", 0);
        intent.putExtra("lock_aspect_ratio", true);
        intent.putExtra("aspect_ratio_x", 1);    //Fixed the Crop GUI
        intent.putExtra("aspect_ratio_Y", 1);    //Fixed the Crop GUI
        intent.putExtra("set_bitmap_max_width_height", true);
        intent.putExtra("max_width", 1000);
        intent.putExtra("max_height", 1000);
        startActivityForResult(intent, REQUEST_IMAGE);
    }

    // Opens the crop screen with the gallery as image source
    private void launchGalleryIntent() {
        // Gallery source (option 1), square crop; no size cap is set, unlike the camera path.
        Intent intent = new Intent(ActivityProfileUpdate.this, ActivityImageCrop.class);
        intent.putExtra("image_picker_option", 1);
        intent.putExtra("lock_aspect_ratio", true);
        intent.putExtra("aspect_ratio_x", 1);    //Fixed the Crop GUI
        intent.putExtra("aspect_ratio_Y", 1);    //Fixed the Crop GUI
        startActivityForResult(intent, REQUEST_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A cancelled crop returns another result code and leaves the photo unchanged.
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            // The crop activity returns the cropped image's uri in the "path" extra.
            Uri uri = intent.getParcelableExtra("path");
            try {
                // Decodes the image only as a check; if reading it fails, the IOException skips
                // loadProfile and the old photo stays.
                MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                loadProfile(uri.toString());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows the cropped image in the header and stores its uri in mUrl so the enlarge dialog shows
     * the new photo.
     */
    private void loadProfile(String url) {
        Glide.with(this)
                .load(url)
                .into(mImageViewUserPhoto);

        mUrl = url;
        mImageViewUserPhoto.setColorFilter(ContextCompat.getColor(this, android.R.color.transparent));
    }

    /**
     * Returns true below API 23 or when the context or array is null; otherwise false on the first
     * permission not granted, true when every one is.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The answer is not acted on here; the picker opens only on a later tap once
        // hasPermissions passes.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Shows the progress dialog unless one is already showing. While open, the back key cancels
     * the field fetch call and is consumed, so the dialog itself stays until cancelLoadingDialog.
     */
    private void showLoadingDialog() {
        // Overlapping uploads share the dialog that is showing, so the first reply closes it.
        if (mDialog == null || !mDialog.isShowing()) {
            // A new dialog is made when none exists or the previous one was dismissed.
            mDialog = AppUtils.progressDialog(mContext);
        }
        if (!mDialog.isShowing()) {
            mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        mCallGetFields.cancel();
                        return true;
                    }
                    return false;
                }
            });
            mDialog.show();
        }
    }

    /**
     * Does nothing when no dialog exists or it is already closed, so callers can call it more than
     * once on one reply.
     */
    private void cancelLoadingDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
