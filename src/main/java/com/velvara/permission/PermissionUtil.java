/*
 * Checks which of the requested runtime permissions are missing, explains them in a dialog and
 * hands the actual request to PermissionChecker. The checker's callback then shows follow-up
 * dialogs that offer a retry or the app settings page. Results are forwarded to an
 * OnPermissionRequestListener held through a SoftReference. Both entry points set
 * mApplicationContext, which getDenyPermissionNames needs to load the group labels, so names are
 * only built after one of them has run.
 */
package com.velvara.permission;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.velvara.permission.core.PermissionChecker;
import com.velvara.permission.core.PermissionResultCallBack;
import com.smart.permission.R;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissionUtil {

    /**
     * A soft reference keeps this helper from holding the listener strongly; if the listener has
     * been collected, every notification is skipped silently.
     */
    private SoftReference<OnPermissionRequestListener> listenerSoftReference;
    private Context mApplicationContext;

    public PermissionUtil(@NonNull OnPermissionRequestListener listener) {
        listenerSoftReference = new SoftReference<>(listener);
    }

    /**
     * Below M the request goes straight to requestPermissions, even before the null/empty check.
     */
    public void checkAndRequestPermissions(Context context, String requestTitle, String[] permissions, String contactList) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            requestPermissions(context, permissions);
            return;
        }
        if (permissions == null || permissions.length == 0) {
            return;
        }

        mApplicationContext = context.getApplicationContext();
        List<String> denyPermissions = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denyPermissions.add(permission);
            }
        }

        String[] denyNames = new String[denyPermissions.size()];
        denyPermissions.toArray(denyNames);

        // The prompt is formatted with three arguments: the title, the localized group names of
        // the missing permissions and contactList.
        if (denyNames.length > 0) {
            String message = String.format(context.getString(R.string.permission_request_description_prompting), requestTitle, getDenyPermissionNames(denyNames), contactList);
            new AlertDialog.Builder(context)
                    .setCancelable(false)
                    .setMessage(message)
                    .setPositiveButton(R.string.permission_accept, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Accepting requests the full original array, not only the missing
                            // ones.
                            requestPermissions(context, permissions);
                        }
                    })
                    .setNegativeButton(R.string.permission_reject, null)
                    .show();
        } else {
            // With nothing missing the request still goes through requestPermissions, so the
            // listener learns the outcome from the same callback path.
            requestPermissions(context, permissions);
        }
    }

    public void requestPermissions(final Context context, String[] permissions) {
        mApplicationContext = context.getApplicationContext();
        PermissionChecker.getInstance().request(context, permissions, 6, new PermissionResultCallBack() {
            @Override
            public void onPermissionGranted() {
                if (listenerSoftReference.get() != null) {
                    listenerSoftReference.get().onPermissionGranted();
                }
            }

            @Override
            public void onPermissionDenied(final String[] rejectedPermissions, String[] denyPermissions) {
                new AlertDialog.Builder(context)
                        .setCancelable(false)
                        .setMessage(String.format(context.getString(R.string.permission_request_due_to_reject_never), getDenyPermissionNames(denyPermissions)))
                        .setPositiveButton(R.string.permission_apply_setting, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // If the settings page cannot be opened, a toast is shown; either
                                // way the listener receives the boolean result.
                                boolean result = PermissionChecker.getInstance().startAppSettings(context);
                                if(!result){
                                    Toast.makeText(context, R.string.permission_failed_by_rom, Toast.LENGTH_LONG).show();
                                }
                                if(listenerSoftReference.get() != null){
                                    listenerSoftReference.get().onPermissionSetting(result);
                                }
                            }
                        })
                        .setNegativeButton(R.string.permission_cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (listenerSoftReference.get() != null) {
                                    listenerSoftReference.get().onPermissionDenied();
                                }
                            }
                        })
                        .show();
            }

            @Override
            public void onRationalShowDenied(final String[] denyPermissions) {
                new AlertDialog.Builder(context)
                        .setCancelable(false)
                        .setMessage(String.format(context.getString(R.string.permission_request_due_to_reject), getDenyPermissionNames(denyPermissions)))
                        .setPositiveButton(R.string.permission_apply_request, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                requestPermissions(context, denyPermissions);
                            }
                        })
                        .setNegativeButton(R.string.permission_cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (listenerSoftReference.get() != null) {
                                    listenerSoftReference.get().onPermissionDenied();
                                }
                            }
                        })
                        .show();
            }
        });
    }

    /**
     * Exactly one of these three is called per completed dialog choice or grant, provided the
     * listener is still reachable.
     */
    public interface OnPermissionRequestListener {
        void onPermissionGranted();
        void onPermissionDenied();
        void onPermissionSetting(boolean result);
    }

    /**
     * Maps permission strings to localized group labels in a fixed order: calendar, camera,
     * contacts, location, microphone, phone, sensors, SMS, storage. Each group is appended once
     * however many of its permissions appear. For example, CAMERA plus both location permissions
     * yields the camera label followed by the location label.
     */
    private String getDenyPermissionNames(String[] denyNames) {
        List<String> names = Arrays.asList(denyNames);
        StringBuilder denyWant = new StringBuilder();

        if (names.contains(Manifest.permission.READ_CALENDAR) || names.contains(Manifest.permission.WRITE_CALENDAR))
            denyWant.append(mApplicationContext.getString(R.string.permission_calendar));

        if (names.contains(Manifest.permission.CAMERA))
            denyWant.append(mApplicationContext.getString(R.string.permission_camera));

        if (names.contains(Manifest.permission.READ_CONTACTS) || names.contains(Manifest.permission.WRITE_CONTACTS) || names.contains(Manifest.permission.GET_ACCOUNTS))
            denyWant.append(mApplicationContext.getString(R.string.permission_contacts));

        if (names.contains(Manifest.permission.ACCESS_FINE_LOCATION) || names.contains(Manifest.permission.ACCESS_COARSE_LOCATION))
            denyWant.append(mApplicationContext.getString(R.string.permission_location));

        if (names.contains(Manifest.permission.RECORD_AUDIO))
            denyWant.append(mApplicationContext.getString(R.string.permission_microphone));

        if (names.contains(Manifest.permission.READ_PHONE_STATE) || names.contains(Manifest.permission.CALL_PHONE) || names.contains(Manifest.permission.READ_CALL_LOG)
                || names.contains(Manifest.permission.WRITE_CALL_LOG) || names.contains(Manifest.permission.USE_SIP) || names.contains(Manifest.permission.PROCESS_OUTGOING_CALLS))
            denyWant.append(mApplicationContext.getString(R.string.permission_phone));

        if (names.contains(Manifest.permission.BODY_SENSORS))
            denyWant.append(mApplicationContext.getString(R.string.permission_sensors));

        if (names.contains(Manifest.permission.SEND_SMS) || names.contains(Manifest.permission.RECEIVE_SMS) || names.contains(Manifest.permission.READ_SMS)
                || names.contains(Manifest.permission.RECEIVE_WAP_PUSH) || names.contains(Manifest.permission.RECEIVE_MMS))
            denyWant.append(mApplicationContext.getString(R.string.permission_sms));

        if (names.contains(Manifest.permission.READ_EXTERNAL_STORAGE) || names.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE))
            denyWant.append(mApplicationContext.getString(R.string.permission_storage));

        // drop the trailing separator, if any
        int separatorIndex = denyWant.lastIndexOf("、");
        // lastIndexOf gives -1 when nothing was appended, so an input with no known permission
        // returns an empty string.
        if (separatorIndex >= 0) {
            denyWant.deleteCharAt(separatorIndex);
        }
        return denyWant.toString();
    }
}
