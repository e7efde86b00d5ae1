/*
 * Adapts the DataAdapterImpl singleton to DPSDKManagerInterface for login, logout and reading the
 * SDK handle. Library exceptions from login and logout are rethrown as the app's
 * BusinessException, while a failed handle read returns -1.
 */
package com.dalrevel.dpsdk;

import com.android.business.adapter.DataAdapterImpl;
import com.android.business.adapter.DataAdapterInterface;
import com.dalrevel.base.BusinessException;

public class DPSDKManagerImpl implements DPSDKManagerInterface{

  private static DPSDKManagerImpl INSTANCE;

  DataAdapterInterface dataAdapterInterface = DataAdapterImpl.getInstance();

  /**
   * Lazily creates one shared instance on first call.
   */
  public static DPSDKManagerImpl getInstance() {
    if (INSTANCE == null) {
      INSTANCE = new DPSDKManagerImpl();
    }
    return INSTANCE;
  }

  @Override
  public void login(String rcsIp, int rcsPort, String userName, String password) throws BusinessException {
    try {
      // The server address must be set before login is attempted.
      dataAdapterInterface.initServer(rcsIp, rcsPort);
      dataAdapterInterface.login(userName,password,null,null,2);
    }catch (com.android.business.exception.BusinessException e){
      e.printStackTrace();
      // Keeps the library's error code and description, so callers see only the app's
      // BusinessException type.
      throw new BusinessException(e.errorCode,e.errorDescription);
    }
  }

  @Override
  public void logout() throws BusinessException{
    try{
      dataAdapterInterface.logout();
    }catch (com.android.business.exception.BusinessException e){
      e.printStackTrace();
      throw new BusinessException(e.errorCode,e.errorDescription);
    }
  }

  @Override
  public long getDpsdkHandle() {
    try{
      return dataAdapterInterface.getDPSDKEntityHandle();
    }catch(com.android.business.exception.BusinessException e){
      e.printStackTrace();
      // -1 is the failure sentinel that DPSDKManagerProxy.asynLogin checks before reporting
      // success.
      return -1;
    }
  }


}
