/*
 * Binds one exam-marks card from R.layout.item_exam_marks_child. inflate builds the card and
 * passes it to bind. bind resolves four container rows (report-card download, subject, title,
 * total) and four texts (grade, marks, subject, total). Construction happens only after all eight
 * lookups succeed. Callers fill the text fields and can show or hide the rows through these
 * references. getRoot returns the CardView at the top.
 */
package com.alsania.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alsania.R;

public final class ItemExamMarksChildBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout lytDownloadReportCard;

  @NonNull
  public final LinearLayout lytSubject;

  @NonNull
  public final LinearLayout lytTitle;

  @NonNull
  public final LinearLayout lytTotal;

  @NonNull
  public final TextView tvGrade;

  @NonNull
  public final TextView tvMarks;

  @NonNull
  public final TextView tvSubject;

  @NonNull
  public final TextView tvTotal;

  private ItemExamMarksChildBinding(@NonNull CardView rootView,
      @NonNull LinearLayout lytDownloadReportCard, @NonNull LinearLayout lytSubject,
      @NonNull LinearLayout lytTitle, @NonNull LinearLayout lytTotal, @NonNull TextView tvGrade,
      @NonNull TextView tvMarks, @NonNull TextView tvSubject, @NonNull TextView tvTotal) {
    this.rootView = rootView;
    this.lytDownloadReportCard = lytDownloadReportCard;
    this.lytSubject = lytSubject;
    this.lytTitle = lytTitle;
    this.lytTotal = lytTotal;
    this.tvGrade = tvGrade;
    this.tvMarks = tvMarks;
    this.tvSubject = tvSubject;
    this.tvTotal = tvTotal;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExamMarksChildBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates a free-standing card with no parent layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExamMarksChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params. Because attachToRoot is false, the
    // returned view is the card root, and bind can cast it.
    View root = inflater.inflate(R.layout.item_exam_marks_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExamMarksChildBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block to report its ID.
    int id;
    // Every lookup assigns id first. A miss at any step therefore leaves the right ID for the
    // error below, and the first missing view in this order is the one reported.
    missingId: {
      id = R.id.lyt_download_report_card;
      LinearLayout lytDownloadReportCard = ViewBindings.findChildViewById(rootView, id);
      if (lytDownloadReportCard == null) {
        break missingId;
      }

      id = R.id.lyt_subject;
      LinearLayout lytSubject = ViewBindings.findChildViewById(rootView, id);
      if (lytSubject == null) {
        break missingId;
      }

      id = R.id.lyt_title;
      LinearLayout lytTitle = ViewBindings.findChildViewById(rootView, id);
      if (lytTitle == null) {
        break missingId;
      }

      id = R.id.lyt_total;
      LinearLayout lytTotal = ViewBindings.findChildViewById(rootView, id);
      if (lytTotal == null) {
        break missingId;
      }

      id = R.id.tv_grade;
      TextView tvGrade = ViewBindings.findChildViewById(rootView, id);
      if (tvGrade == null) {
        break missingId;
      }

      id = R.id.tv_marks;
      TextView tvMarks = ViewBindings.findChildViewById(rootView, id);
      if (tvMarks == null) {
        break missingId;
      }

      id = R.id.tv_subject;
      TextView tvSubject = ViewBindings.findChildViewById(rootView, id);
      if (tvSubject == null) {
        break missingId;
      }

      id = R.id.tv_total;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      // A root that is not a CardView makes this cast throw ClassCastException, which the
      // missing-ID handling does not cover.
      return new ItemExamMarksChildBinding((CardView) rootView, lytDownloadReportCard, lytSubject,
          lytTitle, lytTotal, tvGrade, tvMarks, tvSubject, tvTotal);
    }
    // Turns the failing numeric ID into its package:type/entry name so the exception shows which
    // view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
