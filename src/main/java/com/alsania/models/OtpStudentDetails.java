/*
 * Carries a student's identity, class and sign-in fields between components by implementing
 * Parcelable. writeToParcel writes the eleven fields in a fixed order and the Parcel constructor
 * reads them back in that same order; CREATOR is what Android uses to rebuild instances and
 * arrays.
 */
package com.alsania.models;

import android.os.Parcel;
import android.os.Parcelable;

public class OtpStudentDetails implements Parcelable {

    private int studentId;
    private String admissionNo;
    private String studentImage;
    private String name;
    private String studentClass;
    private int classId;
    private String mobileNo;
    private String dob;
    private int passwordMode;
    private String userName;
    private String password;

    public OtpStudentDetails(int studentId, String admissionNo, String studentImage, String name,
                             String studentClass, int classId, String mobileNo, String dob,
                             int passwordMode, String userName, String password) {
        this.studentId = studentId;
        this.admissionNo = admissionNo;
        this.studentImage = studentImage;
        this.name = name;
        this.studentClass = studentClass;
        this.classId = classId;
        this.mobileNo = mobileNo;
        this.dob = dob;
        this.passwordMode = passwordMode;
        this.userName = userName;
        this.password = password;
    }

    /**
     * Reads must follow writeToParcel's order and types exactly; a Parcel holds no field names, so
     * a swapped or missing read shifts every value after it.
     */
    protected OtpStudentDetails(Parcel in) {
        studentId = in.readInt();
        admissionNo = in.readString();
        studentImage = in.readString();
        name = in.readString();
        studentClass = in.readString();
        classId = in.readInt();
        mobileNo = in.readString();
        dob = in.readString();
        passwordMode = in.readInt();
        userName = in.readString();
        password = in.readString();
    }

    /**
     * Android looks up this public static final field by name when unparcelling; without it,
     * reading the object back fails.
     */
    public static final Creator<OtpStudentDetails> CREATOR = new Creator<OtpStudentDetails>() {
        @Override
        public OtpStudentDetails createFromParcel(Parcel in) {
            return new OtpStudentDetails(in);
        }

        @Override
        public OtpStudentDetails[] newArray(int size) {
            return new OtpStudentDetails[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(studentId);
        // writeString accepts null and readString then returns null, so null strings survive the
        // round trip.
        dest.writeString(admissionNo);
        dest.writeString(studentImage);
        dest.writeString(name);
        dest.writeString(studentClass);
        dest.writeInt(classId);
        dest.writeString(mobileNo);
        dest.writeString(dob);
        dest.writeInt(passwordMode);
        dest.writeString(userName);
        dest.writeString(password);
    }
}
