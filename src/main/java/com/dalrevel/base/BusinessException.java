package com.dalrevel.base;

/**
 * A failed business call: the error code and its description.
 */
public class BusinessException extends Exception {

    public final int errorCode;

    public BusinessException(int errorCode, String errorDescription) {
        super(errorDescription);
        this.errorCode = errorCode;
    }
}
