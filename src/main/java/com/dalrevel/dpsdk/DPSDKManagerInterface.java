/*
 * Contract for SDK login, logout and handle lookup, which DPSDKManagerImpl provides.
 */
package com.dalrevel.dpsdk;

import com.dalrevel.base.BusinessException;

public interface DPSDKManagerInterface {

  void login(String rcsIp, int rcsPort,String userName, String password) throws BusinessException;


  void logout() throws BusinessException;


  long getDpsdkHandle();
}
