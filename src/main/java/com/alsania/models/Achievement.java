/*
 * Immutable record of one student's achievement: name, class, description, a date string and two
 * image paths, all fixed at construction.
 */
package com.alsania.models;

public class Achievement {

    private String studentName;
    private String className;
    private String description;
    private String date;
    /**
     * Exactly two image slots; nothing here checks that either path is set or non-empty.
     */
    private String imagePath1;
    private String imagePath2;

    public Achievement(String studentName, String className, String description, String date,
                       String imagePath1, String imagePath2) {
        this.studentName = studentName;
        this.className = className;
        this.description = description;
        this.date = date;
        this.imagePath1 = imagePath1;
        this.imagePath2 = imagePath2;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getClassName() {
        return className;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Returned as stored; no date parsing happens here.
     */
    public String getDate() {
        return date;
    }

    public String getImagePath1() {
        return imagePath1;
    }

    public String getImagePath2() {
        return imagePath2;
    }
}
