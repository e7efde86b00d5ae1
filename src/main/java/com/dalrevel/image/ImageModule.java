/*
 * Exposes a React Native module named "ImagePicker" that opens an image-choice screen through an
 * implicit intent action. The chosen image comes back to the current activity's result handling
 * under request code 1000.
 */
package com.dalrevel.image;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class ImageModule extends ReactContextBaseJavaModule {

  private Context applicationContext;

  public ImageModule(ReactApplicationContext reactContext) {
    super(reactContext);
    applicationContext = reactContext.getApplicationContext();
  }

  @Override
  public String getName() {
    return "ImagePicker";
  }

  @ReactMethod
  public void openImage(){
    // The target activity is resolved by this action string, not by an explicit class.
    Intent intent=new Intent("com.talberel.action.IMAGE_CHOICE");
    intent.putExtra("current_user", "admin");
    intent.putExtra("extra_action_choice_mode", true);
    // These flags clear the existing task before the screen opens.
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_CLEAR_TASK);
    intent.putExtra("extra_action_category_index",0);
    getCurrentActivity().startActivityForResult(intent,1000);
  }
}
