/*
 * Records agreement consent per version string in a private shared preferences file, and decides
 * whether to show the agreement as DHAgreementActivity or as DHAgreementDialog. The one shared
 * instance in helper holds the document paths the agreement screens load and the version key used
 * both to record and to check consent. The shorter show overloads pass false for isForce and
 * showDialog.
 */
package com.talberel.dhagreement;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class DHAgreementHelper {


    public static final String DHAgreementSharedPreferences = "DHAgreement";

    public static final String DHServiceProtocolPre = "DHServiceProtocol";

    public static final String DHPrivacyProtocolPre = "DHPrivacyProtocol";

    public static DHAgreementHelper helper = new DHAgreementHelper();

    /**
     * Both paths are empty until assigned, and the agreement screens load them exactly as given
     * when the page asks for a document.
     */
    public String DHServiceProtocolPath = "";

    public String DHPrivacyProtocolPath = "";

    public String DHAgreementDefalutVersion = "1.0";


    public void agree(Context context, String versionCode) {
        SharedPreferences mySharePreferences = context.getSharedPreferences(DHAgreementSharedPreferences, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharePreferences.edit();
        editor.putBoolean(versionCode, true);
        // commit writes synchronously, so the flag is stored before the screen that called it
        // closes right afterwards.
        editor.commit();
    }

    public Boolean isAgree(Context context, String versionCode) {
        SharedPreferences mySharePreferences = context.getSharedPreferences(DHAgreementSharedPreferences, Activity.MODE_PRIVATE);
        return mySharePreferences.getBoolean(versionCode, false);
    }

    public void show(Activity activity) {
        show(activity,false);
    }

    public void show(Activity activity, final Boolean isForce) {
        show(activity, isForce,false);
    }

    /**
     * isForce always shows the agreement; otherwise it is shown only if the default version has
     * not been accepted, and showDialog chooses the dialog over the activity. For example, isForce
     * false with consent already stored does nothing.
     */
    public void show(Activity activity, final Boolean isForce,Boolean showDialog) {

        final Boolean isAgree = isAgree(activity, DHAgreementDefalutVersion);

        Intent dhaIntent = new Intent(activity, DHAgreementActivity.class);
        dhaIntent.putExtra("isAgree",isAgree);
        dhaIntent.putExtra("isForce",isForce);
        if (isForce){
            if (showDialog){
                DHAgreementDialog agreementDialog = new DHAgreementDialog(activity,dhaIntent);
                agreementDialog.show();
            }else {
                activity.startActivity(dhaIntent);
            }

        }else {
            if (!isAgree){
                if (showDialog){
                    DHAgreementDialog agreementDialog = new DHAgreementDialog(activity,dhaIntent);
                    agreementDialog.show();
                }else {
                    activity.startActivity(dhaIntent);
                }
            }
        }

    }



}
