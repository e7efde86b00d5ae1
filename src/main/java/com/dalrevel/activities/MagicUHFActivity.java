/*
 * Reads UHF RFID tags through the application's reader service and hands the first tag found to
 * the JavaScript side or to the calling activity. onCreate opens the service, reads the routing
 * tag and ids from the launch intent, and creates a location client whose accuracy is sent with
 * the result. The start button or one of three hardware keys toggles isLoop and starts a
 * background thread that runs an inventory every five seconds. The reader callback posts the tag
 * to mHandler, which calls refreshView on the main thread. refreshView routes the tag by
 * UHF_RFID_TAG and closes the screen; isLoop is cleared on back, pause and destroy so the thread
 * ends.
 */
package com.dalrevel.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.talberel.eventbus.EventBusModule;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.dalrevel.MainApplication;
import com.dalrevel.R;
import com.dalrevel.olc.mode.readmode;
import com.olc.uhf.tech.ISO1800_6C;
import com.olc.uhf.tech.IUhfCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MagicUHFActivity extends Activity implements View.OnClickListener {
	/**
	 * Stays null when the reader service is absent, and the loop then skips the inventory call.
	 */
	private ISO1800_6C uhf_6c;
	private TextView back;
	private TextView tv_epc;
	private TextView btn_start;
	private Button btn_stop;
	public SharedPreferences settings;
	/**
	 * Written on the main thread and read by the loop thread; once it is cleared, the thread exits
	 * after its current sleep or inventory.
	 */
	private boolean isLoop = false;
	private Handler mHandler = new MainHandler();
	/**
	 * Per-tag read counts kept by IshavaCode, emptied in initView and after each result.
	 */
	private List<readmode> readermodes = new ArrayList<>();
	private int Index = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_magic_uhf);
		try {
			// Privacy consent is recorded before the client is constructed; a failure is only
			// logged.
			AMapLocationClient.updatePrivacyShow(this, true, true);
			AMapLocationClient.updatePrivacyAgree(this, true);
			mLocationClient = new AMapLocationClient(this.getApplicationContext());
			mLocationClient.setLocationListener(myListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Intent intent = getIntent();
		if (MainApplication.mService != null) {
			MainApplication.mService.open();
			uhf_6c = MainApplication.mService.getISO1800_6C();
			DevBeep.init(this);
		}
		if (intent != null){
			// UHF_RFID_TAG chooses how refreshView delivers the tag.
			UHF_RFID_TAG = intent.getStringExtra("UHF_RFID_TAG");
			String infos = intent.getStringExtra("infos");
			if(infos!=null){
				parseInfos(infos);
			}
		}
		initView();
	}
	
	private void  parseInfos(String infos){
		try{
			JSONObject jsonObject=new JSONObject(infos);
			// Both ids are read in one try, so a missing schemeInfoId leaves inspectionPointId at
			// its empty default, as does malformed JSON.
			schemeInfoId = jsonObject.getString("schemeInfoId");
			inspectionPointId = jsonObject.getString("inspectionPointId");
		}catch (JSONException e){
			e.printStackTrace();
		}
	}
	
	private void initView() {
		back = findViewById(R.id.back);
		back.setOnClickListener(this);
		tv_epc = findViewById(R.id.tv_epc);
		btn_start = findViewById(R.id.btn_start);
		btn_stop = findViewById(R.id.btn_stop);
		btn_start.setOnClickListener(this);
		btn_stop.setOnClickListener(this);
		readermodes.clear();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Three hardware key codes toggle reading just like the start button, and the event is
		// still passed to super.
		if (event.getKeyCode() == 220 || event.getKeyCode() == 221 || event.getKeyCode() == 137)
		{
			if (isLoop == false)
			{
				btn_start.setText("停止读取");
				isLoop = true;
				LoopReadEPC();
			}
			else 
			{
				isLoop = false;
				btn_start.setText("开始读取");
			}
		}
		// Back clears isLoop so the loop thread ends as the screen closes.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			isLoop = false;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	private class MainHandler extends Handler {

		@Override
		@SuppressLint("HandlerLeak")
		public void handleMessage(Message msg) {
			// Only what 1, posted by doInventory, is handled.
			if (msg.what == 1) {
				readmode readmode = new readmode();
				String readerdata = (String) msg.obj;
				// Data longer than 13 characters is trimmed and cut to its first 12; exactly 13
				// characters pass unchanged.
				if (readerdata.length() > 13)
				{
					readerdata = readerdata.trim().substring(0, 12);
				}
				Log.e("50536 + readerdata:", readerdata);
				// The readmode is filled, but only readerdata reaches refreshView.
				readmode.setTIDNo("");
				readmode.setEPCNo(readerdata);
				refreshView(readerdata);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back:
				this.finish();
				break;
			case R.id.btn_start:
				if (isLoop == false)
				{
					Log.e("50536 + onClick", "onClick");
					btn_start.setText("停止读取");
					isLoop = true;
					LoopReadEPC();
				}
				else if (isLoop == true){
					isLoop = false;
					btn_start.setText("开始读取");
				}
				break;
		}
	}
	
	/**
	 * Called by the reader service, possibly off the main thread, so screen work goes through
	 * mHandler.
	 */
	IUhfCallback callback = new IUhfCallback.Stub() {

		@Override
		public void doTIDAndEPC(List<String> epc_tids) throws RemoteException {
			for (String epc_tid : epc_tids)
			{
				Log.d("50536", epc_tid);
				// Each entry is logged without its first six characters.
				String pc = epc_tid.substring(6);
				Integer.valueOf(pc);
				Log.d("50536", "PC=" + pc);
			}
		}

		@Override
		public void doInventory(List<String> epc_tids) throws RemoteException {
			if(epc_tids != null && epc_tids.size() > 0)
			{
				String epc_tid = epc_tids.get(0);
				Message message = new Message();
				message.what = 1;
				// Only the first entry of an inventory is passed on, minus its first six
				// characters.
				message.obj = epc_tid.substring(6);
				mHandler.sendMessage(message);
			}
		}

	};
	@SuppressLint("ResourceAsColor")
	private Boolean IshavaCode(readmode readmode, int i) {
		boolean ret = false;
		for (int j = 0; j < readermodes.size(); j++) {
			if (readermodes.get(j).getEPCNo().equals(readmode.getEPCNo())) {
				int count = Integer.parseInt(readermodes.get(j).getCountNo()) ;
				//最大到 20亿
				if(count>=2000000000){
					readermodes.get(j).setCountNo("0");
					count=0;
				}
				readermodes.get(j).setCountNo(
						String.valueOf(count + 1));
				ret = true;
				break;
			}
		}
		if (ret == false) {
			Index = readermodes.size() + 1;
			readmode new_readmode = new readmode();
			new_readmode.setEPCNo(readmode.getEPCNo());
			new_readmode.setTIDNo("" + (Index++));
			new_readmode.setCountNo(String.valueOf(i));
			readermodes.add(new_readmode);
		}
		return ret;
	}
	
	/**
	 * Each call starts a new thread; the check after inventory skips the five-second sleep when
	 * reading stopped meanwhile, and an interrupt ends the loop.
	 */
	public void LoopReadEPC() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				int i = 0;
				while (isLoop) {
					System.out.println("50536 i :" + (++i));
					if(uhf_6c != null)
						uhf_6c.inventory(callback);
					if (!isLoop)
						break;
					try {
						Thread.sleep(5 * 1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
						break;
					}
				}

			}
		}).start();
	}

	/**
	 * Pausing stops the loop and the location updates. onResume starts the location again and
	 * restarts the loop if the button still shows 停止读取.
	 */
	protected void onPause() {
		super.onPause();
		isLoop = false;
		mLocationClient.stopLocation();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mLocationClient.startLocation();
		if (btn_start.getText().toString().equals("停止读取"))
		{
			isLoop = true;
			LoopReadEPC();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		isLoop = false;
		mLocationClient.onDestroy();
		if (MainApplication.mService != null)
		{
			MainApplication.mService.close();
		}
	}
	/**
	 * radius stays null until the first location fix arrives.
	 */
	protected void refreshView(String epc) {
		tv_epc.setText(epc);
		WritableMap params= new WritableNativeMap();
		
		params.putString("schemeInfoId",schemeInfoId);
		params.putString("inspectionPointId",inspectionPointId);
		params.putString("RFID",""+epc);
		params.putString("radius",radius);
		
		if(UHF_RFID_TAG.equals(UHF_RFID_REPORT)){
			((MainApplication) getApplication()).getReactInstanceManager().getCurrentReactContext()
			.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
			.emit("UHF_RFID_RESULT_REPORT",params);
		}else if(UHF_RFID_TAG.equals(UHF_RFID_ADMIN)){
			((MainApplication) getApplication()).getReactInstanceManager().getCurrentReactContext()
					.getNativeModule(EventBusModule.class)
					.postEventToJS("UHF_RFID_ADMIN_RESULT",params);
		}else if(UHF_RFID_TAG.equals(UHF_RFID_ALARM)){
			// The alarm route returns the first 12 characters of the trimmed tag to the caller
			// with result code 2.
			String resultEpc=epc.trim().substring(0,12);
			Intent intent = new Intent();
			intent.putExtra("RFID",resultEpc);
			setResult(2, intent);
			finish();
		}else if(UHF_RFID_TAG.equals(UHF_RFID_LIST)){
			((MainApplication) getApplication()).getReactInstanceManager().getCurrentReactContext()
					.getNativeModule(EventBusModule.class)
					.postEventToJS("UHF_RFID_LIST_RESULT",params);
		}else{
			// Tags without their own branch use this name; UHF_RFID and UHF_RFID_POINT go through
			// the device event emitter, and any other tag through EventBusModule.
			String event_name="UHF_RFID_POINT_RESULT";
			if(UHF_RFID_TAG.equals(UHF_RFID)){
				event_name="UHF_RFID_RESULT";
			}
			if(UHF_RFID_TAG.equals(UHF_RFID_POINT)){
				event_name="UHF_RFID_RESULT_INSPECT";
			}

			if(UHF_RFID_TAG.equals(UHF_RFID) || UHF_RFID_TAG.equals(UHF_RFID_POINT)){
				((MainApplication) getApplication()).getReactInstanceManager().getCurrentReactContext()
				.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
				.emit(event_name,params);
			}else{
				((MainApplication) getApplication()).getReactInstanceManager().getCurrentReactContext()
						.getNativeModule(EventBusModule.class)
						.postEventToJS(event_name,params);
			}
		}
		// Every route ends here, so each launch delivers one tag and then closes.
		uhf_6c.stopMultiInventory();
		readermodes.clear();
		finish();
	}
	private String schemeInfoId  = "";
	private String inspectionPointId = "";
	private String radius;
	private String UHF_RFID_TAG;
	private final static String UHF_RFID = "UHF_RFID";
	private final static String UHF_RFID_REPORT = "UHF_RFID_REPORT";//报表
	private final static String UHF_RFID_ADMIN = "UHF_RFID_ADMIN";
	private final static String UHF_RFID_POINT = "UHF_RFID_POINT";
	/**
	 * Unlike the other tags this value is lower case, and the launch extra must match it exactly.
	 */
	private final static String  UHF_RFID_ALARM = "uhf_rfid_alarm";//报警电子标签。
	private final static String  UHF_RFID_LIST = "UHF_RFID_LIST";
	
	
/*================================高德地图定位相关========================================================================*/
	public AMapLocationClient mLocationClient = null;
	public AMapLocationListener myListener = new MyLocationListener();
	private class MyLocationListener implements AMapLocationListener {
		//接收异步返回的定位结果
		@Override
		public void onLocationChanged(AMapLocation amapLocation) {
			// The fix's accuracy is stored as text and sent as "radius".
			radius = ""+amapLocation.getAccuracy();
		}
	}

}
