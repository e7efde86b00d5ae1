/*
 * Shows a single non-cyclic wheel of strings in a dialog fragment with a title and confirm and
 * cancel buttons. Each button reports the wheel's current index to the listener and then
 * dismisses. The data, title, optional width and gravity come through newInstance. onCreateDialog
 * sets gravity, animation and non-cancelability, onCreateView builds the wheel, and onStart sizes
 * the window. The starting position can be set before the view exists, because it is kept in
 * mCurrentIndex and applied in onCreateView.
 */
package com.mm.android.commonlib.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lvfq.pickerview.adapter.ArrayWheelAdapter;
import com.lvfq.pickerview.lib.WheelView;
import com.mm.android.commonlib.R;
import com.mm.android.commonlib.base.BaseDialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部WheelView弹框
 *
 */

@SuppressLint("ValidFragment")
public class BottomWheelDialog extends BaseDialogFragment implements View.OnClickListener {

    private String mTitle;
    //数据源
    private List<String> mDatas = new ArrayList<>();
    private OnWheelItemClickListener mListener;
    //WheelView当前条目
    private int mCurrentIndex = 0;
    private WheelView wheel_view;
    private Dialog mDialog;
    //弹框宽度
    private int mDialogWidth = 0;
    private int mGravity = Gravity.BOTTOM;

    public interface OnWheelItemClickListener {
        //点击确定按钮
        void onItemClickPositive(int index);
        //点击取消按钮
        void onItemClickNegative(int index);
    }

    public static BottomWheelDialog newInstance(String title, List<String> datas) {
        return new BottomWheelDialog(title, datas);
    }

    public static BottomWheelDialog newInstance(String title, List<String> datas,int dialogWidth,int gravity) {
        return new BottomWheelDialog(title, datas,dialogWidth,gravity);
    }

    /**
     * The fragment manager re-creates the dialog through this after a rotation or a restore. The
     * title, data and listener given before are not kept, so it comes back empty.
     */
    public BottomWheelDialog() {
    }

    /**
     * The gravity replaces the default bottom placement when onCreateDialog runs.
     */
    public BottomWheelDialog(String title, List<String> datas,int dialogWidth,int gravity) {
        this(title,datas);
        mDialogWidth = dialogWidth;
        mGravity = gravity;
    }

    public BottomWheelDialog(String title, List<String> datas) {
        mTitle = title;
        mDatas = datas;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mDialog = super.onCreateDialog(savedInstanceState);
        // With this false, the back key does not close the dialog, so it ends through the two
        // buttons.
        mDialog.setCancelable(false);
        Window window = mDialog.getWindow();
        window.setGravity(mGravity);
        window.getAttributes().windowAnimations = R.style.dialog_anim_translate;
        return mDialog;
    }

    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_bottom_wheel, container, false);
        wheel_view = view.findViewById(R.id.wheel_view);
        TextView tx_cancel = view.findViewById(R.id.tx_cancel);
        TextView tx_sure = view.findViewById(R.id.tx_sure);
        TextView tx_title = view.findViewById(R.id.tx_title);
        tx_title.setText(mTitle);
        // The adapter is built over the same list object held in mDatas.
        ArrayWheelAdapter arrayWheelAdapter = new ArrayWheelAdapter(mDatas,mDatas.size());
        wheel_view.setAdapter(arrayWheelAdapter);
        wheel_view.setCyclic(false);

        tx_cancel.setOnClickListener(this);
        tx_sure.setOnClickListener(this);
        // An out-of-range stored index is skipped: with 5 items, an index of 5 leaves the wheel at
        // its default position.
        if (mCurrentIndex >= mDatas.size()) {
            return view;
        }
        wheel_view.setCurrentItem(mCurrentIndex);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Together with setCancelable(false), touches outside the dialog leave it open.
        getDialog().setCanceledOnTouchOutside(false);
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();

        // Applied on every start, once the window exists; a width of 0 means full screen width,
        // and the height wraps the content.
        lp.width = mDialogWidth==0 ? mScreenWidth : mDialogWidth;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    /**
     *  设置当前定位
     *  @param index 当前条目
     */
    public void setCurrentItem(int index) {
        // Stored so onCreateView can apply it later; when the wheel already exists it moves at
        // once, with no range check here.
        mCurrentIndex = index;
        if (wheel_view != null) {
            wheel_view.setCurrentItem(mCurrentIndex);
        }
    }

    /**
     * 是否显示
     *
     * @return 弹框是否正在显示
     */
    public boolean isShowing(){
        // False until onCreateDialog has run.
        return mDialog != null && mDialog.isShowing();
    }

    public void setOnWheelItemClickListener(OnWheelItemClickListener listener) {
        mListener = listener;
    }

    public void resetData(List<String> datas) {
        // Empties and refills the list object passed at construction rather than replacing it, so
        // the caller's list changes too.
        mDatas.clear();
        mDatas.addAll(datas);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tx_sure) {
            if (mListener != null) {
                // The listener sees the index before the dialog is dismissed; cancel also reports
                // the wheel's current index.
                mListener.onItemClickPositive(wheel_view.getCurrentItem());
            }
            dismiss();
        } else if (v.getId() == R.id.tx_cancel) {
            if (mListener != null) {
                mListener.onItemClickNegative(wheel_view.getCurrentItem());
            }
            dismiss();
        }
    }
}
