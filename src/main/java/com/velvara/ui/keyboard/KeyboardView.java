/*
 * Shows an on-screen keyboard as one RecyclerView grid inside this LinearLayout. The current
 * KeyboardType chooses the keys, column spans, padding and background. KeyboardAdapter reports
 * key, delete and type-switch events to an internal listener. That listener forwards them to the
 * outer KeyboardClickListener and keeps a StringBuilder of the typed text, reporting the whole
 * text through onStringBack after each key or delete. setType rebuilds the adapter and grid
 * through initConfig, and the typed text survives the switch.
 */
package com.velvara.ui.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.dahua.dhcommon.utils.DisplayUtil;

import ui.dahua.com.uiframe.R;

/**
 * 自定义键盘
 */
public class KeyboardView extends LinearLayout {


    /**
     * The number grid has 3 spans and each key takes one, so there are three keys per row.
     */
    public static final int DEFAULT_NUMBER_COLUMN_SPAN_COUNT = 3;
    public static final int DEFAULT_NUMBER_COLUMN_SPAN_SIZE = 1;
    //全字母键盘--跨列
    public static final int DEFAULT_ALPHABET_COLUMN_SPAN_COUNT = 20;
    /**
     * Alphabet keys take 2 of the 20 spans; the wider keys chosen in getSpanSize take 3.
     */
    public static final int DEFAULT_ALPHABET_COLUMN_SPAN_SIZE_0 = 2;
    public static final int DEFAULT_ALPHABET_COLUMN_SPAN_SIZE_1 = 3;


    /**
     * 键盘
     */
    private RecyclerView keyboardRV;

    /**
     * 键盘的类型
     */
    private KeyboardType type = KeyboardType.NUMBER;

    /**
     * 监听键盘点击
     */
    private KeyboardClickListener keyboardClickListener;

    /**
     * 键盘 adapter
     */
    private KeyboardAdapter keyboardAdapter;

    private KeyboardAdapter.KeyClickListener keyClickListener;

    /**
     * GridLayoutManager
     */
    private GridLayoutManager keyboardGLM;

    /**
     * 缓存
     */
    private StringBuilder stringBuilder;


    public KeyboardView(Context context) {
        this(context, null);
    }

    public KeyboardView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KeyboardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * initView must run before initConfig, because initConfig configures the RecyclerView that
     * initView creates; that RecyclerView then becomes the only child.
     */
    private void init() {
        //参数初始化
        type = type == null ? KeyboardType.ALPHABET : type;
        stringBuilder = new StringBuilder();

        //view初始化
        initView();

        initConfig();

        addView(keyboardRV);
    }

    private void initView() {
        //实例化
        keyboardRV = new RecyclerView(getContext());
        keyboardRV.setOverScrollMode(View.OVER_SCROLL_NEVER);
        keyboardRV.setHasFixedSize(true);
        keyboardRV.setNestedScrollingEnabled(false);
    }

