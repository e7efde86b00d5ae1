/*
 * Builds a fixed-width popup menu whose content is a vertical LinearLayout created in initView.
 * Each addItem call appends a row with an optional 20dp icon and single-line, end-ellipsized text.
 * A divider goes before every row except the first. A row tap reports that row's 1-based position
 * to the OnItemClickListener, which is read at click time, so the listener may be set before or
 * after items are added. The popup height is fixed at 60dp while it holds one item and wraps its
 * content once more are added.
 */
package com.velvara.ui.popupView;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.velvara.ui.toolbar.DividerView;
import com.velvara.ui.utils.CommonUiTool;

import ui.dahua.com.uiframe.R;

public class CustomPopupWindow extends PopupWindow {
    /**
     * Holds every item row and divider, and is the popup's content view.
     */
    LinearLayout outLayout;
    OnItemClickListener itemClickListener;

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    Context context;
    /**
     * Number of rows added so far; each new row's click index is this count after it is
     * incremented.
     */
    int position = 0;

    public CustomPopupWindow(Context context) {
        super(context);
        initView(context);
    }

    public CustomPopupWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CustomPopupWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public CustomPopupWindow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    public CustomPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
        // Any content view passed in is replaced by outLayout, since initView calls
        // setContentView.
        initView(contentView.getContext());
    }

    public CustomPopupWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
        initView(contentView.getContext());
    }

    private void initView(Context context) {
        this.context=context;
        outLayout = new LinearLayout(context);
        outLayout.setOrientation(LinearLayout.VERTICAL);
        setBackgroundDrawable(new BitmapDrawable());
        // Fixed 140dp width; longer item text is cut off with an ellipsis.
        setWidth(CommonUiTool.dip2px(context, 140));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        outLayout.setPadding(CommonUiTool.dip2px(context, 10), CommonUiTool.dip2px(context, 15), CommonUiTool.dip2px(context, 10), CommonUiTool.dip2px(context, 10));
        outLayout.setBackgroundResource(R.drawable.uiframe_pop_bg);
        setContentView(outLayout);
    }

    public void addItem(@DrawableRes int id, String text) {
        addItemView(context,id, text);
    }

    public void addItem( String text) {
        // -1 marks that there is no icon, so addItemView skips the ImageView.
        addItemView(context,-1, text);
    }

    private void addItemView(Context context, @DrawableRes int id, String text) {
        // Divider before every row but the first, e.g. three items produce item, divider, item,
        // divider, item.
        if (position != 0) outLayout.addView(new DividerView(context));
        position++;

        FrameLayout frameLayout_root = new FrameLayout(context);
        outLayout.addView(frameLayout_root);

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        // The child is added before its layout params are read, because addView supplies the
        // parent's default params and getLayoutParams would be null on a detached view.
        frameLayout_root.addView(linearLayout);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) linearLayout.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        linearLayout.setLayoutParams(lp);
        if (-1 != id) {
            ImageView imageView = new ImageView(context);
            imageView.setImageResource(id);
            linearLayout.addView(imageView);
            LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            lp2.width = CommonUiTool.dip2px(context, 20);
            lp2.height = CommonUiTool.dip2px(context, 20);
            lp2.gravity = Gravity.CENTER_VERTICAL;
            lp2.setMargins(0, 0, CommonUiTool.dip2px(context, 14), 0);
            imageView.setLayoutParams(lp2);
        }
        // Captures the incremented count, so the first row reports 1 and the third reports 3.
        int index = position;
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null)
                    itemClickListener.onItemClick(index);
            }
        });
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        linearLayout.addView(textView);
        LinearLayout.LayoutParams lp3 = (LinearLayout.LayoutParams) textView.getLayoutParams();
        lp3.gravity = Gravity.CENTER_VERTICAL;
        lp3.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp3.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        textView.setLayoutParams(lp3);
        textView.setTextColor(context.getResources().getColor(R.color.C1));
        // getDimensionPixelSize already returns pixels, so the size is set in px to avoid scaling
        // it again.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.T2_size));
        textView.setText(text);
        textView.setSingleLine();
        textView.setEllipsize(TextUtils.TruncateAt.END);


        LinearLayout.LayoutParams lp4 = (LinearLayout.LayoutParams) frameLayout_root.getLayoutParams();
        lp4.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp4.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Each row is at least 40dp tall and 100dp wide even with short text.
        frameLayout_root.setMinimumHeight(CommonUiTool.dip2px(context, 40));
        frameLayout_root.setMinimumWidth(CommonUiTool.dip2px(context, 100));
        frameLayout_root.setLayoutParams(lp4);
        // A single item gets a fixed 60dp popup height; from the second item on, the popup wraps
        // its rows.
        if (position == 1) {
            setHeight(CommonUiTool.dip2px(context, 60));
        } else {
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int index);
    }
}
