/*
 * Immutable message record: the date string, the message text and the school code it belongs to,
 * all set at construction.
 */
package com.alsania.models;

public class Messages {

    private String messageDate;
    private String message;
    private String schoolCode;

    public Messages(String messageDate, String message, String schoolCode) {
        this.messageDate = messageDate;
        this.message = message;
        this.schoolCode = schoolCode;
    }

    public String getMessageDate() {
        return messageDate;
    }

    public String getMessage() {
        return message;
    }

    public String getSchoolCode() {
        return schoolCode;
    }
}
