/*
 * Lays out a scrolling strip of clips: a head item at position 0, one data item per clip, then a
 * tail item after the last clip. Each clip at list index i is shown at adapter position i + 1. A
 * data item shows the clip's photo, or a default image, and the clip's start time as HH:mm:ss.
 * Tapping a data item passes its adapter position and its clip to the click listener. Clips can
 * only be appended in batches or cleared all at once, and each change redraws the whole strip.
 */
package com.velvara.ui.seekbar;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.dahua.dhcommon.utils.DisplayUtil;
import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import ui.dahua.com.uiframe.R;

public class DateSeekBarRVAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private Context context;
	/**
	 * Holds clips only, never the head or tail, so its size is always two less than
	 * getItemCount().
	 */
	private List<ExpandClipRect> clipRectList = new ArrayList<>();
	public static final int HEAD_TYPE = 1;
	public static final int TAIL_TYPE = 2;
	public static final int DATA_TYPE = 3;
	/**
	 * Pixel sizes fixed at construction time; every holder created later uses them.
	 */
	public final int DATA_ITEM_WIDTH;
	public final int DATA_ITEM_HEIGHT;
	public final int HEAD_ITEM_WIDTH;
	public final int HEAD_ITEM_HEIGHT;
	public final int TAIL_ITEM_WIDTH;
	public final int TAIL_ITEM_HEIGHT;
	private OnItemClickListener onItemClickListener;

	public DateSeekBarRVAdapter(Context context) {
		this.context = context;
		DATA_ITEM_WIDTH = DisplayUtil.dip2px(context, 72);
		DATA_ITEM_HEIGHT = DisplayUtil.dip2px(context, 54);
		// Head and tail are each half the screen wide and fill the height.
		HEAD_ITEM_WIDTH = DisplayUtil.getScreenWidth(context) / 2;
		HEAD_ITEM_HEIGHT = ViewGroup.LayoutParams.MATCH_PARENT;
		TAIL_ITEM_WIDTH = DisplayUtil.getScreenWidth(context) / 2;
		TAIL_ITEM_HEIGHT = ViewGroup.LayoutParams.MATCH_PARENT;
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder result;
		if (viewType == HEAD_TYPE) {
			View headView = LayoutInflater.from(context).inflate(R.layout.item_date_seek_bar_photo_head, parent, false);
			headView.setLayoutParams(new ViewGroup.LayoutParams(HEAD_ITEM_WIDTH, HEAD_ITEM_HEIGHT));
			result = new HeadViewHolder(headView);
		} else if (viewType == TAIL_TYPE) {
			View tailView = LayoutInflater.from(context).inflate(R.layout.item_date_seek_bar_photo_tail, parent, false);
			tailView.setLayoutParams(new ViewGroup.LayoutParams(TAIL_ITEM_WIDTH, TAIL_ITEM_HEIGHT));
			result = new TailViewHolder(tailView);
		} else {
			View dataView = LayoutInflater.from(context).inflate(R.layout.item_date_seek_bar_photo_data, parent, false);
			dataView.setLayoutParams(new ViewGroup.LayoutParams(DATA_ITEM_WIDTH, DATA_ITEM_HEIGHT));
			result = new DataViewHolder(dataView);
		}
		return result;
	}

	@Override
	public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
		if (holder instanceof DataViewHolder) {
			// Subtracts one because the head takes position 0; for example, position 1 binds clip
			// 0.
			ExpandClipRect clipRect = clipRectList.get(position - 1);
			if(TextUtils.isEmpty(clipRect.getPhotoUrl())){
				// Drops a load still running for the item this view showed before.
				Glide.clear(((DataViewHolder) holder).iv_date_seek_bar_photo);
				((DataViewHolder) holder).iv_date_seek_bar_photo.setImageResource(R.mipmap.date_seek_bar_default);
			} else {
				Glide.with(context).load(clipRect.getPhotoUrl()).placeholder(R.mipmap.date_seek_bar_default)
						.into(((DataViewHolder) holder).iv_date_seek_bar_photo);
			}
			// Builds midnight of the current day in the device's default time zone and adds start,
			// read as seconds. For example, start = 3725 gives 01:02:05.
			Calendar startOfDay = Calendar.getInstance();
			startOfDay.set(Calendar.HOUR_OF_DAY, 0);
			startOfDay.set(Calendar.MINUTE, 0);
			startOfDay.set(Calendar.SECOND, 0);
			Date date = new Date(startOfDay.getTimeInMillis() + clipRect.start * 1000L);
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
			try {
				((DataViewHolder) holder).tv_date_seek_bar_time.setText(simpleDateFormat.format(date));
			} catch (Exception e) {
				e.printStackTrace();
			}
			// A new listener replaces the old one on every bind, so a recycled view never keeps
			// the listener from its previous item.
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (onItemClickListener != null) {
						// Reads the position at click time rather than the bound one, so it
						// follows list changes made after binding. Until the next layout after a
						// change there is no position, and the tap is dropped.
						if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
							return;
						}
						// Subtracts one for the head, as in binding.
						onItemClickListener.onItemClick(holder.getAdapterPosition(), clipRectList.get(holder.getAdapterPosition()-1));
					}
				}
			});
		}
	}

	@Override
	public int getItemCount() {
		// Adds one for the head and one for the tail, so an empty list still shows both.
		return clipRectList.size() + 2;
	}

	@Override
	public int getItemViewType(int position) {
		int result;
		if (position == 0) {
			result = HEAD_TYPE;
		} else if (position == clipRectList.size() + 1) {
			result = TAIL_TYPE;
		} else {
			result = DATA_TYPE;
		}
		return result;
	}

	/**
	 * Appends to the clips already held rather than replacing them; call clearClipRects first to
	 * start a new set.
	 */
	public void addClipRects(List<ExpandClipRect> rectList) {
		clipRectList.addAll(rectList);
		notifyDataSetChanged();
	}

	public void clearClipRects() {
		clipRectList.clear();
		notifyDataSetChanged();
	}

	class HeadViewHolder extends RecyclerView.ViewHolder {

		HeadViewHolder(View headView) {
			super(headView);
		}
	}

	class TailViewHolder extends RecyclerView.ViewHolder {
		TailViewHolder(View tailView) {
			super(tailView);
		}
	}

	class DataViewHolder extends RecyclerView.ViewHolder {
		ImageView iv_date_seek_bar_photo;
		TextView tv_date_seek_bar_time;

		DataViewHolder(View dataView) {
			super(dataView);
			iv_date_seek_bar_photo = dataView.findViewById(R.id.iv_date_seek_bar_photo);
			tv_date_seek_bar_time = dataView.findViewById(R.id.tv_date_seek_bar_time);
		}
	}

	public OnItemClickListener getOnItemClickListener() {
		return onItemClickListener;
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	/**
	 * The position passed in counts the head, so it is one more than the clip's index in the list.
	 */
	interface OnItemClickListener {
		void onItemClick(int position, ExpandClipRect expandClipRect);
	}
}
