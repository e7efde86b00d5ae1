/*
 * Feeds a ListView from a list of DeviceInfo, showing each entry's host address in the clusterName
 * TextView of the item_group row layout. The list is kept by reference, not copied, so changes
 * made to it appear only after notifyDataSetChanged.
 */
package com.dalrevel.activities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalrevel.R;
import com.dalrevel.entity.DeviceInfo;

import java.util.List;

public class DeviceInfoAdapter extends BaseAdapter {

	private Context context;
	private List<DeviceInfo> DeviceInfoList;

	public DeviceInfoAdapter(Context context,
			List<DeviceInfo> DeviceInfoList) {
		this.context = context;
		this.DeviceInfoList = DeviceInfoList;
	}

	@Override
	public int getCount() {
		return DeviceInfoList.size();
	}

	@Override
	public Object getItem(int position) {
		return DeviceInfoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so item ids cannot be used to tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A row is inflated and its TextView looked up only when the ListView has no recycled view
		// to offer; a recycled view carries its ViewHolder in its tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_group, null);
			viewHolder.clusterName = convertView.findViewById(R.id.clusterName);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		DeviceInfo deviceInfo = DeviceInfoList.get(position);
		// The text is set on every call, because a recycled row would otherwise still show the
		// previous entry's address.
		viewHolder.clusterName.setText(deviceInfo.getHostAddress());
		return convertView;
	}

	class ViewHolder {
		TextView clusterName;
	}

}
