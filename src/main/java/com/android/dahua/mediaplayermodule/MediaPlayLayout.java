/*
 * Hosts a video player window inside a React Native view. The one-argument constructor inflates
 * the layout, binds a PlayManager to the PlayWindow and sizes the container from the display. Each
 * play request builds a camera, either from direct server parameters or from a login handle, adds
 * it to a window index and starts it. The control methods pass a window index to the same
 * PlayManager. Player status callbacks become toast messages on the UI thread, and onDestroyView
 * releases the manager when the view is dropped.
 */
package com.android.dahua.mediaplayermodule;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Environment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import com.android.dahua.dhplaycomponent.IMediaPlayListener;
import com.android.dahua.dhplaycomponent.PlayManager;
import com.android.dahua.dhplaycomponent.camera.RTCamera.DPSRTCamera;
import com.android.dahua.dhplaycomponent.camera.RTCamera.DPSRTCameraParam;
import com.android.dahua.dhplaycomponent.camera.RTCamera.ExpressRTCamera;
import com.android.dahua.dhplaycomponent.camera.RTCamera.ExpressRTCameraParam;
import com.android.dahua.dhplaycomponent.camera.inner.RealInfo;
import com.android.dahua.dhplaycomponent.common.PlayStatusType;
import com.android.dahua.dhplaycomponent.windowcomponent.window.PlayWindow;
import com.android.dahua.mediaplayermodule.common.BaseMediaPlayLayout;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.UiThreadUtil;

import java.io.File;

/**
 * 视频播放布局
 */
public class MediaPlayLayout extends BaseMediaPlayLayout implements View.OnClickListener, View.OnTouchListener {
    private Context mContext;
    private PlayWindow mPlayWin;
    /**
     * Shared by every play and control method; initView is its only assignment, so it stays null
     * for views built with the two- or three-argument constructors.
     */
    private PlayManager mPlayManager;
    private ViewGroup mPlayContainerView;

