// Stand-in for Baidu's location SDK (com.baidu.location, not served): LocationClient's options. The stand-in reads
// the scan span and the GPS choice; it has no address, location description, coordinate shift or service to keep.
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode { Hight_Accuracy }

    int scanSpan;
    boolean openGps;

    public void setLocationMode(LocationMode mode) {
    }

    public void setCoorType(String coorType) {
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setIsNeedAddress(boolean needAddress) {
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setIsNeedLocationDescribe(boolean needDescribe) {
    }

    public void setIgnoreKillProcess(boolean ignore) {
    }
}
