/*
 * Wraps a native encryption handle with the same lifecycle as Decrypter: initEncrypter creates it
 * for an encryption type, and encryptData, verifyCrypt and computeSecretKey each pass it with
 * their arguments to native methods. destroyEncrypter and finalize free it. With a zero handle the
 * int methods return DECRYPT_INTERNER_ERROR (99) and computeSecretKey returns false, without a
 * native call.
 */
package com.lorreno.opensdk.common.crypt;

import android.util.Log;

public class Encrypter {
    public static int ENCRYPT_SUCCESS = 0;
    public static int ENCRYPT_DATA_INCOMPLETE = 1;
    public static int ENCRYPT_ALREADY_ENCRYPTED = 2;
    public static int ENCRYPT_BUFF_NOT_ENOUGH = 3;
    public static int DECRYPT_INTERNER_ERROR = 99;

    /**
     * Zero when absent; destroyEncrypter resets it, so repeated destroy calls, or finalize after
     * an explicit destroy, do nothing.
     */
    private long encHandle = 0;

    @Override
    protected void finalize() {
        destroyEncrypter();
    }

    /**
     * Returns -1 if native creation returned 0, and 0 otherwise.
     */
    public int initEncrypter(int encType) {
        this.encHandle = createEncrypter(encType);

        if (0 == this.encHandle) {
            return -1;
        }
        return 0;
    }

    public void destroyEncrypter() {
        if (0 != this.encHandle) {
            destroyEncrypter(this.encHandle);
            this.encHandle = 0;
        }
    }

    public int encryptData(byte[] dataBuf, int dataLen, String key, int keyFlag, int encType,
            byte[] outBuf, int[] bufLen) {
        if (0 == this.encHandle) {
            Log.d("encrypter", "encryptData handle is null");
            return DECRYPT_INTERNER_ERROR;
        }
        // Arguments pass straight through; bufLen is an array so native code can report the
        // encrypted length back.
        return encryptData(this.encHandle, dataBuf, dataLen, key, keyFlag, encType, outBuf, bufLen);
    }

    public int verifyCrypt(String algo, String key, byte[] dataBuf, int[] dataLen) {
        if (0 == this.encHandle) {
            Log.d("encrypter", "encryptData handle is null");
            return DECRYPT_INTERNER_ERROR;
        }
        return verifyCrypt(this.encHandle, algo, key, dataBuf, dataLen);
    }

    public boolean computeSecretKey(String key, byte[] outBuf, int[] outBufLen) {
        if (0 == this.encHandle) {
            Log.d("encrypter", "encryptData handle is null");
            return false;
        }
        // Returns the native boolean; outBufLen is an array so native code can write a length
        // back, as bufLen does in encryptData.
        return computeSecretKey(this.encHandle, key, outBuf, outBufLen);
    }

    public static native long createEncrypter(int encType);

    public static native int destroyEncrypter(long handle);

    public static native int encryptData(long handle, byte[] datain, int datainLen, String key,
            int keyFlag, int encType, byte[] outBuf, int[] bufLen);

    public static native int verifyCrypt(long handle, String algo, String key, byte[] dataBuf,
            int[] dataLen);

    public static native boolean computeSecretKey(long handle, String key, byte[] outBuf,
            int[] outBufLen);
}
