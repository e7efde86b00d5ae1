/*
 * Provides an on-screen keyboard of 36 character keys plus a delete key, inflated from a layout,
 * that reports taps to a single listener. initkeyboardBtn registers each key as a click target and
 * appends it to keyboardBtnList in a fixed order: digits 0 to 9, then the letter keys row by row.
 * onClick turns a tapped key into its list position and sends the string at that position in
 * Model.KEYBOARD, so the list order and that array must line up one to one. Delete is handled
 * separately through onDelClick.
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

/**
 * 车牌输入键盘
 * 
 */
public class CarPlateKeyboard extends RelativeLayout implements View.OnClickListener
{
    /**
     * Callbacks for taps: onCommonClick gets the key string, and onDelClick fires for the delete
     * key.
     */
    public interface OnIKeyboardClickListener
    {
        void onCommonClick(String key);

        void onDelClick();
    }

    /**
     * Position i holds the key that sends Model.KEYBOARD[i]; entries are added once, in
     * initkeyboardBtn.
     */
    private List<TextView> keyboardBtnList = new ArrayList<TextView>();

    private OnIKeyboardClickListener mListener;

    public CarPlateKeyboard(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_car_plate_keyboard, this);
        // Inflation must come first because the key views are looked up inside this view.
        initkeyboardBtn();
    }

    public void setOnKeyboardClickListener(OnIKeyboardClickListener listener)
    {
        this.mListener = listener;
    }

    @Override
    public void onClick(View v)
    {
        // Without a listener, every tap, delete included, is ignored.
        if (null == mListener)
        {
            return;
        }

        // The delete key is a LinearLayout kept outside the list, so it is matched by ID instead.
        if (v.getId() == R.id.lly_del)
        {
            mListener.onDelClick();
        }
        else
        {
            int index = keyboardBtnList.indexOf(v);
            // A view not in the list yields -1 and is ignored.
            if (index == -1)
            {
                return;
            }

            // Example: the garp_a key was the 21st added, so it has index 20 and sends
            // Model.KEYBOARD[20].
            String key = Model.KEYBOARD[index];
            mListener.onCommonClick(key);
        }
    }

    private void initkeyboardBtn()
    {
        // Digits take indexes 0 to 9, in order from num0 to num9.
        TextView num0 = findViewById(R.id.num0);
        num0.setOnClickListener(this);
        keyboardBtnList.add(num0);
        
        TextView num1 = findViewById(R.id.num1);
        num1.setOnClickListener(this);
        keyboardBtnList.add(num1);
        
        TextView num2 = findViewById(R.id.num2);
        num2.setOnClickListener(this);
        keyboardBtnList.add(num2);
        
        TextView num3 = findViewById(R.id.num3);
        num3.setOnClickListener(this);
        keyboardBtnList.add(num3);
        
        TextView num4 = findViewById(R.id.num4);
        num4.setOnClickListener(this);
        keyboardBtnList.add(num4);
        
        TextView num5 = findViewById(R.id.num5);
        num5.setOnClickListener(this);
        keyboardBtnList.add(num5);
        
        TextView num6 = findViewById(R.id.num6);
        num6.setOnClickListener(this);
        keyboardBtnList.add(num6);
        
        TextView num7 = findViewById(R.id.num7);
        num7.setOnClickListener(this);
        keyboardBtnList.add(num7);
        
        TextView num8 = findViewById(R.id.num8);
        num8.setOnClickListener(this);
        keyboardBtnList.add(num8);
        
        TextView num9 = findViewById(R.id.num9);
        num9.setOnClickListener(this);
        keyboardBtnList.add(num9);
        
        // The top letter row, q to p, takes indexes 10 to 19.
        TextView enp1 = findViewById(R.id.garp_q);
        enp1.setOnClickListener(this);
        keyboardBtnList.add(enp1);
        
        TextView enp2 = findViewById(R.id.garp_w);
        enp2.setOnClickListener(this);
        keyboardBtnList.add(enp2);

        TextView enp3 = findViewById(R.id.garp_e);
        enp3.setOnClickListener(this);
        keyboardBtnList.add(enp3);

        TextView enp4 = findViewById(R.id.garp_r);
        enp4.setOnClickListener(this);
        keyboardBtnList.add(enp4);

        TextView enp5 = findViewById(R.id.garp_t);
        enp5.setOnClickListener(this);
        keyboardBtnList.add(enp5);

        TextView enp6 = findViewById(R.id.garp_y);
        enp6.setOnClickListener(this);
        keyboardBtnList.add(enp6);

        TextView enp7 = findViewById(R.id.garp_u);
        enp7.setOnClickListener(this);
        keyboardBtnList.add(enp7);

        TextView enp8 = findViewById(R.id.garp_i);
        enp8.setOnClickListener(this);
        keyboardBtnList.add(enp8);

        TextView enp9 = findViewById(R.id.garp_o);
        enp9.setOnClickListener(this);
        keyboardBtnList.add(enp9);

        TextView enp10 = findViewById(R.id.garp_p);
        enp10.setOnClickListener(this);
        keyboardBtnList.add(enp10);

        // The middle letter row, a to l, takes indexes 20 to 28.
        TextView enp11 = findViewById(R.id.garp_a);
        enp11.setOnClickListener(this);
        keyboardBtnList.add(enp11);

        TextView enp12 = findViewById(R.id.garp_s);
        enp12.setOnClickListener(this);
        keyboardBtnList.add(enp12);

        TextView enp13 = findViewById(R.id.garp_d);
        enp13.setOnClickListener(this);
        keyboardBtnList.add(enp13);

        TextView enp14 = findViewById(R.id.garp_f);
        enp14.setOnClickListener(this);
        keyboardBtnList.add(enp14);

        TextView enp15 = findViewById(R.id.garp_g);
        enp15.setOnClickListener(this);
        keyboardBtnList.add(enp15);

        TextView enp16 = findViewById(R.id.garp_h);
        enp16.setOnClickListener(this);
        keyboardBtnList.add(enp16);

        TextView enp17 = findViewById(R.id.garp_j);
        enp17.setOnClickListener(this);
        keyboardBtnList.add(enp17);

        TextView enp18 = findViewById(R.id.garp_k);
        enp18.setOnClickListener(this);
        keyboardBtnList.add(enp18);

        TextView enp19 = findViewById(R.id.garp_l);
        enp19.setOnClickListener(this);
        keyboardBtnList.add(enp19);

        // The bottom letter row, z to m, takes indexes 29 to 35, making 36 keys in all.
        TextView enp20 = findViewById(R.id.garp_z);
        enp20.setOnClickListener(this);
        keyboardBtnList.add(enp20);

        TextView enp21 = findViewById(R.id.garp_x);
        enp21.setOnClickListener(this);
        keyboardBtnList.add(enp21);

        TextView enp22 = findViewById(R.id.garp_c);
        enp22.setOnClickListener(this);
        keyboardBtnList.add(enp22);

        TextView enp23 = findViewById(R.id.garp_v);
        enp23.setOnClickListener(this);
        keyboardBtnList.add(enp23);

        TextView enp24 = findViewById(R.id.garp_b);
        enp24.setOnClickListener(this);
        keyboardBtnList.add(enp24);

        TextView enp25 = findViewById(R.id.garp_n);
        enp25.setOnClickListener(this);
        keyboardBtnList.add(enp25);

        TextView enp26 = findViewById(R.id.garp_m);
        enp26.setOnClickListener(this);
        keyboardBtnList.add(enp26);

        // Delete gets the shared click handler but is not added to the list, so it has no index.
        LinearLayout delete = findViewById(R.id.lly_del);
        delete.setOnClickListener(this);
    }
}
