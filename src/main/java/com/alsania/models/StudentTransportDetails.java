/*
 * Holds one student's transport assignment: admission number, name, class, date range, place, way
 * type, vehicle number and photo path, all strings set once in the constructor, with no accessors.
 */
package com.alsania.models;

public class StudentTransportDetails {

    private String admissionNo;
    private String name;
    private String studentClass;
    /**
     * Date range kept as the supplied text.
     */
    private String dateFrom;
    private String dateTo;
    private String place;
    private String wayType;
    private String vehicleNo;
    private String photoPath;

    public StudentTransportDetails(String admissionNo, String name, String studentClass,
                                   String dateFrom, String dateTo, String place, String wayType,
                                   String vehicleNo, String photoPath) {
        this.admissionNo = admissionNo;
        this.name = name;
        this.studentClass = studentClass;
        this.dateFrom = dateFrom;
        this.dateTo = dateTo;
        this.place = place;
        this.wayType = wayType;
        this.vehicleNo = vehicleNo;
        this.photoPath = photoPath;
    }
}
