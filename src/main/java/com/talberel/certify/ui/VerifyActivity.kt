/*
 * Verifies the user by gesture pattern, fingerprint or both, and reports the outcome through
 * setResult. initView picks the mode: an explicit VERIFY_GESTURE request shows only the pattern
 * check. Otherwise the gesture and fingerprint switches on CertificateCenter decide what is shown
 * and whether the fingerprint dialog opens at once. A matching pattern or fingerprint gives
 * RESULT_CERTIFY_SUCCESS, while a failed pattern or either account option gives
 * RESULT_CERTIFY_FAIL. commonVerifyFlag is cleared only for the explicit gesture request, and it
 * decides whether Back is blocked and how the failure dialog is worded.
 */
package com.talberel.certify.ui

import android.os.Handler
import android.view.KeyEvent
import android.view.View

import com.velvara.lock.gesture.patternsetcheck.PatternCheckView
import com.velvara.logmodule.LogHelperEx
import com.velvara.ui.dialog.CommonDialog
import com.talberel.certify.R
import com.talberel.certify.util.CertificateCenter
import com.talberel.certify.util.CertifyConstance
import com.talberel.uicommonlib.base.BaseActivity
import com.wei.android.lib.fingerprintidentify.FingerprintIdentify
import com.wei.android.lib.fingerprintidentify.base.BaseFingerprint
import kotlinx.android.synthetic.main.activity_verify.*

class VerifyActivity : BaseActivity(), View.OnClickListener {

    // True for the general verification flow; initView sets it to false only when VERIFY_GESTURE
    // is requested.
    var commonVerifyFlag = true

    override fun setContentView() {
        setContentView(R.layout.activity_verify)
    }

    override fun initView() {

        // A missing extra, or any value other than VERIFY_GESTURE, falls through to the branches
        // driven by the stored gesture and fingerprint settings.
        val verifyMethod = intent.getStringExtra(VERIFY_TYPE)
        if(verifyMethod == VERIFY_GESTURE){
            patterncheck.visibility = View.VISIBLE
            finger_verify_ll.visibility = View.GONE
            ohter_ll.visibility =View.GONE
            val password = CertificateCenter.instance().gesturePswd
            patterncheck.setGesturePswd(password)

            // Marks this as a standalone gesture check: Back then gets its default handling, and a
            // failed check shows the plain confirmation wording.
            commonVerifyFlag = false

        }else if(CertificateCenter.instance().isGestureLockOpen){
            patterncheck.visibility = View.VISIBLE
            finger_verify_ll.visibility = View.GONE
            if(CertificateCenter.instance().isFingerIdentifyOpen) {
                verify_other_way.visibility = View.VISIBLE
                verify_divider.visibility = View.VISIBLE

                //若配置了指纹识别则打开指纹识别弹框，否则只显示手势解锁
                fingerprintVerify()
            }

            val password = CertificateCenter.instance().gesturePswd
            patterncheck.setGesturePswd(password)

        }else if(CertificateCenter.instance().isFingerIdentifyOpen){
            patterncheck.visibility = View.GONE
            finger_verify_ll.visibility = View.VISIBLE
            fingerprintVerify()

        }else{ // 两个都没配置的话只隐藏手势解锁
            // Nothing in this branch starts a check or finishes the activity.
            patterncheck.visibility = View.GONE
        }
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        // In the general flow the Back release is consumed, so the key does not close the screen
        // without a result; for a standalone gesture check the default handling runs.
        return if (keyCode == KeyEvent.KEYCODE_BACK && commonVerifyFlag) {
            true
        } else {
            super.onKeyUp(keyCode, event)
        }
    }

    override fun initData() {

    }

