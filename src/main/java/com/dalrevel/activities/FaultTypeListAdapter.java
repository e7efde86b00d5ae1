/*
 * Feeds a ListView from a list of FaulttypeInfo, showing each entry's fault type name in the
 * clusterName TextView of item_group. The list reference is stored as given, so later changes to
 * it need notifyDataSetChanged before they are displayed.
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

public class FaultTypeListAdapter extends BaseAdapter {

	private Context context;
	private List<FaulttypeInfo> FaulttypeInfoList;

	public FaultTypeListAdapter(Context context,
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
		// Every row reports id 0, so ids cannot distinguish rows.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// The layout is inflated and the TextView cached only when no recycled view is available;
		// otherwise the ViewHolder is read back from the tag.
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
		// Uses getFaultTypeName; FaulttypeInfoAdapter binds the same entity type through
		// getStatusTypeName instead.
		viewHolder.clusterName.setText(Info.getFaultTypeName());
		return convertView;
	}

	class ViewHolder {
		TextView clusterName;
	}

}
