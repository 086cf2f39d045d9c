/*
 * Describes one form field: its id, name, type, validation, data type and maximum length stay
 * fixed, while the value, status, reason, selection and option list change through setters.
 * defValue starts as the given default and is overwritten by setDefValue, so it holds the field's
 * latest value.
 */
package com.alsania.models;

import java.util.List;

public class FieldValueBean {

    private String filedId;
    private String fieldName;
    private String defValue;
    private String fieldType;
    private String fieldValidation;
    private String dataType;
    /**
     * A string; parse it before using it as a length.
     */
    private String maxLength;
    /**
     * Starts as an empty string, so getStatus returns non-null until setStatus is given null.
     */
    private String status = "";
    private String reason;
    private boolean selected;
    /**
     * Null until setSubFieldList is called; callers must check before iterating.
     */
    private List<NameValueBean> subFieldList;

    public FieldValueBean(String filedId, String fieldName, String defValue, String fieldType,
                          String fieldValidation, String dataType, String maxLength) {
        this.filedId = filedId;
        this.fieldName = fieldName;
        this.defValue = defValue;
        this.fieldType = fieldType;
        this.fieldValidation = fieldValidation;
        this.dataType = dataType;
        this.maxLength = maxLength;
    }

    public String getFiledId() {
        return filedId;
    }

    public String getFieldName() {
        return fieldName;
    }

    public String getDefValue() {
        return defValue;
    }

    public void setDefValue(String defValue) {
        this.defValue = defValue;
    }

    public String getFieldType() {
        return fieldType;
    }

    public String getDataType() {
        return dataType;
    }

    public String getMaxLength() {
        return maxLength;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public List<NameValueBean> getSubFieldList() {
        return subFieldList;
    }

    public void setSubFieldList(List<NameValueBean> subFieldList) {
        this.subFieldList = subFieldList;
    }
}
