/*
 * Singleton front for the native authentication layer: each public method passes its arguments
 * unchanged to a private static native method and returns that result as is. The natives are
 * static and the class has no instance fields besides the singleton, so all login and device state
 * lives in native code and the instance is only a shared call point. Devices are added or removed
 * as JSON strings and queried by device id. The ILoginListener and INetsdkLogin objects are handed
 * to native code rather than kept in Java.
 */
package com.lorreno.opensdk.common.login;

/**
 * 该类是鉴权认证的jni接口
 */
public class LoginManager {

    /**
     * volatile ensures that a thread reading a non-null instance without the lock also sees it
     * fully constructed, which the double-checked locking in getInstance depends on.
     */
    private static volatile LoginManager instance = null;

    /**
     * Private, so getInstance is the only way to get an instance.
     */
    private LoginManager() {
    }

    public static LoginManager getInstance() {
        // The unlocked check skips synchronisation once the instance exists. The second check
        // under the lock stops two threads that both saw null from each creating one.
        if (null == instance) {
            synchronized (LoginManager.class) {
                if (null == instance) {
                    instance = new LoginManager();
                }
            }
        }
        return instance;
    }

    /*
     * 启动登录
     * @param ip
     * 鉴权地址
     * @param appID
     * Key值
     * @param appSecret
     * Secret值
     */
    public boolean init(String ip, int port, String appID, String appSecret) {
        return jniInit(ip, port, appID, appSecret);
    }

    /*
     * 去初始化
     */
    public void unInit() {
        jniUnInit();
    }

    /*
     * 注册设备
     * @param json
     * 设备信息
     */
    public boolean addDevices(String json) {
        return jniAddDevices(json);
    }

    /*
     * 删除设备
     * @param json
     * 设备信息
     */
    public boolean delDevices(String json) {
        return jniDelDevices(json);
    }

    /*
     * 删除所有设备
     */
    public boolean delAllDevices() {
        return jniDelAllDevices();
    }

    /*
     * 设置登陆的设备个数
     */
    public void setMaxDeviceNum(int num) {
        jniSetMaxDeviceNum(num);
    }

    /*
     * 停止所有设备的登陆
     */
    public boolean disConnectAll() {
        return jniDisConnectAll();
    }

    /*
     * 恢复所有设备的登陆
     */
    public boolean reConnectAll() {
        return jniReConnectAll();
    }

    /*
     * 获取p2p端口
     * @param deviceID
     * 设备ID
     * @param channel
     * 通道号
     */
    public int getP2PPort(String deviceId, int channel) {
        return jniGetP2PPort(deviceId, channel);
    }

    /*
     * 获取升级端口
     * @param deviceid
     * 设备ID
     * @param channel
     * 通道号
     * @param port
     * 服务端口
     */
    public int getUpgradePort(String deviceId, int channel, int port) {
        return jniGetUpgradePort(deviceId, channel, port);
    }

    /*
     * 获取NetSDKHandle
     * @param deviceID
     * 设备ID
     * @param channel
     * 通道号
     */
    public long getNetSDKHandle(String deviceId, int channel) {
        return jniGetNetSDKHandler(deviceId, channel);
    }

    /**
     * The listener goes straight to native code, and LoginManager keeps no Java reference to it.
     */
    public void setListener(ILoginListener listener) {
        jniSetListener(listener);
    }

    /**
     * INetsdkLogin is package-private, so implementations can only be written inside this package.
     */
    public void setNetSDKLogin(INetsdkLogin netsdkLogin) {
        jniSetNetSDKLogin(netsdkLogin);
    }

    public void setLogLevel(int level) {
        jniSetLogLevel(level);
    }

    /*
     * 获取失败原因
     * @param deviceID
     * 设备ID
     */
    public int getErrNo(String deviceId) {
        return jnigetErrNo(deviceId);
    }

    /**
     * Reads a native int state code by device id, like getErrNo and getDevLogInfo.
     */
    public int getDevState(String deviceId) {
        return jnigetDevState(deviceId);
    }

    public String getDevLogInfo(String deviceId) {
        return jnigetDevLogInfo(deviceId);
    }

    /**
     * Being static, these natives get no LoginManager instance, which is why the singleton holds
     * no state of its own.
     */
    private static native boolean jniInit(String ip, int port, String appID, String appSecret);

    private static native void jniUnInit();

    private static native boolean jniAddDevices(String json);

    private static native boolean jniDelDevices(String json);

    private static native boolean jniDelAllDevices();

    private static native void jniSetMaxDeviceNum(int num);

    private static native boolean jniDisConnectAll();

    private static native boolean jniReConnectAll();

    private static native int jniGetP2PPort(String deviceId, int channel);

    private static native int jniGetUpgradePort(String deviceId, int channel, int port);

    private static native long jniGetNetSDKHandler(String deviceId, int channel);

    private static native void jniSetListener(ILoginListener listener);

    private static native void jniSetNetSDKLogin(INetsdkLogin listener);

    private static native int jnigetErrNo(String deviceId);

    private static native int jnigetDevState(String deviceId);

    private static native void jniSetLogLevel(int level);

    private static native String jnigetDevLogInfo(String deviceId);

}
