/*
 * Renders a newest-first search history as chips with 13 sp text and a confirm-before-clear
 * button. The history is kept in an array supplied through bindDatasAndEdit, which must be called
 * before anything else, along with a listener, the EditText to fill and a size limit. A chip tap
 * writes its text into the EditText, promotes the term to the front, reports the reordered array
 * and redraws. insertSearchHistory adds or promotes a term. Each path finishes by calling
 * updateSearchHistoryData, which discards and recreates every chip from mHistoryStrings.
 */
package com.mm.android.commonlib.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.mm.android.commonlib.R;

public class HistorySearchViewForPad extends FrameLayout {

    public Context mContext;

    private TextView tx_history_title;

    private AutoItemLayout layout_history_items;

    private TextView tx_clear_all;

    /**
     * The caller's array is kept by reference; the over-limit branch of insertSearchHistory writes
     * into it in place, while the other changes swap in a fresh array.
     */
    public String[] mHistoryStrings;

    /**
     * Limit applied only when inserting new terms; the 20 is replaced by bindDatasAndEdit.
     */
    public short mMaxCounts = 20;

    private OnHistorySearchListener mSearchListener;

    private EditText mEditText;

    private DisplayMetrics mDisplayMetrics;

    public HistorySearchViewForPad(@NonNull Context context) {
        this(context,null);
    }

