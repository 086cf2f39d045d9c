/*
 * Title and value pair for one option, with a selection flag that starts false and changes only
 * through setSelected.
 */
package com.alsania.models;

public class NameValueBean {

    private String title;
    private String value;
    private boolean selected;

    public NameValueBean(String title, String value) {
        this.title = title;
        this.value = value;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
