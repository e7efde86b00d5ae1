/*
 * Parses JSON response bodies in two shapes, handing the payload to the subclass through
 * parseData. If the body has a code or desc field, those become the API return code and
 * description, and only the nested data object is parsed. Otherwise the whole body is treated as
 * the payload. parseApiCode reads "message" and "code" from error bodies, and the date header name
 * is "x-hs-date".
 */
package com.telberen.client;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ExpressApiResponse extends TelberenResponse {
	private BaseLogger logger;
	
	public ExpressApiResponse() {
		logger = TelberenClientEnvironment.getLogger();
	}
	
	@Override
	public void parse() {
		if (getBody() != null) {
			try {
				JSONObject json = new JSONObject(getBody());
				// This is how the envelope is detected. For {"items":[]}, code defaults to -1 and
				// desc to "no desc", so the whole body goes to parseData. A body whose code is -1
				// and that has no desc is also treated as bare.
				int code = json.optInt("code", -1);
				String desc = json.optString("desc", "no desc");
				if (code == -1 && desc.equals("no desc")) {
					parseData(getBody());
				} else {
					apiRetCode = code;
					apiRetDesc = desc;
					// 200 is mapped to 1000, which TelberenClient.request(Object, int) accepts as
					// success along with 0.
					if (apiRetCode == 200) apiRetCode = 1000;
					// If data is missing or is not an object (an array, for example), parseData is
					// not called.
					JSONObject jo = json.optJSONObject("data");
					if (jo != null) {
						parseData(jo.toString());
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public void parseApiCode() {
		// The check is a plain substring test on the raw text, so any occurrence of "code" leads
		// to JSON parsing.
		if (getBody() != null && getBody().contains("code")) {
			try {
				JSONObject json = new JSONObject(getBody());
				// A missing "message" throws JSONException before the code is read, so both codes
				// stay unchanged.
				apiRetDesc = json.getString("message");
				Object jocode = json.opt("code");
				// A string code sets only strApiRetCode. An Integer sets both fields. Any other
				// type, such as a number with a fraction, leaves both unchanged.
				if (jocode instanceof String) {
					strApiRetCode = (String)jocode;
				} else if (jocode instanceof Integer) {
					apiRetCode = (Integer)jocode;
					strApiRetCode = "" + apiRetCode;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				logger.e("CivilApiResponse parse ApiCode fail.");
			}
		}
	}

	@Override
	public String getDateHeader() {
		return "x-hs-date";
	}
	
	/**
	 * 解析数据信息, 需要子类实现
	 * 
	 * @param strData
	 */
	public abstract void parseData(String strData);
	
}
