/*
 * Popup that picks a time range in two steps on one set of WheelTime wheels. First the start is
 * chosen; submit checks it is not in the future, stores it and swaps the wheels to the end value
 * with a flip-and-fade animation. On the second step, cancel goes back, keeping the end value and
 * restoring the start. Submit runs checkTime, and only if that passes does the listener get both
 * strings and the popup close. Whether mStartTime is empty serves as the step marker for onClick.
 */
package com.mm.android.commonlib.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lvfq.pickerview.view.WheelTime;
import com.mm.android.commonlib.R;
import com.mm.android.commonlib.base.BasePopwindow;
import com.mm.android.commonlib.util.RotateAnimationUtils;
import com.mm.android.commonlib.util.Utils;

public class DateSelectPopWindow extends BasePopwindow implements View.OnClickListener{

    private Context mContext;
    private View rootView;
    private LinearLayout timepicker;
    private TextView btn_cancel;
    private TextView btn_submit;
    private TextView tx_title;
    private WheelTime mWheelTime;
    private OnDateWheelSelectListener mListener;

    /**
     * Empty or null means the start step is shown; resetView fills it when moving forward and
     * clears it when moving back.
     */
    private String mStartTime;
    /**
     * Holds the last end value so that moving forward again reopens the wheels where the user left
     * them.
     */
    private String mEndTime;

    private float mWheelTimeTextSize;

    /**
     * Builds a new popup on each call; nothing is cached.
     */
    public static DateSelectPopWindow getInstance(Context context,OnDateWheelSelectListener listener){
        return new DateSelectPopWindow(context, listener);
    }

    public DateSelectPopWindow(Context context, OnDateWheelSelectListener listener){
        super(context);
        mContext = context;
        mListener = listener;
        initView();
    }

