package com.android.business.exception;

/**
 * Stand-in for the video platform SDK's exception (the SDK is not to be had): the platform's error code and its
 * description.
 */
public class BusinessException extends Exception {
    public int errorCode;
    public String errorDescription;

    public BusinessException(int errorCode, String errorDescription) {
        super(errorDescription);
        this.errorCode = errorCode;
        this.errorDescription = errorDescription;
    }

    public BusinessException(int errorCode, Throwable cause) {
        super(cause);
        this.errorCode = errorCode;
    }
}
