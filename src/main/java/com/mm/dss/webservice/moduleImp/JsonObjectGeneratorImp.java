/*
 * Turns query entities into the JSON objects that DssServiceStubImp sends as the arg0 string. Each
 * converter hands the work to the entity's own convertJsonObject, or convertJsonObjectEx for the
 * Ex channel query, and returns null when given null. Callers must therefore pass non-null
 * entities, because they call toString on the result.
 */
package com.mm.dss.webservice.moduleImp;

import com.mm.dss.webservice.entity.ChannelEntity;
import com.mm.dss.webservice.entity.QueryAlarmEntity;
import com.mm.dss.webservice.entity.QueryChannelsEntity;
import com.mm.dss.webservice.entity.QueryUpdateEntity;
import com.mm.dss.webservice.module.IJsonObjectGenerator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 生成需要放到webservice请求里去的json对象主要用来封装传递的参数
 * 
 *
 */
public class JsonObjectGeneratorImp implements IJsonObjectGenerator {

	/**
	 * Created on the first getInstance call and shared afterwards.
	 */
	private static IJsonObjectGenerator instance = null;

	public static IJsonObjectGenerator getInstance() {
		if (null == instance) {
			instance = new JsonObjectGeneratorImp();
		}
		return instance;
	}

	@Override
	public JSONObject queryUpdateJsonGenerator(QueryUpdateEntity queryUpdate) throws JSONException {
		if (null != queryUpdate)
			return queryUpdate.convertJsonObject();
		return null;
	}

	@Override
	public JSONObject queryChannelJsonGenerator(
			ChannelEntity queryChannel) throws JSONException {
		if (null != queryChannel)
			return queryChannel.convertJsonObject();
		return null;
	}

	@Override
	public JSONObject queryChannelsJsonGenerator(
			QueryChannelsEntity queryChannels) throws JSONException {
		if (null != queryChannels)
			return queryChannels.convertJsonObject();
		return null;
	}

	@Override
	public JSONObject queryChannelsJsonGeneratorEx(
			QueryChannelsEntity queryChannels) throws JSONException {
		// Uses the Ex conversion of the same entity; getGisChannelsEx sends this to the same
		// remote method as the plain variant.
		if (null != queryChannels)
			return queryChannels.convertJsonObjectEx();
		return null;
	}
	
	@Override
	public JSONObject queryGisInfoJsonGenerator(String deviceId,
			String channelId, String typeId, int time)
			throws JSONException {
		return null;
	}

	@Override
	public JSONObject queryAlarmInfoJsonGenerator(
			QueryAlarmEntity queryAlarmInfo) throws JSONException {
		if (null != queryAlarmInfo)
			return queryAlarmInfo.convertJsonObject();
		return null;
	}
}
