/*
 * While a subclass page is resumed, every NFC tag it meets is delivered to that page. onCreate
 * builds a pending intent that relaunches the same class single-top, onResume turns foreground
 * dispatch on with it, and onPause turns it off again. On a device without NFC the adapter is null
 * and both steps are skipped.
 */
package com.dalrevel.base;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.os.Bundle;

/**
 * 读NFC页面基类：页面在前台时，靠近的标签都交给本页面的onNewIntent
 */
public class BaseNfcActivity extends Activity {
    /** null on a device without NFC */
    protected NfcAdapter mNfcAdapter;
    private PendingIntent mPendingIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mNfcAdapter = NfcAdapter.getDefaultAdapter(this);
        Intent intent = new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // From API 31 the intent has to be mutable so the system can add the tag's data to it.
        mPendingIntent = PendingIntent.getActivity(this, 0, intent,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mNfcAdapter != null) {
            mNfcAdapter.enableForegroundDispatch(this, mPendingIntent, null, null);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mNfcAdapter != null) {
            mNfcAdapter.disableForegroundDispatch(this);
        }
    }
}
