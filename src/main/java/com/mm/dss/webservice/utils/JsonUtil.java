/*
 * Reads typed values from an org.json JSONObject with fallbacks, and turns Java values into
 * objects to put into one. Each getter returns 0, an empty string or 0.0 when the object or name
 * is null, the name is empty, the key is missing, or the value can't be read as that type. The
 * getParamObject overloads map a sentinel input to JSONObject.NULL.
 */
package com.mm.dss.webservice.utils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {
	
	private static final int DEFAULT_VALUE = 0;
	private static final String DEFAULT_STRING_VALUE = "";
	private static final Double DEFAULT_DOUBLE_VALUE = 0.0;

	public static int getIntFromJson(JSONObject obj, String name) {
		int defaultValue = DEFAULT_VALUE;
		if (null == obj || null == name || name.equals("")) {
			return defaultValue;
		}
		// A type mismatch throws JSONException, which is printed and leaves the default in place.
		if (obj.has(name)) {
			try {
				defaultValue = obj.getInt(name);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return defaultValue;
	}

	public static String getStringFromJson(JSONObject obj, String name) {
		String defaultValue = DEFAULT_STRING_VALUE;
		if (null == obj || null == name || name.equals("")) {
			return defaultValue;
		}
		if (obj.has(name)) {
			try {
				defaultValue = obj.getString(name);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return defaultValue;
	}
	
	public static Double getDoubleFromJson(JSONObject obj, String name) {
		
		if (null == obj || null == name || name.equals("")) {
			return DEFAULT_DOUBLE_VALUE;
		}
		if (obj.has(name)) {
			Double defaultValue = DEFAULT_DOUBLE_VALUE;
			try {
				defaultValue = obj.getDouble(name);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return defaultValue;
		} else {
			return DEFAULT_DOUBLE_VALUE;
		}	
	}
	
	public static Object getParamObject(String value){
		Object  myJson = null;
		if(null ==  value){
			myJson = JSONObject.NULL;  
		}else{
			myJson = value;  
		}
		return myJson;
	}
	public static Object getParamObject(int value){
		Object  myJson = null;
		// -1 marks an absent number: getParamObject(-1) yields JSONObject.NULL, while
		// getParamObject(5) yields the boxed 5.
		if(-1 ==  value){
			myJson = JSONObject.NULL;  
		}else{
			myJson = value;  
		}
		
		return myJson;
	}	
	public static Object getParamObject(Double value){
		Object  myJson = null;
		// The comparison unboxes the Double, so a value equal to 0.0 becomes JSONObject.NULL and
		// any other value is returned as is.
		if(0.0 ==  value){
			myJson = JSONObject.NULL;  
		}else{
			myJson = value;  
		}
		return myJson;
	}
	
}
