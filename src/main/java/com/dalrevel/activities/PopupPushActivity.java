/*
 * Handles the push SDK's callback for an opened system notification by forwarding it to
 * MainActivity and then closing itself. The title and summary become extras, the whole extra map
 * travels as a serializable "map" entry, and five known keys from that map are also copied as flat
 * string extras.
 */
package com.dalrevel.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.sdk.android.push.AndroidPopupActivity;
import com.facebook.react.bridge.ReactApplicationContext;
import com.dalrevel.MainActivity;
import com.dalrevel.push.SerializableMap;

import java.util.Map;

public class PopupPushActivity extends AndroidPopupActivity {
    public static Class<?> mainClass = null;
    public static ReactApplicationContext context;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 系统通知打开回调，获取title, content, extraMap
     *
     * @param title title
     * @param summary content
     * @param extraMap ext map
     */
    @Override
    protected void onSysNoticeOpened(String title, String summary, Map<String, String> extraMap) {
        Log.e("50536", "进入了PopupPush");
        Intent intent = new Intent();
        intent.putExtra("content", summary);
        intent.putExtra("title", title);
        intent.putExtra("PUSHAPP", "PUSHAPP");
        SerializableMap serializableMap = new SerializableMap();
        serializableMap.setMap(extraMap);
        Bundle bundle = new Bundle();
        bundle.putSerializable("map", serializableMap);
        intent.putExtras(bundle);
        intent.setClass(PopupPushActivity.this, MainActivity.class);
        // Copies only eventId, messageType, content, eventStatus and createTime. A "content" entry
        // overwrites the summary put above, so for extras {content: "B"} the target sees "B", not
        // the summary. extraMap must be non-null, because entrySet is called on it.
        for (Map.Entry<String, String> entry : extraMap.entrySet()) {
            if(entry.getKey().equals("eventId")){
                intent.putExtra("eventId",entry.getValue());
            }
            if(entry.getKey().equals("messageType")){
                intent.putExtra("messageType",entry.getValue());
            }
            if(entry.getKey().equals("content")){
                intent.putExtra("content",entry.getValue());
            }
            if(entry.getKey().equals("eventStatus")){
                intent.putExtra("eventStatus",entry.getValue());
            }
            if(entry.getKey().equals("createTime")){
                intent.putExtra("createTime",entry.getValue());
            }
        }
        startActivity(intent);

        // Removes this popup activity so that only MainActivity stays after the hand-off.
        finish();
    }

}
