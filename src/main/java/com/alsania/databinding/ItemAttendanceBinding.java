/*
 * Binds an attendance list item from R.layout.item_attendance. The inflate methods create the tree
 * and pass its root to bind. bind finds four label texts, a duration row, a reason row, the reason
 * text and the "to" text, and stores them in public final fields. If any one of the eight is
 * missing, no binding is built and an exception names it. getRoot returns the RelativeLayout root.
 */
package com.alsania.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alsania.R;

public final class ItemAttendanceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView lblCollen;

  @NonNull
  public final TextView lblSession;

  @NonNull
  public final TextView lblSub;

  @NonNull
  public final TextView lblTask;

  @NonNull
  public final LinearLayout lytDuration;

  @NonNull
  public final LinearLayout lytReason;

  @NonNull
  public final TextView tvReason;

  @NonNull
  public final TextView tvTo;

  private ItemAttendanceBinding(@NonNull RelativeLayout rootView, @NonNull TextView lblCollen,
      @NonNull TextView lblSession, @NonNull TextView lblSub, @NonNull TextView lblTask,
      @NonNull LinearLayout lytDuration, @NonNull LinearLayout lytReason,
      @NonNull TextView tvReason, @NonNull TextView tvTo) {
    this.rootView = rootView;
    this.lblCollen = lblCollen;
    this.lblSession = lblSession;
    this.lblSub = lblSub;
    this.lblTask = lblTask;
    this.lytDuration = lytDuration;
    this.lytReason = lytReason;
    this.tvReason = tvReason;
    this.tvTo = tvTo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAttendanceBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAttendanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never done by the inflater here. inflate then returns the inflated root, and
    // addView below attaches it only when asked.
    View root = inflater.inflate(R.layout.item_attendance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAttendanceBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block to report its ID.
    int id;
    // The eight lookups run top to bottom and stop at the first miss. If lbl_sub and tv_to were
    // both missing, lbl_collen and lbl_session would be found, and the exception would name
    // lbl_sub.
    missingId: {
      id = R.id.lbl_collen;
      TextView lblCollen = ViewBindings.findChildViewById(rootView, id);
      if (lblCollen == null) {
        break missingId;
      }

      id = R.id.lbl_session;
      TextView lblSession = ViewBindings.findChildViewById(rootView, id);
      if (lblSession == null) {
        break missingId;
      }

      id = R.id.lbl_sub;
      TextView lblSub = ViewBindings.findChildViewById(rootView, id);
      if (lblSub == null) {
        break missingId;
      }

      id = R.id.lbl_task;
      TextView lblTask = ViewBindings.findChildViewById(rootView, id);
      if (lblTask == null) {
        break missingId;
      }

      id = R.id.lyt_duration;
      LinearLayout lytDuration = ViewBindings.findChildViewById(rootView, id);
      if (lytDuration == null) {
        break missingId;
      }

      id = R.id.lyt_reason;
      LinearLayout lytReason = ViewBindings.findChildViewById(rootView, id);
      if (lytReason == null) {
        break missingId;
      }

      id = R.id.tv_reason;
      TextView tvReason = ViewBindings.findChildViewById(rootView, id);
      if (tvReason == null) {
        break missingId;
      }

      id = R.id.tv_to;
      TextView tvTo = ViewBindings.findChildViewById(rootView, id);
      if (tvTo == null) {
        break missingId;
      }

      // The RelativeLayout cast fails with ClassCastException when bind receives a root of another
      // type.
      return new ItemAttendanceBinding((RelativeLayout) rootView, lblCollen, lblSession, lblSub,
          lblTask, lytDuration, lytReason, tvReason, tvTo);
    }
    // id is the value last assigned before the break, so this is the resource that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
