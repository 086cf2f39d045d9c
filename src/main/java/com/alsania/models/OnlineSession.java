/*
 * Immutable record of one scheduled online class: subject, class, start and end times as strings,
 * and the session link, all set at construction.
 */
package com.alsania.models;

public class OnlineSession {

    private String subjectName;
    private String className;
    private String timeFrom;
    private String timeTo;
    /**
     * The link as supplied; nothing here checks its format.
     */
    private String url;

    public OnlineSession(String subjectName, String className, String timeFrom, String timeTo,
                         String url) {
        this.subjectName = subjectName;
        this.className = className;
        this.timeFrom = timeFrom;
        this.timeTo = timeTo;
        this.url = url;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public String getClassName() {
        return className;
    }

    public String getTimeFrom() {
        return timeFrom;
    }

    public String getTimeTo() {
        return timeTo;
    }

    public String getUrl() {
        return url;
    }
}
