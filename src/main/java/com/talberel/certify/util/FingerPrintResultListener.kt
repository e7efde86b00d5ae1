/*
 * A pair of callbacks that report whether a fingerprint check passed or failed.
 */
package com.talberel.certify.util

interface FingerPrintResultListener {
    fun onSuccess()
    fun onFail()
}
