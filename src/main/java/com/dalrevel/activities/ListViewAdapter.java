/*
 * Feeds a ListView from a list of AlarmEntry, rendering each alarm as four label and value pairs
 * (type, detail, address and time) in the item_alarm layout. Views are cached in a ViewHolder
 * stored as the row's tag, so the nested lookups run only when a row is first inflated. The list
 * is kept by reference, so changes to it appear only after notifyDataSetChanged.
 */
package com.dalrevel.activities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrevel.R;

import java.util.List;

public class ListViewAdapter extends BaseAdapter {

	private Context context;
	private List<AlarmEntry> alarmList;

	public ListViewAdapter(Context context,
			List<AlarmEntry> alarmList) {
		this.context = context;
		this.alarmList = alarmList;
	}

	@Override
	public int getCount() {
		return alarmList.size();
	}

	@Override
	public Object getItem(int position) {
		return alarmList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell alarms apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_alarm, null);
			// Each of the four sub-layouts reuses the ids title and detial, so every TextView is
			// looked up inside its own LinearLayout; a lookup from convertView would return only
			// the first match for each id.
			LinearLayout typeLayout = convertView.findViewById(R.id.alarm_type);
			LinearLayout detialLayout = convertView.findViewById(R.id.alarm_detial);
			LinearLayout addressLayout = convertView.findViewById(R.id.alarm_address);
			LinearLayout timeLayout = convertView.findViewById(R.id.alarm_time);
			
			viewHolder.alarmtype_title = typeLayout.findViewById(R.id.title);
			viewHolder.alarmtype_detial = typeLayout.findViewById(R.id.detial);
			viewHolder.alarmdetial_title = detialLayout.findViewById(R.id.title);
			viewHolder.alarmdetial_detial = detialLayout.findViewById(R.id.detial);
			viewHolder.alarmaddress_title = addressLayout.findViewById(R.id.title);
			viewHolder.alarmaddress_detial = addressLayout.findViewById(R.id.detial);
			viewHolder.alarmtime_title = timeLayout.findViewById(R.id.title);
			viewHolder.alarmdtime_detial = timeLayout.findViewById(R.id.detial);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The four label texts are fixed, but they are set again on each bind, so recycled rows
		// are handled the same way as new ones.
		viewHolder.alarmtype_title.setText("报警类型");
		viewHolder.alarmdetial_title.setText("报警详情");
		viewHolder.alarmaddress_title.setText("报警地点");
		viewHolder.alarmtime_title.setText("报警时间");
		// The values are re-read from the entry at this position on every call, which overwrites
		// whatever a recycled row still showed.
		AlarmEntry alarmEntry = alarmList.get(position);
		viewHolder.alarmtype_detial.setText(alarmEntry.getAlarmType());
		viewHolder.alarmdetial_detial.setText(alarmEntry.getAlarmDetial());
		viewHolder.alarmaddress_detial.setText(alarmEntry.getAlarmAdress());
		viewHolder.alarmdtime_detial.setText(alarmEntry.getAlarmTime());
		return convertView;
	}

	class ViewHolder {
		TextView alarmtype_title;
		TextView alarmtype_detial;
		TextView alarmdetial_title;
		TextView alarmdetial_detial;
		TextView alarmaddress_title;
		TextView alarmaddress_detial;
		TextView alarmtime_title;
		TextView alarmdtime_detial;
	}

}
