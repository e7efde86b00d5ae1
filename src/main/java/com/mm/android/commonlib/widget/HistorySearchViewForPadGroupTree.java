/*
 * Shows past search strings as tappable chips inside a wrapping layout, with a "clear all" button
 * that asks for confirmation first. bindDatasAndEdit hands over the listener, the history array,
 * the EditText to fill and the size cap, then builds the chips. Every later change (a chip tap,
 * insertSearchHistory or a clear) rewrites mHistoryStrings and rebuilds all chips from it. A chip
 * tap copies its text into the EditText, moves it to the front and reports the reordered array to
 * the listener. isPad only affects chips built after it is called, so call it before
 * bindDatasAndEdit.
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

/**
 * 搜索控件
 */
public class HistorySearchViewForPadGroupTree extends FrameLayout {

    /**
     * Newest entry first. Reordering, inserting below the cap and clearing replace it with a new
     * array. At the cap it is written in place, so the array the caller passed to bindDatasAndEdit
     * changes as well.
     */
    public String[] mHistoryStrings;
    public static interface OnHistorySearchListener{
        void onHistoryItemClick(String searchStr, String[] items);
        void onHistoryCleared();
    }

    private TextView tx_history_title;
    private AutoItemLayout layout_history_items;
    private TextView tx_clear_all;
    private EditText mEditText;
    private OnHistorySearchListener mSearchListener;
    private DisplayMetrics mDisplayMetrics;
    /**
     * Largest number of entries insertSearchHistory keeps; it is 20 until bindDatasAndEdit sets
     * it.
     */
    public short mMaxCounts = 20;
    private boolean isPad = false;
    public Context mContext;

    public HistorySearchViewForPadGroupTree(@NonNull Context context) {
        this(context,null);
    }

