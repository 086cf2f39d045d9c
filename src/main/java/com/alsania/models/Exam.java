/*
 * Immutable id and display name of an exam, both strings fixed at construction.
 */
package com.alsania.models;

public class Exam {

    private String examId;
    private String examName;

    public Exam(String examId, String examName) {
        this.examId = examId;
        this.examName = examName;
    }

    public String getExamId() {
        return examId;
    }

    public String getExamName() {
        return examName;
    }
}
