/*
 * Binds the student transport layout: inflate builds R.layout.student_transport_layout, optionally
 * adds it to a parent, and bind finds eleven child views by id (a nested LinearLayout, a
 * CircleImageView and nine TextViews) and keeps them with the LinearLayout root. bind returns a
 * binding only when all eleven lookups succeed, so every public view field is non-null; the first
 * id that is not found is turned into its resource name and thrown as a NullPointerException. The
 * class only holds view references and sets no content.
 */
package com.alsania.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alsania.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class StudentTransportLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Both rootView and this field are LinearLayouts; this one is a child found by
   * R.id.linearlayout, while the root is whatever view was passed to bind.
   */
  @NonNull
  public final LinearLayout linearlayout;

  @NonNull
  public final CircleImageView stuImage;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView tvAdmissionNo;

  @NonNull
  public final TextView tvClass;

  @NonNull
  public final TextView tvDateFrom;

  @NonNull
  public final TextView tvDateTo;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPlace;

  @NonNull
  public final TextView tvVehicleNo;

  @NonNull
  public final TextView tvWayType;

  private StudentTransportLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout linearlayout, @NonNull CircleImageView stuImage,
      @NonNull TextView textView, @NonNull TextView tvAdmissionNo, @NonNull TextView tvClass,
      @NonNull TextView tvDateFrom, @NonNull TextView tvDateTo, @NonNull TextView tvName,
      @NonNull TextView tvPlace, @NonNull TextView tvVehicleNo, @NonNull TextView tvWayType) {
    this.rootView = rootView;
    this.linearlayout = linearlayout;
    this.stuImage = stuImage;
    this.textView = textView;
    this.tvAdmissionNo = tvAdmissionNo;
    this.tvClass = tvClass;
    this.tvDateFrom = tvDateFrom;
    this.tvDateTo = tvDateTo;
    this.tvName = tvName;
    this.tvPlace = tvPlace;
    this.tvVehicleNo = tvVehicleNo;
    this.tvWayType = tvWayType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StudentTransportLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StudentTransportLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false, so bind always gets the inflated root; attaching happens
    // through addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.student_transport_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StudentTransportLayoutBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id kept for the error message.
    int id;
    // The eleven lookups stop at the first absent view, so with tv_DateFrom and tv_Place both
    // missing only tv_DateFrom is reported, and later ids are never searched.
    missingId: {
      id = R.id.linearlayout;
      LinearLayout linearlayout = ViewBindings.findChildViewById(rootView, id);
      if (linearlayout == null) {
        break missingId;
      }

      id = R.id.stu_image;
      CircleImageView stuImage = ViewBindings.findChildViewById(rootView, id);
      if (stuImage == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.tv_AdmissionNo;
      TextView tvAdmissionNo = ViewBindings.findChildViewById(rootView, id);
      if (tvAdmissionNo == null) {
        break missingId;
      }

      id = R.id.tv_Class;
      TextView tvClass = ViewBindings.findChildViewById(rootView, id);
      if (tvClass == null) {
        break missingId;
      }

      id = R.id.tv_DateFrom;
      TextView tvDateFrom = ViewBindings.findChildViewById(rootView, id);
      if (tvDateFrom == null) {
        break missingId;
      }

      id = R.id.tv_DateTo;
      TextView tvDateTo = ViewBindings.findChildViewById(rootView, id);
      if (tvDateTo == null) {
        break missingId;
      }

      id = R.id.tv_Name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_Place;
      TextView tvPlace = ViewBindings.findChildViewById(rootView, id);
      if (tvPlace == null) {
        break missingId;
      }

      id = R.id.tv_VehicleNo;
      TextView tvVehicleNo = ViewBindings.findChildViewById(rootView, id);
      if (tvVehicleNo == null) {
        break missingId;
      }

      id = R.id.tv_wayType;
      TextView tvWayType = ViewBindings.findChildViewById(rootView, id);
      if (tvWayType == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a LinearLayout; otherwise ClassCastException is
      // thrown here.
      return new StudentTransportLayoutBinding((LinearLayout) rootView, linearlayout, stuImage,
          textView, tvAdmissionNo, tvClass, tvDateFrom, tvDateTo, tvName, tvPlace, tvVehicleNo,
          tvWayType);
    }
    // id is the last value assigned inside the block, which is the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
