/*
 * Shows a letter-key keyboard inflated from a layout and reports each key press to a listener as a
 * string. The constructor inflates the layout and registers every key TextView, in QWERTY row
 * order, into a list. onClick finds the pressed view's position in that list and uses it as the
 * index into Model.GARP. The string at that index is what the listener receives.
 */
package com.mm.android.commonlib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mm.android.commonlib.R;

import java.util.ArrayList;
import java.util.List;

public class ProviceGarpKeyboard extends RelativeLayout implements View.OnClickListener {
    /**
     * The order of insertion in initkeyboardBtn is the index into Model.GARP, so the two must stay
     * aligned.
     */
    private List<TextView> keyboardBtnList = new ArrayList<>();
    /**
     * Receives the string mapped from the pressed key.
     */
    public interface OnIKeyboardClickListener{
        void onCommonClick(String item);
    }

    public ProviceGarpKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_mykeyboard_provice_garp, this);
        initkeyboardBtn();
    }

    private OnIKeyboardClickListener mListener;

    public void setOnKeyboardClickListener(OnIKeyboardClickListener listener){
        this.mListener = listener;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, presses are dropped rather than queued.
        if (this.mListener == null) return;
        // Identity lookup of the clicked view; index 0 is the q key, 10 is a and 19 is z.
        int index = keyboardBtnList.indexOf(v);
        // Guards against a click from a view that was never registered.
        if (index == -1) return;
        String s = Model.GARP[index];
        mListener.onCommonClick(s);
    }


    /**
     * Registers 26 keys in three rows: q through p (indices 0 to 9), a through l (10 to 18) and z
     * through m (19 to 25). Any layout id missing from the inflated layout would make findViewById
     * return null and fail at setOnClickListener.
     */
    private void initkeyboardBtn() {
        TextView tv = findViewById(R.id.garp_q);
        tv.setOnClickListener(this);
        keyboardBtnList.add(tv);

        tv = findViewById(R.id.garp_w);
        tv.setOnClickListener(this);
        keyboardBtnList.add(tv);

        tv = findViewById(R.id.garp_e);
        tv.setOnClickListener(this);
        keyboardBtnList.add(tv);
        tv = findViewById(R.id.garp_r);
        tv.setOnClickListener(this);
        keyboardBtnList.add(tv);

        tv = findViewById(R.id.garp_t);
        tv.setOnClickListener(this);
        keyboardBtnList.add(tv);

        tv = findViewById(R.id.garp_y);
        tv.setOnClickListener(this);
        keyboardBtnList.add(tv);

        tv = findViewById(R.id.garp_u);
        tv.setOnClickListener(this);
        keyboardBtnList.add(tv);

        tv = findViewById(R.id.garp_i);
        tv.setOnClickListener(this);
        keyboardBtnList.add(tv);

        tv = findViewById(R.id.garp_o);
        tv.setOnClickListener(this);
        keyboardBtnList.add(tv);

        tv = findViewById(R.id.garp_p);
        tv.setOnClickListener(this);
        keyboardBtnList.add(tv);

        tv = findViewById(R.id.garp_a);
        tv.setOnClickListener(this);
        keyboardBtnList.add(tv);

        tv = findViewById(R.id.garp_s);
        tv.setOnClickListener(this);
        keyboardBtnList.add(tv);

        tv = findViewById(R.id.garp_d);
        tv.setOnClickListener(this);
        keyboardBtnList.add(tv);

        tv = findViewById(R.id.garp_f);
        tv.setOnClickListener(this);
        keyboardBtnList.add(tv);

        tv = findViewById(R.id.garp_g);
        tv.setOnClickListener(this);
        keyboardBtnList.add(tv);

        tv = findViewById(R.id.garp_h);
        tv.setOnClickListener(this);
        keyboardBtnList.add(tv);

        tv = findViewById(R.id.garp_j);
        tv.setOnClickListener(this);
        keyboardBtnList.add(tv);

        tv = findViewById(R.id.garp_k);
        tv.setOnClickListener(this);
        keyboardBtnList.add(tv);

        tv = findViewById(R.id.garp_l);
        tv.setOnClickListener(this);
        keyboardBtnList.add(tv);

        tv = findViewById(R.id.garp_z);
        tv.setOnClickListener(this);
        keyboardBtnList.add(tv);

        tv = findViewById(R.id.garp_x);
        tv.setOnClickListener(this);
        keyboardBtnList.add(tv);

        tv = findViewById(R.id.garp_c);
        tv.setOnClickListener(this);
        keyboardBtnList.add(tv);

        tv = findViewById(R.id.garp_v);
        tv.setOnClickListener(this);
        keyboardBtnList.add(tv);

        tv = findViewById(R.id.garp_b);
        tv.setOnClickListener(this);
        keyboardBtnList.add(tv);

        tv = findViewById(R.id.garp_n);
        tv.setOnClickListener(this);
        keyboardBtnList.add(tv);

        tv = findViewById(R.id.garp_m);
        tv.setOnClickListener(this);
        keyboardBtnList.add(tv);
    }
}
