/*
 * Stores per-user security settings in shared preferences and opens the screens that check or set
 * them. Each preference key is userKey followed by a fixed suffix. An init call must come before
 * any getter, setter or launcher, because they read envApplication with !! and would throw on
 * null. needCertify combines the fingerprint switch with the stored gesture string. The start
 * methods either open VerifyActivity or GestureSettingActivity for a result, or run a fingerprint
 * scan inside a dialog and report the outcome through FingerPrintResultListener.
 */
package com.talberel.certify.util

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.text.TextUtils

import androidx.appcompat.app.AppCompatActivity

import com.android.dahua.dhcommon.utils.PreferencesHelper
import com.velvara.logmodule.LogHelperEx
import com.talberel.certify.R
import com.talberel.certify.ui.FingerIdentifyDialog
import com.talberel.certify.ui.GestureSettingActivity
import com.talberel.certify.ui.VerifyActivity
import com.wei.android.lib.fingerprintidentify.FingerprintIdentify
import com.wei.android.lib.fingerprintidentify.base.BaseFingerprint

/**
 * The fingerprint callbacks write through instance() rather than this, so they use the shared
 * object's context and userKey.
 */
class CertificateCenter {
    private var envApplication: Context? = null
    /**
     * Stays empty until init runs, so keys are then only the bare suffixes.
     */
    private var userKey = ""

    fun init(context: Context, userId: String, host: String) {
        envApplication = context
        // For example, userId "u1" and host "h" give "u1h", so the gesture is stored under
        // "u1hPatternLock" and each user and host pair keeps separate settings.
        userKey = userId + host
    }

    fun init(context: Context, userKey: String) {
        envApplication = context
        this.userKey = userKey
    }

    fun switchFirstLogin(isOpen: Boolean) {
        PreferencesHelper.getInstance(envApplication!!).set(userKey + FIRST_LOGIN, isOpen)
    }

    fun switchFingerIdentify(isOpen: Boolean) {
        PreferencesHelper.getInstance(envApplication!!).set(userKey + FINGER_IDENTIFY_SWITCH_KEY, isOpen)
    }

    /**
     * Defaults to true when nothing is stored, so a fresh key counts as a first login until
     * switchFirstLogin(false) is called.
     */
    val isFirstLogin: Boolean
        get() = PreferencesHelper.getInstance(envApplication!!).getBoolean(userKey + FIRST_LOGIN, true)

    /**
     * Defaults to false, so fingerprint counts as off until a scan succeeds or the switch is set.
     */
    val isFingerIdentifyOpen: Boolean
        get() = PreferencesHelper.getInstance(envApplication!!)
            .getBoolean(userKey + FINGER_IDENTIFY_SWITCH_KEY, false)

    var gesturePswd: String?
        get() = PreferencesHelper.getInstance(envApplication!!).getString(userKey + PATTERN_LOCK_KEY)
        set(gesturePswd) {
            PreferencesHelper.getInstance(envApplication!!).set(userKey + PATTERN_LOCK_KEY, gesturePswd)
        }

