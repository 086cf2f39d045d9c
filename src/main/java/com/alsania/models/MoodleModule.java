/*
 * Serializable pair of a course id and a module icon string, both fixed at construction.
 */
package com.alsania.models;

import java.io.Serializable;

public class MoodleModule implements Serializable {

    private String courseId;
    private String moduleIcon;

    public MoodleModule(String courseId, String moduleIcon) {
        this.courseId = courseId;
        this.moduleIcon = moduleIcon;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getModuleIcon() {
        return moduleIcon;
    }
}
