/*
 * Combines a DateSeekBar with a horizontal RecyclerView of clip items below it, and keeps the two
 * in step. setClipRects sorts the clips by start and gives each one a list offset of its index
 * times the adapter's item width in relationMap, which is the shared lookup for both directions.
 * Scrolling the list turns the scroll position into seek-bar progress, while seek-bar time changes
 * and setProgress turn a progress value back into a list scroll. The seekBarMoving and
 * seekBarSetting flags stop one direction from echoing back into the other, and callbacks carry
 * the window index set by setWinIndex.
 */
package com.velvara.ui.seekbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.dahua.dhcommon.utils.DisplayUtil;
import com.velvara.logmodule.LogHelperEx;
import com.mm.android.commonlib.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Many public methods pass straight through to the inner DateSeekBar. The wrapper itself owns only
 * the list, the offset map and the scroll bookkeeping that links them.
 */
public class ExpandDateSeekBar extends RelativeLayout {
    private DateSeekBarRVAdapter mDateSeekBarRVAdapter;
    private RecyclerView mRecyclerView;
    private ExpandLinearLayoutManager mLayoutManager;
    private DateSeekBar mDateSeekBar;
    private DateSeekBar.OnDateSeekBarChangeListener onDateSeekBarChangeListener;
    private OnRecyclerViewEventListener onRecyclerViewEventListener;
    /**
     * ExpandClipRect与offset关系映射
     */
    private LinkedHashMap<ExpandClipRect, Integer> relationMap = new LinkedHashMap<ExpandClipRect, Integer>();
    private Map.Entry<ExpandClipRect, Integer> entryTemp = null;//锁定间隔 关系映射
    /**
     * List offset to scroll to when a position falls inside no clip. The nearest-clip search in
     * onChangeTime or setProgress sets it, and it is reset to 0 once that scroll is issued.
     */
    private int entryTempValue = 0;
    private float lastOffset = 0;//记录上一次滚动的距离
    /**
     * Running sum of list scroll deltas, clamped at 0. Only onScrolled changes it and setClipRects
     * resets it, while lastOffset is also moved by the code that scrolls the list.
     */
    private int mRecyclerViewScrollX = 0;
    /**
     * Window index passed to every OnRecyclerViewEventListener callback and, through setWinIndex,
     * to the seek bar.
     */
    private int mWinIndex = 0;
    private boolean seekBarMoving = false;//拖动进度条时，日期列表滚动不更新进度
    /**
     * True only while setProgress runs, so the list scrolls it issues do not write progress back
     * into the seek bar.
     */
    private boolean seekBarSetting = false;
    private int backgroundColor = -1;
    private int backgroundMarginColor = -1;
    private int fillColor = -1;
    private int fillBgColor = -1;
    private int fillMarginColor = -1;
    private int scaleTextSize = -1;
    private int scaleTextColor = -1;
    private int dateTextSize = -1;
    private int dateTextColor = -1;
    private int thumbColor = -1;
    private int dateMarginSize = -1;
    private boolean galleryEnable = true;
    private boolean itemClickable = true;

    public ExpandDateSeekBar(Context context) {
        this(context, null);
    }

    public ExpandDateSeekBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandDateSeekBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (null != attrs) {
            // Without attrs, every color and size keeps its -1 initial value. With attrs, missing
            // colors also default to -1, while sizes given are in pixels already and missing ones
            // default to 12, 14 and 20 sp.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TimeBar);
            backgroundColor = typedArray.getColor(R.styleable.TimeBar_background_color, -1);
            backgroundMarginColor = typedArray.getColor(R.styleable.TimeBar_background_margin_color, -1);
            fillColor = typedArray.getColor(R.styleable.TimeBar_fill_color, -1);
            fillBgColor = typedArray.getColor(R.styleable.TimeBar_fill_bg_color, -1);
            fillMarginColor = typedArray.getColor(R.styleable.TimeBar_fill_margin_color, -1);
            scaleTextSize = typedArray.getDimensionPixelSize(R.styleable.TimeBar_scale_text_size, sp2px(12));
            scaleTextColor = typedArray.getColor(R.styleable.TimeBar_scale_text_color, -1);
            dateTextSize = typedArray.getDimensionPixelSize(R.styleable.TimeBar_date_text_size, sp2px(14));
            dateTextColor = typedArray.getColor(R.styleable.TimeBar_date_text_color, -1);
            thumbColor = typedArray.getColor(R.styleable.TimeBar_thumb_color, -1);
            dateMarginSize = typedArray.getDimensionPixelSize(R.styleable.TimeBar_date_margin_size, sp2px(20));
            galleryEnable = typedArray.getBoolean(R.styleable.TimeBar_gallery_enable, true);
            typedArray.recycle();
        }