    /**
     * True only for a non-empty stored string, so null and "" both mean off; any exception while
     * reading is printed and treated as off.
     */
    val isGestureLockOpen: Boolean
        get() {
            try {
                if (!TextUtils.isEmpty(gesturePswd)) {
                    return true
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return false
        }

    /**
     * Writes an empty string instead of removing the key, which isGestureLockOpen reads as off.
     */
    fun closeGestureLock() {
        PreferencesHelper.getInstance(envApplication!!).set(userKey + PATTERN_LOCK_KEY, "")
    }

    fun needCertify(): Boolean {
        return isFingerIdentifyOpen || isGestureLockOpen
    }

    fun startCertify(context: AppCompatActivity, requestCode: Int) {
        // No VERIFY_TYPE extra is added, so VerifyActivity chooses its own default mode.
        val intent = Intent(context, VerifyActivity::class.java)
        context.startActivityForResult(intent, requestCode)
    }

    fun startCertifyGesture(context: AppCompatActivity, requestCode: Int) {
        val intent = Intent(context, VerifyActivity::class.java)
        intent.putExtra(VerifyActivity.VERIFY_TYPE, VerifyActivity.VERIFY_GESTURE)
        context.startActivityForResult(intent, requestCode)
    }

    fun startCertifyPrintFinger(
        activity: AppCompatActivity,
        fingerPrintResultListener: FingerPrintResultListener?
    ) {
        val fingerprintIdentify = FingerprintIdentify(activity)
        // init must run before isFingerprintEnable is read.
        fingerprintIdentify.init()
        if (!fingerprintIdentify.isFingerprintEnable) {
            fingerPrintResultListener?.onFail()
            return
        }
        val dialog = FingerIdentifyDialog()
        dialog.setFirst(false)
        dialog.show(activity.supportFragmentManager, "FingerIdentifyDialog")
        // Passes 5 tries to the library, and each miss reports the remaining count to onNotMatch.
        fingerprintIdentify.startIdentify(
            5,
            object : BaseFingerprint.IdentifyListener {
                override fun onSucceed() {
                    LogHelperEx.e("fingerPrint", "onSucceed")
                    dialog.tipTv.setText(R.string.finger_check_success)
                    // The one-second delay keeps the success text on screen before the dialog
                    // closes.
                    Handler().postDelayed(Runnable { dialog.dismiss() }, 1000)
                    fingerprintIdentify.cancelIdentify()
                    // A successful check also turns the fingerprint switch on in the shared
                    // instance.
                    CertificateCenter.instance().switchFingerIdentify(true)
                    fingerPrintResultListener?.onSuccess()
                }

                override fun onNotMatch(availableTimes: Int) {
                    LogHelperEx.e("fingerPrint", "time$availableTimes")
                    dialog.tipTv.text =
                        activity.getString(R.string.finger_fail, availableTimes.toString())
                }

                override fun onFailed(isLocked: Boolean) {
                    LogHelperEx.e("fingerPrint", "isLocked$isLocked")
                    dialog.tipTv.setText(R.string.finger_fail_all_tip)
                    fingerprintIdentify.cancelIdentify()
                    fingerPrintResultListener?.onFail()
                }

                // Nothing is shown here because the dialog is already open; the listener hears
                // onFail.
                override fun onStartFailedByDeviceLocked() {
                    LogHelperEx.e("fingerPrint", "onStartFailedByDeviceLocked")
                    fingerPrintResultListener?.onFail()
                }
            })
    }

    fun startSetGesture(context: AppCompatActivity, requestCode: Int, isFirst: Boolean) {
        val intent = Intent(context, GestureSettingActivity::class.java)
        // With isFirst, both extras are set to true; otherwise neither is sent, and the screen
        // uses its own defaults.
        if (isFirst) {
            intent.putExtra(GestureSettingActivity.IS_SHOW_BOTTOM_RESET, true)
            intent.putExtra(GestureSettingActivity.IS_SHOW_SKIP_TITLE, true)
        }
        context.startActivityForResult(intent, requestCode)
    }

    fun startSetPrintFinger(
        activity: AppCompatActivity, isFirst: Boolean,
        fingerPrintResultListener: FingerPrintResultListener?
    ) {
        val fingerprintIdentify = FingerprintIdentify(activity)
        fingerprintIdentify.init()
        // Enrolment runs only if hardware is usable and fingerprint is not yet on; otherwise the
        // listener hears onFail.
        if (fingerprintIdentify.isFingerprintEnable &&
            !instance().isFingerIdentifyOpen
        ) {
            val dialog = FingerIdentifyDialog()
            dialog.setFirst(isFirst)
            dialog.show(activity.supportFragmentManager, "FingerIdentifyDialog")
            fingerprintIdentify.startIdentify(
                5,
                object : BaseFingerprint.IdentifyListener {
                    override fun onSucceed() {
                        LogHelperEx.e("fingerPrint", "onSucceed")
                        dialog.tipTv.setText(R.string.finger_success)
                        Handler().postDelayed(Runnable { dialog.dismiss() }, 1000)
                        fingerprintIdentify.cancelIdentify()
                        CertificateCenter.instance().switchFingerIdentify(true)
                        fingerPrintResultListener?.onSuccess()
                    }

                    override fun onNotMatch(availableTimes: Int) {
                        LogHelperEx.e("fingerPrint", "time$availableTimes")
                        dialog.tipTv.text =
                            activity.getString(R.string.finger_fail, availableTimes.toString())
                    }

                    override fun onFailed(isLocked: Boolean) {
                        LogHelperEx.e("fingerPrint", "isLocked$isLocked")
                        dialog.tipTv.setText(R.string.finger_fail_all_tip)
                        fingerprintIdentify.cancelIdentify()
                        fingerPrintResultListener?.onFail()
                    }

                    override fun onStartFailedByDeviceLocked() {
                        LogHelperEx.e("fingerPrint", "onStartFailedByDeviceLocked")
                        fingerPrintResultListener?.onFail()
                    }
                })
        } else {
            fingerPrintResultListener?.onFail()
        }
        // Runs right after the scan starts, without waiting for it to finish, and whatever the
        // enrolment outcome, so the first-login flag is cleared even when enrolment fails.
        if (isFirst) {
            instance().switchFirstLogin(false)
        }
    }

    companion object {
        private const val PATTERN_LOCK_KEY = "PatternLock"
        private const val FINGER_IDENTIFY_SWITCH_KEY = "FingerIdentifySwitch"
        private const val FIRST_LOGIN = "FirstLogin"

        /**
         * The holder object is initialised on first access, so the single instance is created on
         * the first call.
         */
        fun instance(): CertificateCenter {
            return Instance.instance
        }
    }

    private object Instance {
        internal var instance = CertificateCenter()
    }
}
