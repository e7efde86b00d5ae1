/*
 * Maps a UnitNodes element that XStream parsed, a device unit holding channel elements, into
 * ChannelInfo objects. XStream fills the attribute fields and channelList. The owner sets
 * devStatus through setDevStatus before calling getChannelInfoList, which stamps that status on
 * every channel it builds, so the order of the two calls matters. The unit type decides which
 * channels are kept and what type, category and camera info each one gets.
 */
package com.android.business.dpsdk.entity;

import android.text.TextUtils;

import com.android.business.entity.ChannelCameraInputInfo;
import com.android.business.entity.ChannelInfo;
import com.android.business.entity.ChannelVideoInputInfo;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

/*******************************************
 * Function: 单元节点，子设备节点
 */
@XStreamAlias("UnitNodes")
public class DeviceTreeUnitNodes {

    /**
     * Channel elements sit directly under UnitNodes with no wrapper; a null list is treated like
     * an empty one.
     */
    @XStreamImplicit
    public List<DeviceTreeChannel> channelList;

    @XStreamAsAttribute
    public String channelnum;

    @XStreamAsAttribute
    public String zeroChnEncode;

    @XStreamAsAttribute
    public String index;

    @XStreamAsAttribute
    public String statusport;

    @XStreamAsAttribute
    public String voiceport;

    @XStreamAsAttribute
    public String streamType;

    /**
     * Compared as the strings 0, 1 and 2 to pick the main, assistant or third stream.
     */
    @XStreamAsAttribute
    public String subType;

    /**
     * Only 1, 3, 4 and 7 yield channels, and the same value is passed to ChannelCategory.valueOf.
     */
    @XStreamAsAttribute
    public int type;

    /**
     * Stays 0 until setDevStatus is called.
     */
    int devStatus = 0;

    public List<ChannelInfo> getChannelInfoList(String devId, String strCapByte) {
        List<ChannelInfo> deviceTreeNodeList = new ArrayList<ChannelInfo>();
        long capability = 0;
        // strCapByte is a string of binary digits read in base 2, and only bit 14 survives: a one
        // followed by fourteen zeros gives 16384, and 101 gives 0. Null leaves capability at 0,
        // and any character other than 0 or 1 throws NumberFormatException.
        if (strCapByte != null) {
            capability = new BigInteger(strCapByte, 2).longValue();
            long fishEyeCapValue = capability & (1<<14); //capByte bit 14 -》鱼眼
            capability = (fishEyeCapValue != 0) ? fishEyeCapValue : 0L;
        }
        // Any other unit type, an empty channelList or a null one returns an empty list.
        if ((type == 1 || type == 3 || type == 4 || type == 7)) {
            if (channelList != null && channelList.size() > 0) {
                for (DeviceTreeChannel channel : channelList) {
                    ChannelInfo deviceTreeNodeChannel = channel.getChannelInfo(capability);

                    // Any other subType leaves the stream type as getChannelInfo set it.
                    if (TextUtils.equals(subType, "0")) {
                        deviceTreeNodeChannel.setStreamType(ChannelInfo.ChannelStreamType.Main);
                    } else if (TextUtils.equals(subType, "1")) {
                        deviceTreeNodeChannel.setStreamType(ChannelInfo.ChannelStreamType.Assistant);
                    } else if (TextUtils.equals(subType, "2")){
                        deviceTreeNodeChannel.setStreamType(ChannelInfo.ChannelStreamType.Third);
                    }

                    // For type 1 only channels whose channelType is 1, 3 or 4 are kept, while
                    // types 3, 4 and 7 keep every channel. channelType is read only when type is
                    // 1, and it must be non-null then.
                    if (type != 1 || channel.channelType.equals("1") || channel.channelType.equals("3") || channel.channelType.equals("4")) {


                        deviceTreeNodeChannel.setCategory(ChannelInfo.ChannelCategory.valueOf(type));

                        if (type == 1) {
                            ChannelVideoInputInfo videoInputInfo = new ChannelVideoInputInfo();
                            deviceTreeNodeChannel.setVideoInputInfo(videoInputInfo);
                            // cameraType 2 or Speeddome marks a PTZ camera, and any other value a
                            // normal one; the video input info and the camera input info get the
                            // same camera type.
                            if (!channel.cameraType.equals("2") && !channel.cameraType.equals("Speeddome")) {
                                videoInputInfo.setCameraType(ChannelInfo.CameraType.Normal);
                                deviceTreeNodeChannel.setType(ChannelInfo.ChannelType.Camera);
                                ChannelCameraInputInfo cameraInputInfo = new ChannelCameraInputInfo();
                                cameraInputInfo.setCameraType(ChannelInfo.CameraType.Normal);
                                deviceTreeNodeChannel.setCameraInputInfo(cameraInputInfo);
                            } else {
                                videoInputInfo.setCameraType(ChannelInfo.CameraType.CameraPtz);
                                deviceTreeNodeChannel.setType(ChannelInfo.ChannelType.PtzCamera);
                                ChannelCameraInputInfo cameraInputInfo = new ChannelCameraInputInfo();
                                cameraInputInfo.setCameraType(ChannelInfo.CameraType.CameraPtz);
                                deviceTreeNodeChannel.setCameraInputInfo(cameraInputInfo);
                            }
                        } else {
                            ChannelInfo.ChannelType channelType = ChannelInfo.ChannelType.Camera;
                            // For the AlarmIn case, rights 7 (binary 111) becomes 4 (binary 100)
                            // once the low two bits are cleared.
                            if (type == 3) {
                                channelType = ChannelInfo.ChannelType.AlarmIn;
                                //报警输入通道清除rights的低两位
                                deviceTreeNodeChannel.setRights(deviceTreeNodeChannel.getRights() & ~3L);
                            } else if (type == 4) {
                                channelType = ChannelInfo.ChannelType.AlarmOut;
                            } else if (type == 7) {
                                channelType = ChannelInfo.ChannelType.Door;
                            }
                            deviceTreeNodeChannel.setType(channelType);
                        }
                        // Every channel of the unit gets the unit's status.
                        deviceTreeNodeChannel.setState(devStatus);

                        // Coordinates are copied only when latitude is non-empty, and longitude is
                        // then copied as it is, even when it is empty.
                        if (!TextUtils.isEmpty(channel.latitude)) {
                            deviceTreeNodeChannel.setExtandAttributeValue("latitude", channel.latitude);
                            deviceTreeNodeChannel.setExtandAttributeValue("longitude", channel.longitude);
                        }
                        deviceTreeNodeChannel.setSn(channel.channelSN);
                        // Sets the capability to the fish-eye function value, whatever the bit 14
                        // result above was.
                        if (TextUtils.equals(channel.cameraFunctions, "1")) {//鱼眼设备标识
                            ChannelInfo.CameraFunction fishEyeFuncIndex = ChannelInfo.CameraFunction.FishEyeFunction;
                            deviceTreeNodeChannel.setCapability(fishEyeFuncIndex.getValue());
                        }

                        deviceTreeNodeList.add(deviceTreeNodeChannel);
                    }
                }
            }
        }
        return deviceTreeNodeList;
    }

    /**
     * Channels built before this call keep the status they were given then.
     */
    public void setDevStatus(int onLine) {
        this.devStatus = onLine;
    }
}
