/*
 * Binds the views of the fragment_child_info layout to typed, final fields so callers reach them
 * without repeated lookups. Both inflate overloads build the layout from resources and hand its
 * root to bind, and bind can also take a root inflated elsewhere. bind looks up every required id
 * in a fixed sequence and calls the private constructor only when all of them are found. A missing
 * id stops construction with a NullPointerException that names that id, so no instance ever holds
 * a null field. getRoot hands back the ConstraintLayout root.
 */
package com.alsania.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alsania.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.hdodenhof.circleimageview.CircleImageView;

public final class FragmentChildInfoBinding implements ViewBinding {
  /**
   * Root of the inflated layout; it is kept private and exposed only through getRoot, which the
   * ViewBinding interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is assigned once in the constructor with the view that bind found for the
   * matching id. It is therefore non-null for the binding's lifetime and always refers to a view
   * inside rootView's tree.
   */
  @NonNull
  public final CircleImageView childImage;

  @NonNull
  public final RelativeLayout childInfoLyt;

  @NonNull
  public final FloatingActionButton floatBtnAddChild;

  @NonNull
  public final ProgressBar imgStudentProgress;

  @NonNull
  public final LinearLayout lytAddmissionNumber;

  @NonNull
  public final RelativeLayout lytAddress;

  @NonNull
  public final RelativeLayout lytClass;

  @NonNull
  public final RelativeLayout lytFatherMobileNumber;

  @NonNull
  public final RelativeLayout lytFatherName;

  @NonNull
  public final RelativeLayout lytGender;

  @NonNull
  public final RelativeLayout lytHouse;

  @NonNull
  public final RelativeLayout lytMotherMobileNumber;

  @NonNull
  public final RelativeLayout lytMotherName;

  @NonNull
  public final RelativeLayout lytProfileImage;

  /**
   * The eight separators are bound as TextView, and bind requires all eight, so removing any one
   * of them from the layout makes bind throw.
   */
  @NonNull
  public final TextView separator1;

  @NonNull
  public final TextView separator2;

  @NonNull
  public final TextView separator3;

  @NonNull
  public final TextView separator4;

  @NonNull
  public final TextView separator5;

  @NonNull
  public final TextView separator6;

  @NonNull
  public final TextView separator7;

  @NonNull
  public final TextView separator8;

  @NonNull
  public final RelativeLayout studentInfo;

  @NonNull
  public final TextView textViewNoDetails;

  @NonNull
  public final TextView txtAddmissionNumber;

  /**
   * Field types follow the layout's view classes: txtAddress and most other txt fields are
   * EditText, while txtAddmissionNumber, txtChildName and txtRollno are plain TextView. Changing a
   * view's class in the layout without changing its field type gives a ClassCastException in bind.
   */
  @NonNull
  public final EditText txtAddress;

  @NonNull
  public final TextView txtChildName;

  @NonNull
  public final EditText txtClassnumber;

  @NonNull
  public final EditText txtFatherMobilenumber;

  @NonNull
  public final EditText txtFathername;

  @NonNull
  public final EditText txtGender;

  @NonNull
  public final EditText txtHouse;

  @NonNull
  public final EditText txtMotherMobilenumber;

  @NonNull
  public final EditText txtMothername;

