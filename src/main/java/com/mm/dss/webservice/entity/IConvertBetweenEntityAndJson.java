package com.mm.dss.webservice.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An entity of the GIS web service that turns itself into the JSON of a request and fills itself from a
 * reply's JSON.
 */
public interface IConvertBetweenEntityAndJson {
	JSONObject convertJsonObject() throws JSONException;

	Object convertEntityFromObject(JSONObject object);
}
