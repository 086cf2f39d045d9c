/*
 * Holds the Moodle token and site root, and builds the REST endpoint from them.
 */
package com.alsania.apputil;

public class MoodleUtils {

    public static String MOODLE_COURSE_ACCESS_TOKEN = "icsl-moodle-token";
    // The Moodle site; runs and tests point it at a local stand-in.
    public static String MOODLE_DOMAIN = "http://127.0.0.1:8090/";

    /**
     * Appends the path directly, so MOODLE_DOMAIN must end with a slash.
     */
    public static String getSchoolDomain() {
        return MOODLE_DOMAIN + "webservice/rest/server.php";
    }
}
