/*
 * Binds the notification dialog layout: inflate builds it from R.layout.notificaiton_dialog,
 * optionally adds it to a parent, and passes the root to bind, which finds five child views by id
 * and stores them with the CardView root. bind constructs a binding only after every lookup
 * succeeds, so each public view field is non-null.
 */
package com.alsania.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alsania.R;

public final class NotificaitonDialogBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button buttonAOK;

  @NonNull
  public final TextView textViewATitle;

  @NonNull
  public final TextView tvDateTime;

  @NonNull
  public final TextView txtMessage;

  @NonNull
  public final TextView txtRejectDesc;

  private NotificaitonDialogBinding(@NonNull CardView rootView, @NonNull Button buttonAOK,
      @NonNull TextView textViewATitle, @NonNull TextView tvDateTime, @NonNull TextView txtMessage,
      @NonNull TextView txtRejectDesc) {
    this.rootView = rootView;
    this.buttonAOK = buttonAOK;
    this.textViewATitle = textViewATitle;
    this.tvDateTime = tvDateTime;
    this.txtMessage = txtMessage;
    this.txtRejectDesc = txtRejectDesc;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificaitonDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificaitonDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout params and the
    // inflated layout itself, not the parent, reaches bind; attaching is done by addView below.
    View root = inflater.inflate(R.layout.notificaiton_dialog, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificaitonDialogBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id kept for the error message.
    int id;
    // Lookups run in a fixed order, so if tv_date_time and txtMessage are both absent the error
    // names tv_date_time.
    missingId: {
      id = R.id.buttonAOK;
      Button buttonAOK = ViewBindings.findChildViewById(rootView, id);
      if (buttonAOK == null) {
        break missingId;
      }

      id = R.id.textViewATitle;
      TextView textViewATitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewATitle == null) {
        break missingId;
      }

      id = R.id.tv_date_time;
      TextView tvDateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDateTime == null) {
        break missingId;
      }

      id = R.id.txtMessage;
      TextView txtMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtMessage == null) {
        break missingId;
      }

      id = R.id.txtRejectDesc;
      TextView txtRejectDesc = ViewBindings.findChildViewById(rootView, id);
      if (txtRejectDesc == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a CardView; any other root fails here with
      // ClassCastException.
      return new NotificaitonDialogBinding((CardView) rootView, buttonAOK, textViewATitle,
          tvDateTime, txtMessage, txtRejectDesc);
    }
    // id still holds the failed lookup, and getResourceName turns it into a full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
