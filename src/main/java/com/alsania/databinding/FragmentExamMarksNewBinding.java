/*
 * Binds the six required views of the fragment_exam_marks_new layout to final fields under a
 * ConstraintLayout root. They include a SwipeRefreshLayout, an ExpandableListView and a Spinner.
 * Both inflate overloads end in bind, which checks each id in sequence and either returns a fully
 * filled binding or throws a NullPointerException naming the first id not found.
 */
package com.alsania.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alsania.R;

public final class FragmentExamMarksNewBinding implements ViewBinding {
  /**
   * Exposed through getRoot; bind casts the incoming root to ConstraintLayout to fill it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ExpandableListView expandableListViewExamMarks;

  @NonNull
  public final RelativeLayout layoutYear;

  @NonNull
  public final Spinner spinnerAcademicYear;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshExamMarks;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textViewNoExamMarks;

  /**
   * Private, so bindings come only from bind, after every view has been found non-null.
   */
  private FragmentExamMarksNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ExpandableListView expandableListViewExamMarks,
      @NonNull RelativeLayout layoutYear, @NonNull Spinner spinnerAcademicYear,
      @NonNull SwipeRefreshLayout swipeRefreshExamMarks, @NonNull TextView textView,
      @NonNull TextView textViewNoExamMarks) {
    this.rootView = rootView;
    this.expandableListViewExamMarks = expandableListViewExamMarks;
    this.layoutYear = layoutYear;
    this.spinnerAcademicYear = spinnerAcademicYear;
    this.swipeRefreshExamMarks = swipeRefreshExamMarks;
    this.textView = textView;
    this.textViewNoExamMarks = textViewNoExamMarks;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExamMarksNewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout params from the XML are not applied until a caller
    // adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExamMarksNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is this layout's root, not parent.
    // Attaching, when asked for, happens on the next line and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_exam_marks_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExamMarksNewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.expandableListViewExamMarks;
      ExpandableListView expandableListViewExamMarks = ViewBindings.findChildViewById(rootView, id);
      if (expandableListViewExamMarks == null) {
        break missingId;
      }

      id = R.id.layoutYear;
      RelativeLayout layoutYear = ViewBindings.findChildViewById(rootView, id);
      if (layoutYear == null) {
        break missingId;
      }

      id = R.id.spinnerAcademicYear;
      Spinner spinnerAcademicYear = ViewBindings.findChildViewById(rootView, id);
      if (spinnerAcademicYear == null) {
        break missingId;
      }

      // If this lookup fails, id is left as R.id.swipeRefreshExamMarks and the thrown message
      // carries that resource name. The views already found are simply dropped.
      id = R.id.swipeRefreshExamMarks;
      SwipeRefreshLayout swipeRefreshExamMarks = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshExamMarks == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textViewNoExamMarks;
      TextView textViewNoExamMarks = ViewBindings.findChildViewById(rootView, id);
      if (textViewNoExamMarks == null) {
        break missingId;
      }

      // Reached only when all six lookups returned views; the root must be a ConstraintLayout for
      // the cast to succeed.
      return new FragmentExamMarksNewBinding((ConstraintLayout) rootView,
          expandableListViewExamMarks, layoutYear, spinnerAcademicYear, swipeRefreshExamMarks,
          textView, textViewNoExamMarks);
    }
    // Runs only after a break, with id holding the first id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
