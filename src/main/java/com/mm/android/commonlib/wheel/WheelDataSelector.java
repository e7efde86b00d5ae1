/*
 * Shows a bottom popup with one non-cyclic wheel per string list, and reports the chosen positions
 * when confirm is tapped. The Builder collects the data, title and listener; build copies them
 * into a new selector and calls init. init inflates the layout, wires the two buttons, creates the
 * wheels from mData and applies the title. Confirm and cancel both dismiss the popup and notify
 * the listener, unless a wheel is flagged as scrolling, in which case the tap is ignored. show
 * anchors the popup at the bottom of the given activity's window.
 */
package com.mm.android.commonlib.wheel;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lvfq.pickerview.adapter.ArrayWheelAdapter;
import com.lvfq.pickerview.lib.WheelView;
import com.mm.android.commonlib.R;
import com.mm.android.commonlib.bottompop.BottomPopupWindow;

import java.util.List;

/**
 * 选择器
 */

public class WheelDataSelector extends BottomPopupWindow implements View.OnClickListener {
    /**
     * One list per wheel, in left-to-right order. Its length sets how many wheels are built and
     * how long the index array passed to onConfirmClicked is.
     */
    private List<String>[] mData;
    private LinearLayout ll_wheel_container;
    private TextView mTitle;
    private String mTitleName;
    private int mTitleResID;
    private OnWheelStatusChangedListener mListener;
    private WheelView[] mWheels;
    /**
     * Per-wheel flags with the same length as mWheels; any true value makes both buttons ignore
     * taps.
     */
    private boolean[] isScrolling;

    public WheelDataSelector(Activity context) {
        super(context);
    }

    /**
     * Runs once from build, after every builder field is copied in, because initWheelView reads
     * mData and the title checks read mTitleName and mTitleResID.
     */
    private void init() {
        View view = initView(R.layout.layout_data_selector);
        ll_wheel_container = view.findViewById(R.id.ll_wheel_container);
        mTitle = view.findViewById(R.id.tv_title_name);

        view.findViewById(R.id.tv_confirm).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        initWheelView();
        setContentView(view);

        if (!TextUtils.isEmpty(mTitleName)) {
            mTitle.setText(mTitleName);
        }
        // Checked after the string, so a title resource ID wins when both were set; with neither
        // set, the layout's own text stays.
        if (mTitleResID != 0) {
            mTitle.setText(mTitleResID);
        }
    }

    private void setTitle(String title) {
        mTitle.setText(title);
    }

    private void setTitle(int titleId) {
        mTitle.setText(titleId);
    }

    /**
     * Returns true as soon as one wheel is flagged, and false when none are, including when there
     * are no wheels.
     */
    private boolean checkIsScrolling() {
        for (boolean type : isScrolling) {
            if (type) {
                return true;
            }
        }
        return false;
    }

    public static class Builder {
        private Activity mContext;
        private List<String>[] mData;
        private OnWheelStatusChangedListener mListener;
        private String mTitleName;
        private int mTitleResID;

        /**
         * 私有构造，不希望直接调用
         *
         * @param context Context
         */
        private Builder(Activity context) {
            this.mContext = context;
        }

        /**
         * 使用builder创建实例
         * PS:可以使用链式调用的方式创建实例直接show，如下：
         * Builder.newBuilder(mActivity)
         * .setData()
         * .build()
         * .show(mActivity）;
         *
         * @param context Context
         * @return Builder
         */
        public static Builder newBuilder(Activity context) {
            return new Builder(context);
        }

        /**
         * 参数为长度可变的集合，每一层集合对应当前层级的展示内容
         *
         * @param params List<?>（非Null）
         * @return Builder
         */
        @SafeVarargs
        public final Builder setData(List<String>... params) {
            // Keeps the varargs array as given; setData must be called before build, since init
            // reads mData.length.
            mData = params;
            return this;
        }


        /**
         * 构建
         *
         * @return WheelDataSelector
         */
        public WheelDataSelector build() {
            WheelDataSelector wheelDataSelector = new WheelDataSelector(mContext);
            wheelDataSelector.mData = this.mData;
            wheelDataSelector.mListener = mListener;
            wheelDataSelector.mTitleName = mTitleName;
            wheelDataSelector.mTitleResID = mTitleResID;
            wheelDataSelector.init();
            return wheelDataSelector;
        }


        public Builder setTitle(String titleName) {
            this.mTitleName = titleName;
            return this;
        }

        public Builder setTitle(int titleId) {
            this.mTitleResID = titleId;
            return this;
        }

        /**
         * 设置选择变化监听
         *
         * @param listener 监听器
         * @return Builder
         */
        public Builder setOnWheelStatusChangedListener(
                OnWheelStatusChangedListener listener) {
            this.mListener = listener;
            return this;
        }

    }

    private void initWheelView() {
        // Both arrays are sized from mData, so wheel i, its flag and mData[i] share one index.
        mWheels = new WheelView[mData.length];
        isScrolling = new boolean[mData.length];
        for (int i = 0; i < mData.length; i++) {
            WheelView wheelView = new WheelView(mContext);
            ArrayWheelAdapter wheelAdapter = new ArrayWheelAdapter(mData[i]);
            isScrolling[i] = false;
            mWheels[i] = wheelView;
            mWheels[i].setTextSize(mContext.getResources().getDimensionPixelSize(R.dimen.data_selector_text_size));
            // Width 0 with weight 1 splits the container width equally among the wheels.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.weight = 1;
            wheelView.setCyclic(false);
            wheelView.setLayoutParams(params);
            wheelView.setAdapter(wheelAdapter);
            ll_wheel_container.addView(wheelView);
        }
    }

    public void setOnWheelStatusChangedListener(OnWheelStatusChangedListener listener) {
        this.mListener = listener;
    }

    /**
     * Does nothing unless exactly one position per wheel is given; with two wheels,
     * setCurrentItems(1) leaves both unchanged. Returns this so it can be chained before show.
     */
    public WheelDataSelector setCurrentItems(int... items) {
        if (items == null || items.length != mWheels.length){
            return this;
        }
        for (int i = 0; i < mWheels.length; i++) {
            mWheels[i].setCurrentItem(items[i]);
        }
        return this;
    }

    @Override
    public void show(Activity context) {
        super.showAtLocation(context.getWindow().getDecorView(), Gravity.BOTTOM,
                0, 0);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_confirm) {
            if (checkIsScrolling()) {
                return;
            }
            // The popup is dismissed before the positions are read; the wheel objects are still
            // held, so their current items are read after dismissal.
            dismiss();
            // arrIndex[i] is the current position of wheel i, for example {2, 0} when the first
            // wheel sits on its third item and the second on its first.
            int[] arrIndex = new int[mData.length];
            for (int i = 0; i < mData.length; i++) {
                arrIndex[i] = mWheels[i].getCurrentItem();
            }
            if (mListener != null) {
                mListener.onConfirmClicked(arrIndex);
            }
        } else if (v.getId() == R.id.tv_cancel) {
            if (checkIsScrolling()) {
                return;
            }
            dismiss();
            if (mListener != null) {
                mListener.onCancelClicked();
            }
        }
    }
}
