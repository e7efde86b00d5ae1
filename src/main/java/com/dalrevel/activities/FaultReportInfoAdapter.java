/*
 * Feeds a ListView from a list of FaultReportInfo, showing each report's type name in the
 * clusterName TextView of the shared item_group row layout. The adapter keeps the caller's list
 * itself, so edits to that list appear only after notifyDataSetChanged.
 */
package com.dalrevel.activities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalrevel.R;
import com.dalrevel.entity.FaultReportInfo;

import java.util.List;

public class FaultReportInfoAdapter extends BaseAdapter {

	private Context context;
	private List<FaultReportInfo> faultReportInfos;

	public FaultReportInfoAdapter(Context context,
			List<FaultReportInfo> faultReportInfos) {
		this.context = context;
		this.faultReportInfos = faultReportInfos;
	}

	@Override
	public int getCount() {
		return faultReportInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return faultReportInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Returns 0 for every position, so row ids carry no identity.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// New rows are inflated only when nothing can be recycled; the ViewHolder stored as the
		// tag saves a findViewById on each reuse.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_group, null);
			viewHolder.clusterName = convertView.findViewById(R.id.clusterName);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		FaultReportInfo Info = faultReportInfos.get(position);
		// This is reset on every bind, because a recycled row still holds the text of the row it
		// last showed.
		viewHolder.clusterName.setText(Info.getFaultReportTypeName());
		return convertView;
	}

	class ViewHolder {
		TextView clusterName;
	}

}
