/*
 * Shows a list in which each item's own checked flag is toggled by row taps and by a select-all
 * row whose icon tracks whether every flag is set. mCheckedPositions holds the last confirmed
 * selection. Confirming copies the checked indices into it, notifies the listener and dismisses.
 * Any dismissal rewrites every flag from it, so toggles that were not confirmed are discarded, and
 * onCreateView applies the same reset before the list appears.
 */
package com.velvara.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talberel.uicommonlib.base.BaseDialogFragment;

import java.util.ArrayList;
import java.util.List;

import ui.dahua.com.uiframe.R;

/**
 * 底部多选弹出框
 */
@SuppressLint("ValidFragment")
public class BottomMutilSelectDialog<T extends BottomMutilSelectDialog.BaseCheckEntity> extends BaseDialogFragment implements View.OnClickListener, AdapterView.OnItemClickListener{

	private LinearLayout layout_all;
	private ImageView img_status_all_checkable;

	public interface OnItemSelectListener{
		void onDismiss();
	}
	private String mTitle;
	private Context mContext;
	private OnItemSelectListener mListener;
	private List<T> mDatas;
	/**
	 * Indices into mDatas of the last confirmed selection, always distinct and ascending, so its
	 * size can be compared with the item count.
	 */
	private List<Integer> mCheckedPositions = new ArrayList<>();
	/**
	 * 0 falls back to the screen width from baseUiProxy in onStart. Any other value is the window
	 * width in pixels.
	 */
	private int mDialogWidth = 0;
	private SelectAdapter mAdapter;
	private Dialog mDialog;

	/**
	 * data must be non-null. The list is kept as the same reference, and resetData later clears
	 * and refills it in place.
	 */
	public BottomMutilSelectDialog(Context context, String title, List<T> data, OnItemSelectListener listener, int dialogWidth){
		this.mContext = context;
		this.mListener = listener;
		this.mDatas = data;
		this.mTitle = title;
		mDialogWidth = dialogWidth;

		//默认全选
		for (int i = 0; i < mDatas.size(); i++) {
			// onCreateView calls setCheckedDataStatus, so the items' incoming flags are
			// overwritten and the first showing has every item checked.
			mCheckedPositions.add(i);
		}
	}

	public List<T> getData(){
		return mDatas;
	}

	/**
	 * This does nothing before onCreate, because the adapter is still null. The confirmed
	 * selection is rebuilt from the new items' own flags. The items are copied first, so the list
	 * from getData can be passed back.
	 */
	public void resetData(List<T> datas){
		if (mDatas == null || mAdapter == null){return;}
		datas = new ArrayList<>(datas);
		mDatas.clear();
		mDatas.addAll(datas);
		mAdapter.notifyDataSetChanged();

		// Example: new flags true, false, true give confirmed positions 0 and 2, and the next
		// dismissal or view creation keeps them.
		mCheckedPositions.clear();
		for (int i = 0; i < datas.size(); i++) {
			if (datas.get(i).isChecked()){
				mCheckedPositions.add(i);
			}
		}
	}

