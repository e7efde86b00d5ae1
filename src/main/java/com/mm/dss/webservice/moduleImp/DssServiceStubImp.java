/*
 * Calls the platform's GIS web service over SOAP. Each request method builds a SoapObject named by
 * one of the method-name constants and adds its arguments as arg0, arg1 and so on, mostly a query
 * entity rendered as a JSON string. It then sends the object through the shared request stub to
 * UrlManager.getGisService(). The reply's first property holds the answer as text, mostly JSON,
 * which the result handler maps onto entity objects. The isHttps flag lives here, and the request
 * stub reads it on every call to pick HTTPS or HTTP, so set it before setServiceUrl.
 */
package com.mm.dss.webservice.moduleImp;

import com.mm.dss.webservice.entity.AlarmInfo;
import com.mm.dss.webservice.entity.CentralPortGpsInfo;
import com.mm.dss.webservice.entity.ChannelEntity;
import com.mm.dss.webservice.entity.GisInfoEntity;
import com.mm.dss.webservice.entity.GratingMapInfo;
import com.mm.dss.webservice.entity.QueryAlarmEntity;
import com.mm.dss.webservice.entity.QueryChannelsEntity;
import com.mm.dss.webservice.entity.QueryUpdateEntity;
import com.mm.dss.webservice.entity.RealtimeGpsInfoEntity;
import com.mm.dss.webservice.module.IDssServiceStub;
import com.mm.dss.webservice.module.IJsonObjectGenerator;
import com.mm.dss.webservice.module.IRequestResultHandler;
import com.mm.dss.webservice.module.IWebserviceStub;
import com.mm.dss.webservice.utils.JsonUtil;
import com.mm.dss.webservice.utils.UrlManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 平台webserviceGis服务提供的接口
 * 
 *
 */
public class DssServiceStubImp implements IDssServiceStub {

	// 命名空间
	private static final String NAME_SPACE = "http://webservice.dhsoft.com";
	// 用于更新人员GIS信息的方法名称
	private static final String UPDATE_DEVICE_LOCATION = "updateDeviceLocation";
	// 用于获取人员信息的方法名称
	private static final String GET_GIS_CHANNEL = "getGisChannel";
	// 用于获取多个人员信息的方法名称
	private static final String GET_ALLGIS_CHANNEL = "getAllGisChannels";
	// 用于获取多个人员信息的人员个数
	private static final String GET_ALLCHANNELS_COUNT = "getAllChannelsCount";
	// 获取gis定位数据信息
	private static final String GET_GISINFO_BYDEVICE_ID = "getGpsInfoByDeviceId";
	// 报警信息
	private static final String GET_ALARM_INFO = "getAlarmInfo";
	// 通过设备ID获取实时位置信息
	private static final String GET_REALTIME_GPSINFO_BYDEVICE_ID = "getRealtimeGpsInfoByDeviceId";
	// 用于获取默认中心点
	private static final String GET_CENTRAL_PORT_GPS_INFO = "getUserOwnerOrganization";
	// 用于获取栅格地图信息
	private static final String GET_DEVICE_GRATING_MAP_INFO = "getBitMapInfos";
	// 用于判断是否栅格化
	private static final String GET_GIS_MAP_TYPE = "getGisMapType";
	// https是否需要请求
	private boolean isHttps = true;

	/**
	 * The three collaborators are shared singletons: the stub sends envelopes, the generator
	 * builds request JSON from query entities, and the handler turns reply JSON into entities.
	 */
	private IWebserviceStub webservice;
	private IJsonObjectGenerator jsonObjectGenerator;
	private IRequestResultHandler requestResultHandler;

	/**
	 * Created lazily by getInstance. The request stub reads isHttps from this object, not from
	 * objects made with the public constructor.
	 */
	private static DssServiceStubImp instance = null;

	public DssServiceStubImp() {
		webservice = WebserviceStubImp.getInstance();
		jsonObjectGenerator = JsonObjectGeneratorImp.getInstance();
		requestResultHandler = RequestResultHandlerImp.getInstance();
	}

	/**
	 * Builds the object on the first call and returns the same one afterwards. setHttps only
	 * changes the transport choice when it is called on this object.
	 */
	public static IDssServiceStub getInstance() {
		if (null == instance) {
			instance = new DssServiceStubImp();
		}
		return instance;
	}

