/*
 * Shows a list of alarm entries and a confirm action. onCreate inflates main_activity, then
 * initView binds the list and three clickable TextViews, then initData fills the list with one
 * hard-coded sample alarm. initView must run first, because initData sets the adapter on
 * mliListView. Only the confirm button reacts to clicks: it opens a yes/no dialog, and either
 * answer closes the activity.
 */
package com.dalrevel.activities;

import android.content.DialogInterface;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrevel.R;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {
	private ListView mliListView;
	private TextView mComfirm;
	private TextView mCancel;
	private TextView detial_tex;
	private List<AlarmEntry> alarmList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity);
		initView();
		initData();
	}
	private void initData() {
		alarmList = new ArrayList<AlarmEntry>();
		AlarmEntry alarmEntry = new AlarmEntry();
		alarmEntry.setAlarmType("火警");
		alarmEntry.setAlarmDetial("报警报警报警报警报警");
		alarmEntry.setAlarmAdress("示例街道");
		alarmEntry.setAlarmTime("2016.2.2 00.00.00");
		alarmList.add(alarmEntry);
		// The adapter holds alarmList itself, so later additions to the list need
		// notifyDataSetChanged before they appear.
		ListViewAdapter adapter = new ListViewAdapter(MainActivity.this, alarmList);
		mliListView.setAdapter(adapter);
	}
	/**
	 * 初始化组件
	 */
	private void initView() {
		mliListView = findViewById(R.id.alarm_list);
		mComfirm = findViewById(R.id.alarm_comfirm);
		mCancel = findViewById(R.id.alarm_cancel);
		detial_tex = findViewById(R.id.query_record);
		mComfirm.setOnClickListener(this);
		mCancel.setOnClickListener(this);
		detial_tex.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Clicks on alarm_cancel and query_record also reach this switch but match no case, so
		// they do nothing.
		switch (v.getId()) {
		case R.id.alarm_comfirm:
			showDialog();
			break;
		
		}
	}
	private void showDialog() {
		AlertDialog.Builder messageDialog =  new AlertDialog.Builder(MainActivity.this);
		messageDialog.setMessage("您已在现场确认为火情发生？");
		// Both the yes and the no button call finish, so this class does not record which answer
		// was chosen.
		messageDialog.setPositiveButton("是", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		});
		messageDialog.setNegativeButton("否", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		});
		messageDialog.show();
		
	}
}