  @NonNull
  public final TextView txtRollno;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   * The parameter order must match the argument list in bind's return statement, since many
   * parameters share a type and a swap would still compile.
   */
  private FragmentChildInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView childImage, @NonNull RelativeLayout childInfoLyt,
      @NonNull FloatingActionButton floatBtnAddChild, @NonNull ProgressBar imgStudentProgress,
      @NonNull LinearLayout lytAddmissionNumber, @NonNull RelativeLayout lytAddress,
      @NonNull RelativeLayout lytClass, @NonNull RelativeLayout lytFatherMobileNumber,
      @NonNull RelativeLayout lytFatherName, @NonNull RelativeLayout lytGender,
      @NonNull RelativeLayout lytHouse, @NonNull RelativeLayout lytMotherMobileNumber,
      @NonNull RelativeLayout lytMotherName, @NonNull RelativeLayout lytProfileImage,
      @NonNull TextView separator1, @NonNull TextView separator2, @NonNull TextView separator3,
      @NonNull TextView separator4, @NonNull TextView separator5, @NonNull TextView separator6,
      @NonNull TextView separator7, @NonNull TextView separator8,
      @NonNull RelativeLayout studentInfo, @NonNull TextView textViewNoDetails,
      @NonNull TextView txtAddmissionNumber, @NonNull EditText txtAddress,
      @NonNull TextView txtChildName, @NonNull EditText txtClassnumber,
      @NonNull EditText txtFatherMobilenumber, @NonNull EditText txtFathername,
      @NonNull EditText txtGender, @NonNull EditText txtHouse,
      @NonNull EditText txtMotherMobilenumber, @NonNull EditText txtMothername,
      @NonNull TextView txtRollno) {
    this.rootView = rootView;
    this.childImage = childImage;
    this.childInfoLyt = childInfoLyt;
    this.floatBtnAddChild = floatBtnAddChild;
    this.imgStudentProgress = imgStudentProgress;
    this.lytAddmissionNumber = lytAddmissionNumber;
    this.lytAddress = lytAddress;
    this.lytClass = lytClass;
    this.lytFatherMobileNumber = lytFatherMobileNumber;
    this.lytFatherName = lytFatherName;
    this.lytGender = lytGender;
    this.lytHouse = lytHouse;
    this.lytMotherMobileNumber = lytMotherMobileNumber;
    this.lytMotherName = lytMotherName;
    this.lytProfileImage = lytProfileImage;
    this.separator1 = separator1;
    this.separator2 = separator2;
    this.separator3 = separator3;
    this.separator4 = separator4;
    this.separator5 = separator5;
    this.separator6 = separator6;
    this.separator7 = separator7;
    this.separator8 = separator8;
    this.studentInfo = studentInfo;
    this.textViewNoDetails = textViewNoDetails;
    this.txtAddmissionNumber = txtAddmissionNumber;
    this.txtAddress = txtAddress;
    this.txtChildName = txtChildName;
    this.txtClassnumber = txtClassnumber;
    this.txtFatherMobilenumber = txtFatherMobilenumber;
    this.txtFathername = txtFathername;
    this.txtGender = txtGender;
    this.txtHouse = txtHouse;
    this.txtMotherMobilenumber = txtMotherMobilenumber;
    this.txtMothername = txtMothername;
    this.txtRollno = txtRollno;
  }

  /**
   * Returns the same ConstraintLayout on every call: the view that bind was given, cast there.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut that inflates with no parent and no attaching. Without a parent, LayoutInflater has
   * no container to build layout params from, so the root's layout_width and layout_height are not
   * applied until a caller adds it to a parent.
   */
  @NonNull
  public static FragmentChildInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChildInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than
    // parent, which is what bind needs. parent is still passed so that layout params are generated
    // for the root.
    View root = inflater.inflate(R.layout.fragment_child_info, parent, false);
    // Attaching is done by hand instead, so attachToParent true requires a non-null parent.
    // Example: inflate(inflater, container, true) adds the root to container and then binds it,
    // while inflate(inflater, null, true) throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so when a view is missing the exception is thrown with the
    // root already added to parent.
    return bind(root);
  }

  /**
   * Accepts any root of this layout, whether it came from inflate or was inflated elsewhere.
   * rootView must be the layout's ConstraintLayout root, because the return statement casts it.
   */
  @NonNull
  public static FragmentChildInfoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each step stores the id before looking it up, so when a break leaves this labeled block, id
    // names the view that was not found. Control cannot fall out of the block's end, because the
    // block ends in a return.
    missingId: {
      id = R.id.child_image;
      // findChildViewById is generic, so the found view is cast to the declared type at this
      // assignment. A view with this id but a different class throws ClassCastException rather
      // than being reported as missing.
      CircleImageView childImage = ViewBindings.findChildViewById(rootView, id);
      if (childImage == null) {
        break missingId;
      }

      id = R.id.child_info_lyt;
      RelativeLayout childInfoLyt = ViewBindings.findChildViewById(rootView, id);
      if (childInfoLyt == null) {
        break missingId;
      }

      id = R.id.float_btn_add_child;
      FloatingActionButton floatBtnAddChild = ViewBindings.findChildViewById(rootView, id);
      if (floatBtnAddChild == null) {
        break missingId;
      }

      id = R.id.img_student_progress;
      ProgressBar imgStudentProgress = ViewBindings.findChildViewById(rootView, id);
      if (imgStudentProgress == null) {
        break missingId;
      }

      id = R.id.lyt_addmission_number;
      LinearLayout lytAddmissionNumber = ViewBindings.findChildViewById(rootView, id);
      if (lytAddmissionNumber == null) {
        break missingId;
      }

      id = R.id.lyt_address;
      RelativeLayout lytAddress = ViewBindings.findChildViewById(rootView, id);
      if (lytAddress == null) {
        break missingId;
      }

      id = R.id.lyt_class;
      RelativeLayout lytClass = ViewBindings.findChildViewById(rootView, id);
      if (lytClass == null) {
        break missingId;
      }

      id = R.id.lyt_father_mobile_number;
      RelativeLayout lytFatherMobileNumber = ViewBindings.findChildViewById(rootView, id);
      if (lytFatherMobileNumber == null) {
        break missingId;
      }

      id = R.id.lyt_father_name;
      RelativeLayout lytFatherName = ViewBindings.findChildViewById(rootView, id);
      if (lytFatherName == null) {
        break missingId;
      }

      id = R.id.lyt_gender;
      RelativeLayout lytGender = ViewBindings.findChildViewById(rootView, id);
      if (lytGender == null) {
        break missingId;
      }

      id = R.id.lyt_house;
      RelativeLayout lytHouse = ViewBindings.findChildViewById(rootView, id);
      if (lytHouse == null) {
        break missingId;
      }

      id = R.id.lyt_mother_mobile_number;
      RelativeLayout lytMotherMobileNumber = ViewBindings.findChildViewById(rootView, id);
      if (lytMotherMobileNumber == null) {
        break missingId;
      }

      id = R.id.lyt_mother_name;
      RelativeLayout lytMotherName = ViewBindings.findChildViewById(rootView, id);
      if (lytMotherName == null) {
        break missingId;
      }

      id = R.id.lyt_profile_image;
      RelativeLayout lytProfileImage = ViewBindings.findChildViewById(rootView, id);
      if (lytProfileImage == null) {
        break missingId;
      }

      // Checks run in this fixed sequence and stop at the first miss. If both separator3 and
      // separator5 are absent, only separator3 is reported; once it is restored, the next run
      // reports separator5.
      id = R.id.separator1;
      TextView separator1 = ViewBindings.findChildViewById(rootView, id);
      if (separator1 == null) {
        break missingId;
      }

      id = R.id.separator2;
      TextView separator2 = ViewBindings.findChildViewById(rootView, id);
      if (separator2 == null) {
        break missingId;
      }

      id = R.id.separator3;
      TextView separator3 = ViewBindings.findChildViewById(rootView, id);
      if (separator3 == null) {
        break missingId;
      }

      id = R.id.separator4;
      TextView separator4 = ViewBindings.findChildViewById(rootView, id);
      if (separator4 == null) {
        break missingId;
      }

      id = R.id.separator5;
      TextView separator5 = ViewBindings.findChildViewById(rootView, id);
      if (separator5 == null) {
        break missingId;
      }

      id = R.id.separator6;
      TextView separator6 = ViewBindings.findChildViewById(rootView, id);
      if (separator6 == null) {
        break missingId;
      }

      id = R.id.separator7;
      TextView separator7 = ViewBindings.findChildViewById(rootView, id);
      if (separator7 == null) {
        break missingId;
      }

      id = R.id.separator8;
      TextView separator8 = ViewBindings.findChildViewById(rootView, id);
      if (separator8 == null) {
        break missingId;
      }

      id = R.id.student_info;
      RelativeLayout studentInfo = ViewBindings.findChildViewById(rootView, id);
      if (studentInfo == null) {
        break missingId;
      }

      id = R.id.textViewNoDetails;
      TextView textViewNoDetails = ViewBindings.findChildViewById(rootView, id);
      if (textViewNoDetails == null) {
        break missingId;
      }

      id = R.id.txt_addmission_number;
      TextView txtAddmissionNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtAddmissionNumber == null) {
        break missingId;
      }

      id = R.id.txt_address;
      EditText txtAddress = ViewBindings.findChildViewById(rootView, id);
      if (txtAddress == null) {
        break missingId;
      }

      id = R.id.txt_child_name;
      TextView txtChildName = ViewBindings.findChildViewById(rootView, id);
      if (txtChildName == null) {
        break missingId;
      }

      id = R.id.txt_classnumber;
      EditText txtClassnumber = ViewBindings.findChildViewById(rootView, id);
      if (txtClassnumber == null) {
        break missingId;
      }

      id = R.id.txt_father_mobilenumber;
      EditText txtFatherMobilenumber = ViewBindings.findChildViewById(rootView, id);
      if (txtFatherMobilenumber == null) {
        break missingId;
      }

      id = R.id.txt_fathername;
      EditText txtFathername = ViewBindings.findChildViewById(rootView, id);
      if (txtFathername == null) {
        break missingId;
      }

      id = R.id.txt_gender;
      EditText txtGender = ViewBindings.findChildViewById(rootView, id);
      if (txtGender == null) {
        break missingId;
      }

      id = R.id.txt_house;
      EditText txtHouse = ViewBindings.findChildViewById(rootView, id);
      if (txtHouse == null) {
        break missingId;
      }

      id = R.id.txt_mother_mobilenumber;
      EditText txtMotherMobilenumber = ViewBindings.findChildViewById(rootView, id);
      if (txtMotherMobilenumber == null) {
        break missingId;
      }

      id = R.id.txt_mothername;
      EditText txtMothername = ViewBindings.findChildViewById(rootView, id);
      if (txtMothername == null) {
        break missingId;
      }

      id = R.id.txt_rollno;
      TextView txtRollno = ViewBindings.findChildViewById(rootView, id);
      if (txtRollno == null) {
        break missingId;
      }

      // Reached only when all 35 lookups succeeded. The cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new FragmentChildInfoBinding((ConstraintLayout) rootView, childImage, childInfoLyt,
          floatBtnAddChild, imgStudentProgress, lytAddmissionNumber, lytAddress, lytClass,
          lytFatherMobileNumber, lytFatherName, lytGender, lytHouse, lytMotherMobileNumber,
          lytMotherName, lytProfileImage, separator1, separator2, separator3, separator4,
          separator5, separator6, separator7, separator8, studentInfo, textViewNoDetails,
          txtAddmissionNumber, txtAddress, txtChildName, txtClassnumber, txtFatherMobilenumber,
          txtFathername, txtGender, txtHouse, txtMotherMobilenumber, txtMothername, txtRollno);
    }
    // Turns the numeric id into its resource name for a readable message. For example, a missing
    // child_info_lyt yields a name of the form package:id/child_info_lyt.
    String missingId = rootView.getResources().getResourceName(id);
    // No binding is returned on this path, so a caller never receives one with null fields. The
    // exception propagates out of bind and, through it, out of either inflate overload.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
