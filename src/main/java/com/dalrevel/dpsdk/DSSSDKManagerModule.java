/*
 * Bridges SDK login, logout and RSA password encryption to JavaScript as the "DSSSDKManager"
 * module, with each call settling a Promise. Login and logout go through DPSDKManagerProxy, and
 * their BaseHandler callbacks resolve or reject according to message what.
 */
package com.dalrevel.dpsdk;

import android.content.Context;
import android.os.Message;
import android.widget.Toast;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.dalrevel.base.BaseHandler;
import com.mm.dss.encrypt.RSAUtils;

public class DSSSDKManagerModule extends ReactContextBaseJavaModule {


  private Context applicationContext;

  public DSSSDKManagerModule(ReactApplicationContext reactContext) {
    super(reactContext);
    applicationContext = reactContext;
  }

  @Override
  public String getName() {
    return "DSSSDKManager";
  }

  @ReactMethod
  public void login(final String userName, final String password, final String ip, final String port,final Promise promise){
    // An empty ip or port rejects at once and shows a short toast, without calling the SDK.
    if(ip.length()==0 || port.length()==0){
      Toast.makeText(applicationContext,"没有配置监控视频",Toast.LENGTH_SHORT).show();
      promise.reject("login fail");
    }else{
      // port must hold a decimal integer, for example "9000" becomes 9000; other text makes
      // parseInt throw.
      int portInt = Integer.parseInt(port);
        DPSDKManagerProxy.instance().asynLogin(ip, portInt, userName, password, new BaseHandler() {
          @Override
          public void handleBusiness(Message message) {
            if (message.what == 1) {
              // Only a success message carries a Long handle, so the cast is done only when what
              // is 1.
              long handle = (long) message.obj;
              // The handle is narrowed to int before it is passed to JavaScript.
              promise.resolve((int) handle);
            }else{
              promise.reject("login fail");
            }
          }
        });
    }
  }

  @ReactMethod
  public void encryptPassWord(final String password,String publicKey,final Promise promise){
    // Both the password and the public key must be non-empty to encrypt; otherwise the promise is
    // rejected.
    if(password.length()>0 && publicKey.length()>0){
      String backResult = RSAUtils.publicEncrypt(password,publicKey);
      promise.resolve(backResult);
    }else{
      promise.reject("encrypt fail");
    }
  }

  @ReactMethod
  public void logout(final Promise promise){
    DPSDKManagerProxy.instance().asynLogout(new BaseHandler() {
      @Override
      public void handleBusiness(Message message) {
        if (message.what == 1) {
          // Logout resolves with 0 regardless of the message's obj.
          promise.resolve(0);
        }else{
          promise.reject("login fail");
        }
      }
    });
  }

}
