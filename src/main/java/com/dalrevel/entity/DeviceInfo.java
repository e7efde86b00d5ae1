/*
 * Holds a device's host address and host ID as plain strings, with no validation in the getters or
 * setters.
 */
package com.dalrevel.entity;

public class DeviceInfo {


    private String hostAddress;
    private String hostID;

    public String getHostAddress() {
        return hostAddress;
    }

    public void setHostAddress(String hostAddress) {
        this.hostAddress = hostAddress;
    }

    public String getHostID() {
        return hostID;
    }

    public void setHostID(String hostID) {
        this.hostID = hostID;
    }

}
