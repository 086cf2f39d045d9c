/*
 * Immutable appointment slot: date, start and end times as strings, an id, an int enable flag and
 * a user id.
 */
package com.alsania.models;

public class Appointments {

    private String strDate;
    private String strStatrTime;
    private String strEndTime;
    private String strAppointmentId;
    /**
     * An int despite the str prefix; the constructor fills it from the appointmentEnable argument
     * and getStrAppointmentEnabel returns it.
     */
    private int strAppointmentEnabel;
    private int userId;

    /**
     * The first four arguments are strings in field order; the last two are ints.
     */
    public Appointments(String strDate, String strStatrTime, String strEndTime,
                        String strAppointmentId, int appointmentEnable, int userId) {
        this.strDate = strDate;
        this.strStatrTime = strStatrTime;
        this.strEndTime = strEndTime;
        this.strAppointmentId = strAppointmentId;
        this.strAppointmentEnabel = appointmentEnable;
        this.userId = userId;
    }

    public String getStrDate() {
        return strDate;
    }

    public String getStrStatrTime() {
        return strStatrTime;
    }

    public String getStrEndTime() {
        return strEndTime;
    }

    public String getStrAppointmentId() {
        return strAppointmentId;
    }

    public int getStrAppointmentEnabel() {
        return strAppointmentEnabel;
    }

    public int getUserId() {
        return userId;
    }
}
