package com.android.business.adapter.record;

import com.android.business.entity.RecordInfo;
import com.android.business.exception.BusinessException;

import java.util.List;

/**
 * Record lookups by camera ID, for example "606$1$0$37", which is the device ID, "$1$0$", then the
 * channel ID. RecordAdapterImpl throws BusinessException for any non-zero native result, so
 * callers never get a null list on failure. Alarm record results come back with camera IDs rebuilt
 * in this same form.
 */
public interface RecordAdapterInterface {

    /**
     * 接口功能描述：查询录像
     *
     * @param cameraCode      客户端通道ID，标示信息如下
     *                        1、主服务器上的普通视频通道：由“设备ID$1$0$通道ID”中的“设备ID + $ + 通道ID”组成
     * @param recordResource_p 录像来源
     * @param recordEventType_p 录像类型
     * @param lBeginTime 开始时间
     * @param lEndTime 结束时间
     * @param streamType 码流类型
     * @throws BusinessException
     * @return 返回录像信息列表
     */
    public List<RecordInfo> queryRecord(String cameraCode, RecordInfo.RecordResource recordResource_p, RecordInfo.RecordEventType recordEventType_p, long lBeginTime, long lEndTime, RecordInfo.StreamType streamType)
            throws BusinessException;

    /**
     * 接口功能描述：查询录像
     *
     * @param cameraCode      客户端通道ID，标示信息如下
     *                        1、主服务器上的普通视频通道：由“设备ID$1$0$通道ID”中的“设备ID + $ + 通道ID”组成
     * @param recordResource_p 录像来源
     * @param recordEventType_p 录像类型
     * @param lBeginTime 开始时间
     * @param lEndTime 结束时间
     * @param streamType 码流类型
     * @param lPosition 位置
     * @throws BusinessException
     * @return 返回录像信息列表
     */
    public List<RecordInfo> queryRecord(String cameraCode, RecordInfo.RecordResource recordResource_p, RecordInfo.RecordEventType recordEventType_p, long lBeginTime, long lEndTime, RecordInfo.StreamType streamType, int lPosition)
            throws BusinessException;

    /**
     * 接口功能描述：查询报警录像
     *
     * @param cameraCode  606$1$0$37
     * @return 返回录像信息列表
     * @throws BusinessException
     */
    public List<RecordInfo> QueryAlarmRecord(String cameraCode) throws BusinessException;

    /**
     * 接口功能描述：查询录像日期表
     *
     * @param cameraCode      客户端通道ID，标示信息如下
     *                        1、主服务器上的普通视频通道：由“设备ID$1$0$通道ID”中的“设备ID + $ + 通道ID”组成
     * @param recordResource_p 录像来源
     * @param recordEventType_p 录像类型
     * @param lRecordStartTime 查询的开始时间
     * @param streamType 码流类型
     * @throws BusinessException
     * @return 返回录像日期表
     */
    public String QueryRecordDate(String cameraCode, RecordInfo.RecordResource recordResource_p, RecordInfo.RecordEventType recordEventType_p,
                                  long lRecordStartTime, int streamType) throws BusinessException;

}
