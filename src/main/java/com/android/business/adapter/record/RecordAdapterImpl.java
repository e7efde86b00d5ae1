/*
 * Queries recordings, and the dates that have recordings, for a camera through RecordNativeManager
 * and turns the native responses into RecordInfo objects. Each query maps the enum filters to
 * native integer codes and calls the native layer. It throws BusinessException with the converted
 * code whenever the response's result is non-zero. Otherwise each native record is converted by
 * convertDssRecordToBean, which applies the reverse mapping. queryRecord sorts its results by
 * start time, while QueryAlarmRecord keeps native order but rebuilds each camera ID. One shared
 * instance is reached through getInstance.
 */
package com.android.business.adapter.record;

import android.text.TextUtils;

import com.android.business.dpsdk.RecordNativeManager;
import com.android.business.dpsdk.entity.QueryRecordDateResp;
import com.android.business.dpsdk.entity.QueryRecordResp;
import com.android.business.entity.RecordInfo;
import com.android.business.exception.BusinessException;
import com.android.business.util.ErrorCodeConvertor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RecordAdapterImpl implements RecordAdapterInterface {
    /**
     * Holder class: the JVM creates the instance when Instance is first used, on the first
     * getInstance call, and class initialization guarantees that happens once even across threads.
     */
    static class Instance {
        static RecordAdapterImpl sRecordAdapterInterface = new RecordAdapterImpl();
    }

    public static RecordAdapterImpl getInstance() {
        return Instance.sRecordAdapterInterface;
    }

    /**
     * Private so getInstance is the only way to obtain an instance.
     */
    private RecordAdapterImpl() {
    }


    @Override
    public List<RecordInfo> queryRecord(String cameraId, RecordInfo.RecordResource recordResource,
                                        RecordInfo.RecordEventType recordEventType, long lBeginTime, long lEndTime, RecordInfo.StreamType streamType)
            throws BusinessException {
        // Delegates to the full query with position 0 passed through to the native call.
        return queryRecord(cameraId, recordResource, recordEventType, lBeginTime, lEndTime, streamType, 0);
    }

    @Override
    public List<RecordInfo> queryRecord(String strCameraID, RecordInfo.RecordResource recordSource
            , RecordInfo.RecordEventType enRecordEventType, long lBeginTime, long lEndTime, RecordInfo.StreamType streamType, int lPosition)
            throws BusinessException {

        // Source codes are All 1, Device 2, Platform 3, and must stay the inverse of the switch in
        // convertDssRecordToBean; a null enum throws NullPointerException at the switch, as with
        // the two switches below.
        int nRecordSource = 1;
        switch (recordSource) {
            case All:
                nRecordSource = 1;
                break;
            case Device:
                nRecordSource = 2;
                break;
            case Platform:
                nRecordSource = 3;
                break;
        }
        // Event type codes run from All 0 to All_Day 7 in the order of the cases below, so
        // Motion_Detect sends 3.
        int nRecordType = 1;
        switch(enRecordEventType){
            case All:
                nRecordType = 0;
                break;
            case Manual:
                nRecordType = 1;
                break;
            case Alarm:
                nRecordType = 2;
                break;
            case Motion_Detect:
                nRecordType = 3;
                break;
            case Video_Lost:
                nRecordType = 4;
                break;
            case Video_Shelter:
                nRecordType = 5;
                break;
            case Timer:
                nRecordType = 6;
                break;
            case All_Day:
                nRecordType = 7;
                break;
        }
        // Stream codes: All_Type 0, Main_Type 1, Assist_Type 2, matching the decoding in
        // convertDssRecordToBean.
        int nStreamType = 1;
        switch (streamType){
            case All_Type:
                nStreamType = 0;
                break;
            case Main_Type:
                nStreamType = 1;
                break;
            case Assist_Type:
                nStreamType = 2;
                break;
        }
        QueryRecordResp queryRecordRes = RecordNativeManager.queryRecord(strCameraID, nRecordSource,
                nRecordType, lBeginTime, lEndTime, nStreamType, lPosition);
        // Any non-zero result is an error; the raw code is kept as the second argument while
        // ErrorCodeConvertor maps it for the first.
        if (queryRecordRes.result != 0) {
            throw new BusinessException(ErrorCodeConvertor.convert(queryRecordRes.result), queryRecordRes.result);
        }
        List<QueryRecordResp.DSSRecordInfo> queryRecordRespRecords = queryRecordRes.records;
        List<RecordInfo> results = new ArrayList();
        for (QueryRecordResp.DSSRecordInfo recordInfo : queryRecordRespRecords) {
            results.add(convertDssRecordToBean(recordInfo));
        }

        // Sorts ascending by start time, so callers get recordings in time order whatever order
        // the native layer returned.
        Collections.sort(results, new MyRecordComparator());

        return results;
    }

    @Override
    public List<RecordInfo> QueryAlarmRecord(String cameraId) throws BusinessException {
        QueryRecordResp queryRecordRes = RecordNativeManager.QueryAlarmRecord(cameraId);
        if (queryRecordRes.result != 0) {
            throw new BusinessException(ErrorCodeConvertor.convert(queryRecordRes.result), queryRecordRes.result);
        }
        List<QueryRecordResp.DSSRecordInfo> queryRecordRespRecords = queryRecordRes.records;
        List<RecordInfo> results = new ArrayList();
        for (QueryRecordResp.DSSRecordInfo recordInfo : queryRecordRespRecords) {
            RecordInfo info = convertDssRecordToBean(recordInfo);
            String devId = recordInfo.getDevId();
            int chnId = recordInfo.getChannelNo();
            // The camera ID is rebuilt only when the device ID is non-empty and the channel is not
            // negative; device "D1" with channel 5 becomes "D1$1$0$5". Otherwise the RecordInfo
            // keeps whatever camera ID it was created with, since the converter never sets one.
            if( !TextUtils.isEmpty(devId) && chnId >= 0) {
                info.setCameraId(devId + "$1$0$" + recordInfo.getChannelNo());
            }
            results.add(info);
        }
        // Unlike queryRecord, this list is returned in native order, unsorted.
        return results;
    }

    /**
     * Copies times, name, length, storage IDs and file handle directly, then decodes the three
     * integer codes back into enums.
     */
    private RecordInfo convertDssRecordToBean(QueryRecordResp.DSSRecordInfo dssRecordInfo) {
        RecordInfo beanRecordInfo = new RecordInfo();
        beanRecordInfo.setStartTime(dssRecordInfo.getStartTime());
        beanRecordInfo.setEndTime(dssRecordInfo.getEndTime());
        beanRecordInfo.setFileName(dssRecordInfo.getName());
        beanRecordInfo.setFileLength(dssRecordInfo.getLength());

        // Defaults kept when a code matches no case below, so an unknown value such as record type
        // 9 becomes All instead of failing.
        RecordInfo.RecordEventType recordEventType = RecordInfo.RecordEventType.All;
        RecordInfo.RecordResource recordResource = RecordInfo.RecordResource.All;
        RecordInfo.StreamType streamType = RecordInfo.StreamType.All_Type;

        int dssRecordSource = dssRecordInfo.getSource();
        switch (dssRecordSource) {
            case 1:
                recordResource = RecordInfo.RecordResource.All;
                break;
            case 2:
                recordResource = RecordInfo.RecordResource.Device;
                break;
            case 3:
                recordResource = RecordInfo.RecordResource.Platform;
                break;
        }
        beanRecordInfo.setRecordResource(recordResource);

        int dssRecordType = dssRecordInfo.getRecordType();
        switch (dssRecordType) {
            case 0:
                recordEventType = RecordInfo.RecordEventType.All;
                break;
            case 1:
                recordEventType = RecordInfo.RecordEventType.Manual;
                break;
            case 2:
                recordEventType = RecordInfo.RecordEventType.Alarm;
                break;
            case 3:
                recordEventType = RecordInfo.RecordEventType.Motion_Detect;
                break;
            case 4:
                recordEventType = RecordInfo.RecordEventType.Video_Lost;
                break;
            case 5:
                recordEventType = RecordInfo.RecordEventType.Video_Shelter;
                break;
            case 6:
                recordEventType = RecordInfo.RecordEventType.Timer;
                break;
            case 7:
                recordEventType = RecordInfo.RecordEventType.All_Day;
                break;
        }
        beanRecordInfo.setEventType(recordEventType);

        int dssStreamType = dssRecordInfo.getStreamType();
        switch (dssStreamType) {
            case 0:
                streamType = RecordInfo.StreamType.All_Type;
                break;
            case 1:
                streamType = RecordInfo.StreamType.Main_Type;
                break;
            case 2:
                streamType = RecordInfo.StreamType.Assist_Type;
                break;

        }
        beanRecordInfo.setStreamType(streamType);

        beanRecordInfo.setSsId(dssRecordInfo.getSsId());
        beanRecordInfo.setDiskId(dssRecordInfo.getDiskId());

        beanRecordInfo.setFileHandle(dssRecordInfo.getFileHandle());
        return beanRecordInfo;
    }

    @Override
    public String QueryRecordDate(String strCameraID, RecordInfo.RecordResource enRecordSource
            , RecordInfo.RecordEventType enRecordEventType,
                                  long lTime, int streamType) throws BusinessException {

        int nRecordSource = 1;
        switch (enRecordSource) {
            case All:
                nRecordSource = 1;
                break;
            case Device:
                nRecordSource = 2;
                break;
            case Platform:
                nRecordSource = 3;
                break;
        }
        int nRecordType = 1;
        switch(enRecordEventType){
            case All:
                nRecordType = 0;
                break;
            case Manual:
                nRecordType = 1;
                break;
            case Alarm:
                nRecordType = 2;
                break;
            case Motion_Detect:
                nRecordType = 3;
                break;
            case Video_Lost:
                nRecordType = 4;
                break;
            case Video_Shelter:
                nRecordType = 5;
                break;
            case Timer:
                nRecordType = 6;
                break;
            case All_Day:
                nRecordType = 7;
                break;
        }          
        // On success the date table comes back as a single String and is returned unchanged.
        QueryRecordDateResp res = RecordNativeManager.QueryRecordDate(strCameraID,
                nRecordSource, nRecordType, lTime);

        if (res.result != 0) {
            throw new BusinessException(ErrorCodeConvertor.convert(res.result), res.result);
        }
        return res.dates;
    }

    /**
     * 排序
     */
    class MyRecordComparator implements Comparator<RecordInfo> {

        @Override
        public int compare(RecordInfo lhs, RecordInfo rhs) {
            if (lhs == null || rhs == null)
                return -1;
            // Returns only the sign of the difference instead of casting the long to int, which
            // could drop the high bits and flip the order.
            long result = lhs.getStartTime() - rhs.getStartTime();
            if (result == 0) {
                return 0;
            }
            return result > 0 ? 1 : -1;
        }
    }
}
