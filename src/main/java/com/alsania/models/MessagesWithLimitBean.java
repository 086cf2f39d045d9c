/*
 * Immutable sent-message record of seven strings: template name, text, date, time, sent id, year
 * and notification status. It implements Serializable, so it can be put into an Intent or Bundle
 * as an extra; every field is a String, which serializes with no further work.
 */
package com.alsania.models;

import java.io.Serializable;

public class MessagesWithLimitBean implements Serializable {

    private String templateName;
    private String message;
    private String date;
    private String time;
    private String sentId;
    private String aYear;
    private String notificationStatus;

    public MessagesWithLimitBean(String templateName, String message, String date, String time,
                                 String sentId, String aYear, String notificationStatus) {
        this.templateName = templateName;
        this.message = message;
        // Date and time are kept as separate strings.
        this.date = date;
        this.time = time;
        this.sentId = sentId;
        this.aYear = aYear;
        this.notificationStatus = notificationStatus;
    }

    public String getTemplateName() {
        return templateName;
    }

    public String getMessage() {
        return message;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public String getSentId() {
        return sentId;
    }

    public String getaYear() {
        return aYear;
    }

    public String getNotificationStatus() {
        return notificationStatus;
    }
}
