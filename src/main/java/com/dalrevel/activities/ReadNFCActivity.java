/*
 * Reads a card id from an NFC tag, reports it to the React Native JavaScript side as a device
 * event, and then closes. The launching intent supplies UHF_RFID_TAG, which picks the event name
 * for every emit. It can also supply a JSON "infos" whose two ids are sent back with the card id.
 * onStart reports whether the adapter is on, onNewIntent receives each scanned tag, and the back
 * button sends a finish event. In each case NFC_INSPECT_RESULT maps to itself, "NFC_BIND_LIST"
 * maps to "NFC_BIND_LIST_RESULT", and any other value maps to NFC_INSPECT_POINT_RESULT.
 */
package com.dalrevel.activities;

import android.content.Intent;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.Ndef;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.dalrevel.MainApplication;
import com.dalrevel.R;
import com.dalrevel.base.BaseNfcActivity;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class ReadNFCActivity extends BaseNfcActivity implements View.OnClickListener {
    // 读NFC页面返回结果的原生事件名
    private static final String NFC_INSPECT_RESULT = "NFC_INSPECT_RESULT";
    private static final String NFC_INSPECT_POINT_RESULT = "NFC_INSPECT_POINT_RESULT";
    private TextView back;
    private TextView text;
    private TextView tvNfc;
    /**
     * Set once in onCreate from the launching intent. Every emit path calls equals on it, so the
     * intent must carry this extra.
     */
    private String UHF_RFID_TAG;
    private Tag mTag;
    private Ndef ndef;
    /**
     * Both default to "" so that events still carry both keys when "infos" is missing or fails to
     * parse.
     */
    private String schemeInfoId="";
    private String inspectionPointId="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_nfc);
        Intent intent = getIntent();
        if (intent != null) {
            UHF_RFID_TAG = intent.getStringExtra("UHF_RFID_TAG");
            String infos=intent.getStringExtra("infos");
            if(infos!=null){
                parseInfos(infos);
            }
        }
        Log.e("50536",UHF_RFID_TAG);
        initView();
    }

    //检查NFC模块是否被打开
    @Override
    protected void onStart() {
        super.onStart();
        // Only reports NFC state: "NFCNOOPPEN" = "0" when off or absent, "NFCSTART" = "1" when on. The
        // activity stays open in both cases.
        if (mNfcAdapter == null || !mNfcAdapter.isEnabled()) {
            WritableMap event = new WritableNativeMap();
            event.putString("NFCNOOPPEN", "0");

            // Gets the emitter through the application's current React context, which must already
            // exist when this activity starts.
            DeviceEventManagerModule.RCTDeviceEventEmitter jsModule = ((MainApplication) getApplication()).getReactInstanceManager().getCurrentReactContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class);
            if(UHF_RFID_TAG.equals(NFC_INSPECT_RESULT)){
                jsModule.emit(NFC_INSPECT_RESULT, event);
            }else if(UHF_RFID_TAG.equals("NFC_BIND_LIST")){
                jsModule.emit("NFC_BIND_LIST_RESULT", event);
            }else{
                jsModule.emit(NFC_INSPECT_POINT_RESULT, event);
            }
        } else {
            WritableMap event = new WritableNativeMap();
            event.putString("NFCSTART", "1");
            DeviceEventManagerModule.RCTDeviceEventEmitter jsModule = ((MainApplication) getApplication()).getReactInstanceManager().getCurrentReactContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class);
            if(UHF_RFID_TAG.equals(NFC_INSPECT_RESULT)){
                jsModule.emit(NFC_INSPECT_RESULT, event);
            }else if(UHF_RFID_TAG.equals("NFC_BIND_LIST")){
                jsModule.emit("NFC_BIND_LIST_RESULT", event);
            }else{
                jsModule.emit(NFC_INSPECT_POINT_RESULT, event);
            }
        }
    }

    /**
     * Fills both ids from a JSON object. getString throws when a key is missing, and the catch
     * skips the fields after it: for {"schemeInfoId":"7"}, schemeInfoId becomes "7" while
     * inspectionPointId stays "". Malformed JSON leaves both unchanged.
     */
    private void parseInfos(String json){
        try {
            JSONObject jsonObject=new JSONObject(json);
            schemeInfoId=jsonObject.getString("schemeInfoId");
            inspectionPointId=jsonObject.getString("inspectionPointId");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds the back button to onClick and shows the prompt to hold the tag near the back of the
     * phone. tvNfc later shows the card number that was read.
     */
    private void initView() {
        back = findViewById(R.id.back);
        back.setOnClickListener(this);
        text = findViewById(R.id.text);
        tvNfc=findViewById(R.id.tv_nfc);
        text.setText("请将标签靠近手机背面，系统将自动读取");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Called with each scanned tag. The Tag and its Ndef handle are stored, while
        // processIntent reads the card id from the intent's NDEF message extra. An encoding
        // exception is only logged, and the activity stays open.
        mTag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        ndef = Ndef.get(mTag);
        try {
            processIntent(intent);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        // Back sends NFCFINSH "1" on the event chosen by UHF_RFID_TAG, so JavaScript gets a finish
        // signal with no card id, and then the activity closes.
        if (view.getId() == R.id.back) {
            WritableMap event = new WritableNativeMap();
            event.putString("NFCFINSH", "1");
            if(!UHF_RFID_TAG.equals(NFC_INSPECT_RESULT)){
                if(UHF_RFID_TAG.equals("NFC_BIND_LIST")){
                    ((MainApplication) getApplication()).getReactInstanceManager().getCurrentReactContext()
                            .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                            .emit("NFC_BIND_LIST_RESULT", event);
                }else{
                    ((MainApplication) getApplication()).getReactInstanceManager().getCurrentReactContext()
                            .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                            .emit(NFC_INSPECT_POINT_RESULT, event);
                }
            }else{
                ((MainApplication) getApplication()).getReactInstanceManager().getCurrentReactContext()
                        .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                        .emit(NFC_INSPECT_RESULT, event); //退出
            }
            this.finish();
        }
    }


    /**
     * Uses only the first record of the first NDEF message, decoded as UTF-8. A tag with no NDEF
     * messages leaves CardId empty, so nothing is sent and the activity keeps waiting for another
     * tag.
     */
    private void processIntent(Intent intent) throws UnsupportedEncodingException {
        Parcelable[] rawMsgs = intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);

        NdefMessage msg;
        String CardId = "";
        if (rawMsgs != null) {
            msg = (NdefMessage) rawMsgs[0];
            NdefRecord firstRecord = msg.getRecords()[0];
            if(firstRecord!=null){
                String CardMessage=new String(firstRecord.getPayload(),"UTF-8");
                // Skips three characters. For a text record with a two-letter language code, these
                // are the status byte and that code. A payload of three characters or fewer yields
                // "" and nothing is emitted.
                CardId=CardMessage.substring(Math.min(3, CardMessage.length()));
                Log.e("50536 CardId",CardId);
                tvNfc.setText("卡号:"+CardId);
            }
        }
        if(!CardId.equals("")){
            WritableMap event = new WritableNativeMap();
            event.putString("NFC", CardId);
            event.putString("schemeInfoId",schemeInfoId);
            event.putString("inspectionPointId",inspectionPointId);
            //发送原生事件，携带数据
            if(!UHF_RFID_TAG.equals(NFC_INSPECT_RESULT)){
                if(UHF_RFID_TAG.equals("NFC_BIND_LIST")){
                    ((MainApplication) getApplication()).getReactInstanceManager().getCurrentReactContext()
                            .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                            .emit("NFC_BIND_LIST_RESULT", event);
                }else{
                    ((MainApplication) getApplication()).getReactInstanceManager().getCurrentReactContext()
                            .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                            .emit(NFC_INSPECT_POINT_RESULT, event);
                }
            }else{
                ((MainApplication) getApplication()).getReactInstanceManager().getCurrentReactContext()
                        .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                        .emit(NFC_INSPECT_RESULT, event);
            }
            // Closing after a successful read means a later tag cannot emit a second result from
            // this activity.
            this.finish();
        }
    }

}
