/*
 * One fee term's figures for an academic year, kept as text, plus a selection flag that a list can
 * toggle. All amounts are stored as the given strings, so any sum or comparison must parse them
 * first.
 */
package com.alsania.models;

public class AcademicYearFeeInfo {

    private String mFrequencyId;
    private String mPendingFrequencyId;
    private String mTermName;
    private String mTotalAmount;
    private String mPaid;
    private String mDiscount;
    private String mLateFee;
    private String mYetToPay;
    /**
     * The only mutable field; false after construction until setmIsChecked changes it.
     */
    private boolean mIsChecked;

    /**
     * Takes eight strings in declaration order; since every position is a String, the compiler
     * will not catch swapped arguments.
     */
    public AcademicYearFeeInfo(String mFrequencyId, String mPendingFrequencyId, String mTermName,
                               String mTotalAmount, String mPaid, String mDiscount, String mLateFee,
                               String mYetToPay) {
        this.mFrequencyId = mFrequencyId;
        this.mPendingFrequencyId = mPendingFrequencyId;
        this.mTermName = mTermName;
        this.mTotalAmount = mTotalAmount;
        this.mPaid = mPaid;
        this.mDiscount = mDiscount;
        this.mLateFee = mLateFee;
        this.mYetToPay = mYetToPay;
    }

    public String getmFrequencyId() {
        return mFrequencyId;
    }

    public String getmPendingFrequencyId() {
        return mPendingFrequencyId;
    }

    public String getmTermName() {
        return mTermName;
    }

    public String getmTotalAmount() {
        return mTotalAmount;
    }

    public String getmPaid() {
        return mPaid;
    }

    public String getmDiscount() {
        return mDiscount;
    }

    public String getmLateFee() {
        return mLateFee;
    }

    public String getmYetToPay() {
        return mYetToPay;
    }

    public boolean ismIsChecked() {
        return mIsChecked;
    }

    public void setmIsChecked(boolean mIsChecked) {
        this.mIsChecked = mIsChecked;
    }
}
