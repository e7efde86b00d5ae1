/*
 * Holds one tag read as three strings (EPC, TID and read count), each with a plain getter and
 * setter; the count is stored as text, not as a number.
 */
package com.dalrevel.olc.mode;

/**
 * 一次读到的标签：EPC、TID与读到的次数
 */
public class readmode {
    private String EPCNo;
    private String TIDNo;
    private String CountNo;

    public String getEPCNo() {
        return EPCNo;
    }

    public void setEPCNo(String EPCNo) {
        this.EPCNo = EPCNo;
    }

    public String getTIDNo() {
        return TIDNo;
    }

    public void setTIDNo(String TIDNo) {
        this.TIDNo = TIDNo;
    }

    public String getCountNo() {
        return CountNo;
    }

    public void setCountNo(String CountNo) {
        this.CountNo = CountNo;
    }
}
