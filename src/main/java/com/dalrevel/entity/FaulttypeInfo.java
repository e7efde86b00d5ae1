/*
 * Holds a fault type name and id, a status type name and id, a fault text and a separate ID, all
 * with getters and setters. Nothing in the class links ID to faultTypeId or statusTypeId.
 */
package com.dalrevel.entity;

public class FaulttypeInfo {
    private String faultTypeName;
    private int faultTypeId;
    private String statusTypeName;
    private int statusTypeId;
    private String fault;

    private int ID;

    public String getFaultTypeName() {
        return faultTypeName;
    }

    public int getFaultTypeId() {
        return faultTypeId;
    }

    /**
     * Unlike the status and fault setters, the two fault-type setters return the value they
     * stored.
     */
    public String setFaultTypeName(String faultTypeName) {
        this.faultTypeName = faultTypeName;
        return faultTypeName;
    }

    public int setFaultTypeId(int faultTypeId) {
        this.faultTypeId = faultTypeId;
        return faultTypeId;
    }

    public String getStatusTypeName() {
        return statusTypeName;
    }

    public void setStatusTypeName(String statusTypeName) {
        this.statusTypeName = statusTypeName;
    }

    public int getStatusTypeId() {
        return statusTypeId;
    }

    public void setStatusTypeId(int statusTypeId) {
        this.statusTypeId = statusTypeId;
    }

    public String getFault() {
        return fault;
    }

    public void setFault(String fault) {
        this.fault = fault;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }
}
