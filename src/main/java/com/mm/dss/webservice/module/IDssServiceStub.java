package com.mm.dss.webservice.module;

import com.mm.dss.webservice.entity.AlarmInfo;
import com.mm.dss.webservice.entity.CentralPortGpsInfo;
import com.mm.dss.webservice.entity.ChannelEntity;
import com.mm.dss.webservice.entity.GisInfoEntity;
import com.mm.dss.webservice.entity.GratingMapInfo;
import com.mm.dss.webservice.entity.QueryAlarmEntity;
import com.mm.dss.webservice.entity.QueryChannelsEntity;
import com.mm.dss.webservice.entity.QueryUpdateEntity;
import com.mm.dss.webservice.entity.RealtimeGpsInfoEntity;

import java.io.IOException;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 平台webservicegis服务提供的接口
 * 
 *
 */
public interface IDssServiceStub {

	/**
	 * 设置https和ip端口
	 * @param ip  
	 * @param port
	 */
	void setServiceUrl(String ip,String port);
	/**
	 * 设置请求https还是http,默认请求https
	 * @param https true:https,false:http
	 */
	void setHttps(boolean https);
	/**
	 * 获取当前的服务是https还是http
	 * @return  true:https,false:http
	 */
	boolean isHttps();
	/**
	 * 主要用于更新人员经纬度和高度，状态信息
	 * @param queryUpdate 需要更新的信息
	 * @return 返回是否请求成功  true:成功；false:出错
	 * @throws JSONException
	 * @throws ClientProtocolException
	 * @throws IOException
	 * @throws XmlPullParserException
	 */
	boolean updateDeviceLocation(QueryUpdateEntity queryUpdate) throws JSONException, ClientProtocolException, IOException, XmlPullParserException;
	/**
	 * 主要用于获取人员信息
	 * @param queryChannel 查询人员的条件
	 * @return 返回查询到的人员信息对象
	 * @throws JSONException
	 * @throws ClientProtocolException
	 * @throws IOException
	 * @throws XmlPullParserException
	 */
	ChannelEntity getGisChannel(ChannelEntity queryChannel) throws JSONException, ClientProtocolException, IOException, XmlPullParserException;
	/**
	 *  主要用于获取多个人员信息
	 * @param queryChannels 查询多个人员信息的条件
	 * @return	返回多个人员GIS信息
	 * @throws JSONException
	 * @throws ClientProtocolException
	 * @throws IOException
	 * @throws XmlPullParserException
	 */
	List<ChannelEntity> getGisChannels(QueryChannelsEntity queryChannels) throws JSONException, ClientProtocolException, IOException, XmlPullParserException;
	/**
	 *  主要用于获取多个人员信息
	 * @param queryChannels 查询多个人员信息的条件
	 * @return	返回多个人员GIS信息
	 * @throws JSONException
	 * @throws ClientProtocolException
	 * @throws IOException
	 * @throws XmlPullParserException
	 */
	List<ChannelEntity> getGisChannelsEx(QueryChannelsEntity queryChannels) throws JSONException, ClientProtocolException, IOException, XmlPullParserException;
	/**
	 * 主要用于获取人员的个数
	 * @param queryChannels 查询人员个数的条件
	 * @return	返回查询到的人员个数
	 * @throws JSONException
	 * @throws ClientProtocolException
	 * @throws IOException
	 * @throws XmlPullParserException
	 */
	int getChannelsCount(QueryChannelsEntity queryChannels) throws JSONException, ClientProtocolException, IOException, XmlPullParserException;
	/**
	 * 主要用于获取GIS定位数据信息	
	 * @param deviceId 查询的设备ID
	 * @param channelId 查询的通道ID
	 * @param channelType 查询的通道类型
	 * @param time 查询的时长
	 * @return	返回查询到的信息
	 * @throws ClientProtocolException
	 * @throws IOException
	 * @throws JSONException
	 * @throws XmlPullParserException
	 */
	List<GisInfoEntity> getGisInfoByDeviceId(String deviceId,String channelId,String channelType,int time) throws ClientProtocolException, IOException, JSONException, XmlPullParserException;
	/**
	 * 主要用于获取报警信息
	 * @param queryAlarmInfo  查询报警的条件
	 * @return	返回查询到的报警信息数据
	 * @throws JSONException
	 * @throws ClientProtocolException
	 * @throws IOException
	 * @throws XmlPullParserException
	 */
	AlarmInfo getAlarmInfo(QueryAlarmEntity queryAlarmInfo) throws JSONException, ClientProtocolException, IOException, XmlPullParserException;
	/**
	 * 查询平台服务的默认中心点
	 * @param userId  查询用的用户整形ID
	 * @return	返回查询到的默认中心点的位置
	 * @throws JSONException
	 * @throws ClientProtocolException
	 * @throws IOException
	 * @throws XmlPullParserException
	 */
	CentralPortGpsInfo getCentralPortGpsInfo(int userId) throws JSONException, ClientProtocolException, IOException, XmlPullParserException;
	/**
	 * 通过设备ID获取实时位置信息
	 * @param deviceId 设备的ID
	 * @return	返回当前设备的实时位置
	 * @throws JSONException
	 * @throws ClientProtocolException
	 * @throws IOException
	 * @throws XmlPullParserException
	 */
	RealtimeGpsInfoEntity getRealtimeGpsInfoByDeviceId(String deviceId) throws JSONException, ClientProtocolException, IOException, XmlPullParserException;
	/**
	 * 查询栅格地图信息
	 * @return 返回栅格地图的信息
	 * @throws ClientProtocolException
	 * @throws IOException
	 * @throws JSONException
	 * @throws XmlPullParserException
	 */
	List<GratingMapInfo> getBitMapInfos() throws ClientProtocolException, IOException, JSONException, XmlPullParserException;
	/**
	 * 判断是否栅格
	 * @return 是否栅格
	 * @throws ClientProtocolException
	 * @throws IOException
	 * @throws JSONException
	 * @throws XmlPullParserException
	 */
	boolean isBitMapShow() throws ClientProtocolException, IOException, JSONException, XmlPullParserException;
	/**
	 * 获取地图类型
	 * @return
	 * @throws ClientProtocolException
	 * @throws IOException
	 * @throws JSONException
	 * @throws XmlPullParserException
	 */
	String getMapType() throws ClientProtocolException, IOException, JSONException, XmlPullParserException;

}