	@Override
	public void setServiceUrl(String ip, String port) {
		// The address is replaced only when ip and port are both non-null and non-empty; otherwise
		// the call does nothing. The current isHttps value is handed to UrlManager at this moment,
		// so choose the protocol first.
		if (null != ip && null != port && !ip.equals("") && !port.equals("")) {
			UrlManager.setAddress(ip, port, isHttps);
		}
	}

	/*以下为平台服务提供的接口*/

	@Override
	public boolean updateDeviceLocation(QueryUpdateEntity queryUpdate)
			throws JSONException, ClientProtocolException, IOException, XmlPullParserException {

		SoapObject sObject = new SoapObject(NAME_SPACE, UPDATE_DEVICE_LOCATION);
		// queryUpdate must be non-null: the generator returns null for null input, and the next
		// line calls toString on the result.
		JSONObject jPara = jsonObjectGenerator.queryUpdateJsonGenerator(queryUpdate);
		sObject.addProperty("arg0", jPara.toString().trim());

		SoapObject result = null;
		result = webservice.postRequest(UrlManager.getGisService(),sObject);

		if (null != result) {
			// The service answers with a status string. "1" gives true, while "0", any other text
			// or a missing reply all give false.
			String temp = result.getPropertyAsString(0);
			if (temp.equals("0")) {
				return false;
			} else if (temp.equals("1")) {
				return true;
			}
		}
		return false;
	}

	@Override
	public ChannelEntity getGisChannel(ChannelEntity queryChannel)
			throws JSONException, ClientProtocolException, IOException, XmlPullParserException {
	
		ChannelEntity channelInfo = null;
		SoapObject sObject = new SoapObject(NAME_SPACE, GET_GIS_CHANNEL);
		JSONObject jPara = jsonObjectGenerator.queryChannelJsonGenerator(queryChannel);
		sObject.addProperty("arg0", jPara.toString().trim());
		SoapObject result = webservice.postRequest(UrlManager.getGisService(), sObject);

		// With no reply, channelInfo stays null. Otherwise the first property is parsed as one
		// JSON object and mapped to a single ChannelEntity.
		if (null != result && result.getPropertyAsString(0) != null) {
			JSONObject jsonObject = new JSONObject(result.getPropertyAsString(0));
			channelInfo = requestResultHandler.parseChannelEntity(jsonObject);
		}
		return channelInfo;
	}

	@Override
	public List<ChannelEntity> getGisChannels(
			QueryChannelsEntity queryChannels)
			throws JSONException, ClientProtocolException, IOException, XmlPullParserException {

		SoapObject sObject = new SoapObject(NAME_SPACE, GET_ALLGIS_CHANNEL);
		JSONObject jObject = jsonObjectGenerator.queryChannelsJsonGenerator(queryChannels);
		sObject.addPropertyIfValue("arg0", jObject.toString().trim());
		SoapObject result = webservice.postRequest(UrlManager.getGisService(),sObject);
		// Unlike getGisChannelsEx, a missing reply gives null rather than an empty list, and the
		// property count is not checked before property 0 is read.
		if (null != result) {
			JSONArray jsonArray = new JSONArray(result.getPropertyAsString(0));
			return requestResultHandler
					.parseChannelsEntity(jsonArray);
		}
		return null;
	}

	@Override
	public List<ChannelEntity> getGisChannelsEx(QueryChannelsEntity queryChannels)
			throws JSONException, ClientProtocolException, IOException, XmlPullParserException {

		SoapObject sObject = new SoapObject(NAME_SPACE, GET_ALLGIS_CHANNEL);
		// Uses the same remote method as getGisChannels; only the request JSON differs, built by
		// the Ex converter of QueryChannelsEntity.
		JSONObject jObject = jsonObjectGenerator.queryChannelsJsonGeneratorEx(queryChannels);
		sObject.addPropertyIfValue("arg0", jObject.toString().trim());
		SoapObject result = webservice.postRequest(UrlManager.getGisService(),sObject);
		
		// An absent reply, or one with no properties, returns an empty list, so callers of this
		// variant never get null.
		if (null != result &&  result.getPropertyCount() != 0 ) {
			JSONArray jsonArray = new JSONArray(result.getPropertyAsString(0));
			return requestResultHandler
					.parseChannelsEntity(jsonArray);
		}
		return new ArrayList<ChannelEntity>();
	}