    public HistorySearchViewForPadGroupTree(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public HistorySearchViewForPadGroupTree(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initDisplayMetrics();
        LayoutInflater.from(context).inflate(R.layout.layout_history_search_view_for_pad_grouptree,this);
        tx_history_title = findViewById(R.id.tx_history_title);
        layout_history_items = findViewById(R.id.layout_history_items);
        tx_clear_all = findViewById(R.id.tx_clear_all);
        // The history is cleared only from the dialog's positive button; cancel just dismisses the
        // dialog.
        tx_clear_all.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(mContext).setMessage(R.string.common_search_sure_to_clear).setPositiveButton(R.string.common_sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        clearAllHistory();
                    }
                }).setNegativeButton(R.string.common_cancel, null).show();
            }
        });
    }

    /**
     * Stores the flag that updateSearchHistoryData reads and restyles the title and clear button
     * for the pad layout. The non-pad branch sets only the clear button's background and icon.
     */
    public void isPad(boolean isPad){
        this.isPad=isPad;
        if(isPad){
            tx_history_title.setTextColor(getResources().getColor(R.color.text_color_414040));
            tx_clear_all.setTextColor(getResources().getColor(R.color.bg_color_ffffff));
            tx_clear_all.setBackgroundResource(R.drawable.shape_common_clear_bg_for_pad_grouptree);
            tx_clear_all.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_delete_pad), null, null, null);
        }else{
            tx_clear_all.setBackgroundResource(R.drawable.shape_common_clear_bg);
            tx_clear_all.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_delete), null, null, null);
        }
    }

    /**
     * Screen density from these metrics sizes the chip padding in updateSearchHistoryData.
     */
    private void initDisplayMetrics() {
        mDisplayMetrics = new DisplayMetrics();
        WindowManager manager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        //noinspection ConstantConditions
        manager.getDefaultDisplay().getMetrics(mDisplayMetrics);
    }

    public void setSearchTitle(String title) {
        tx_history_title.setText(title);
    }

    /**
     * Stores all four arguments and renders at once. The listener must be given here, because both
     * chip taps and clearing call it directly.
     */
    public void bindDatasAndEdit(OnHistorySearchListener searchListener, String[] histories, EditText editText, short maxCounts) {
        mSearchListener = searchListener;
        mHistoryStrings = histories;
        mEditText = editText;
        mMaxCounts = maxCounts;
        updateSearchHistoryData();
    }

    /**
     * Removes all chips and recreates one per history string in array order, so the first entry
     * appears first.
     */
    private void updateSearchHistoryData() {
        layout_history_items.removeAllViews();
        for (String historyStr : mHistoryStrings) {
            TextView textView = new TextView(mContext);
            textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            textView.setSingleLine();
            textView.setGravity(Gravity.CENTER);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setText(historyStr);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
            if(isPad){
                textView.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_414040));
            }else {
                textView.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_7f7f7f));
            }
            // This is 4dp in pixels; at density 2.0 it is 8px, giving 16px left and right and 8px
            // top and bottom.
            int  paddings = (int) (4*mDisplayMetrics.density);
            textView.setPadding(paddings*2,paddings, paddings*2, paddings);
            if(isPad){
                textView.setBackgroundResource(R.drawable.shape_common_clear_bg_for_pad_grouptree);
            }else{
                textView.setBackgroundResource(R.drawable.shape_search_history_bg);
            }
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    TextView view = (TextView) v;
                    String searchStr = view.getText().toString();
                    mEditText.setText(searchStr);
                    // Placing the cursor after the last character lets the user keep typing from
                    // the end.
                    mEditText.setSelection(searchStr.length());
                    // Reorders before notifying so the listener receives the array with this entry
                    // already at the front, then rebuilds so the chips match.
                    replaceSearchStr(searchStr);
                    mSearchListener.onHistoryItemClick(searchStr, mHistoryStrings);
                    updateSearchHistoryData();
                }
            });
            layout_history_items.addView(textView);

        }
        // INVISIBLE rather than GONE keeps the button's space in the layout while the history is
        // empty.
        tx_clear_all.setVisibility(mHistoryStrings.length == 0 ? INVISIBLE : VISIBLE);
    }

    /**
     * Moves an entry that is already present to index 0, shifting the entries before it down one
     * slot; entries after it keep their place and the length is unchanged. Entries before the
     * match are written one slot later, with temp carrying values along. Example: [a, b, c, d]
     * with d: i=0 writes a to slot 1, i=1 writes b to slot 2, i=2 writes c to slot 3, and i=3
     * matches so d goes to slot 0, giving [d, a, b, c].
     */
    private void replaceSearchStr(String searchStr) {
        String temp = null;
        String[] tempHistoryStrings = new String[mHistoryStrings.length];
        for (int i = 0; i < mHistoryStrings.length; i++) {
            if (mHistoryStrings[i].equals(searchStr)) {
                // Entries after the match keep their own index.
                for (int j = i + 1; j < mHistoryStrings.length; j++) {
                    tempHistoryStrings[j] = mHistoryStrings[j];
                }
                tempHistoryStrings[0] = searchStr;
                mHistoryStrings = tempHistoryStrings;
                return;//寻找到相同的就不用做其它的了
            }
            if (i == 0) {
                temp = i < mHistoryStrings.length - 1 ? mHistoryStrings[i + 1] : null;
                tempHistoryStrings[i + 1] = mHistoryStrings[i];
            } else {
                tempHistoryStrings[i + 1] = temp;
            }
            temp = i < mHistoryStrings.length - 1 ? (temp != null && i > 0 ? mHistoryStrings[i + 1] : temp) : null;
        }
        tempHistoryStrings[0] = searchStr;
        mHistoryStrings = tempHistoryStrings;
    }

    public String[] getHistoryStrings() {
        return mHistoryStrings;
    }

    /**
     * A string that is already present is only moved to the front. A new one is prepended, and
     * when that goes past mMaxCounts the oldest (last) entry drops off.
     */
    public void insertSearchHistory(String searchStr) {
        boolean has = false;
        for (String history : mHistoryStrings) {
            if (TextUtils.equals(searchStr, history)) {
                has = true;
                break;
            }
        }
        if (has) {
            replaceSearchStr(searchStr);
        } else {
            String[] tempSearchHistoryStr = new String[mHistoryStrings.length + 1];
            for (int i = 0; i < tempSearchHistoryStr.length; i++) {
                if (i == 0) {
                    tempSearchHistoryStr[i] = searchStr;
                } else {
                    tempSearchHistoryStr[i] = mHistoryStrings[i - 1];
                }
            }

            // 超过最大个数时保留最新的记录，丢弃最旧的
            if (tempSearchHistoryStr.length > mMaxCounts) {
                // Copies only the first old-length entries back into the existing array, which
                // cuts the oldest. Example: with cap 3, [a, b, c] plus d gives [d, a, b].
                for (int i = 0; i < mHistoryStrings.length; i++) {
                    mHistoryStrings[i] = tempSearchHistoryStr[i];
                }
            } else if (tempSearchHistoryStr.length <= mMaxCounts) {
                mHistoryStrings = tempSearchHistoryStr;
            }

        }
        updateSearchHistoryData();
    }

    /**
     * Runs after the dialog is confirmed. It empties the history, rebuilds (which hides the clear
     * button) and then tells the listener.
     */
    private void clearAllHistory() {
        mHistoryStrings = new String[0];
        updateSearchHistoryData();
        mSearchListener.onHistoryCleared();
    }

}
