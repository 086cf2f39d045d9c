/*
 * Hosts the dashboard grid that sends the signed-in student to four features. A grid click goes
 * through openMenu, which either adds a fragment over the dashboard on the back stack or starts a
 * separate activity. A back-stack listener hides the grid while any fragment shows and restores
 * the home header when the stack empties.
 */
package com.alsania.view.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.alsania.R;
import com.alsania.apputil.AppUtils;
import com.alsania.databinding.FragmentDashboardBinding;
import com.alsania.databinding.GridItemBinding;
import com.alsania.view.fragments.FragmentPrincipalAppointment;
import com.alsania.view.fragments.FragmentStudentTransportDetails;
import com.bumptech.glide.Glide;

/**
 * The home the sign-in opens: a toolbar with its header and the dashboard grid of the screens.
 * Fragments go into the container on the back stack and set the header and back arrow
 * themselves.
 */
public class ActivityHome extends AppCompatActivity {

    /**
     * Static, which lets fragments set the header and arrow without a reference to the activity;
     * each onCreate overwrites them with the current views.
     */
    public static TextView mHeader;
    public static Toolbar mToolbar;

    /**
     * Parallel arrays: index i of MENU_NAMES, MENU_ICONS and the branches in openMenu must stay in
     * step, so a new entry goes into all three.
     */
    private static final String[] MENU_NAMES = {"Appointment Request", "Transport Details", "Profile Update", "Bus Tracking"};
    private static final int[] MENU_ICONS = {R.drawable.img_announcement, R.drawable.student_male, R.drawable.ic_profile, R.drawable.ic_default_image};

    private FragmentDashboardBinding mDashboard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        mToolbar = findViewById(R.id.toolbarHome);
        mHeader = findViewById(R.id.textViewHeader);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        FrameLayout container = findViewById(R.id.homeContainer);
        // Inflates the dashboard straight into the fragment container with attachToRoot true, so
        // fragments added to the same container later are drawn above it.
        mDashboard = FragmentDashboardBinding.inflate(getLayoutInflater(), container, true);
        mDashboard.tVStudentName.setText(AppUtils.G_NAME);
        mDashboard.tVAdmissionNo.setText(AppUtils.G_ADMISSION_NO);
        mDashboard.imgStudentProgress.setVisibility(View.GONE);
        mDashboard.changeChild.setVisibility(View.GONE);
        mDashboard.searchBar.setVisibility(View.GONE);
        Glide.with(this).load(AppUtils.G_USER_IMAGEURL).placeholder(R.drawable.student_male)
                .error(R.drawable.student_male).into(mDashboard.childImage);
        mDashboard.gridView.setAdapter(new MenuAdapter());
        mDashboard.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openMenu(position);
            }
        });
        // Runs after every push or pop; the direct call below sets the first state, including a
        // back stack restored when the activity is recreated.
        getSupportFragmentManager().addOnBackStackChangedListener(this::showDashboardIfHome);
        showDashboardIfHome();
    }

    private void openMenu(int position) {
        // Positions 0 and 1 open fragments inside this activity, 2 opens the profile screen, and
        // any other position, here only 3, opens bus tracking.
        if (position == 0) {
            showFragment(new FragmentPrincipalAppointment());
        } else if (position == 1) {
            showFragment(new FragmentStudentTransportDetails());
        } else if (position == 2) {
            startActivity(new Intent(this, ActivityProfileUpdate.class));
        } else {
            startActivity(new Intent(this, ActivityBusTracking.class));
        }
    }

    private void showFragment(Fragment fragment) {
        // addToBackStack(null) makes Back remove the fragment, and each push or pop changes the
        // count that showDashboardIfHome reads.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.homeContainer, fragment)
                .addToBackStack(null)
                .commit();
    }

    // The grid shows only while no fragment is on the back stack; then the header is the home's.
    private void showDashboardIfHome() {
        boolean isHome = getSupportFragmentManager().getBackStackEntryCount() == 0;
        mDashboard.getRoot().setVisibility(isHome ? View.VISIBLE : View.GONE);
        if (isHome) {
            mHeader.setText(getString(R.string.app_name));
            // Clears the back arrow a fragment may have set; invalidateOptionsMenu lets the
            // toolbar menu be rebuilt for the home state.
            mToolbar.setNavigationIcon(null);
            invalidateOptionsMenu();
        }
    }

    /**
     * Sets or clears the given flag bits on the activity's window and keeps the other bits, e.g.
     * flags 0b0110 with bits 0b0100 and on false become 0b0010.
     */
    public static void setWindowFlag(Activity activity, final int bits, boolean on) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    private class MenuAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return MENU_NAMES.length;
        }

        @Override
        public Object getItem(int position) {
            return MENU_NAMES[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a new cell on every call and ignores convertView, so cells are never
            // reused; the badge is always hidden.
            GridItemBinding item = GridItemBinding.inflate(getLayoutInflater(), parent, false);
            item.tvIconName.setText(MENU_NAMES[position]);
            item.imgIcon.setImageResource(MENU_ICONS[position]);
            item.lytBadge.setVisibility(View.GONE);
            return item.getRoot();
        }
    }
}