        //添加时间索引
        mRecyclerView = new RecyclerView(context);
        // A generated id is needed because the seek bar's ABOVE layout rule refers to the list by
        // id.
        mRecyclerView.setId(View.generateViewId());
        mLayoutManager = new ExpandLinearLayoutManager(context);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // The list is a fixed 60 dp strip pinned to the parent's bottom, and the seek bar takes
        // the space above it.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                DisplayUtil.dip2px(context, 60));
        params.addRule(ALIGN_PARENT_BOTTOM);
        mRecyclerView.setLayoutParams(params);
        mDateSeekBarRVAdapter = new DateSeekBarRVAdapter(context);
        mDateSeekBarRVAdapter.setOnItemClickListener(new DateSeekBarRVAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, ExpandClipRect clipRect) {
                // A tap reports the clip's absolute start in seconds: the clip start, held
                // relative to the seek bar's start date, plus that date in epoch seconds. For
                // example, a date at epoch second 1000000 and a clip start of 300 report 1000300.
                // itemClickable gates this call, and the start date is dereferenced, so it must be
                // set by then.
                if (null != onRecyclerViewEventListener && itemClickable) {
                    onRecyclerViewEventListener.onStopDraggingTouch(mWinIndex, clipRect.start + mDateSeekBar.getStartDate().getTime() / 1000);
                }
            }
        });
        mRecyclerView.setAdapter(mDateSeekBarRVAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    // When the list comes to rest, the reported time is the start date's epoch
                    // seconds plus the progress truncated to whole seconds. It relies on
                    // onScrolled having already moved the seek bar's progress to match the scroll.
                    case RecyclerView.SCROLL_STATE_IDLE: {
                        LogHelperEx.d("46085", "mRecyclerView OnScrollListener SCROLL_STATE_IDLE");
                        if (null != onRecyclerViewEventListener) {
                            onRecyclerViewEventListener.onStopDraggingTouch(
                                    mWinIndex, mDateSeekBar.getStartDate().getTime() / 1000 + (long) mDateSeekBar.getProgress());
                        }
                    }
                    break;
                    // Reports the start of a finger drag on the list itself, before any onDragging
                    // calls for that drag.
                    case RecyclerView.SCROLL_STATE_DRAGGING: {
                        LogHelperEx.d("46085", "mRecyclerView OnScrollListener SCROLL_STATE_DRAGGING");
                        if (null != onRecyclerViewEventListener) {
                            onRecyclerViewEventListener.onStartDraggingTouch(mWinIndex);
                        }
                    }
                    break;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Both counters accumulate dx. Only mRecyclerViewScrollX is clamped at 0 and used
                // to map the scroll back to progress.
                lastOffset = lastOffset + dx;
                mRecyclerViewScrollX += dx;
                mRecyclerViewScrollX = mRecyclerViewScrollX < 0 ? 0 : mRecyclerViewScrollX;
                LogHelperEx.d("46085", "mRecyclerView OnScrollListener mRecyclerViewScrollX=" + mRecyclerViewScrollX);
                // This check stops a feedback loop. Without it, a list scroll started by
                // onChangeTime while the thumb is being dragged would write progress back into the
                // seek bar and fight the drag. seekBarSetting does the same for a scroll started by
                // setProgress.
                if (!seekBarMoving && !seekBarSetting) {//拖动进度条时，日期列表滚动不更新进度
                    //滚动位置落在某项的范围内时，按比例换算成进度
                    for (Map.Entry<ExpandClipRect, Integer> entry : relationMap.entrySet()) {
                        ExpandClipRect clipRect = entry.getKey();
                        int value = entry.getValue();
                        // Item i covers list offsets value to value + DATA_ITEM_WIDTH. A scroll
                        // position on the shared edge of two items matches both, and the later
                        // item sets progress last because this loop does not break.
                        if (mRecyclerViewScrollX >= value && mRecyclerViewScrollX <= mDateSeekBarRVAdapter.DATA_ITEM_WIDTH + value) {
                            // Linear interpolation inside the clip, done in integer arithmetic, so
                            // the result is truncated. With an item width of 200, the third item
                            // has value 400. A scroll of 500 on a clip from 3600 to 5400 gives
                            // 3600 + 1800 * 100 / 200 = 4500.
                            float progress = clipRect.start + (clipRect.end - clipRect.start) * (mRecyclerViewScrollX - value) / mDateSeekBarRVAdapter.DATA_ITEM_WIDTH;
                            mDateSeekBar.setProgress(progress);
                            if (null != onRecyclerViewEventListener) {
                                // The listener gets the new progress both as an HH:mm:ss string
                                // from getTimeStr and as the raw value.
                                onRecyclerViewEventListener.onDragging(mWinIndex, mDateSeekBar,
                                        getTimeStr(mDateSeekBar.getStartDate(), mDateSeekBar.getProgress()),
                                        mDateSeekBar.getProgress());
                            }
                        }
                    }
                }
            }

        });

        mDateSeekBar = new DateSeekBar(context);
        // Every value read in init is passed on, including the -1 defaults, and the seek bar alone
        // decides what -1 means.
        mDateSeekBar.setBackGroundColor(backgroundColor);
        mDateSeekBar.setBackGroundMarginColor(backgroundMarginColor);
        mDateSeekBar.setFillColor(fillColor);
        mDateSeekBar.setFillBgColor(fillBgColor);
        mDateSeekBar.setFillGroundMarginColor(fillMarginColor);
        mDateSeekBar.setScaleTextSize(scaleTextSize);
        mDateSeekBar.setScaleTextColrt(scaleTextColor);
        mDateSeekBar.setDateTextSize(dateTextSize);
        mDateSeekBar.setDateTextColor(dateTextColor);
        mDateSeekBar.setThumbColor(thumbColor);
        mDateSeekBar.setmDateMarginSize(dateMarginSize);
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params1.addRule(ABOVE, mRecyclerView.getId());
        mDateSeekBar.setLayoutParams(params1);
        mDateSeekBar.setOnSeekBarChangeListener(new DateSeekBar.OnDateSeekBarChangeListener() {

            @Override
            public void onProgressChanged(DateSeekBar seekBar, float progress, float screenPxWidth, int winIndex) {
                if (null != onDateSeekBarChangeListener) {
                    onDateSeekBarChangeListener.onProgressChanged(seekBar, progress, screenPxWidth, winIndex);
                }
            }

            @Override
            public void onStartTrackingTouch(DateSeekBar seekBar, float progress, float screenPxWidth, int winIndex) {
                // Starting a thumb drag sets seekBarMoving. onStopTrackingTouch or onStopZoom
                // clears it again.
                seekBarMoving = true;
                if (null != onDateSeekBarChangeListener) {
                    onDateSeekBarChangeListener.onStartTrackingTouch(seekBar, progress, screenPxWidth, winIndex);
                }
            }

            @Override
            public void onStopTrackingTouch(DateSeekBar seekBar, long progress, int winIndex) {
                seekBarMoving = false;
                if (null != onDateSeekBarChangeListener) {
                    onDateSeekBarChangeListener.onStopTrackingTouch(seekBar, progress, winIndex);
                }
            }

            @Override
            public void onStopZoom(DateSeekBar seekBar, float screenMinPxWidth, int winIndex) {
                seekBarMoving = false;
                if (null != onDateSeekBarChangeListener) {
                    onDateSeekBarChangeListener.onStopZoom(seekBar, screenMinPxWidth, winIndex);
                }
            }

            @Override
            public void onChangeTime(DateSeekBar seekBar, String time, float screenPxWidth, int winIndex) {
                LogHelperEx.d("46085", "time = " + time + " pos = " + screenPxWidth);
                // flag records whether the position fell inside some clip. When it stays false,
                // the nearest-clip target found in the loop is used instead.
                boolean flag = false;
                //位置落在某项的start/end之间时，按比例滚动日期列表，否则滚动到最近的一项
                for (Map.Entry<ExpandClipRect, Integer> entry : relationMap.entrySet()) {
                    // The position is tested against the clip's start and end, the same units as
                    // progress. The matching clip's list offset, plus the same fraction of the
                    // item width, gives the scroll target.
                    if (screenPxWidth >= entry.getKey().start && screenPxWidth <= entry.getKey().end) {
                        flag = true;
                        // Example with an item width of 200: a clip from 3600 to 5400 at offset
                        // 400 and a position of 4050 give scaleTemp 0.25 and offsetTemp 450.
                        float scaleTemp = (screenPxWidth - entry.getKey().start) / (entry.getKey().end - entry.getKey().start);
                        LogHelperEx.d("46085", "scaleTemp = " + scaleTemp);
                        float offsetTemp = entry.getValue() + scaleTemp * mDateSeekBarRVAdapter.DATA_ITEM_WIDTH;
                        LogHelperEx.d("46085", "offsetTemp = " + offsetTemp);
                        // Moves under one pixel are skipped because scrollBy takes whole pixels.
                        // lastOffset then advances by exactly the truncated amount that was
                        // requested.
                        if (offsetTemp - lastOffset >= 1 || lastOffset - offsetTemp >= 1) {
                            LogHelperEx.d("46085", "offsetTemp - lastOffset = " + (offsetTemp - lastOffset));
                            mRecyclerView.scrollBy((int) (offsetTemp - lastOffset), mRecyclerView.getScrollY());
                            lastOffset += (int) (offsetTemp - lastOffset);
                        }
                        // Only the first clip that contains the position is used.
                        break;
                    } else {
                        // The first clip that does not contain the position seeds the candidate
                        // without setting entryTempValue.
                        if (null == entryTemp) {
                            entryTemp = entry;
                            continue;
                        }
                        entryTemp = Math.abs(entry.getKey().start - screenPxWidth) < Math.abs(entryTemp.getKey().start - screenPxWidth) ? entry : entryTemp;
                        // Clips come in ascending start order, so these branches settle on the
                        // first clip starting after the position, targeting its left offset. When
                        // every candidate starts before the position, they settle on the last such
                        // clip, targeting its right edge at offset plus item width.
                        if (entry.getKey().start - screenPxWidth > 0 && entryTemp.getKey().start - screenPxWidth < 0) {//在左
                            entryTemp = entry;
                            entryTempValue = entryTemp.getValue();
                        } else if (entry.getKey().start - screenPxWidth < 0 && entryTemp.getKey().start - screenPxWidth > 0) {//在右
                            entryTempValue = entryTemp.getValue();
                        } else if (entry.getKey().start - screenPxWidth > 0 && entryTemp.getKey().start - screenPxWidth > 0) {//在左
                            entryTemp = (entry.getKey().start - screenPxWidth < entryTemp.getKey().start - screenPxWidth) ? entry : entryTemp;
                            entryTempValue = entryTemp.getValue();
                        } else {//在右
                            entryTemp = entry;
                            entryTempValue = entryTemp.getValue() + mDateSeekBarRVAdapter.DATA_ITEM_WIDTH;
                        }
                    }
                }
                // This runs only when no clip contained the position. Both candidate fields are
                // cleared once the scroll is issued.
                if (!flag && null != entryTemp) {
                    mRecyclerView.scrollBy((int) (entryTempValue - lastOffset), mRecyclerView.getScrollY());
                    lastOffset += (int) (entryTempValue - lastOffset);
                    entryTemp = null;
                    entryTempValue = 0;
                }
                // The outer listener hears the time change after the list has already been moved.
                if (null != onDateSeekBarChangeListener) {
                    onDateSeekBarChangeListener.onChangeTime(seekBar, time, screenPxWidth, winIndex);
                }
            }

            @Override
            public void onChangeShader(DateSeekBar seekBar, long posLeft, long posRight, int winIndex) {
                if (null != onDateSeekBarChangeListener) {
                    onDateSeekBarChangeListener.onChangeShader(seekBar, posLeft, posRight, winIndex);
                }
            }

            @Override
            public void onChangeShaderInner(DateSeekBar seekBar, float posLeft, float posRight, int winIndex) {
                if (null != onDateSeekBarChangeListener) {
                    onDateSeekBarChangeListener.onChangeShaderInner(seekBar, posLeft, posRight, winIndex);
                }
            }
        });
        addView(mDateSeekBar);
        // With the gallery disabled, the list is still built and wired but never added, so it
        // produces no scroll or tap events.
        if (galleryEnable) {
            addView(mRecyclerView);
        }
    }

    public void setClipRects(ArrayList<ExpandClipRect> list) {
        // Offsets and scroll position are reset before re-mapping, so the list starts from the
        // first item at offset zero.
        lastOffset = 0;
        mRecyclerViewScrollX = 0;
        mRecyclerView.scrollToPosition(0);
        relationMap.clear();
        mDateSeekBarRVAdapter.clearClipRects();
        mDateSeekBar.setClipRects(list);
        if (null != list && list.size() > 0) {
            // Sorting happens in place on the caller's list. The LinkedHashMap keeps this
            // ascending start order, which the offsets and both nearest-clip searches depend on.
            Collections.sort(list, new Comparator<ExpandClipRect>() {
                @Override
                public int compare(ExpandClipRect o1, ExpandClipRect o2) {
                    return Long.compare(o1.start, o2.start);
                }
            });
            for (int i = 0; i < list.size(); i++) {
                // With an item width of 200, clips get offsets 0, 200, 400 and so on. A null or
                // empty list leaves the map empty, so list scrolls set no progress and setProgress
                // only moves the thumb.
                relationMap.put(list.get(i), i * mDateSeekBarRVAdapter.DATA_ITEM_WIDTH);
            }
            mDateSeekBarRVAdapter.addClipRects(list);
        }
    }

    /**
     * 着色区域中间 填充的地方 背景色
     */
    public void setShaderFillGroundMarginColor(int shaderFillGroundMarginColor) {
        mDateSeekBar.setShaderFillGroundMarginColor(shaderFillGroundMarginColor);
    }

    public void getSeekTime() {
        mDateSeekBar.getSeekTime();
    }

    public void setOnSeekBarChangeListener(DateSeekBar.OnDateSeekBarChangeListener onDateSeekBarChangeListener) {
        this.onDateSeekBarChangeListener = onDateSeekBarChangeListener;
    }

    public void setOnRecyclerViewEventListener(OnRecyclerViewEventListener onRecyclerViewEventListener) {
        this.onRecyclerViewEventListener = onRecyclerViewEventListener;
    }

    /**
     * 隐藏 时刻 和 日期 textView
     */
    public void hideDateTime(boolean hidden) {
        mDateSeekBar.hideDateTime(hidden);
    }

    public void setStartDate(Date startTime) {
        mDateSeekBar.setStartDate(startTime);
    }

    public void clear() {
        mDateSeekBar.clear();
    }

    public void setShowShader(boolean showShader) {
        mDateSeekBar.setShowShader(showShader);
    }

    /**
     * Uses the same mapping as onChangeTime, but driven by a progress value. The work is bracketed
     * by seekBarSetting, so any onScrolled raised by its scrollBy calls does not rewrite the
     * progress.
     */
    public void setProgress(float progress) {
        LogHelperEx.d("46085", "progress = " + progress);
        seekBarSetting = true;
        // The thumb moves first, and the list is then scrolled to follow it.
        mDateSeekBar.setProgress(progress);
        boolean flag = false;
        //进度落在某项的start/end之间时，按比例滚动日期列表，否则滚动到最近的一项
        for (Map.Entry<ExpandClipRect, Integer> entry : relationMap.entrySet()) {
            if (progress >= entry.getKey().start && progress <= entry.getKey().end) {
                flag = true;
                float scaleTemp = (progress - entry.getKey().start) / (entry.getKey().end - entry.getKey().start);
                LogHelperEx.d("46085", "scaleTemp = " + scaleTemp);
                float offsetTemp = entry.getValue() + scaleTemp * mDateSeekBarRVAdapter.DATA_ITEM_WIDTH;
                LogHelperEx.d("46085", "offsetTemp = " + offsetTemp);
                // Sub-pixel differences are ignored, and lastOffset tracks the whole-pixel amount
                // actually requested.
                if (offsetTemp - lastOffset >= 1 || lastOffset - offsetTemp >= 1) {
                    LogHelperEx.d("46085", "offsetTemp - lastOffset = " + (offsetTemp - lastOffset));
                    mRecyclerView.scrollBy((int) (offsetTemp - lastOffset), mRecyclerView.getScrollY());
                    lastOffset += (int) (offsetTemp - lastOffset);
                }
                break;
            } else {
                if (null == entryTemp) {
                    entryTemp = entry;
                    continue;
                }
                // This uses the same candidate rules as onChangeTime: the first clip starting
                // after the progress, by its left offset, or else the last clip before it, by its
                // right edge.
                entryTemp = Math.abs(entry.getKey().start - progress) < Math.abs(entryTemp.getKey().start - progress) ? entry : entryTemp;
                if (entry.getKey().start - progress > 0 && entryTemp.getKey().start - progress < 0) {//在左
                    entryTemp = entry;
                    entryTempValue = entryTemp.getValue();
                } else if (entry.getKey().start - progress < 0 && entryTemp.getKey().start - progress > 0) {//在右
                    entryTempValue = entryTemp.getValue();
                } else if (entry.getKey().start - progress > 0 && entryTemp.getKey().start - progress > 0) {//在左
                    entryTemp = (entry.getKey().start - progress < entryTemp.getKey().start - progress) ? entry : entryTemp;
                    entryTempValue = entryTemp.getValue();
                } else {//在右
                    entryTemp = entry;
                    entryTempValue = entryTemp.getValue() + mDateSeekBarRVAdapter.DATA_ITEM_WIDTH;
                }
            }
        }
        // This falls back to the nearest clip only when no clip contained the progress. The
        // candidate fields are cleared afterwards.
        if (!flag && null != entryTemp) {
            mRecyclerView.scrollBy((int) (entryTempValue - lastOffset), mRecyclerView.getScrollY());
            lastOffset += (int) (entryTempValue - lastOffset);
            entryTemp = null;
            entryTempValue = 0;
        }
        // Scroll callbacks that arrive after this point are treated as ordinary list scrolls and
        // do update progress.
        seekBarSetting = false;
    }

    public void setWinIndex(int winIndex) {
        // The index is stored here for the list's callbacks and also handed to the seek bar for
        // its own callbacks.
        mWinIndex = winIndex;
        mDateSeekBar.setWinIndex(winIndex);
    }

    public void setViewId(int viewId) {
        mDateSeekBar.setViewId(viewId);
    }

    public int getViewId() {
        return mDateSeekBar.getViewId();
    }

    public void setSendShaderEnable(boolean sendShaderEnable) {
        mDateSeekBar.setSendShaderEnable(sendShaderEnable);
    }

    public void setShaderLoaction(float locationLeft, float locationRight) {
        mDateSeekBar.setShaderLoaction(locationLeft, locationRight);
    }

    public void setScale(float scale) {
        mDateSeekBar.setScale(scale);
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        // This affects only the list's layout manager. The seek bar's own dragging is not touched.
        if (null != mLayoutManager) {
            mLayoutManager.setScrollEnabled(scrollEnabled);
        }
    }

    public void setItemClickable(boolean itemClickable) {
        // Only the item-tap callback is gated. Scrolling the list still reports times.
        this.itemClickable = itemClickable;
    }

    /**
     * 录制时间 填充的地方 背景色
     */
    public void setFillGroundMarginColor(int fillGroundMarginColor) {
        mDateSeekBar.setFillGroundMarginColor(fillGroundMarginColor);
    }

    private String getTimeStr(Date date, float ss) {

        // The start date's milliseconds are dropped, ss is truncated to whole seconds, and the
        // time is formatted in the default time zone through Date's deprecated getters. For
        // example, a start of 08:00:00 and ss of 3725.7 give 09:02:05.
        Date newDate = new Date((date.getTime() / 1000 + (long) ss) * 1000);
        return String.format("%02d:%02d:%02d",
                newDate.getHours(), newDate.getMinutes(), newDate.getSeconds());
    }

    public int sp2px(float spVal) {
        // Rounds to the nearest pixel. For example, 14 sp at a scaledDensity of 2.625 is 36.75,
        // and adding 0.5 truncates to 37.
        return (int) (spVal * getContext().getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    /**
     * onStopDraggingTouch receives absolute epoch seconds, both from an item tap and from the list
     * coming to rest. onDragging's thumbPos is the seek bar's raw progress value.
     */
    public interface OnRecyclerViewEventListener {
        //点击日期列表项回调事件
        void onItemClick(int winIndex, long millis);

        //开始拖动日期列表
        void onStartDraggingTouch(int winIndex);

        //结束拖动日期列表，seconds为秒级时间
        void onStopDraggingTouch(int winIndex, long seconds);

        //拖动日期列表中
        void onDragging(int winIndex, DateSeekBar dateSeekBar, String timeStr, float thumbPos);
    }

}
