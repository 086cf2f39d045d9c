/*
 * Binds the time-table fragment layout. inflate builds the view tree from
 * R.layout.fragment_time_table_two and passes its root to bind. bind looks up the header row, the
 * swipe-refresh container, the timetable list and the empty-state text, and keeps them in final
 * fields. An instance exists only when all four views are found. getRoot hands back the outer
 * LinearLayout for the caller to place on screen.
 */
package com.alsania.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alsania.R;

public final class FragmentTimeTableTwoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout headerLyt;

  @NonNull
  public final SwipeRefreshLayout swiperefresh;

  @NonNull
  public final RecyclerView timetable;

  @NonNull
  public final TextView txtNoTimetable;

  private FragmentTimeTableTwoBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout headerLyt, @NonNull SwipeRefreshLayout swiperefresh,
      @NonNull RecyclerView timetable, @NonNull TextView txtNoTimetable) {
    this.rootView = rootView;
    this.headerLyt = headerLyt;
    this.swiperefresh = swiperefresh;
    this.timetable = timetable;
    this.txtNoTimetable = txtNoTimetable;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTimeTableTwoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout params from, and the root stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTimeTableTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create matching layout params. Attachment
    // stays false so that inflate returns the layout's own root, not the parent, which is what
    // bind expects.
    View root = inflater.inflate(R.layout.fragment_time_table_two, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTimeTableTwoBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block to report its ID.
    int id;
    missingId: {
      id = R.id.header_lyt;
      LinearLayout headerLyt = ViewBindings.findChildViewById(rootView, id);
      if (headerLyt == null) {
        break missingId;
      }

      id = R.id.swiperefresh;
      SwipeRefreshLayout swiperefresh = ViewBindings.findChildViewById(rootView, id);
      if (swiperefresh == null) {
        break missingId;
      }

      id = R.id.timetable;
      RecyclerView timetable = ViewBindings.findChildViewById(rootView, id);
      if (timetable == null) {
        break missingId;
      }

      id = R.id.txtNoTimetable;
      TextView txtNoTimetable = ViewBindings.findChildViewById(rootView, id);
      if (txtNoTimetable == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type fails here
      // with ClassCastException instead of the missing-ID error.
      return new FragmentTimeTableTwoBinding((LinearLayout) rootView, headerLyt, swiperefresh,
          timetable, txtNoTimetable);
    }
    // id still holds the ID whose lookup failed, because each step assigns it before searching.
    // getResourceName turns it into package:type/entry text, for example one ending in
    // id/timetable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
