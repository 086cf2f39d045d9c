/*
 * Binds the views of the fragment_dashboard layout, whose root is a CoordinatorLayout, to typed
 * final fields. Both inflate overloads build the layout and pass its root to bind. bind looks up
 * each of the twelve required ids in turn and builds the binding only when all are present;
 * otherwise it throws a NullPointerException naming the first missing id.
 */
package com.alsania.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alsania.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.hdodenhof.circleimageview.CircleImageView;

public final class FragmentDashboardBinding implements ViewBinding {
  /**
   * Private root returned by getRoot. It is typed CoordinatorLayout because bind casts the root
   * view to that class.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Every public field is set once by the private constructor from a lookup that bind has already
   * null-checked, so none is ever null.
   */
  @NonNull
  public final FloatingActionButton changeChild;

  @NonNull
  public final CircleImageView childImage;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final GridView gridView;

  @NonNull
  public final ProgressBar imgStudentProgress;

  @NonNull
  public final CardView searchBar;

  @NonNull
  public final TextView tVAdmissionNo;

  @NonNull
  public final TextView tVStudentName;

  @NonNull
  public final TextView textview1;

  @NonNull
  public final TextView textview2;

  @NonNull
  public final TextView textview3;

  @NonNull
  public final TextView textviewMarquee;

  /**
   * Parameter order must match the argument list in bind's return statement. The five TextView
   * parameters share a type, so swapping two would compile but bind the wrong views.
   */
  private FragmentDashboardBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton changeChild, @NonNull CircleImageView childImage,
      @NonNull EditText etSearch, @NonNull GridView gridView,
      @NonNull ProgressBar imgStudentProgress, @NonNull CardView searchBar,
      @NonNull TextView tVAdmissionNo, @NonNull TextView tVStudentName, @NonNull TextView textview1,
      @NonNull TextView textview2, @NonNull TextView textview3, @NonNull TextView textviewMarquee) {
    this.rootView = rootView;
    this.changeChild = changeChild;
    this.childImage = childImage;
    this.etSearch = etSearch;
    this.gridView = gridView;
    this.imgStudentProgress = imgStudentProgress;
    this.searchBar = searchBar;
    this.tVAdmissionNo = tVAdmissionNo;
    this.tVStudentName = tVStudentName;
    this.textview1 = textview1;
    this.textview2 = textview2;
    this.textview3 = textview3;
    this.textviewMarquee = textviewMarquee;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the call returns the layout's own root for bind. When
    // attachToParent is true, the root is added to parent by hand on the next line, which requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.fragment_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDashboardBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The reference uses change_Child, capital C included, exactly as the id is declared;
      // renaming the id in the layout means changing this reference too.
      id = R.id.change_Child;
      FloatingActionButton changeChild = ViewBindings.findChildViewById(rootView, id);
      if (changeChild == null) {
        break missingId;
      }

      id = R.id.child_image;
      CircleImageView childImage = ViewBindings.findChildViewById(rootView, id);
      if (childImage == null) {
        break missingId;
      }

      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.grid_view;
      // The layout must hold an actual GridView, or a subclass, under this id. Any other class
      // here throws ClassCastException at this assignment instead of being reported as missing.
      GridView gridView = ViewBindings.findChildViewById(rootView, id);
      if (gridView == null) {
        break missingId;
      }

      id = R.id.img_student_progress;
      ProgressBar imgStudentProgress = ViewBindings.findChildViewById(rootView, id);
      if (imgStudentProgress == null) {
        break missingId;
      }

      id = R.id.search_bar;
      CardView searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      // Lookups stop at the first miss. If tVAdmissionNo and textview2 were both absent, id would
      // hold R.id.tVAdmissionNo when the block is left, and only that name would appear in the
      // message.
      id = R.id.tVAdmissionNo;
      TextView tVAdmissionNo = ViewBindings.findChildViewById(rootView, id);
      if (tVAdmissionNo == null) {
        break missingId;
      }

      id = R.id.tVStudentName;
      TextView tVStudentName = ViewBindings.findChildViewById(rootView, id);
      if (tVStudentName == null) {
        break missingId;
      }

      id = R.id.textview1;
      TextView textview1 = ViewBindings.findChildViewById(rootView, id);
      if (textview1 == null) {
        break missingId;
      }

      id = R.id.textview2;
      TextView textview2 = ViewBindings.findChildViewById(rootView, id);
      if (textview2 == null) {
        break missingId;
      }

      id = R.id.textview3;
      TextView textview3 = ViewBindings.findChildViewById(rootView, id);
      if (textview3 == null) {
        break missingId;
      }

      id = R.id.textviewMarquee;
      TextView textviewMarquee = ViewBindings.findChildViewById(rootView, id);
      if (textviewMarquee == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed; the cast requires the root to be a
      // CoordinatorLayout.
      return new FragmentDashboardBinding((CoordinatorLayout) rootView, changeChild, childImage,
          etSearch, gridView, imgStudentProgress, searchBar, tVAdmissionNo, tVStudentName,
          textview1, textview2, textview3, textviewMarquee);
    }
    // Resolves the failing id to its resource name for the message, then throws instead of
    // returning, so no partly filled binding leaves this method.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