	@Override
	public int getChannelsCount(
			QueryChannelsEntity queryChannels)
			throws JSONException, ClientProtocolException, IOException, XmlPullParserException {
		// -1 marks no reply, or a reply with no properties, and keeps that case apart from a real
		// count of 0.
		int count = -1;
		String temp;
		SoapObject sObject = new SoapObject(NAME_SPACE, GET_ALLCHANNELS_COUNT);
		JSONObject jObject = jsonObjectGenerator
				.queryChannelsJsonGenerator(queryChannels);
		sObject.addPropertyIfValue("arg0", jObject.toString().trim());
		SoapObject result = webservice.postRequest(
				UrlManager.getGisService(), sObject);
		if (null != result && result.getPropertyCount() != 0 ) {
			temp = result.getPropertyAsString(0);
			// The reply text is a plain integer, e.g. "42" gives 42. Non-numeric text throws
			// NumberFormatException.
			count = Integer.parseInt(temp);
		}
		return count;

	}

	@Override
	public List<GisInfoEntity> getGisInfoByDeviceId(String deviceId, String channelId,
			String typeId, int pageSize) throws ClientProtocolException, IOException,
			JSONException, XmlPullParserException {

		SoapObject sObject = new SoapObject(NAME_SPACE,
				GET_GISINFO_BYDEVICE_ID);
		// The four values go as separate properties arg0 to arg3 instead of one JSON string.
		// addPropertyIfValue leaves out any of them that is null.
		sObject.addPropertyIfValue("arg0", deviceId);
		sObject.addPropertyIfValue("arg1", channelId);
		sObject.addPropertyIfValue("arg2", typeId);
		sObject.addPropertyIfValue("arg3", pageSize);

		SoapObject result = null;
		result = webservice.postRequest(
				UrlManager.getGisService(), sObject);

		if (null != result && result.getPropertyCount() != 0 ) {
			String temp = "[]";
			String resultStr = result.getPropertyAsString(0);
			// The reply comes in two shapes: a bare JSON array of points, or an object whose
			// "gpsInfo" holds the array as a string and whose "total" holds the count. E.g.
			// {"total":"2","gpsInfo":"[{...},{...}]"} yields two entities, while a total of "0"
			// returns an empty list before gpsInfo is parsed.
			boolean allData = resultStr.startsWith("[");
			if (!allData) {
				JSONObject jsonobject = new JSONObject(result.getPropertyAsString(0));
				temp = JsonUtil.getStringFromJson(jsonobject, "gpsInfo");
				// total must be numeric text, or parseInt throws NumberFormatException.
				int total = Integer.parseInt(JsonUtil.getStringFromJson(jsonobject, "total"));
				if (total <= 0) {
					return new ArrayList<GisInfoEntity>();
				}

			} else {
				temp = resultStr;
			}
			JSONArray jsonArray = new JSONArray(temp);
			return requestResultHandler
					.parseGisInfoEntities(jsonArray);
		}

		/* 没有返回结果时，返回一个空的列表 */
		return new ArrayList<GisInfoEntity>();
	}

	@Override
	public AlarmInfo getAlarmInfo(QueryAlarmEntity queryAlarmInfo)
			throws JSONException, ClientProtocolException, IOException, XmlPullParserException {

		SoapObject sObject = new SoapObject(NAME_SPACE, GET_ALARM_INFO);
		JSONObject jPara = jsonObjectGenerator
				.queryAlarmInfoJsonGenerator(queryAlarmInfo);
		sObject.addPropertyIfValue("arg0", jPara.toString().trim());

		SoapObject result = null;
		result = webservice.postRequest(
				UrlManager.getGisService(), sObject);

		// No reply, or no properties, gives a new empty AlarmInfo rather than null.
		if (null != result && result.getPropertyCount() != 0 ) {
			JSONObject jsonObject = new JSONObject(result.getPropertyAsString(0));
			return requestResultHandler
					.parseAlarmInfoEntities(jsonObject);
		}
		return new AlarmInfo();
	}