    /**
     * Unlike the one-argument constructor, this one neither inflates the layout nor calls
     * initView.
     */
    public MediaPlayLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
    }

    public MediaPlayLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    /**
     * Only this constructor inflates media_play_online into the view and runs initView, and it is
     * the one the view manager uses.
     */
    public MediaPlayLayout(Context context) {
        super(context);
        this.mContext = context;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = inflater.inflate(R.layout.media_play_online, this);
        initView(rootView);
    }

    /**
     * Relayout pass queued by requestLayout; kept so that a newer request can cancel the one still
     * pending.
     */
    private Runnable mLayoutRunnable;

    @Override
    public void requestLayout() {
        super.requestLayout();
        // Any pass still queued is removed first, so a burst of requests leaves only one pass on
        // the queue.
        if (null != mLayoutRunnable) {
            removeCallbacks(mLayoutRunnable);
        }
        mLayoutRunnable = new Runnable() {
            @Override
            public void run() {
                // Re-measures the children at exactly the current width and height and lays them
                // out within the same bounds, so this view's own size does not change.
                measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
                layout(getLeft(), getTop(), getRight(), getBottom());
            }
        };
        post(mLayoutRunnable);
    }

    /**
     * Expects the inflated content to contain play_window and play_window_container; init binds
     * the manager to this window before any camera is added or played.
     */
    public void initView(View contentView) {
        mPlayWin = contentView.findViewById(R.id.play_window);
        mPlayContainerView = contentView.findViewById(R.id.play_window_container);
        mPlayWin.setToolbarHeight(0);
        mPlayManager = new PlayManager();
        mPlayManager.init(mContext, mPlayWin);
        // 屏幕宽
        WindowManager manager = (WindowManager) contentView.getContext().getSystemService(Context.WINDOW_SERVICE);
        int width = manager.getDefaultDisplay().getWidth();
        int height = manager.getDefaultDisplay().getHeight();
        // Portrait keeps a 4:3 box across the full width, e.g. a 1080x1920 display gives 1080x810
        // (1080*3/4); otherwise the full display is used, e.g. 1920x1080 stays 1920x1080.
        forcePlayerLayout(width, width < height ? width * 3 / 4 : height);

        mPlayManager.setLogEnable(true);
        mPlayManager.setOnMediaPlayListener(new IMediaPlayListener() {
            @Override
            public void onPlayeStatusCallback(int winIndex, PlayStatusType statusType, int code) {
                String typeName = "";
                switch (statusType) {
                    case eNetworkaAbort:
                        typeName = "网络异常";
                        break;
                    case ePlayFailed:
                        typeName = "播放异常，检查播放视频数据错误";
                        break;
                    case eBadFile:
                        typeName = "异常文件，不支持的文件格式";
                        break;
                    case eStatusUnknow:
                        typeName = "未知状态";
                        break;
                    case eStatusTimeOut:
                        typeName = "拉流超时";
                        break;
                    // Status types other than the five listed leave typeName empty, so no toast is
                    // shown for them.
                    default:
                        break;
                }
                // typeName is reassigned in the switch, so the anonymous Runnable can only
                // capture this single-assignment copy.
                String finalTypeName = typeName;
                // Going through runOnUiThread makes the toast appear on the UI thread, whichever
                // thread delivers the callback.
                UiThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!TextUtils.isEmpty(finalTypeName)) {
                            Toast.makeText(mContext, finalTypeName, Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        });

    }

    /**
     * 强制显示播放器界面
     */
    public void forcePlayerLayout(int width, int height) {
        Log.i("TAG", "forcePlayerLayout>>:" + "width:" + width + ",height:" + height);
        // Setting new params on the container requests a layout pass for it.
        ViewGroup.LayoutParams params = mPlayContainerView.getLayoutParams();
        params.width = width;
        params.height = height;
        mPlayContainerView.setLayoutParams(params);
        // The player window is then given the same size directly.
        mPlayWin.forceLayout(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 屏幕宽
        WindowManager manager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int width = manager.getDefaultDisplay().getWidth();
        int height = manager.getDefaultDisplay().getHeight();
        // Uses the configured orientation instead of comparing width and height: portrait gives
        // width*3/4 (1080 becomes 810), and any other orientation gives the full display height.
        this.forcePlayerLayout(width, getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? width * 3 / 4 : height);

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns false, so touches are never consumed here and pass on to other handlers.
        return false;
    }

    public void initPlayWindowView(int wndCount) {
        // Only logs the count; the wndCount prop has no other effect on the windows.
        Log.e("30847", wndCount + "");
    }

    /**
     * 按IP和端口直接拉流播放视频
     *
     * @param wndPosition 窗口位置
     * @param config 播放参数
     */
    public void playOnlineB8900(int wndPosition, ReadableMap config) {
        String cameraID = config.getString("cameraID");
        String serviceIP = config.getString("ip");
        String dpRestToken = config.getString("accessToken");
        String serverPort = config.getString("port");
        String authorization = config.getString("authorization");
        // The keys are read and the port is parsed before the try, so a non-numeric port such as
        // "abc" throws out of this method instead of being caught below.
        int port = Integer.parseInt(serverPort);
        int streamType = config.getInt("streamType");
        try {
            //  以快速方式播放
            ExpressRTCameraParam expressParams = new ExpressRTCameraParam();
            expressParams.setCameraID(cameraID);
            expressParams.setDpRestToken(dpRestToken);
            expressParams.setServerIP(serviceIP); //需要拉流的平台IP
            expressParams.setServerPort(port); //需要拉流的平台port
            expressParams.setStreamType(streamType);  //码流类型
            expressParams.setUseHttps(1); //是否使用Https协议
            expressParams.setLocation("");
            expressParams.setAuthorization(authorization);
            expressParams.setUri("/evo-apigw/admin/API/MTS/Video/");
            expressParams.setUser_client(6);
            expressParams.setIsReset(0);
            ExpressRTCamera camera = new ExpressRTCamera(expressParams);
            // addCamera binds the camera to the window before play starts it; exceptions from
            // either call are only printed.
            mPlayManager.addCamera(wndPosition, camera);
            mPlayManager.play(wndPosition);

        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }

    /**
     * 按登录句柄和通道播放视频
     * @param wndPosition   窗口位置
     * @param dpHandle   登录成功后的句柄
     * @param mediaType  媒体类型
     * @param streamType  视频流类型
     * @param cameraID   通道ID
     */
    public void playOnlineByChannelInfo(int wndPosition, long dpHandle, int mediaType, int streamType, String cameraID) {
        try {
            Log.e("30847", cameraID);

            // 需要先登录获取句柄
            DPSRTCameraParam param = new DPSRTCameraParam();
            param.setCameraID(cameraID);
            // The numeric handle is passed as its decimal string, e.g. 12345 becomes "12345".
            param.setDpHandle(dpHandle + "");

            RealInfo realInfo = new RealInfo();
            realInfo.setMediaType(mediaType);
            realInfo.setStreamType(streamType);
            realInfo.setTrackID("601");
            realInfo.setCheckPermission(false);
            realInfo.setStartChannelIndex(-1);
            realInfo.setSeparateNum(String.valueOf(0));

            param.setRealInfo(realInfo);
            DPSRTCamera camera = new DPSRTCamera(param);
            mPlayManager.addCamera(wndPosition, camera);
            mPlayManager.play(wndPosition);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * 重新播放
     */
    public void replay() {
        // Always resumes window 0, whichever window was paused.
        mPlayManager.resume(0);
    }

    /**
     * 停止播放
     *
     * @param pos 窗口 index
     */
    public void stop(int pos) {
        mPlayManager.stop(pos);
    }

    /**
     * 停止所有播放
     */
    public void stopAll() {
        mPlayManager.stopAll(true);
    }

    /**
     * 暂停播放
     *
     * @param pos 窗口 index
     */
    public void pause(int pos) {
        mPlayManager.pause(pos);
    }


    /**
     * 抓图
     *
     * @param pos 窗口 index
     */
    public void snapShot(int pos) {
        // The snapshot is saved under the public DCIM directory.
        String dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
        // The file name carries the current time in milliseconds, e.g. camera_<millis>.png.
        dir = dir + File.separator + "camera_" + System.currentTimeMillis() + ".png";
        mPlayManager.snapShot(pos, dir, false);
    }

    /**
     * Called by the view manager when React Native drops this view; the null check skips views
     * whose initView never ran.
     */
    public void onDestroyView() {
        if (mPlayManager != null) {
            mPlayManager.uninit();
        }
    }


}