    override fun initListener() {
        finger_verify.setOnClickListener(this)
        account_verify.setOnClickListener(this)
        patterncheck.setCheckListener(object : PatternCheckView.PatternCheckListener {
            override fun onCheckFinised(success: Boolean) {
                if (success) {
                    onGesturePatternCheckSuccess()
                } else {
                    onGesturePatternCheckFailed()
                }
            }
        })
        verify_other_way.setOnClickListener(this)

    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.finger_verify ->{
                fingerprintVerify()
            }
            R.id.account_verify -> {
                //账号登录
                setResult(CertifyConstance.RESULT_CERTIFY_FAIL, null)
                finish()
            }
            // Both the fingerprint button and this link restart the whole fingerprint flow, each
            // time with a new dialog.
            R.id.verify_other_way -> {
                fingerprintVerify()
            }
        }
    }


    // Does nothing, and shows no message, when isFingerprintEnable is false. Each call creates its
    // own FingerprintIdentify and dialog, so the listeners below act only on the pair built in the
    // same call.
    private fun fingerprintVerify() {
        val fingerprintIdentify = FingerprintIdentify(this@VerifyActivity)
        fingerprintIdentify.init()
        if (fingerprintIdentify.isFingerprintEnable) {
            val fingerIdentifyDialog = FingerIdentifyDialog()

            fingerIdentifyDialog.setFirst(false)
            fingerIdentifyDialog.show(supportFragmentManager, "FingerIdentifyDialog")
            fingerprintIdentify.resumeIdentify()

            fingerIdentifyDialog.setListener(object :
                FingerIdentifyDialog.FingerIdentifyFailListener {
                // Dismissing the dialog and stopping the sensor leaves the pattern check underneath
                // as the way to verify.
                override fun onGestureClick() {
                    fingerprintIdentify.cancelIdentify()
                    fingerIdentifyDialog.dismiss()
                }

                override fun onAccountClick() {
                    fingerprintIdentify.cancelIdentify()
                    setResult(CertifyConstance.RESULT_CERTIFY_FAIL, null)
                    finish()
                }
            })


            // The 5 is the library's limit on tries, and onNotMatch receives the number of tries
            // still left.
            fingerprintIdentify.startIdentify(5, object :
                BaseFingerprint.IdentifyListener {
                override fun onSucceed() {
                    LogHelperEx.e("fingerPrint", "onSucceed")
                    fingerIdentifyDialog.tipTv.setText(R.string.finger_check_success)

                    // The success text stays on screen for 1000 ms before the dialog closes and
                    // the activity finishes with success; the cancelIdentify below runs at once,
                    // before this delayed block.
                    Handler().postDelayed(object : Runnable {
                        override fun run() {
                            fingerIdentifyDialog.dismiss()
                            setResult(CertifyConstance.RESULT_CERTIFY_SUCCESS, null)
                            finish()
                        }
                    }, 1000)
                    fingerprintIdentify.cancelIdentify()
                }

                override fun onNotMatch(availableTimes: Int) {
                    LogHelperEx.e("fingerPrint", "time" + availableTimes)
                    fingerIdentifyDialog.showFailLayout(CertificateCenter.instance().isGestureLockOpen)

                    // Fills the remaining count into finger_fail; for example, with 3 tries left
                    // the string receives "3".
                    fingerIdentifyDialog.tipTv.setText(getString(R.string.finger_fail,availableTimes.toString()))
                }

                override fun onFailed(isDeviceLocked: Boolean) {
                    LogHelperEx.e("fingerPrint", "isLocked" + isDeviceLocked)
                    // The dialog is not dismissed here, so the user leaves through its gesture or
                    // account option.
                    fingerIdentifyDialog.tipTv.setText(R.string.finger_fail_all_tip_2)
                    fingerprintIdentify.resumeIdentify()
                    fingerprintIdentify.resumeIdentify()
                    fingerprintIdentify.cancelIdentify()
                }
                override fun onStartFailedByDeviceLocked() {
                    LogHelperEx.e("fingerPrint","onStartFailedByDeviceLocked")
                    fingerIdentifyDialog.tipTv.setText(R.string.finger_locked)
                }
            })
        }
    }

    private fun onGesturePatternCheckSuccess() {
        setResult(CertifyConstance.RESULT_CERTIFY_SUCCESS, null)
        finish()
    }

    private fun onGesturePatternCheckFailed() {
        // The message and the button label are chosen together: the general flow offers account
        // login on the button, the standalone check a plain confirmation. Both buttons end with
        // RESULT_CERTIFY_FAIL.
        val message: String
        val positiveRes: Int
        if (commonVerifyFlag) {
            message = getString(R.string.uc_check_failed_more_times)
            positiveRes = R.string.use_account
        } else {
            message = getString(R.string.uc_check_failed_more_times_2)
            positiveRes = R.string.common_sure
        }

        val dialog = CommonDialog()
        dialog.setTitle(getString(R.string.uc_check_failed_title))
            .setMessage(message)
            .setPositiveListener(positiveRes, object : View.OnClickListener {
                override fun onClick(v: View?) {
                    dialog.dismiss()
                    setResult(CertifyConstance.RESULT_CERTIFY_FAIL, null)
                    finish()
                }
            })
            .setCancelable(false)

        dialog.show(supportFragmentManager, "failed dialog")
    }


    companion object{
        /**
         * Key of the string extra that initView reads to choose the verification mode.
         */
        val VERIFY_TYPE = "VERIFY_TYPE"
        val VERIFY_GESTURE = "VERIFY_GESTURE"
        val VERIFY_PRINT_FINGER = "VERIFY_PRINT_FINGER"
        val COMMON_VERIFY = "COMMON_VERIFY"
    }

}