	@Override
	public CentralPortGpsInfo getCentralPortGpsInfo(int userId)
			throws JSONException, ClientProtocolException, IOException, XmlPullParserException {

		SoapObject sObject = new SoapObject(NAME_SPACE,
				GET_CENTRAL_PORT_GPS_INFO);
		// The integer user id is sent as its decimal string, e.g. 7 becomes "7".
		sObject.addProperty("arg0", String.valueOf(userId));
		SoapObject result = null;
		result = webservice.postRequest(
				UrlManager.getGisService().trim(), sObject);
		JSONObject jsonObject = null;
		// With no reply, jsonObject stays null and the handler then returns null instead of an
		// entity.
		if (null != result) {
			jsonObject = new JSONObject(result.getPropertyAsString(0));
		}

		return requestResultHandler.parseCentralPortGpsInfo(jsonObject);
	}

	@Override
	public RealtimeGpsInfoEntity getRealtimeGpsInfoByDeviceId(
			String deviceId)
			throws JSONException, ClientProtocolException, IOException, XmlPullParserException {

		SoapObject sObject = new SoapObject(NAME_SPACE,
				GET_REALTIME_GPSINFO_BYDEVICE_ID);
		sObject.addPropertyIfValue("arg0", deviceId);

		SoapObject result = null;
		result = webservice.postRequest(
				UrlManager.getGisService(), sObject);

		// An absent or empty reply returns a freshly constructed, unfilled RealtimeGpsInfoEntity,
		// so callers do not get null.
		if (null != result && result.getPropertyCount() != 0) {
			JSONObject jsonObject = new JSONObject(result.getPropertyAsString(0));
			return requestResultHandler.parseRealtimeGpsInfoEntity(jsonObject);
		}

		return new RealtimeGpsInfoEntity();
	}

	@Override
	public List<GratingMapInfo> getBitMapInfos()
			throws ClientProtocolException, IOException, JSONException, XmlPullParserException {
		// Sends the method with no arguments. The reply's first property must be a JSON array, and
		// each element becomes one GratingMapInfo.
		SoapObject sObject = new SoapObject(NAME_SPACE,
				GET_DEVICE_GRATING_MAP_INFO);
		SoapObject result = null;
		result = webservice.postRequest(
				UrlManager.getGisService(), sObject);
		
		// No reply returns null, not an empty list.
		if (null != result) {
			JSONArray jsonobject = new JSONArray(result.getPropertyAsString(0));
			return requestResultHandler
					.parseGratingMapInfo(jsonobject);
		}
		return null;
	}

	@Override
	public boolean isBitMapShow()
			throws ClientProtocolException, IOException, JSONException, XmlPullParserException {
		// Uses the same remote method as getMapType and gives true only when gisMapType equals
		// "bitMap" exactly; any other type, or no reply, gives false. A reply without gisMapType
		// makes getString throw JSONException.
		SoapObject sObject = new SoapObject(NAME_SPACE,
				GET_GIS_MAP_TYPE);
		SoapObject result = null;
		result = webservice.postRequest(
				UrlManager.getGisService(), sObject);
		
		if (null != result) {
			String temp = result.getPropertyAsString(0);
			JSONObject jsonObject = new JSONObject(temp);
			String mapType = jsonObject.getString("gisMapType");
			if(mapType.equals("bitMap"))
				return true;
		}
		return false;
	}

	@Override
	public String getMapType()
		throws ClientProtocolException, IOException, JSONException, XmlPullParserException {
		SoapObject sObject = new SoapObject(NAME_SPACE,
				GET_GIS_MAP_TYPE);
		SoapObject result = null;
		result = webservice.postRequest(
				UrlManager.getGisService(), sObject);
		
		// Returns the raw gisMapType text, or an empty string when there is no reply.
		if (null != result) {
			String temp = result.getPropertyAsString(0);
			JSONObject jsonObject = new JSONObject(temp);
			return jsonObject.getString("gisMapType");
		}
		
		return "";
	}
	
	@Override
	public void setHttps(boolean https) {
		// The request stub reads this flag on every request. UrlManager only receives it when
		// setServiceUrl runs.
		isHttps = https;
	}

	@Override
	public boolean isHttps() {
		return isHttps;
	}
}
