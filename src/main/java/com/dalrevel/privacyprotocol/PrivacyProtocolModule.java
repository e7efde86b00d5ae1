/*
 * Exposes a React Native module whose JavaScript name is ModuleName. Its one callable method shows
 * the agreement dialog from DHAgreementHelper over the activity returned by
 * MainActivity.getMainActivity().
 */
package com.dalrevel.privacyprotocol;

import android.content.Context;

import com.talberel.dhagreement.DHAgreementHelper;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.dalrevel.MainActivity;

public class PrivacyProtocolModule extends ReactContextBaseJavaModule {
   public Context mcontext;
   public  String ModuleName = "ServicePrivacyProtocolToast";
    public PrivacyProtocolModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.mcontext = reactContext;
    }
    @Override
    public String getName() {
        // JavaScript looks the module up by this string, so changing ModuleName renames it on the
        // JS side.
        return ModuleName;
    }
    @ReactMethod
    public void showServicePrivacyProtocolToast(){
        DHAgreementHelper.helper.show(MainActivity.getMainActivity(),true);

    }
}
