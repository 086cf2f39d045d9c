/*
 * One Moodle assignment held as strings, with its attached files added after construction through
 * setFileList. It is Serializable so it can travel as an Intent extra; for that to succeed the
 * list given to setFileList must itself be serializable, such as an ArrayList, since MoodleFile
 * already is.
 */
package com.alsania.models;

import java.io.Serializable;
import java.util.List;

public class MoodleAssignment implements Serializable {

    private String courseId;
    private String assignId;
    private String moduleIcon;
    private String name;
    private String intro;
    private String date;
    private String dueDate;
    private String grade;
    private String completionSubmit;
    /**
     * Null until setFileList runs; MoodleAssignmentAdapter reads its size when binding.
     */
    private List<MoodleFile> fileList;

    public MoodleAssignment(String courseId, String assignId, String moduleIcon, String name,
                            String intro, String date, String dueDate, String grade,
                            String completionSubmit) {
        this.courseId = courseId;
        this.assignId = assignId;
        this.moduleIcon = moduleIcon;
        this.name = name;
        this.intro = intro;
        this.date = date;
        this.dueDate = dueDate;
        this.grade = grade;
        this.completionSubmit = completionSubmit;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getAssignId() {
        return assignId;
    }

    public String getName() {
        return name;
    }

    public String getIntro() {
        return intro;
    }

    public String getDate() {
        return date;
    }

    public String getDueDate() {
        return dueDate;
    }

    public String getGrade() {
        return grade;
    }

    public List<MoodleFile> getFileList() {
        return fileList;
    }

    /**
     * Stores the list reference as given, so later changes to that list show through getFileList.
     */
    public void setFileList(List<MoodleFile> fileList) {
        this.fileList = fileList;
    }
}
