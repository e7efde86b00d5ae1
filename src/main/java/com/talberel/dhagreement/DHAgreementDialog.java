/*
 * Presents the same bridged agreement page as DHAgreementActivity, but inside a centered dialog
 * sized to four fifths of the screen. The Intent passed in supplies isAgree and isForce for the
 * getBaseInfo reply. When the page asks for a protocol document, that same Intent is reused with a
 * url extra to start an activity; when DHAgreementHelper builds it, that activity is
 * DHAgreementActivity. The context is cast to Activity for the bridge and for the display size, so
 * it must be one.
 */
package com.talberel.dhagreement;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;

import com.seltevel.dhbridge.DHBridgeHandlerInterface;
import com.seltevel.dhbridge.DHBridgeHandlerResponse;
import com.seltevel.dhbridge.DHBridgeWebView;

import org.json.JSONException;
import org.json.JSONObject;

public class DHAgreementDialog extends Dialog {

    private final String TAG = "DHAgreementDialog";
    private Context context;
    private Intent intent;
    private DHBridgeWebView dhBridgeWebView;
    private WebView webView;

    public DHAgreementDialog(Context context, int themeResId) {
        super(context, themeResId);

        this.context = context;

    }

    /**
     * The intent must be set before the dialog is shown, because onCreate reads its extras; the
     * theme-only constructor leaves it null.
     */
    public DHAgreementDialog(Context context, Intent intent) {
        this(context, R.style.DHAgreementDialogStyle);
        this.intent = intent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_dhagreement);
        final Boolean isAgree = intent.getBooleanExtra("isAgree", false);
        final Boolean isForce = intent.getBooleanExtra("isForce", false);

        webView = findViewById(R.id.webview);

        dhBridgeWebView = new DHBridgeWebView(webView, (Activity) context);
        Window dialogWindow = this.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setType(WindowManager.LayoutParams.LAST_APPLICATION_WINDOW);
        Display d = ((Activity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        Point point = new Point();
        d.getSize(point);
        // Integer division happens first. A 1080 by 1920 screen gives 1080/5*4 = 864 wide and
        // 1920/5*4 = 1536 tall, and 1082 also gives 864 because the remainder is dropped before
        // multiplying.
        p.width = point.x/5 *4;
        p.height = point.y/5 *4;

        this.getWindow().setAttributes(p);

        // Touching outside cancels the dialog the same way actions 3 and 5 do, without recording
        // consent.
        setCanceledOnTouchOutside(true);


        dhBridgeWebView.registerHandler("onUserAction", new DHBridgeHandlerInterface() {
            @Override
            public void callback(final String data, DHBridgeHandlerResponse response) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (data.equals("1")) {
                            // Documents open in a full activity rather than in the dialog, and the
                            // url extra makes DHAgreementActivity load that address instead of the
                            // bundled page. The extra is written into the shared intent, so a
                            // later request overwrites it.
                            intent.putExtra("url", DHAgreementHelper.helper.DHServiceProtocolPath);
                            context.startActivity(intent);
                        } else if (data.equals("2")) {
                            intent.putExtra("url", DHAgreementHelper.helper.DHPrivacyProtocolPath);
                            context.startActivity(intent);
                        } else if (data.equals("3")) {
                            cancel();
                        } else if (data.equals("4")) {
                            // Saved under the default version key, so DHAgreementHelper.isAgree
                            // sees the consent on the next show call.
                            DHAgreementHelper.helper.agree(context, DHAgreementHelper.helper.DHAgreementDefalutVersion);
                            cancel();
                        } else if (data.equals("5")) {
                            cancel();
                        }
                    }
                });
            }
        });
        dhBridgeWebView.registerHandler("getBaseInfo", new DHBridgeHandlerInterface() {
            @Override
            public void callback(String data, DHBridgeHandlerResponse response) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("isAgreed", isAgree || isForce);
                    response.callBack(200, jsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });


        // The dialog always loads the bundled page and, unlike the activity, ignores any url
        // extra.
        webView.loadUrl("file:///android_asset/vue/index.html");

    }
}
