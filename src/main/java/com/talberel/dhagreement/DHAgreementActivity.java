/*
 * Shows the user agreement page in a full-screen WebView that is wired to a JavaScript bridge. It
 * reads isAgree, isForce and an optional url from the launching Intent, then registers two bridge
 * handlers. getBaseInfo tells the page whether to treat the agreement as accepted. onUserAction
 * opens the service or privacy document, records acceptance through DHAgreementHelper, or closes
 * the activity. Without a url the bundled local page is loaded, and Back walks the WebView history
 * before leaving.
 */
package com.talberel.dhagreement;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Window;
import android.webkit.WebView;

import com.seltevel.dhbridge.DHBridgeHandlerInterface;
import com.seltevel.dhbridge.DHBridgeHandlerResponse;
import com.seltevel.dhbridge.DHBridgeWebView;

import org.json.JSONException;
import org.json.JSONObject;

public class DHAgreementActivity extends Activity {
    DHBridgeWebView dhBridgeWebView;
    WebView webView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        final Boolean isAgree = getIntent().getBooleanExtra("isAgree",false);
        final Boolean isForce = getIntent().getBooleanExtra("isForce",false);
        String url = getIntent().getStringExtra("url");

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_dhagreement);
        webView = findViewById(R.id.webview);
        dhBridgeWebView = new DHBridgeWebView(webView, this);
        dhBridgeWebView.registerHandler("onUserAction", new DHBridgeHandlerInterface() {
            @Override
            public void callback(final String data, DHBridgeHandlerResponse response) {
                // Bridge callbacks are posted to the main looper because WebView calls must run on
                // the UI thread. The codes map as follows: 1 opens the service document, 2 the
                // privacy document, 4 accepts and closes, 3 and 5 close, and any other value is
                // ignored.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (data.equals("1") ){
                            webView.loadUrl(DHAgreementHelper.helper.DHServiceProtocolPath);
                        }else if (data.equals("2") ){
                            webView.loadUrl(DHAgreementHelper.helper.DHPrivacyProtocolPath);
                        }else if (data.equals("3") ){
                            finish();
                        }else if (data.equals("4") ){
                            // Acceptance is stored under the default version key, the same key
                            // DHAgreementHelper.show checks, so the agreement is not shown again
                            // unless forced.
                            DHAgreementHelper.helper.agree(DHAgreementActivity.this,DHAgreementHelper.helper.DHAgreementDefalutVersion);
                            finish();
                        }else if (data.equals("5") ){
                            finish();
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
                    // For example, a forced re-show of an agreement that was already accepted
                    // still reports true; only an unaccepted, unforced launch reports false. The
                    // reply carries status 200 with the JSON text.
                    jsonObject.put("isAgreed",isAgree || isForce);
                    response.callBack(200,jsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        if (TextUtils.isEmpty(url)) {
            webView.loadUrl("file:///android_asset/vue/index.html");
        } else {
            webView.loadUrl(url);
        }


    }

    /**
     * Back first steps through pages loaded in the WebView, such as a document opened by action 1
     * or 2, and leaves the activity only from the first page.
     */
    @Override
    public void onBackPressed() {
        if (webView.canGoBack()){
            webView.goBack();
        }else {
            super.onBackPressed();
        }

    }
}
