/*
 * Shows a block of text in a centred, scrollable dialog with a single confirm button that
 * dismisses it. getInstance hands out one shared fragment and stores the text in a static field,
 * which onCreateView reads when it builds the view, so the text shown is the one from the latest
 * getInstance call before the view is created.
 */
package com.mm.android.commonlib.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mm.android.commonlib.R;
import com.talberel.uicommonlib.base.BaseDialogFragment;

@SuppressLint ("ValidFragment")
public class ContentDetailDialog extends BaseDialogFragment implements View.OnClickListener {
    private static ContentDetailDialog mInstance;
    private Dialog mDialog;
    private static String mTextContent;//文本内容
    private TextView btn_sure;
    private TextView tx_detail_content;//文本内容

    // One shared fragment while it lives. Each call replaces the static text.
    public static ContentDetailDialog getInstance(String textContent) {
        if (mInstance == null) {
            mInstance = new ContentDetailDialog();
        }
        mTextContent = textContent;
        return mInstance;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mDialog = super.onCreateDialog(savedInstanceState);
        // The dialog built by the base class is made non-cancelable and centred in its window;
        // onViewCreated also turns off closing it by an outside touch.
        mDialog.setCancelable(false);
        mDialog.getWindow().setGravity(Gravity.CENTER);
        return mDialog;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getDialog().setCanceledOnTouchOutside(false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.common_detail_dialog, container, false);

       tx_detail_content = view.findViewById(R.id.tx_detail_content);
       btn_sure = view.findViewById(R.id.btn_sure);
        btn_sure.setOnClickListener(this);


        // Set once here, so a getInstance call while the dialog is showing changes the stored text
        // but not the displayed one until the view is rebuilt.
        tx_detail_content.setText(mTextContent);//放置内容
        // Lets text taller than the view scroll inside the TextView.
        tx_detail_content.setMovementMethod(new ScrollingMovementMethod());//滑动

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A dialog that is closed, or whose screen is, is handed out no more, so it keeps neither
        // its views nor that screen alive.
        mInstance = null;
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