    public HistorySearchViewForPad(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HistorySearchViewForPad(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // Runs before the chips exist because their padding depends on screen density.
        initDisplayMetrics();
        LayoutInflater.from(context).inflate(R.layout.layout_history_search_view_for_pad, this);
        tx_history_title = findViewById(R.id.tx_history_title);
        layout_history_items = findViewById(R.id.layout_history_items);
        tx_clear_all = findViewById(R.id.tx_clear_all);

        tx_clear_all.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A confirmation dialog guards the clear; only the positive button calls
                // clearAllHistory.
                new AlertDialog.Builder(mContext)
                        .setMessage(R.string.common_search_sure_to_clear)
                        .setPositiveButton(R.string.common_sure, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                clearAllHistory();
                            }
                        })
                        .setNegativeButton(R.string.common_cancel,null)
                        .show();
            }
        });
    }

    private void initDisplayMetrics() {
        mDisplayMetrics = new DisplayMetrics();
        ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay()
                .getMetrics(mDisplayMetrics);
    }

    public void setSearchTitle(String title) {
        tx_history_title.setText(title);
    }

    /**
     * Sets the fields that updateSearchHistoryData and the chip clicks read; until this call they
     * are null.
     */
    public void bindDatasAndEdit(OnHistorySearchListener listener,String[] histories, EditText editText, short size) {
        mSearchListener = listener;
        mHistoryStrings = histories;
        mEditText = editText;
        mMaxCounts = size;
        updateSearchHistoryData();
    }

    private void updateSearchHistoryData() {
        // Every chip is recreated on each call so the order on screen follows the array.
        layout_history_items.removeAllViews();

        for(String item : mHistoryStrings) {
            TextView childView = new TextView(mContext);
            childView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            childView.setSingleLine();
            childView.setGravity(Gravity.CENTER);
            childView.setEllipsize(TextUtils.TruncateAt.END);
            childView.setText(item);
            // Sets the text size in scaled pixels, so it follows the user's font-size setting.
            childView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            childView.setTextColor(ContextCompat.getColor(mContext,R.color.text_color_414040));
            // 4 dp in pixels, used for vertical padding and doubled for horizontal padding; at
            // density 3.0 that is 12 px and 24 px.
            int padding = (int) (mDisplayMetrics.density * 4);
            childView.setPadding(2 * padding, padding, 2 * padding, padding);
            childView.setBackgroundResource(R.drawable.shape_common_clear_bg_for_pad);
            childView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The history is reordered before the listener call, so the listener sees the
                    // tapped term first; the rebuild then shows that order.
                    String text = ((TextView)v).getText().toString();
                    mEditText.setText(text);
                    mEditText.setSelection(text.length());
                    replaceSearchStr(text);
                    mSearchListener.onHistoryItemClick(text,mHistoryStrings);
                    updateSearchHistoryData();
                }
            });

            layout_history_items.addView(childView);
        }

        // An empty history hides the clear button but keeps its layout space.
        tx_clear_all.setVisibility(mHistoryStrings.length == 0 ? INVISIBLE : VISIBLE);
    }

    /**
     * Puts text, which both callers take from the array, at index 0; entries in front of it slide
     * one place right and those behind it stay put, with the same length.
     */
    private void replaceSearchStr(String text) {
        String[] replaceStrings = new String[mHistoryStrings.length];
        String temp = null;
        // temp lags one step so that mHistoryStrings[i] lands at i + 1. Example [P,Q,R] with R:
        // i=0 writes P to 1 and sets temp to Q; i=1 writes Q to 2 and sets temp to R; i=2 matches
        // and sets R at 0, giving [R,P,Q].
        for(int i = 0;i<mHistoryStrings.length;i++) {
            if(mHistoryStrings[i].equals(text)) {
                //重复的字符串显示在第一位置 其他历史位置按照原来的顺序往后依次移位
                for(int j = ++i;j<mHistoryStrings.length;j++) {
                    replaceStrings[j] = mHistoryStrings[j];
                }
                replaceStrings[0] = text;
                mHistoryStrings = replaceStrings;
                return;
            }

            if(i == 0) {
                temp = i<mHistoryStrings.length-1 ? mHistoryStrings[i+1] : null;
                replaceStrings[i+1] = mHistoryStrings[i];
            } else  {
                replaceStrings[i+1] = temp;
            }
            temp = i<mHistoryStrings.length-1 && temp != null && i > 0 ? mHistoryStrings[i+1] : temp;
        }


        replaceStrings[0] = text;
        mHistoryStrings = replaceStrings;
    }

    public String[] getHistoryStrings() {
        return mHistoryStrings;
    }

    public void insertSearchHistory(String text) {
        boolean isContain = false;
        for(String item : mHistoryStrings) {
            if(TextUtils.equals(text, item)) {
                isContain = true;
                break;
            }
        }

        // An existing term is promoted rather than duplicated.
        if(isContain) {
            //已有该项历史记录的情况
            replaceSearchStr(text);
        } else {
            // The candidate is one longer: text first, then the old entries in order.
            String[] replaceStrings = new String[mHistoryStrings.length+1];
            for (int i = 0; i < replaceStrings.length; i++) {
                if (i == 0) {
                    replaceStrings[i] = text;
                } else {
                    replaceStrings[i] = mHistoryStrings[i-1];
                }

            }

            // Past the limit, the old array is overwritten with the candidate's leading entries,
            // which drops the oldest one; for example, with a limit of 2, [P,Q] plus X becomes
            // [X,P] in the same array.
            if (replaceStrings.length > mMaxCounts) {
                //去掉尾部多余的部分
                for (int i = 0; i < mHistoryStrings.length; i++) {
                    mHistoryStrings[i] = replaceStrings[i];
                }
                updateSearchHistoryData();
                return;
            } else if(replaceStrings.length <= mMaxCounts) {
                // Under or at the limit, the field switches to the longer candidate array.
                mHistoryStrings = replaceStrings;
            }
        }

        updateSearchHistoryData();
    }

    /**
     * Swaps in an empty array and rebuilds, which hides the clear button, then notifies the
     * listener.
     */
    private void clearAllHistory() {
        mHistoryStrings = new String[0];
        updateSearchHistoryData();
        mSearchListener.onHistoryCleared();
    }

    /**
     * Host callbacks for a chip tap, which carries the reordered history, and for a confirmed
     * clear.
     */
    public interface OnHistorySearchListener{
        void onHistoryItemClick(String currentText,String[] histories);
        void onHistoryCleared();
    }
}
