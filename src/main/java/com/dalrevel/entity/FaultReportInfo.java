/*
 * Holds a fault report type's name and id as strings.
 */
package com.dalrevel.entity;

public class FaultReportInfo {

    private String faultReportTypeName;
    private String faultReportTypeId;

    public String getFaultReportTypeName() {
        return faultReportTypeName;
    }

    /**
     * Both setters return the value they just stored, so a caller can assign a field and use its
     * value in one expression.
     */
    public String setFaultReportTypeName(String faultReportTypeName) {
        this.faultReportTypeName = faultReportTypeName;
        return faultReportTypeName;
    }

    public String getFaultReportTypeId() {
        return faultReportTypeId;
    }

    public String setFaultReportTypeId(String faultReportTypeId) {
        this.faultReportTypeId = faultReportTypeId;
        return faultReportTypeId;
    }
}
