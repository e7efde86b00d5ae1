/*
 * Lays out a message row: a left icon with a small marker image in a frame, a title and subtitle,
 * and a right image that can take a click handler. Initial text and images come from the
 * AccessItemViewStyle XML attributes in the constructor. The setters change them later and toggle
 * the visibility of the left frame, marker, subtitle and right image. The row's selected state is
 * passed on to the left icon.
 */
package com.mm.android.commonlib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mm.android.commonlib.R;

public class MessageBusItemView extends LinearLayout {

    private OnMessageBusRightItemClickListener mRightItemListener;
    private TextView tx_sub_title;
    private ImageView img_left_icon;
    private TextView tx_title;
    private ImageView img_left_sign;
    private ImageView img_right_sign;
    private FrameLayout layout_left;

    public MessageBusItemView(Context context) {
        this(context, null);
    }

    public MessageBusItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MessageBusItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_message_sub_item, this);
        layout_left=view.findViewById(R.id.layout_left);
        img_left_icon = view.findViewById(R.id.img_left_icon);
        img_left_sign=view.findViewById(R.id.img_left_sign);
        tx_title = view.findViewById(R.id.tx_title);
        tx_sub_title = view.findViewById(R.id.tx_sub_title);
        img_right_sign = view.findViewById(R.id.img_right_sign);
        // Reads the AccessItemViewStyle styleable; the array is recycled at the end of the
        // constructor.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.AccessItemViewStyle);
        String title = array.getString(R.styleable.AccessItemViewStyle_access_title);
        // An empty or missing title or subtitle keeps whatever the inflated layout already shows.
        if (!TextUtils.isEmpty(title)) {
            tx_title.setText(title);
        }
        String subTitle = array.getString(R.styleable.AccessItemViewStyle_access_subTitle);
        if (!TextUtils.isEmpty(subTitle)) {
            tx_sub_title.setText(subTitle);
        }
        // -1 marks an absent image attribute, in which case the layout's own image stays.
        int leftResId = array.getResourceId(R.styleable.AccessItemViewStyle_access_leftImage, -1);
        if (leftResId != -1) {
            img_left_icon.setImageResource(leftResId);
        }
        int rightResId = array.getResourceId(R.styleable.AccessItemViewStyle_access_rightImage, -1);
        if (rightResId != -1) {
            img_right_sign.setImageResource(rightResId);
        }
        int leftpointResId = array.getResourceId(R.styleable.AccessItemViewStyle_access_leftPointImage, -1);
        if (leftpointResId != -1) {
            img_left_sign.setImageResource(leftpointResId);
        }else{
            img_left_sign.setImageResource(R.drawable.icon_message_tip_point);
        }
        array.recycle();
    }

    public void setLeftImg(int resId) {
        img_left_icon.setImageResource(resId);
    }

    public void setTitle(String title) {
        tx_title.setText(title);
    }

    public void setSubTitle(String subTitle) {
        tx_sub_title.setText(subTitle);
    }

    /**
     * Takes View.VISIBLE, INVISIBLE or GONE.
     */
    public void setRightImageVisible(int visible){
        img_right_sign.setVisibility(visible);
    }

    /**
     * Hides or shows the whole left frame, so the icon and marker change together.
     */
    public void setLeftVisible(int visible){
        layout_left.setVisibility(visible);
    }

    public void setRightImg(int resId) {
        img_right_sign.setImageResource(resId);
    }

    /**
     * Replaces any earlier handler. The callback receives this whole row rather than the tapped
     * image, so one shared listener can tell rows apart.
     */
    public void setRightImgListner(final OnMessageBusRightItemClickListener listner) {
        img_right_sign.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listner.onRightItemClick(MessageBusItemView.this);
            }
        });
    }

    public void setSubTitleVisible(int visible){
        tx_sub_title.setVisibility(visible);
    }

    public void setLeftPointVisible(int visible){
        img_left_sign.setVisibility(visible);
    }

    /**
     * Forwarding the selection lets a state-list drawable on the left icon switch along with the
     * row.
     */
    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        img_left_icon.setSelected(selected);
    }

    /**
     * Implemented by whoever calls setRightImgListner.
     */
    public static interface OnMessageBusRightItemClickListener {
        void onRightItemClick(View v);
    }

}
