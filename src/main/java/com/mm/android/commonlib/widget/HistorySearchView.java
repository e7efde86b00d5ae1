/*
 * Shows earlier search terms as tappable chips with a confirmed clear-all action, backed by a
 * history array kept newest first. bindDatasAndEdit must run first; it stores the listener, the
 * array, the target EditText and the size limit, then builds the chips. Tapping a chip copies its
 * text into the EditText, moves that term to the front, passes the new order to the listener and
 * rebuilds the chips. insertSearchHistory adds a new term or promotes an existing one within the
 * limit. Every change ends in updateSearchHistoryData, which rebuilds all chips from
 * mHistoryStrings.
 */
package com.mm.android.commonlib.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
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

public class HistorySearchView extends FrameLayout {

    public Context mContext;

    private TextView tx_history_title;

    private AutoItemLayout layout_history_items;

    private TextView tx_clear_all;

    /**
     * Stored by reference from bindDatasAndEdit, so in-place writes reach the caller's array until
     * a branch replaces the field with a new array.
     */
    public String[] mHistoryStrings;

    /**
     * Upper bound used by insertSearchHistory; bindDatasAndEdit replaces the default of 20.
     */
    public short mMaxCounts = 20;

    private OnHistorySearchListener mSearchListener;

    private EditText mEditText;

    private DisplayMetrics mDisplayMetrics;

    public HistorySearchView(@NonNull Context context) {
        this(context,null);
    }

    public HistorySearchView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HistorySearchView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // Metrics are loaded before any chip is built, because chip padding is scaled by density.
        initDisplayMetrics();
        LayoutInflater.from(context).inflate(R.layout.layout_history_search_view, this);
        tx_history_title = findViewById(R.id.tx_history_title);
        layout_history_items = findViewById(R.id.layout_history_items);
        tx_clear_all = findViewById(R.id.tx_clear_all);

        tx_clear_all.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing happens only after the user confirms; the negative button only
                // dismisses the dialog.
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
     * mHistoryStrings, mEditText and mSearchListener stay null until this call, and the other
     * methods read them, so this call must come first.
     */
    public void bindDatasAndEdit(OnHistorySearchListener listener,String[] histories, EditText editText, short size) {
        mSearchListener = listener;
        mHistoryStrings = histories;
        mEditText = editText;
        mMaxCounts = size;
        updateSearchHistoryData();
    }

    private void updateSearchHistoryData() {
        // A full rebuild on each call keeps the chip order equal to the array order.
        layout_history_items.removeAllViews();

        for(String item : mHistoryStrings) {
            TextView childView = new TextView(mContext);
            childView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            childView.setSingleLine();
            childView.setGravity(Gravity.CENTER);
            childView.setEllipsize(TextUtils.TruncateAt.END);
            childView.setText(item);
            childView.setTextColor(ContextCompat.getColor(mContext,R.color.text_color_414040));
            // Converts 4 dp to pixels; at density 2.0 this gives 8 px at top and bottom and 16 px
            // at left and right.
            int padding = (int) (mDisplayMetrics.density * 4);
            childView.setPadding(2 * padding, padding, 2 * padding, padding);
            childView.setBackgroundResource(R.drawable.shape_search_history_bg);
            childView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The array is reordered before the listener receives it, and the chips are
                    // rebuilt afterwards so they show the new order.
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

        // INVISIBLE, unlike GONE, keeps the clear button's space in the layout while the history
        // is empty.
        tx_clear_all.setVisibility(mHistoryStrings.length == 0 ? INVISIBLE : VISIBLE);
    }

    /**
     * Moves text to index 0 without changing the length: entries before it shift right by one and
     * entries after it stay where they are. Both callers pass a text taken from the array itself.
     */
    private void replaceSearchStr(String text) {
        String[] replaceStrings = new String[mHistoryStrings.length];
        String temp = null;
        // For i ≥ 1, temp holds mHistoryStrings[i] so it can be written at i + 1. Tracing
        // [A,B,C,D] with C: i=0 puts A at 1 and sets temp to B; i=1 puts B at 2 and sets temp to
        // C; i=2 matches, copies D to 3 and puts C at 0, giving [C,A,B,D].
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

        // A term already in the history is only moved to the front, so the array keeps its length.
        if(isContain) {
            //已有该项历史记录的情况
            replaceSearchStr(text);
        } else {
            // Builds a candidate with text at index 0 and each old entry one place later.
            String[] replaceStrings = new String[mHistoryStrings.length+1];
            for (int i = 0; i < replaceStrings.length; i++) {
                if (i == 0) {
                    replaceStrings[i] = text;
                } else {
                    replaceStrings[i] = mHistoryStrings[i-1];
                }

            }

            // When over the limit, the first old-length entries of the candidate are written back
            // into the existing array, which drops its last entry; for example, with a limit of 3,
            // [A,B,C] plus X gives [X,A,B] in the same array object.
            if (replaceStrings.length > mMaxCounts) {
                //去掉尾部多余的部分
                for (int i = 0; i < mHistoryStrings.length; i++) {
                    mHistoryStrings[i] = replaceStrings[i];
                }
                updateSearchHistoryData();
                return;
            } else if(replaceStrings.length <= mMaxCounts) {
                // Within the limit the history grows by one, for example from 5 entries to 6 when
                // the limit is 20.
                mHistoryStrings = replaceStrings;
            }
        }

        updateSearchHistoryData();
    }

    /**
     * The rebuild also hides the clear button, and the listener is notified afterwards.
     */
    private void clearAllHistory() {
        mHistoryStrings = new String[0];
        updateSearchHistoryData();
        mSearchListener.onHistoryCleared();
    }

    /**
     * Host callbacks: the tapped text together with the already reordered history, and a notice
     * after a confirmed clear.
     */
    public interface OnHistorySearchListener{
        void onHistoryItemClick(String currentText,String[] histories);
        void onHistoryCleared();
    }
}