    /**
     * Runs from init and again on each type change, replacing the listener, adapter and layout
     * manager each time.
     */
    private void initConfig() {
        //键盘点击监听

        keyClickListener = new KeyboardAdapter.KeyClickListener() {

            @Override
            public void onKeyClick(String key) {
                // The outer onKeyClick fires before the append and onStringBack after it, e.g.
                // buffer "12" plus key "3" reports "123".
                if (null != keyboardClickListener) {
                    keyboardClickListener.onKeyClick(key);
                }
                stringBuilder.append(key);
                if (null != keyboardClickListener) {
                    keyboardClickListener.onStringBack(stringBuilder.toString());
                }
            }

            @Override
            public void onTypeSwitch(KeyboardType type) {
                setType(type);
                if (null != keyboardClickListener) {
                    keyboardClickListener.onTypeSwitch(type);
                }
            }

            /**
             * 键盘删除点击
             */
            @Override
            public void onDelete() {
                if (null != keyboardClickListener) {
                    keyboardClickListener.onDelete();
                }
                // On an empty buffer the length stays 0 and onStringBack reports an empty string.
                stringBuilder.setLength(stringBuilder.length() > 0 ? stringBuilder.length() - 1 : 0);

                if (null != keyboardClickListener) {
                    keyboardClickListener.onStringBack(stringBuilder.toString());
                }
            }

        };

        //Adapter初始化
        keyboardAdapter = new KeyboardAdapter(getContext(), type);
        keyboardAdapter.setKeyClickListener(keyClickListener);

        //其他配置初始化
        //居中布局
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        keyboardRV.setLayoutParams(params);


        switch (type) {
            case NUMBER:
                keyboardGLM = new GridLayoutManager(getContext(), DEFAULT_NUMBER_COLUMN_SPAN_COUNT);
                keyboardAdapter.setData(KeyConst.NUMBER_KEY_LIST);
                // Zero padding is set explicitly because the same RecyclerView would otherwise
                // keep the 5dp padding from an earlier alphabet layout.
                keyboardRV.setPadding(
                        DisplayUtil.dip2px(getContext(), 0),
                        DisplayUtil.dip2px(getContext(), 0),
                        DisplayUtil.dip2px(getContext(), 0),
                        DisplayUtil.dip2px(getContext(), 0));
                // Likewise removes the alphabet background when switching back.
                keyboardRV.setBackgroundResource(0);
                break;
            case ALPHABET:
                keyboardGLM = new GridLayoutManager(getContext(), DEFAULT_ALPHABET_COLUMN_SPAN_COUNT);
                keyboardGLM.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // With 20 spans per row, positions 0–9 at 2 spans fill the first row.
                        // Position 10 (3) plus 11–17 (7×2) plus 18 (3) make 20 for the second row.
                        // Position 19 (3) plus 20–26 (14) plus 27 (3) fill the third. Rows
                        // therefore hold 10, 9 and 9 keys, and later positions take 2 spans each.
                        if (position == 10 || position == 27 || position == 18 || position == 19)
                            return DEFAULT_ALPHABET_COLUMN_SPAN_SIZE_1;
                        else
                            return DEFAULT_ALPHABET_COLUMN_SPAN_SIZE_0;
                    }
                });
                keyboardAdapter.setData(KeyConst.ALPHABET_KEY_LIST);
                keyboardRV.setPadding(
                        DisplayUtil.dip2px(getContext(), 5),
                        DisplayUtil.dip2px(getContext(), 5),
                        DisplayUtil.dip2px(getContext(), 5),
                        DisplayUtil.dip2px(getContext(), 5));

                keyboardRV.setBackgroundColor(getResources().getColor(R.color.bg_color_d1d5dd));
                break;
            default:
                break;
        }

        //setKeyboardClickListener 绑定接口
        setKeyboardClickListener(keyboardClickListener);
        // Each type creates its own layout manager with its own span count, so it is reattached on
        // every rebuild.
        keyboardRV.setLayoutManager(keyboardGLM);
        keyboardRV.setAdapter(keyboardAdapter);
    }


    /**
     * 设置键盘点击监听
     *
     * @param keyboardClickListener
     */
    public void setKeyboardClickListener(KeyboardClickListener keyboardClickListener) {
        this.keyboardClickListener = keyboardClickListener;
    }

    public void setType(KeyboardType type) {
        // An unchanged type does nothing, so repeated calls don't rebuild the grid.
        if (this.type != type) {
            this.type = type;
            initConfig();
            if (null != keyboardAdapter)
                keyboardAdapter.notifyDataSetChanged();
        }
    }


    /**
     * 键盘接口实现
     */
    public interface KeyboardClickListener extends KeyboardAdapter.KeyClickListener {
        /**
         * Called after each key or delete with the full accumulated text.
         */
        void onStringBack(String string);
    }
}
