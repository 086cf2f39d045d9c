/*
 * Immutable record of one fee payment receipt: amount, date, term name, payer, transaction id,
 * academic year label and id, and receipt number, all stored as strings.
 */
package com.alsania.models;

public class FeeReceipt {

    /**
     * Kept as the supplied text; any formatting or arithmetic happens in callers after parsing.
     */
    private String amount;
    private String date;
    private String frequencyName;
    private String paidBy;
    private String transactionId;
    /**
     * The year's label and its id are separate fields, passed in that order.
     */
    private String academicYear;
    private String academicYearId;
    private String receiptNo;

    /**
     * Eight string arguments in field order; the compiler cannot catch swapped arguments.
     */
    public FeeReceipt(String amount, String date, String frequencyName, String paidBy,
                      String transactionId, String academicYear, String academicYearId,
                      String receiptNo) {
        this.amount = amount;
        this.date = date;
        this.frequencyName = frequencyName;
        this.paidBy = paidBy;
        this.transactionId = transactionId;
        this.academicYear = academicYear;
        this.academicYearId = academicYearId;
        this.receiptNo = receiptNo;
    }

    public String getAmount() {
        return amount;
    }

    public String getDate() {
        return date;
    }

    public String getFrequencyName() {
        return frequencyName;
    }

    public String getPaidBy() {
        return paidBy;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getAcademicYear() {
        return academicYear;
    }

    public String getAcademicYearId() {
        return academicYearId;
    }

    public String getReceiptNo() {
        return receiptNo;
    }
}