    private void initView(){
        rootView = LayoutInflater.from(mContext).inflate(R.layout.pickerview_time, null);
        initWheel(rootView);
        setContentView(rootView);
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        // A background is set together with outside touch and focus, and the popup covers the
        // whole window in both directions.
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private void initWheel(View rootView) {
        timepicker = rootView.findViewById(R.id.timepicker);
        btn_cancel = rootView.findViewById(R.id.btnCancel);
        btn_submit = rootView.findViewById(R.id.btnSubmit);
        tx_title = rootView.findViewById(R.id.tvTitle);
        btn_cancel.setOnClickListener(this);
        btn_submit.setOnClickListener(this);

        mWheelTime = new WheelTime(rootView);
        initTime(true);
    }

    /**
     * The current date is formatted and split into year, month and day fields. The month is passed
     * one lower, so "03" becomes 2. The end year is capped at the current year in both branches.
     */
    private void initTime(boolean isStartTime){
        if (isStartTime){
            String time = Utils.timeToDate(System.currentTimeMillis(), "yyyy-MM-dd");
            //获取系统当前时间
            String[] startTime = time.split("-");
            mWheelTime.setEndYear(Integer.valueOf(startTime[0]));
            mWheelTime.setPicker(
                    Integer.valueOf(startTime[0]),
                    Integer.valueOf(startTime[1]) - 1,
                    Integer.valueOf(startTime[2]));
            mWheelTime.setCyclic(true);
        }else {
            long time = System.currentTimeMillis();
            // The end step opens on the saved mEndTime when there is one, otherwise on the current
            // moment; a round trip through the format yields the six fields to split.
            time = !TextUtils.isEmpty(mEndTime) ? Utils.dateToTime(mEndTime, "yyyy-MM-dd HH:mm:ss") : time;
            String time2 = Utils.timeToDate(time, "yyyy-MM-dd HH:mm:ss");
            String[] endTime = time2.split(" ");
            String[] endDate = endTime[0].split("-");
            String[] endTimeS = endTime[1].split(":");

            mWheelTime.setEndYear(Integer.valueOf(endDate[0]));
            mWheelTime.setPicker(
                    Integer.valueOf(endDate[0]),
                    Integer.valueOf(endDate[1]) - 1,
                    Integer.valueOf(endDate[2]),
                    Integer.valueOf(endTimeS[0]),
                    Integer.valueOf(endTimeS[1]),
                    Integer.valueOf(endTimeS[2]));
            mWheelTime.setCyclic(true);
        }
    }

    private void resetView(boolean toEnd){
        AnimationSet animationSet = new AnimationSet(true);
        // The rotation runs for 400 ms while the alpha drops to 0.6 over the first 200 ms and
        // climbs back over the second 200 ms, which hides the content swap at the middle.
        RotateAnimationUtils rotateAnimation = new RotateAnimationUtils(rootView.getWidth()/2f, rootView.getHeight()/2f, false);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setDuration(400);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        AlphaAnimation alphaOut = new AlphaAnimation(1f, 0.6f);
        alphaOut.setDuration(200);
        AlphaAnimation alphaIn = new AlphaAnimation(0.6f, 1f);
        alphaIn.setDuration(200);
        alphaIn.setStartOffset(200);
        animationSet.addAnimation(rotateAnimation);
        animationSet.addAnimation(alphaOut);
        animationSet.addAnimation(alphaIn);
        rootView.startAnimation(animationSet);

        if (toEnd){
            tx_title.setText(R.string.pickerview_choose_end_time);
            btn_cancel.setText(R.string.pickerview_last_step);
            btn_submit.setText(R.string.pickerview_submit);
            // The start must be read before initTime(false) moves the wheels to the end value.
            mStartTime = mWheelTime.getTime();
            initTime(false);
        }else {
            tx_title.setText(R.string.pickerview_choose_start_time);
            btn_cancel.setText(R.string.pickerview_cancel);
            btn_submit.setText(R.string.pickerview_next_step);

            // The end value is read before the wheels move back to the start value.
            mEndTime = mWheelTime.getTime();
            String[] startTime = mStartTime.split(" ");
            String[] startDate = startTime[0].split("-");
            String[] startTimeS = startTime[1].split(":");
            mWheelTime.setPicker(
                    Integer.valueOf(startDate[0]),
                    Integer.valueOf(startDate[1]) - 1,
                    Integer.valueOf(startDate[2]),
                    Integer.valueOf(startTimeS[0]),
                    Integer.valueOf(startTimeS[1]),
                    Integer.valueOf(startTimeS[2]));
            // Clearing the start returns onClick to the first step.
            mStartTime = "";
        }
        // Text size is applied again after the wheels are rebuilt, but only when a positive size
        // was given.
        if (mWheelTimeTextSize > 0) {
            mWheelTime.setTextSize(mWheelTimeTextSize);
        }
    }

    /**
     * 校验结束时间：不能晚于当前时间，须晚于开始时间，且与开始时间在同一天；不满足时显示提醒消息
     */
    private boolean checkTime(String startTime, String endTime){
        // Both values are parsed to milliseconds and formatted back, so the stored strings and the
        // day comparison use one fixed layout.
        long time = System.currentTimeMillis();
        long startTimeL = Utils.dateToTime(startTime, "yyyy-MM-dd HH:mm:ss");
        long endTimeL = Utils.dateToTime(endTime, "yyyy-MM-dd HH:mm:ss");
        String startTimeM = Utils.timeToDate(startTimeL, "yyyy-MM-dd HH:mm:ss");
        String endTimeM = Utils.timeToDate(endTimeL, "yyyy-MM-dd HH:mm:ss");

        if (endTimeL > time) {
            toast(String.format(mContext.getString(R.string.end_time_cannot_over_now),
                    Utils.timeToDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss")));
            return false;
        }

        if (endTimeL <= startTimeL) {
            toast(String.format(mContext.getString(R.string.end_time_cannot_over_now),
                    Utils.timeToDate(startTimeL, "yyyy-MM-dd HH:mm:ss")));
            return false;
        }
        // The first ten characters are the yyyy-MM-dd part, so two times on the same day match
        // here even when their hours differ.
        if (!startTimeM.substring(0, 10).equals(endTimeM.substring(0, 10))){
            toast(R.string.time_select_should_be_same_day);
            return false;
        }

        // The normalized strings are kept only on success and are then what the listener receives.
        mStartTime = startTimeM;
        mEndTime = endTimeM;
        return true;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnSubmit){
            //点击了下一步确认按钮
            if (TextUtils.isEmpty(mStartTime)) {
                long startTime = Utils.dateToTime(mWheelTime.getTime(), "yyyy-MM-dd HH:mm:ss");
                if (startTime > System.currentTimeMillis()) {
                    toast(String.format(mContext.getString(R.string.start_time_cannot_over_now),
                            Utils.timeToDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss")));
                }else {
                    resetView(true);
                }
            }else {
                // The end is read from the wheels before the check, so it is also remembered if
                // the check fails.
                mEndTime = mWheelTime.getTime();
                if (checkTime(mStartTime, mEndTime)){
                    mListener.OnDateSelect(mStartTime, mEndTime);
                    dismiss();
                }
            }
        }else if (view.getId() == R.id.btnCancel){
            //点击了取消按钮或上一页按钮
            if (TextUtils.isEmpty(mStartTime)) {
                dismiss();
            }else {
                // On the end step cancel goes back instead of closing, after saving the current
                // end value for the next forward move.
                mEndTime = mWheelTime.getTime();
                resetView(false);
            }
        }
    }

    /**
     * The size is kept so resetView can apply it again after each step change; zero or a negative
     * value is stored but never applied.
     */
    public void setWheelTimeTextSize(float textSize){
        mWheelTimeTextSize = textSize;
        if (mWheelTimeTextSize > 0) {
            mWheelTime.setTextSize(mWheelTimeTextSize);
        }
    }

    public interface OnDateWheelSelectListener{
        void OnDateSelect(String startTime, String endTime);
    }

}