	/**
	 * Needs the bound icon, so it only works once onCreateView has run. Example: positions [1]
	 * over three items give flags false, true, false, and the icon stays unselected because 1 is
	 * not 3.
	 */
	private void setCheckedDataStatus(){
		int pos = 0;
		for (T item : mDatas) {
			item.setChecked(mCheckedPositions.contains(pos));
			pos++;
		}
		img_status_all_checkable.setSelected(mCheckedPositions.size() == mDatas.size());
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mAdapter = new SelectAdapter();
	}

	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		mDialog = super.onCreateDialog(savedInstanceState);
		Window window = mDialog.getWindow();
		window.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
		mDialog.setCancelable(false);
		window.getAttributes().windowAnimations = R.style.dialog_anim_bounce;
		return mDialog;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		getDialog().setCanceledOnTouchOutside(false);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dialog_common_multi_check, container, false);

		layout_all					= view.findViewById(R.id.layout_all);
		img_status_all_checkable	= view.findViewById(R.id.img_status_all_checkable);

		ListView list_selector						= view.findViewById(R.id.list_selector);
		TextView tx_sure						= view.findViewById(R.id.tx_sure);
		TextView tx_cancel						= view.findViewById(R.id.tx_cancel);
		TextView tx_title						= view.findViewById(R.id.tx_title);
		tx_title.setText(mTitle);
		tx_sure.setOnClickListener(this);
		tx_cancel.setOnClickListener(this);
		layout_all.setOnClickListener(this);

		setCheckedDataStatus();
		list_selector.setAdapter(mAdapter);
		list_selector.setOnItemClickListener(this);

		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		Window window = getDialog().getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = mDialogWidth == 0 ? baseUiProxy.getScreenWidh()	: mDialogWidth;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(params);
	}

	public static class BaseCheckEntity{
		protected boolean isChecked;
		protected String name;

		public boolean isChecked() {
			return isChecked;
		}

		public void setChecked(boolean checked) {
			isChecked = checked;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}
	}

	/**
	 * Scans the flags rather than the confirmed positions, so it reflects toggles that are not yet
	 * confirmed. An empty list counts as all checked.
	 */
	private void checkAllChecked(){
		boolean isSelect = true;
		for (int i = 0; i < mDatas.size(); i++) {
			if (!mDatas.get(i).isChecked()){
				isSelect = false;
				break;
			}
		}
		img_status_all_checkable.setSelected(isSelect);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tx_sure){
			List<Integer> newSelectPositions = new ArrayList<>();
			for (int i = 0; i < mDatas.size(); i++) {
				if (mDatas.get(i).isChecked()){
					newSelectPositions.add(i);
				}
			}
			// When nothing is checked, a toast is shown and the dialog stays open with the
			// confirmed positions unchanged.
			if (newSelectPositions.size() == 0){
				baseUiProxy.toast(R.string.location_select_dialog_text);
			} else {
				// Positions are updated before dismiss, so the flag reset in onDismiss keeps this
				// selection instead of reverting it.
				mCheckedPositions.clear();
				mCheckedPositions.addAll(newSelectPositions);
				mListener.onDismiss();
				dismiss();
			}
		} else if (v.getId() == R.id.tx_cancel){
			// onDismiss restores the flags from the last confirmed positions, dropping any toggles
			// made since.
			dismiss();
		} else if (v.getId() == R.id.layout_all){
			// The icon is flipped first, and its new state is then written to every item.
			img_status_all_checkable.setSelected(!img_status_all_checkable.isSelected());
			for (int i = 0; i < mDatas.size(); i++) {
				mDatas.get(i).setChecked(img_status_all_checkable.isSelected());
			}
			mAdapter.notifyDataSetChanged();

		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		mDatas.get(position).setChecked(!mDatas.get(position).isChecked());
		checkAllChecked();
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * It is non-static, so it reads the dialog's live mDatas. Each row is rebuilt from the item's
	 * name and flag on every getView call.
	 */
	class SelectAdapter extends BaseAdapter {

		private LayoutInflater mInflater;
		public SelectAdapter() {
			this.mInflater	= LayoutInflater.from(mContext);
		}

		@Override
		public int getCount() {
			return mDatas == null ? 0 : mDatas.size();
		}

		@Override
		public Object getItem(int position) {
			return mDatas == null ? null : mDatas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Log.e("MultiSelect","getView  position:"+position +",name:"+mDatas.get(position).name+",check:"+mDatas.get(position).isChecked);
			View view	= mInflater.inflate(R.layout.item_common_check_layout, parent, false);
			TextView tx_status_name	= view.findViewById(R.id.tx_status_name);
			ImageView img_status_checkable	= view.findViewById(R.id.img_status_checkable);
			tx_status_name.setText(mDatas.get(position).getName());
			img_status_checkable.setSelected(mDatas.get(position).isChecked());

			return view;
		}
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// Runs for confirm and cancel alike, and the flags are reset before the fragment's own
		// dismissal handling.
		setCheckedDataStatus();
		super.onDismiss(dialog);
	}
}
