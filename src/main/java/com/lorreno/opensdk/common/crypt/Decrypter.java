/*
 * Wraps a native decryption handle: initDecrypter creates it for an encryption type, the two
 * decrypt methods pass it with the caller's buffers to native code, and destroyDecrypter frees it.
 * A zero handle means none exists, and the decrypt calls then return DECRYPT_INTERNER_ERROR
 * without reaching native code. finalize calls destroyDecrypter, so an instance that is not
 * destroyed explicitly is released when it is collected.
 */
package com.lorreno.opensdk.common.crypt;

import android.util.Log;

public class Decrypter {
    public static int DECRYPT_SUCCESS = 0;
    public static int DECRYPT_DATA_INCOMPLETE = 1;
    public static int DECRYPT_KEY_ERROR = 2;
    public static int DECRYPT_DATA_NOT_ENCRYPTED = 3;
    public static int DECRYPT_NOT_SUPPORTED_ENCRYPTION = 4;
    public static int DECRYPT_BUFF_NOT_ENOUGH = 5;
    public static int DECRYPT_INTERNER_ERROR = 99;

    /**
     * 0 means no native decrypter; initDecrypter sets it and destroyDecrypter resets it to 0, so a
     * second destroy does nothing.
     */
    private long decHandle = 0;

    @Override
    protected void finalize() {
        destroyDecrypter();
    }

    /**
     * Returns -1 when native creation gives 0, else 0; calling again without destroying overwrites
     * the handle field.
     */
    public int initDecrypter(int encType) {
        this.decHandle = createDecrypter(encType);

        if (0 == this.decHandle) {
            return -1;
        }
        return 0;
    }

    public int decryptDataWithHead(byte[] dataBuf, int dataLen, String key, byte[] outBuf,
            int[] outBufLen) {
        // The key itself is masked as "******" in the log.
        Log.d("before decryptDataWithHead：：Key", "******");
        if (0 == this.decHandle) {
            Log.d("decrypter", "decryptDataWithHead handle is null");
            return DECRYPT_INTERNER_ERROR;
        }
        // Resolves to the static native overload; outBufLen is an array so native code can write
        // an output length back.
        int result = decryptDataWithHead(this.decHandle, dataBuf, dataLen, key, outBuf, outBufLen);
        Log.d(" after decryptDataWithHead：：Key", "******");
        return result;
    }

    public int decryptDataWithoutHead(byte[] dataBuf, int dataLen, String key, byte[] outBuf,
            int[] outBufLen) {
        if (0 == this.decHandle) {
            Log.d("decrypter", "decryptDataWithoutHead handle is null");
            return DECRYPT_INTERNER_ERROR;
        }
        return decryptDataWithoutHead(this.decHandle, dataBuf, dataLen, key, outBuf, outBufLen);
    }

    public void destroyDecrypter() {
        if (0 != this.decHandle) {
            destroyDecrypter(this.decHandle);
            this.decHandle = 0;
        }
    }

    public static native long createDecrypter(int encType);

    public static native int decryptDataWithHead(long handle, byte[] dataBuf, int dataLen,
            String key, byte[] outBuf, int[] outBufLen);

    public static native int decryptDataWithoutHead(long handle, byte[] dataBuf, int dataLen,
            String key, byte[] outBuf, int[] outBufLen);

    public static native int destroyDecrypter(long handle);
}
