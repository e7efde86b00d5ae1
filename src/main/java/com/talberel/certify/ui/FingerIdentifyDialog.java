/*
 * Shows a fingerprint identification dialog with no title, a transparent background and no
 * cancel-by-back, holding a tip text, a cancel button and a hidden failure area that offers
 * gesture and account alternatives. setFirst has to be called before the view is created, because
 * onCreateView reads isFirst to choose the tip text and the cancel label. showFailLayout and
 * getTipTv use views bound in onCreateView, so they only work after it has run. Gesture and
 * account clicks go to the listener given to setListener, and nothing happens if there is none;
 * cancel just dismisses the dialog.
 */
package com.talberel.certify.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.talberel.certify.R;

public class FingerIdentifyDialog extends DialogFragment {

    private TextView tipTv;
    private LinearLayout failLayout;
    private TextView cancelText;
    private TextView gestureTv;
    private TextView accountTv;
    private View dividerView;
    /**
     * Read only in onCreateView: true selects the start tip and keeps the layout's own cancel
     * label, false selects the verify tip and the cancel string.
     */
    boolean isFirst;
    private View view;
    private FingerIdentifyFailListener listener;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);//设置对话框无标题
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(false);
        // The inflated view is cached and reused if onCreateView runs again on the same instance,
        // but the lookups and listeners below are redone on every call.
        if (view == null) {
            view = inflater.inflate(R.layout.dialog_finger_identify, container);
        }
        tipTv = view.findViewById(R.id.finger_dialog_tip);
        failLayout = view.findViewById(R.id.finger_dialog_fail_ll);
        cancelText = view.findViewById(R.id.finger_dialog_cancel);
        if (!isFirst) {
            cancelText.setText(R.string.cancel);
        }
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        gestureTv = view.findViewById(R.id.finger_dialog_gesutre);
        gestureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onGestureClick();
                }
            }
        });

        dividerView = view.findViewById(R.id.finger_dialog_gesutre_divider);

        accountTv = view.findViewById(R.id.finger_dialog_account);
        accountTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onAccountClick();
                }
            }
        });

        if (isFirst) {
            tipTv.setText(R.string.finger_start_tip);
        } else {
            tipTv.setText(R.string.finger_verify_tip);
        }
        return view;
    }

    public TextView getTipTv() {
        return tipTv;
    }

    public void setFirst(boolean first) {
        isFirst = first;
    }

    /**
     * Reveals the failure options. When there is no gesture option, the gesture entry and its
     * divider are hidden, which leaves only the account option; nothing here makes them visible
     * again.
     */
    public void showFailLayout(boolean hasGesture) {
        failLayout.setVisibility(View.VISIBLE);
        if (!hasGesture) {
            gestureTv.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
        }
    }

    public interface FingerIdentifyFailListener {
        void onGestureClick();
        void onAccountClick();
    }

    public void setListener(FingerIdentifyFailListener mFingerIdentifyFailListener) {
        this.listener = mFingerIdentifyFailListener;
    }
}
