package com.android.business.adapter;

import com.android.business.exception.BusinessException;

/**
 * Stand-in for the video platform SDK's data adapter interface: the members the app calls.
 */
public interface DataAdapterInterface {

    void initServer(String ip, int port) throws BusinessException;

    void login(String userName, String password, String reserved1, String reserved2, int loginType) throws BusinessException;

    void logout() throws BusinessException;

    long getDPSDKEntityHandle() throws BusinessException;
}
