/*
 * Embeds a video player window in a LinearLayout and drives it through a PlayManager. The
 * one-argument constructor inflates the layout, binds a PlayManager to the PlayWindow, sizes the
 * container and registers a listener that toasts an error for selected status codes. setDeviceCode
 * must be called before play, because play copies mDeviceCode into the camera parameters. Every
 * add, play and stop uses window slot 0, and onDestroyView releases the manager.
 */
package com.dalrevel.lorreno;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.android.dahua.dhplaycomponent.IMediaPlayListener;
import com.android.dahua.dhplaycomponent.PlayManager;
import com.android.dahua.dhplaycomponent.camera.RTCamera.LCRTCamera;
import com.android.dahua.dhplaycomponent.camera.RTCamera.LCRTCameraParam;
import com.android.dahua.dhplaycomponent.common.PlayStatusType;
import com.android.dahua.dhplaycomponent.windowcomponent.window.PlayWindow;
import com.facebook.react.bridge.UiThreadUtil;
import com.dalrevel.R;
import com.dalrevel.lorreno.base.BaseMediaPlayLayout;
import com.dalrevel.lorreno.business.Business;

public class LorreNoMediaPlayLayout extends BaseMediaPlayLayout {

    private PlayManager mPlayManager;
    private ViewGroup mPlayContainerView; // 播放窗口的容器
    private PlayWindow mPlayWin; // 播放窗口
    private Context mContext;
    private String mDeviceCode;

    /**
     * Passed unchanged to setBateMode on each play; nothing here changes it.
     */
    private int bateMode = 1;

    public LorreNoMediaPlayLayout(Context context) {
        super(context);
        this.mContext = context;
        // Only this constructor inflates the view and calls initView; the other two only store the
        // context, so mPlayWin and mPlayManager stay null through them.
        mView = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.media_play_online, this);
        initView(mView);
    }

    public LorreNoMediaPlayLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public LorreNoMediaPlayLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
    }

    public void setDeviceCode(String deviceCode) {
        mDeviceCode = deviceCode;
    }


    public void initView(View rootView) {
        mPlayWin = rootView.findViewById(R.id.play_window);
        mPlayContainerView = rootView.findViewById(R.id.play_window_container);

        mPlayWin.setToolbarHeight(0);    // 不需要该控件，隐藏
        mPlayManager = new PlayManager();
        mPlayManager.init(mContext, mPlayWin);  /* 二：初始化播放盒子 */

        /* 三：设置屏幕显示比例 */
        WindowManager wm = (WindowManager) rootView.getContext().getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        // In portrait the player keeps full width at 4:3, e.g. a 1080x2340 screen gives 1080x810;
        // otherwise the full screen size is used.
        if (width < height)
        {
            height = width * 3 / 4;
        }
        forcePlayerLayout(width, height);


        // 七：设置播放结果监听
        // 返回播放过程是否异常值 参照播放结果返回码
        mPlayManager.setOnMediaPlayListener(new IMediaPlayListener() {
            @Override
            public void onPlayeStatusCallback(int position, PlayStatusType status, int code) {
                // 播放异常:
                // 展示设备ID和设备通道ID，
                // 展示播放异常返回码，参考播放结果返回码


                String typeName = "";
                // Code 99 and stream codes 0, 1, 3 and 7 all map to the same error text; any other
                // code, e.g. 2 or 4 while connecting or preparing, leaves typeName empty, so no
                // toast is shown. Codes are compared as strings because PlayerResultCode holds
                // strings.
                if (code == Business.RESULT_SOURCE_OPENAPI) {
                    typeName = mContext.getString(R.string.video_monitor_play_error);
                } else if (String.valueOf(code).equals(Business.PlayerResultCode.STATE_PACKET_FRAME_ERROR)     // 码流接收错误
                        || String.valueOf(code).equals(Business.PlayerResultCode.STATE_RTSP_TEARDOWN_ERROR)   // 码流连接错误
                        || String.valueOf(code).equals(Business.PlayerResultCode.STATE_RTSP_AUTHORIZATION_FAIL)   // 码流鉴权失败
                        || String.valueOf(code).equals(Business.PlayerResultCode.STATE_RTSP_KEY_MISMATCH)   // 密钥错误
                ) {
                    typeName = mContext.getString(R.string.video_monitor_play_error);
                }

                final String finalTypeName = typeName;
                if (!TextUtils.isEmpty(finalTypeName)) {
                    // A Toast needs a thread with a Looper, so it is posted to the UI thread
                    // whichever thread delivers the callback.
                    UiThreadUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(mContext, finalTypeName, Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        });

    } // initView


    /**
     * Gives the container and the PlayWindow the same size so the video surface fills its parent;
     * both views are set in initView, so that must run first.
     */
    public void forcePlayerLayout(int width, int height) {
        Log.i("TAG", "forcePlayerLayout>>:width:" + width + ",height:" + height);
        ViewGroup.LayoutParams layoutParams = mPlayContainerView.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        mPlayContainerView.setLayoutParams(layoutParams);

        mPlayWin.forceLayout(width, height);
    }

    /**
     * Sizes from the screen and the configured orientation rather than from w and h; portrait gets
     * the same 4:3 height as initView.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        WindowManager wm = (WindowManager) this.getContext().getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();

        int orientation = this.getContext().getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT)
        {
            height = width * 3 / 4;
        }
        forcePlayerLayout(width, height);

    }

    public void playOnlineByLorreNo(String token) {
        int channel = 0; // 设备通道
        play(channel, token);
    }

    /**
     * addCamera fills slot 0 before play(0) starts it; the channel ID set on the parameters is
     * always 0.
     */
    public void play(int channel, String token) {
        /* 四：准备参数 使用LCRTCameraParam类来维护设备信息 */

        /* 五：添加监控并播放 */
        LCRTCameraParam param = new LCRTCameraParam();
        param.setChannelID(0);  // 设备通道, 从0开始传入
        param.setDeviceID(mDeviceCode);  // 设备ID
        param.setEncryptKey(mDeviceCode); // 密钥, 设备ID
        param.setToken(token);  // token

        param.setBateMode(bateMode);

        LCRTCamera camera = new LCRTCamera(param);  /* 添加监控 */
        mPlayManager.addCamera(0, camera); /* 播放 */
        mPlayManager.play(0);
    }

    /**
     * Leaves the manager initialised; only onDestroyView releases it.
     */
    public void stop() {
        /* 六：停止接收设备商镜头码流 */
        mPlayManager.stop(0);
    }

    /**
     * The null check covers views built by the constructors that skip initView.
     */
    public void onDestroyView()
    {
        if (mPlayManager != null)
        {
            mPlayManager.uninit();
        }
    }
}
