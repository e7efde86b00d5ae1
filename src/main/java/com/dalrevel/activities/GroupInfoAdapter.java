/*
 * Feeds a ListView from a list of GroupInfo, showing each group's cluster name in the clusterName
 * TextView of item_group. The caller's list is stored without copying, so changes to it need
 * notifyDataSetChanged to show.
 */
package com.dalrevel.activities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalrevel.R;
import com.dalrevel.entity.GroupInfo;

import java.util.List;

public class GroupInfoAdapter extends BaseAdapter {

	private Context context;
	private List<GroupInfo> GroupInfoList;

	public GroupInfoAdapter(Context context,
			List<GroupInfo> GroupInfoList) {
		this.context = context;
		this.GroupInfoList = GroupInfoList;
	}

	@Override
	public int getCount() {
		return GroupInfoList.size();
	}

	@Override
	public Object getItem(int position) {
		return GroupInfoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// All rows report id 0, so ids do not identify rows.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A row is inflated and its TextView cached only when no recycled view exists; reused rows
		// get their ViewHolder back from the tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_group, null);
			viewHolder.clusterName = convertView.findViewById(R.id.clusterName);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		GroupInfo groupInfo = GroupInfoList.get(position);
		// Set on every bind so that a recycled row never keeps the previous group's name.
		viewHolder.clusterName.setText(groupInfo.getClusterName());
		return convertView;
	}

	class ViewHolder {
		TextView clusterName;
	}

}
