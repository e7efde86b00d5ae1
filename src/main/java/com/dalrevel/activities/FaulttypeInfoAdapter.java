/*
 * Feeds a ListView from a list of FaulttypeInfo, showing each entry's status type name in the
 * clusterName TextView of item_group. The list is held by reference, so later edits to it show
 * only after notifyDataSetChanged.
 */
package com.dalrevel.activities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalrevel.R;
import com.dalrevel.entity.FaulttypeInfo;

import java.util.List;

public class FaulttypeInfoAdapter extends BaseAdapter {

	private Context context;
	private List<FaulttypeInfo> FaulttypeInfoList;

	public FaulttypeInfoAdapter(Context context,
			List<FaulttypeInfo> FaulttypeInfoList) {
		this.context = context;
		this.FaulttypeInfoList = FaulttypeInfoList;
	}

	@Override
	public int getCount() {
		return FaulttypeInfoList.size();
	}

	@Override
	public Object getItem(int position) {
		return FaulttypeInfoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every position returns id 0, so row ids are not unique.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Inflation and the view lookup happen only for a new row; a recycled row brings back its
		// ViewHolder through the tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_group, null);
			viewHolder.clusterName = convertView.findViewById(R.id.clusterName);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		FaulttypeInfo Info = FaulttypeInfoList.get(position);
		// Uses getStatusTypeName, unlike FaultTypeListAdapter, which shows getFaultTypeName from
		// the same entity type.
		viewHolder.clusterName.setText(Info.getStatusTypeName());
		return convertView;
	}

	class ViewHolder {
		TextView clusterName;
	}

}
