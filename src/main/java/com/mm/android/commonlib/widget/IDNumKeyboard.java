/*
 * Inflates an on-screen keypad for ID numbers and routes taps to one listener: the delete key
 * calls onDelClick, and every other key calls onCommonClick with a string. The string is taken
 * from Model.ID_CARD_BOARD at the key's position in keyboardBtnList, so that array must follow the
 * registration order in initkeyboardBtn.
 */
package com.mm.android.commonlib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mm.android.commonlib.R;

import java.util.ArrayList;
import java.util.List;

public class IDNumKeyboard extends RelativeLayout implements View.OnClickListener {
    private OnIKeyboardClickListener mListener;
    /**
     * Holds the eleven key views in registration order; a key's position here is the lookup index
     * for its string.
     */
    private List<TextView> keyboardBtnList = new ArrayList<>();

    public IDNumKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_id_num_board, this);
        initkeyboardBtn();
    }

    public void setOnKeyboardClickListener(OnIKeyboardClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, taps are ignored.
        if (mListener == null) {
            return;
        }
        // The delete key is a LinearLayout matched by id and is not in keyboardBtnList.
        if (v.getId() == R.id.lly_del) {
            mListener.onDelClick();
        } else {
            int index = keyboardBtnList.indexOf(v);
            // Views that were not registered as keys stop here, before the array lookup.
            if (index == -1) {
                return;
            }
            String text = Model.ID_CARD_BOARD[index];
            mListener.onCommonClick(text);
        }
    }

    /**
     * Keys are registered in the order 1 to 6, then X, then 7, 8, 9, 0, and the i-th key sends
     * ID_CARD_BOARD[i]; for example, a tap on X uses index 6.
     */
    private void initkeyboardBtn() {
        TextView tv = findViewById(R.id.num1);
        tv.setOnClickListener(this);
        keyboardBtnList.add(tv);
         tv = findViewById(R.id.num2);
        tv.setOnClickListener(this);
        keyboardBtnList.add(tv);
         tv = findViewById(R.id.num3);
        tv.setOnClickListener(this);
        keyboardBtnList.add(tv);
         tv = findViewById(R.id.num4);
        tv.setOnClickListener(this);
        keyboardBtnList.add(tv);
         tv = findViewById(R.id.num5);
        tv.setOnClickListener(this);
        keyboardBtnList.add(tv);
         tv = findViewById(R.id.num6);
        tv.setOnClickListener(this);
        keyboardBtnList.add(tv);
         tv = findViewById(R.id.numX);
        tv.setOnClickListener(this);
        keyboardBtnList.add(tv);
         tv = findViewById(R.id.num7);
        tv.setOnClickListener(this);
        keyboardBtnList.add(tv);
         tv = findViewById(R.id.num8);
        tv.setOnClickListener(this);
        keyboardBtnList.add(tv);
         tv = findViewById(R.id.num9);
        tv.setOnClickListener(this);
        keyboardBtnList.add(tv);
         tv = findViewById(R.id.num0);
        tv.setOnClickListener(this);
        keyboardBtnList.add(tv);

        LinearLayout lly = findViewById(R.id.lly_del);
        lly.setOnClickListener(this);
    }

    /**
     * 键盘监听回调
     */
    public interface OnIKeyboardClickListener {
        void onDelClick();

        void onCommonClick(String value);


    }
}
