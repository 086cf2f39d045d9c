/*
 * Appointment request record with date, rejection text, student and appointment ids and an int
 * status; only the date has a getter.
 */
package com.alsania.models;

public class GetAppointmentRequest {

    private String strDate;
    private String rejectedDescription;
    private int studentId;
    private int appointmentId;
    /**
     * Int status, set once by the constructor.
     */
    private int status;

    public GetAppointmentRequest(String strDate, String rejectedDescription, int studentId,
                                 int appointmentId, int status) {
        this.strDate = strDate;
        this.rejectedDescription = rejectedDescription;
        this.studentId = studentId;
        this.appointmentId = appointmentId;
        this.status = status;
    }

    public String getStrDate() {
        return strDate;
    }
}
