/*
 * View binding for the mobile number screen: it inflates the layout, finds the required children
 * once and exposes them as final fields. bind checks every required view before constructing, so a
 * binding never holds a null view; a missing one surfaces as a NullPointerException naming the
 * resource.
 */
package com.alsania.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alsania.R;

/**
 * Binding for activity_mobile_number_otp: a LinearLayout root carrying lyt_parent, with the
 * mobile number field and the continue button. rootView and lytParent are the same object.
 */
public final class ActivityMobileNumberOtpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnContinue;

  @NonNull
  public final EditText editTextMobileNumber;

  @NonNull
  public final LinearLayout lytParent;

  private ActivityMobileNumberOtpBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnContinue, @NonNull EditText editTextMobileNumber,
      @NonNull LinearLayout lytParent) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.editTextMobileNumber = editTextMobileNumber;
    this.lytParent = lytParent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMobileNumberOtpBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes from XML are not applied during inflation.
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent; the view is added with addView after
   * inflation.
   */
  @NonNull
  public static ActivityMobileNumberOtpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding afterwards lets parent supply only layout params, and
    // the returned view is always the layout's own root, which bind needs.
    View root = inflater.inflate(R.layout.activity_mobile_number_otp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMobileNumberOtpBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block to report its ID.
    int id;
    missingId: {
      id = R.id.btnContinue;
      // findChildViewById searches the root's descendants for the id; id is set before each lookup
      // so the failure message names the view that was not found.
      Button btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.editTextMobileNumber;
      EditText editTextMobileNumber = ViewBindings.findChildViewById(rootView, id);
      if (editTextMobileNumber == null) {
        break missingId;
      }

      // The root itself carries lyt_parent; the child lookup searches only beneath rootView, so
      // the root is cast instead of looked up, and id is not updated here.
      LinearLayout lytParent = (LinearLayout) rootView;

      // Cast requires the root to be a LinearLayout, else ClassCastException.
      return new ActivityMobileNumberOtpBinding((LinearLayout) rootView, btnContinue,
          editTextMobileNumber, lytParent);
    }
    // getResourceName gives the full package:type/entry form, such as com.alsania:id/btnContinue.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
