/*
 * Creates player views for JavaScript and starts playback from the videoMessage prop. The prop
 * carries either an access token, used directly, or an app ID and secret that Business.adminlogin
 * exchanges for a token first. In both cases the device code from m_strDevSelected is set on the
 * view just before playing. Each new view replaces the static MediaPlayView, which the module and
 * the toasts here use.
 */
package com.dalrevel.lorreno;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.dalrevel.lorreno.business.Business;

import java.util.Map;

import javax.annotation.Nullable;

/**
 * Exposes LorreNoMediaPlayLayout to JavaScript as RCTLCMediaPlayer. There are no custom events or
 * commands; those overrides only defer to the base class.
 */
public class LorreNoMediaPlayViewManager extends SimpleViewManager<LorreNoMediaPlayLayout>{

    /**
     * Last view built by createViewInstance; read by LorreNoMediaPlayModule.
     */
    public static LorreNoMediaPlayLayout MediaPlayView;


    @Nullable
    @Override
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        return super.getExportedCustomDirectEventTypeConstants();
    }

    @Nullable
    @Override
    public Map<String, Integer> getCommandsMap() {
        return super.getCommandsMap();
    }

    @Override
    public void receiveCommand(LorreNoMediaPlayLayout root, int commandId, @Nullable ReadableArray args) {
        super.receiveCommand(root, commandId, args);
    }

    @Override
    protected LorreNoMediaPlayLayout createViewInstance(ThemedReactContext reactContext) {
        MediaPlayView = new LorreNoMediaPlayLayout(reactContext);
        return MediaPlayView;
    }

    /**
     * Frees the view's PlayManager when React drops the view.
     */
    @Override
    public void onDropViewInstance(LorreNoMediaPlayLayout view) {
        super.onDropViewInstance(view);
        if (view != null)
        {
            view.onDestroyView();
        }
    }

    @ReactProp(name = "videoMessage")
    public void setVideoMessage(final LorreNoMediaPlayLayout view, final ReadableArray readableArray) {

        // A null or empty array does nothing; only the first map is read.
        if(readableArray==null||readableArray.size()==0){
            return;
        }
        final ReadableMap mapData = readableArray.getMap(0);

        if(mapData!=null){
            if(mapData.hasKey("accessToken")){
                // The token branch still calls init, with empty credentials, so the SDK host and
                // safe code are set before playback.
                Business.getInstance().init("", "", "openapi.lorreno.cn:443");

                String token = mapData.getString("accessToken");
                Business.getInstance().setToken(token);
                // An empty token is still stored but starts no playback.
                if (!TextUtils.isEmpty(token)) {
                    view.setDeviceCode(mapData.getString("m_strDevSelected"));
                    view.playOnlineByLorreNo(token);
                }
            }
            else if(mapData.hasKey("appId") && mapData.hasKey("appSecrect") && !"".equals(mapData.getString("appId")) && !"".equals(mapData.getString("appSecrect")) )
            {
                /* 三：请求获取token */
                Business.getInstance().init(mapData.getString("appId"), mapData.getString("appSecrect"), "openapi.lorreno.cn:443");

                // Handler() binds to the calling thread's Looper, so handleMessage runs there:
                // what 0 carries the token in obj, any other value shows a login failure toast.
                Business.getInstance().adminlogin(new Handler()
                {
                    @Override
                    public void handleMessage(Message msg)
                    {
                        if (msg.what == 0)
                        {
                            String token = (String) msg.obj;
                            Business.getInstance().setToken(token);
                            if (!TextUtils.isEmpty(token)) {
                                view.setDeviceCode(mapData.getString("m_strDevSelected"));
                                view.playOnlineByLorreNo(token);
                            }
                        }
                        else
                        {
                            Toast.makeText(MediaPlayView.getContext(), "login fail", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
            else{
                // Reached when the map has neither accessToken nor a non-empty appId and
                // appSecrect.
                Toast.makeText(MediaPlayView.getContext(), "没有配置乐橙视频", Toast.LENGTH_SHORT).show();
            }

        }

    }

    @Override
    public String getName() {
        return "RCTLCMediaPlayer";
    }

}
