/*
 * Immutable status record for one request: its id, fields, date, status and reason as strings,
 * with getters only for the field ids, status and reason.
 */
package com.alsania.models;

public class FieldStatusBean {

    private String requestId;
    /**
     * field and fields are distinct values; getFieldIds returns fields, not field.
     */
    private String field;
    private String fields;
    private String requestDate;
    private String status;
    private String reason;

    public FieldStatusBean(String requestId, String field, String fields, String requestDate,
                           String status, String reason) {
        this.requestId = requestId;
        this.field = field;
        this.fields = fields;
        this.requestDate = requestDate;
        this.status = status;
        this.reason = reason;
    }

    // The ids of the fields the request covers: one id or a comma list (FIELDS).
    public String getFieldIds() {
        return fields;
    }

    public String getStatus() {
        return status;
    }

    public String getReason() {
        return reason;
    }
}
