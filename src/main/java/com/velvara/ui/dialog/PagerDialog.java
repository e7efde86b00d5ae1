/*
 * A dialog fragment that shows a list of title-and-message pages in a swipeable pager, with a
 * close button. The list set through setmMsgInfos is turned into page views once, in initView
 * during onCreateView, and handed to a nested adapter that serves those same view objects. A
 * circle indicator is linked only when there is more than one page. onStart fixes the window size
 * from the display density, and the close button dismisses the dialog before calling the optional
 * close listener.
 */
package com.velvara.ui.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import me.relex.circleindicator.CircleIndicator;

import java.util.ArrayList;
import java.util.List;

import ui.dahua.com.uiframe.R;

public class PagerDialog extends DialogFragment implements View.OnClickListener {
    private View mDialogView;
    protected int mScreenWidth;
    protected int mScreenHeight;
    /**
     * Display density, read in onCreate and used by onStart to turn the fixed dp size into pixels.
     */
    protected float mScreenScale;//面板比例

    private ViewPager mViewPager;
    private ImageView iv_close_dialog;
    private CircleIndicator circleIndicator;
    /**
     * One inflated page per message entry. The adapter holds this same list and returns its views
     * directly.
     */
    private List<View> mViews;

    private PagerDialogAdapter mAdapter;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics metric = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(
                metric);
        mScreenScale = metric.density;
        mScreenWidth = metric.widthPixels;
        mScreenHeight = metric.heightPixels;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDialogView = inflater.inflate(R.layout.layout_dialog_pager, null);
        mViewPager = mDialogView.findViewById(R.id.vp_dialog);
        iv_close_dialog = mDialogView.findViewById(R.id.iv_close_dialog);
        circleIndicator = mDialogView.findViewById(R.id.indicator_dialog);
        initView();
        setListener();
        return mDialogView;
    }

    private void initView() {
        mViews = new ArrayList<>();
        mAdapter = new PagerDialogAdapter();
        // The adapter is attached while still empty; setData later in this method fills it and
        // calls notifyDataSetChanged.
        mViewPager.setAdapter(mAdapter);
        // With no list set, the pager stays empty and no pages are built.
        if (null != mMsgInfos) {
            for (PagerMsgInfo msgInfo : mMsgInfos) {
                View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.item_dialog_pager, null);
                TextView tv_title = dialogView.findViewById(R.id.tv_pager_dialog_title);
                TextView tv_msg = dialogView.findViewById(R.id.tv_pager_dialog_msg);
                // A null entry still adds a page, but its title and message keep the layout
                // defaults.
                if (null != msgInfo) {
                    tv_title.setText(msgInfo.getTitle());
                    tv_msg.setText(msgInfo.getMessage());
                }
                mViews.add(dialogView);
            }
        }
        mAdapter.setData(mViews);
        // The indicator is linked only for two or more pages, so a single page shows no dots.
        if (null != mViews && mViews.size() > 1)
            circleIndicator.setViewPager(mViewPager);
    }

    private void setListener() {
        iv_close_dialog.setOnClickListener(this);
    }

    /**
     * This list is read only in initView, so it must be set before the dialog's view is created.
     */
    private List<PagerMsgInfo> mMsgInfos;

    public PagerDialog setmMsgInfos(List<PagerMsgInfo> mMsgInfos) {
        this.mMsgInfos = mMsgInfos;
        return this;
    }

    private OnCloseClickListener mOnCloseClickListener;

    public PagerDialog setOnCloseListener(OnCloseClickListener listener) {
        mOnCloseClickListener = listener;
        return this;
    }

    public interface OnCloseClickListener {
        void onClickClose();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = (int) (280 * mScreenScale);
        // Fixed 280×444 dp window, for example 840×1332 px at density 3.0.
        attributes.height = (int) (444 * mScreenScale);
        window.setAttributes(attributes);
    }

    @Override
    public void onClick(final View v) {
        if (v.getId() == R.id.iv_close_dialog) {
            // Dismisses first, then notifies the listener if one is set.
            dismiss();
            if (null != mOnCloseClickListener) {
                mOnCloseClickListener.onClickClose();
            }
        }
    }

    /**
     * Each page is a prebuilt view that acts as its own item key, so pages are added and removed
     * rather than recreated.
     */
    class PagerDialogAdapter extends PagerAdapter {
        private List<View> mPagerViews;

        public void setData(List<View> views) {
            this.mPagerViews = views;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Zero pages until setData is called.
            if (null == mPagerViews)
                return 0;
            return mPagerViews.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = mPagerViews.get(position);
            // Adds the stored view itself, so a page is only added while it is not already
            // attached.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // Identity check, because instantiateItem returns the page view as its key.
            return view == o;
        }
    }

    //dialog信息
    public static class PagerMsgInfo {
        /**
         * Plain holder for one page's title and message; either field may stay null.
         */
        private String title;
        private String message;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
