/*
 * Holds the web service base address as mutable static state and builds the GIS and admin WSDL
 * URLs from it, so the getters reflect whichever setAddress call ran last.
 */
package com.mm.dss.webservice.utils;

import com.velvara.logmodule.LogHelperEx;

public class UrlManager { 

	public static String SERVER = "http://172.28.2.121:8000";
	public static String SERVER1 = "http://203.0.113.112:80";
	public static String SERVER2 = "http://203.0.113.166:80";
	
    public static String getGisService() {
    	return SERVER + "/admin/services/GisService?wsdl";
    }

    public static String getAdminService(){
    	return SERVER + "/admin/services/AdminService?wsdl";
    }
    
    public static void setAddress(String ip, String port) {
    	SERVER = (ip.contains("http://") ? ip : "http://" + ip) + ":" + port;
    	LogHelperEx.e("WS: ", SERVER);
    }
    
    /**
     * Only the three-argument setAddress assigns these, so they stay null or 0 until it runs.
     */
    public static String IP;
    public static int PORT;
    public static String WS_OPS;
    
    public static void setAddress(String ip, String port, boolean isHttps) {
    	IP = ip;
    	// A non-numeric port throws NumberFormatException here, before SERVER changes.
    	PORT = Integer.valueOf(port);
    	WS_OPS = "/admin/services/GisService?wsdl";
    	SERVER = (isHttps ? "https://" + ip : "http://" + ip) + ":" + port;
    	LogHelperEx.e("WS: ", SERVER);
    }
    
    public static String getIP() {
    	return IP;
    }
    
    public static int getPORT() {
    	return PORT;
    }
    
    public static String getWsOps() {
    	return WS_OPS;
    }
}
