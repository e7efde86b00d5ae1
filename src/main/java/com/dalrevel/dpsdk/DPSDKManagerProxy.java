/*
 * Runs the DPSDKManagerImpl operations inside BaseRunnable work units and reports their outcome as
 * messages to a caller-supplied BaseHandler. Message what 1 means success and 2 means failure,
 * with the handle or a code in obj. DSSSDKManagerModule reads these messages to settle JavaScript
 * promises.
 */
package com.dalrevel.dpsdk;

import com.dalrevel.base.BaseHandler;
import com.dalrevel.base.BaseRunnable;
import com.dalrevel.base.BusinessException;

public class DPSDKManagerProxy {

  private static DPSDKManagerProxy instance = null;

  private DPSDKManagerInterface dpsdkManagerInterface;

  /**
   * Zero-length array used only as the monitor for creating the instance.
   */
  private static byte[] instanceLock = new byte[0];

  private DPSDKManagerProxy(){
    dpsdkManagerInterface = DPSDKManagerImpl.getInstance();
  }

  public static DPSDKManagerProxy instance(){
    if (instance == null) {
      synchronized(instanceLock) {
        instance = new DPSDKManagerProxy();
      }
    }
    return instance;
  }

  public DPSDKManagerInterface getBusiness(){
    return dpsdkManagerInterface;
  }

  // message what: 1 = success, 2 = failure
  public  void asynLogin(final String ip, final int port, final String userName, final String password,final BaseHandler mBaseHandler){
    // The login work is wrapped in a BaseRunnable built around the handler that receives the
    // result.
    new BaseRunnable(mBaseHandler){
      @Override
      public void doBusiness() {
        try{
          dpsdkManagerInterface.login(ip,port,userName,password);
          // A login that throws nothing can still fail here, because a handle of -1 means the
          // handle could not be read.
          long handle=dpsdkManagerInterface.getDpsdkHandle();
          if(handle!=-1){
            // obj is the handle boxed as a Long, which the login bridge method casts back to long.
            mBaseHandler.obtainMessage(1, handle).sendToTarget();
          }else{
            // Here -1 boxes to an Integer, not a Long, so readers should test what before casting
            // obj.
            mBaseHandler.obtainMessage(2,-1).sendToTarget();
          }
        }catch(BusinessException e){
          e.printStackTrace();
          mBaseHandler.obtainMessage(2,-1).sendToTarget();
        }
      }
    };
  }

  public void asynLogout(final BaseHandler mBaseHandler){
    new BaseRunnable(mBaseHandler){
      @Override
      public void doBusiness() {
        try {
          dpsdkManagerInterface.logout();
          // Logout success carries 0 in obj.
          mBaseHandler.obtainMessage(1,0).sendToTarget();
        } catch (BusinessException e) {
          e.printStackTrace();
          mBaseHandler.obtainMessage(2,-1).sendToTarget();
        }
      }
    };
  }



}
