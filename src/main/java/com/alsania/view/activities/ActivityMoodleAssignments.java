/*
 * Fetches the assignments of one Moodle course through the Moodle web service and lists them in a
 * RecyclerView. Each assignment and its intro attachments become MoodleAssignment and MoodleFile
 * objects. onCreate reads the MoodleModule from the "module" extra and runs the first
 * getAssignments, and a swipe refresh runs it again. The Volley response walks courses, then
 * assignments, then attachments, and showAssignments shows either the list or an empty-state text.
 * Tapping a row opens ActivityMoodleViewAssignment with the same module and the chosen assignment.
 */
package com.alsania.view.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.alsania.R;
import com.alsania.adapters.MoodleAssignmentAdapter;
import com.alsania.apputil.AppUtils;
import com.alsania.apputil.MoodleUtils;
import com.alsania.listeners.OnRecyclerItemClick;
import com.alsania.models.MoodleAssignment;
import com.alsania.models.MoodleFile;
import com.alsania.models.MoodleModule;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityMoodleAssignments extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener, OnRecyclerItemClick {

    private Context mContext;
    private Dialog mDialog;
    /**
     * Set from the "module" extra. onCreate and onRefresh read its course id, and every assignment
     * takes its module icon, so it must be present before getAssignments runs.
     */
    private MoodleModule mMoodleModule;
    private RecyclerView mRecyclerView;
    private TextView mTextViewNoAssignments;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_moodle_assignments);

        // Clears the translucent-status flag and makes the status bar transparent before the views
        // are looked up.
        ActivityHome.setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
        getWindow().setStatusBarColor(Color.TRANSPARENT);

        mContext = this;
        mMoodleModule = (MoodleModule) getIntent().getSerializableExtra("module");

        mRecyclerView = findViewById(R.id.recyclerViewAssignment);
        mTextViewNoAssignments = findViewById(R.id.textViewNoAssignments);
        mSwipeRefreshLayout = findViewById(R.id.swipeRefreshAssignment);
        Toolbar toolbar = findViewById(R.id.toolbarAssignment);
        toolbar.setTitle("Assignments");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityMoodleAssignments.super.onBackPressed();
            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(this);
        getAssignments(MoodleUtils.MOODLE_COURSE_ACCESS_TOKEN, mMoodleModule.getCourseId());
    }

    @Override
    public void onRefresh() {
        // The swipe spinner stops at once; the loading dialog shows progress instead.
        mSwipeRefreshLayout.setRefreshing(false);
        getAssignments(MoodleUtils.MOODLE_COURSE_ACCESS_TOKEN, mMoodleModule.getCourseId());
    }

    /**
     * POSTs the mod_assign_get_assignments call to the school domain and builds the list on
     * success. On an offline device it only shows a snack bar and returns before any dialog opens.
     */
    private void getAssignments(final String accessToken, final String courseId) {

        if (!AppUtils.isOnline(mContext)) {
            AppUtils.showSnackBar(findViewById(R.id.layoutRoot), "No Internet Connection");
            return;
        }
        showLoadingDialog(mContext);
        // The domain string is used as the full request URL.
        final String domain = MoodleUtils.getSchoolDomain();
        StringRequest request = new StringRequest(Request.Method.POST, domain, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    List<MoodleAssignment> assignmentList = new ArrayList<>();
                    JSONObject responseObject = new JSONObject(response);
                    JSONArray coursesArray = responseObject.getJSONArray("courses");
                    for (int i = 0; i < coursesArray.length(); i++) {
                        JSONObject courseObject = coursesArray.getJSONObject(i);
                        // This courseId comes from the reply and shadows the parameter, so each
                        // assignment records the course id the server returned.
                        String courseId = courseObject.getString("id");
                        JSONArray assignmentsArray = courseObject.getJSONArray("assignments");
                        for (int j = 0; j < assignmentsArray.length(); j++) {
                            JSONObject assignmentObject = assignmentsArray.getJSONObject(j);
                            String assignId = assignmentObject.getString("id");
                            String moduleIcon = mMoodleModule.getModuleIcon();
                            String name = assignmentObject.getString("name");
                            // Only paragraph tags are stripped; any other markup in intro stays in
                            // the text.
                            String intro = assignmentObject.getString("intro").replace("<p>", "").replace("</p>", "");
                            String timeModified = assignmentObject.getString("timemodified");
                            String dueDate = assignmentObject.getString("duedate");
                            // Moodle gives seconds since the epoch, and multiplying by 1000 gives
                            // the milliseconds Date expects, e.g. 86400 becomes 86400000. A
                            // duedate of 0 therefore formats as the epoch day.
                            long modifedSec = Long.parseLong(timeModified);
                            long dueDateSec = Long.parseLong(dueDate);
                            Date modified = new Date(modifedSec * 1000);
                            Date due = new Date(dueDateSec * 1000);
                            // Both dates are formatted as day/month/year in the device's default
                            // locale and time zone.
                            String strDate = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(modified);
                            String strDueDate = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(due);
                            String grade = assignmentObject.getString("grade");
                            String completionSubmit = assignmentObject.getString("completionsubmit");
                            MoodleAssignment assignment = new MoodleAssignment(courseId, assignId, moduleIcon, name, intro, strDate, strDueDate, grade, completionSubmit);
                            List<MoodleFile> moodleFileList = new ArrayList<>();
                            JSONArray attachmentsArray = assignmentObject.getJSONArray("introattachments");
                            for (int k = 0; k < attachmentsArray.length(); k++) {
                                JSONObject attachObj = attachmentsArray.getJSONObject(k);
                                String fileName = attachObj.getString("filename");
                                String fileUrl = attachObj.getString("fileurl");
                                // The forcedownload flag and the course access token are added as
                                // query parameters, so the stored URL carries the token needed to
                                // fetch the file.
                                String url = fileUrl + "?forcedownload=1&token=" + MoodleUtils.MOODLE_COURSE_ACCESS_TOKEN;
                                String mimeType = attachObj.getString("mimetype");
                                String fileSize = attachObj.getString("filesize");
                                MoodleFile file = new MoodleFile(url, fileName, fileSize, mimeType);
                                moodleFileList.add(file);
                            }
                            // The file list is attached even when the assignment has no
                            // attachments.
                            assignment.setFileList(moodleFileList);

                            assignmentList.add(assignment);
                        }
                    }
                    // The dialog is dismissed before the list is shown, on success and on a parse
                    // failure alike.
                    cancelLoadingDialog();
                    showAssignments(assignmentList);
                } catch (JSONException e) {
                    e.printStackTrace();
                    cancelLoadingDialog();
                    AppUtils.showAlert(mContext, getString(R.string.app_name), "Failed to assignments");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP errors from Volley end here.
                cancelLoadingDialog();
                AppUtils.showAlert(mContext, getString(R.string.app_name), "Failed to assignments");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<>();
                params.put("wstoken", accessToken);
                params.put("wsfunction", "mod_assign_get_assignments");
                params.put("moodlewsrestformat", "json");
                params.put("courseids[0]", courseId);
                return params;
            }
        };
        // A new request queue is created on every call.
        Volley.newRequestQueue(mContext).add(request);
    }

    /**
     * A null or empty list shows the empty-state text instead of the RecyclerView.
     */
    private void showAssignments(List<MoodleAssignment> assignmentList) {
        if (assignmentList != null && assignmentList.size() > 0) {
            mTextViewNoAssignments.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            // A new adapter is built on each load, with this activity as the row click listener.
            MoodleAssignmentAdapter adapter = new MoodleAssignmentAdapter(mContext, assignmentList, this);
            // The layout animation is set before the adapter, so the rows animate in on each load.
            mRecyclerView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(mContext, R.anim.item_layout_top_to_bottom_anim));
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            mRecyclerView.setAdapter(adapter);
        } else {
            mRecyclerView.setVisibility(View.GONE);
            mTextViewNoAssignments.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRecyclerItemClicked(int position, Object object) {
        // The adapter must pass a MoodleAssignment as the object, or this cast throws.
        MoodleAssignment assignment = (MoodleAssignment) object;
        Intent intent = new Intent(mContext, ActivityMoodleViewAssignment.class);
        intent.putExtra("module", mMoodleModule);
        intent.putExtra("assignment", assignment);
        startActivity(intent);
    }

    private void showLoadingDialog(Context context) {
        // Creates a new dialog on each call and shows it.
        mDialog = AppUtils.progressDialog(context);
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    /**
     * Does nothing when no dialog exists or it is already hidden, so both response paths can call
     * it.
     */
    private void cancelLoadingDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
