/*
 * A custom keyboard view that inflates a fixed layout, registers one click handler on each key
 * TextView found in it, and reports a tapped key to a listener as a string. A key's position in
 * keyboardBtnList, set by the order initkeyboardBtn adds it, is the index looked up in
 * Model.PROVINCENAME. Callers must set a listener with setOnKeyboardClickListener; until they do,
 * taps are ignored.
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

public class ProviceKeyboard extends RelativeLayout implements View.OnClickListener {

    public ProviceKeyboard(Context context) {
        super(context);
        // Inflating into this must come before initkeyboardBtn, because findViewById only searches
        // the children this call attaches.
        LayoutInflater.from(context).inflate(R.layout.layout_mykeyboard_provice, this);
        initkeyboardBtn();
    }

    public ProviceKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_mykeyboard_provice, this);
        initkeyboardBtn();
    }

    /**
     * Passing null turns key taps back into no-ops, because onClick checks mListener first.
     */
    public void setOnKeyboardClickListener(OnIKeyboardClickListener listener) {
        this.mListener = listener;
    }

    private OnIKeyboardClickListener mListener;
    /**
     * The list holds the keys in the order initkeyboardBtn adds them, and onClick turns a key's
     * list position into a name index. Moving or inserting a key here changes which name every
     * later key sends.
     */
    private List<TextView> keyboardBtnList = new ArrayList<>();

    public interface OnIKeyboardClickListener {

        /**
         * Receives the entry of Model.PROVINCENAME at the tapped key's list position.
         */
        void onCommonClick(String proviceName);

    }

    @Override
    public void onClick(View v) {
        if (mListener == null) {
            return;
        }
        // List.indexOf falls back to View's equals, which is identity, so the result is the
        // position of this exact key view, or -1 when the clicked view was never registered.
        int index = keyboardBtnList.indexOf(v);
        if (index == -1) {
            return;
        }
        // For example, the first digit key, num0, is at position 0 and sends
        // Model.PROVINCENAME[0]; garp_q, added right after num9, is at position 10.
        String proName = Model.PROVINCENAME[index];
        mListener.onCommonClick(proName);
    }

    /**
     * Each id must exist in layout_mykeyboard_provice, or findViewById returns null and the
     * following setOnClickListener call throws. The digit keys are added first, then the letter
     * keys in the order written here, and onClick relies on that order.
     */
    private void initkeyboardBtn() {
        TextView mNum0 = findViewById(R.id.num0);
        mNum0.setOnClickListener(this);
        keyboardBtnList.add(mNum0);
        TextView mNum1 = findViewById(R.id.num1);
        mNum1.setOnClickListener(this);
        keyboardBtnList.add(mNum1);
        TextView mNum2 = findViewById(R.id.num2);
        mNum2.setOnClickListener(this);
        keyboardBtnList.add(mNum2);
        TextView mNum3 = findViewById(R.id.num3);
        mNum3.setOnClickListener(this);
        keyboardBtnList.add(mNum3);
        TextView mNum4 = findViewById(R.id.num4);
        mNum4.setOnClickListener(this);
        keyboardBtnList.add(mNum4);
        TextView mNum5 = findViewById(R.id.num5);
        mNum5.setOnClickListener(this);
        keyboardBtnList.add(mNum5);
        TextView mNum6 = findViewById(R.id.num6);
        mNum6.setOnClickListener(this);
        keyboardBtnList.add(mNum6);
        TextView mNum7 = findViewById(R.id.num7);
        mNum7.setOnClickListener(this);
        keyboardBtnList.add(mNum7);
        TextView mNum8 = findViewById(R.id.num8);
        mNum8.setOnClickListener(this);
        keyboardBtnList.add(mNum8);
        TextView mNum9 = findViewById(R.id.num9);
        mNum9.setOnClickListener(this);
        keyboardBtnList.add(mNum9);
        TextView mGarpQ = findViewById(R.id.garp_q);
        mGarpQ.setOnClickListener(this);
        keyboardBtnList.add(mGarpQ);
        TextView mGarpW = findViewById(R.id.garp_w);
        mGarpW.setOnClickListener(this);
        keyboardBtnList.add(mGarpW);
        TextView mGarpE = findViewById(R.id.garp_e);
        mGarpE.setOnClickListener(this);
        keyboardBtnList.add(mGarpE);
        TextView mGarpR = findViewById(R.id.garp_r);
        mGarpR.setOnClickListener(this);
        keyboardBtnList.add(mGarpR);
        TextView mGarpT = findViewById(R.id.garp_t);
        mGarpT.setOnClickListener(this);
        keyboardBtnList.add(mGarpT);
        TextView mGarpY = findViewById(R.id.garp_y);
        mGarpY.setOnClickListener(this);
        keyboardBtnList.add(mGarpY);
        TextView mGarpU = findViewById(R.id.garp_u);
        mGarpU.setOnClickListener(this);
        keyboardBtnList.add(mGarpU);
        TextView mGarpI = findViewById(R.id.garp_i);
        mGarpI.setOnClickListener(this);
        keyboardBtnList.add(mGarpI);
        TextView mGarpO = findViewById(R.id.garp_o);
        mGarpO.setOnClickListener(this);
        keyboardBtnList.add(mGarpO);
        TextView mGarpP = findViewById(R.id.garp_p);
        mGarpP.setOnClickListener(this);
        keyboardBtnList.add(mGarpP);
        TextView mGarpA = findViewById(R.id.garp_a);
        mGarpA.setOnClickListener(this);
        keyboardBtnList.add(mGarpA);
        TextView mGarpS = findViewById(R.id.garp_s);
        mGarpS.setOnClickListener(this);
        keyboardBtnList.add(mGarpS);
        TextView mGarpD = findViewById(R.id.garp_d);
        mGarpD.setOnClickListener(this);
        keyboardBtnList.add(mGarpD);
        TextView mGarpF = findViewById(R.id.garp_f);
        mGarpF.setOnClickListener(this);
        keyboardBtnList.add(mGarpF);
        TextView mGarpG = findViewById(R.id.garp_g);
        mGarpG.setOnClickListener(this);
        keyboardBtnList.add(mGarpG);
        TextView mGarpH = findViewById(R.id.garp_h);
        mGarpH.setOnClickListener(this);
        keyboardBtnList.add(mGarpH);
        TextView mGarpJ = findViewById(R.id.garp_j);
        mGarpJ.setOnClickListener(this);
        keyboardBtnList.add(mGarpJ);
        TextView mGarpK = findViewById(R.id.garp_k);
        mGarpK.setOnClickListener(this);
        keyboardBtnList.add(mGarpK);
        TextView mGarpL = findViewById(R.id.garp_l);
        mGarpL.setOnClickListener(this);
        keyboardBtnList.add(mGarpL);
        TextView mGarpZ = findViewById(R.id.garp_z);
        mGarpZ.setOnClickListener(this);
        keyboardBtnList.add(mGarpZ);
        TextView mGarpX = findViewById(R.id.garp_x);
        mGarpX.setOnClickListener(this);
        keyboardBtnList.add(mGarpX);
    }

}
