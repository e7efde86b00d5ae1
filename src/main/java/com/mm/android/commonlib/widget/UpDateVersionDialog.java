/*
 * Shows an update prompt as a dialog fragment that the back key and outside touches cannot close,
 * built from an ApkUpdateDialogEntity carried in its arguments. The entity's texts decide whether
 * a scrolling or a fixed message shows and which of the two buttons appear. Button clicks and
 * checkbox changes go to an optional UpDateVersionDialogListener. The positive button also passes
 * the force flag from setIsForceUpdate, and that flag survives recreation through the saved state.
 */
package com.mm.android.commonlib.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mm.android.commonlib.R;
import com.talberel.uicommonlib.base.BaseDialogFragment;
import com.mm.android.commonlib.base.entity.ApkUpdateDialogEntity;

public class UpDateVersionDialog extends BaseDialogFragment implements View.OnClickListener ,CompoundButton.OnCheckedChangeListener{
    private static final String TAG = "UpDateVersionDialog";

    UpDateVersionDialogListener  upDateVersionListener;

    private TextView dialog_Title;
    private TextView dialog_message;
    private TextView dialog_message_no_sroll;
    private ScrollView scrollView;
    private LinearLayout dialog_ll_checklayout;
    private CheckBox dialog_checkBox;
    private TextView negative_Btn;
    private TextView positive_Btn;

    private boolean isForceUpdate = false;

    /**
     * The entity goes under the same key that onCreateView reads. The listener and the force flag
     * are not in the arguments, so callers set them on the returned instance.
     */
    public static UpDateVersionDialog instance(ApkUpdateDialogEntity entity) {
        UpDateVersionDialog dialogFragment = new UpDateVersionDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("ApkUpdateDialogEntity",entity);
        dialogFragment.setArguments(bundle);
        dialogFragment.setCancelable(false);
        return dialogFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated after a rotation or a restore: the force flag comes back from the saved state,
        // and the listener from the host screen when it is one.
        if (savedInstanceState != null) {
            // The second argument keeps the current value when the saved bundle lacks the key.
            isForceUpdate = savedInstanceState.getBoolean("isForceUpdate", isForceUpdate);
            if (upDateVersionListener == null && getActivity() instanceof UpDateVersionDialogListener) {
                upDateVersionListener = (UpDateVersionDialogListener) getActivity();
            }
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("isForceUpdate", isForceUpdate);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.common_update_version_dialog, container, false);
        // mScreenWidth comes from the base class. For example, a width of 1080 gives a minimum of
        // 918, because the cast drops any fraction.
        view.setMinimumWidth((int)(mScreenWidth*0.85));

        // The entity stays null when there are no arguments or no entry under that key. The
        // layout's default texts then show, and neither button gets a click listener.
        ApkUpdateDialogEntity entity = null;
        Bundle bundle = getArguments();
        if (bundle != null) {
            if(bundle.containsKey("ApkUpdateDialogEntity")) {
                entity = (ApkUpdateDialogEntity)getArguments().getSerializable("ApkUpdateDialogEntity");
            }
        }

        dialog_Title = view.findViewById(R.id.dialog_update_title);
        dialog_message = view.findViewById(R.id.dialog_update_text_msg);
        dialog_message_no_sroll = view.findViewById(R.id.dialog_update_message_no_scroll);
        scrollView = view.findViewById(R.id.dialog_update_scroll);
        dialog_ll_checklayout = view.findViewById(R.id.dialog_update_checkLayout);
        dialog_checkBox = view.findViewById(R.id.dialog_update_checkbox);
        // The checkbox is wired whether or not an entity exists, so its changes always reach a set
        // listener.
        dialog_checkBox.setOnCheckedChangeListener(this);
        negative_Btn = view.findViewById(R.id.dialog_update_btn_negative);
        positive_Btn = view.findViewById(R.id.dialog_update_btn_positive);

        if (entity != null) {
            if (!TextUtils.isEmpty(entity.getContent())) {
                dialog_message.setText(entity.getContent());
            }

            // Fixed text hides the whole scroll view, so content set just above is not visible in
            // that case.
            if (!TextUtils.isEmpty(entity.getContentNoScroll())) {
                dialog_message_no_sroll.setVisibility(View.VISIBLE);
                scrollView.setVisibility(View.GONE);
                dialog_message_no_sroll.setText(entity.getContentNoScroll());
            } else {
                dialog_message_no_sroll.setVisibility(View.GONE);
            }

            // A button gets a click listener only when its text is non-empty; an empty text hides
            // it instead.
            if (TextUtils.isEmpty(entity.getCancel())) {
                negative_Btn.setVisibility(View.GONE);
            } else {
                negative_Btn.setText(entity.getCancel());
                negative_Btn.setOnClickListener(this);
            }

            if (TextUtils.isEmpty(entity.getCertain())) {
                positive_Btn.setVisibility(View.GONE);
            } else {
                positive_Btn.setVisibility(View.VISIBLE);
                positive_Btn.setText(entity.getCertain());
                positive_Btn.setOnClickListener(this);
            }
        }

        return view;
    }

    @Nullable
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Non-cancelable at the dialog level as well as on the fragment, so the back key does not
        // close it.
        dialog.setCancelable(false);
        dialog.getWindow().setGravity(Gravity.CENTER);
        return dialog;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Together with the cancelable setting, this leaves the shown buttons as the only way the
        // dialog closes itself.
        getDialog().setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Without a listener (none set, or a recreated dialog whose host is none) a button only
        // closes the dialog.
        if (id == R.id.dialog_update_btn_negative) {
            if (upDateVersionListener != null) {
                upDateVersionListener.cancel();
            }
            // The callback runs before dismiss, while the fragment is still attached.
            dismiss();
        } else if (id == R.id.dialog_update_btn_positive) {
            if (upDateVersionListener != null) {
                // Passes the flag from setIsForceUpdate, or the one restored in onCreate after
                // recreation.
                upDateVersionListener.certain(isForceUpdate);
            }
            dismiss();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (upDateVersionListener != null) {
            upDateVersionListener.checkBox(buttonView, isChecked);
        }
    }

    /**
     * The listener is not saved in the instance state. After recreation it comes back only if the
     * host activity implements the interface.
     */
    public void setUpDateVersionListener(UpDateVersionDialogListener upDateVersionListener) {
        this.upDateVersionListener = upDateVersionListener;
    }

    /**
     * Call this before the dialog can be recreated; onSaveInstanceState stores the value.
     */
    public void setIsForceUpdate(boolean isForce) {
        isForceUpdate = isForce;
    }

    /**
     * certain and cancel follow their button clicks. checkBox reports every change of the
     * checkbox.
     */
    public interface UpDateVersionDialogListener {
        void certain(boolean isForce);

        void cancel();

        void checkBox(CompoundButton buttonView, boolean isChecked);
    }
}
