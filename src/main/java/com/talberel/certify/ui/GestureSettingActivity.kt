/*
 * Lets the user draw a new gesture pattern and hands it back to the screen that started it. Two
 * boolean extras set up the screen: one makes the title's right button skip instead of reset, and
 * the other shows or hides a separate bottom reset link. A finished pattern is stored on the
 * CertificateCenter singleton and also returned under KEY_PASSWORD. Skipping, or pressing title
 * button 0, finishes with the same result code but null data, so callers tell the cases apart by
 * whether data came back.
 */
package com.talberel.certify.ui

import android.content.Intent
import android.view.View

import com.velvara.lock.gesture.patternsetcheck.PatternSetView
import com.talberel.certify.R
import com.talberel.certify.util.CertificateCenter
import com.talberel.certify.util.CertifyConstance
import com.talberel.uicommonlib.base.BaseActivity
import kotlinx.android.synthetic.main.activity_gesture_setting.*

class GestureSettingActivity : BaseActivity() {

    // Read from the intent in initView, and read again by resetOrSkip when deciding whether to
    // leave or clear the pattern.
    var isShowSkipTitle = false
    var isShowBottomReset = false

    override fun setContentView() {
        setContentView(R.layout.activity_gesture_setting)
    }

    override fun initView() {
        isShowSkipTitle = intent.getBooleanExtra(IS_SHOW_SKIP_TITLE,false)
        isShowBottomReset = intent.getBooleanExtra(IS_SHOW_BOTTOM_RESET,false)

        if (isShowSkipTitle) {

            uc_gesture_set_title.setRightText(R.string.uc_skip)
        } else {
            uc_gesture_set_title.setRightText(R.string.uc_reset)
        }

        if(isShowBottomReset){
            uc_tv_pattern_reset.visibility= View.VISIBLE
        }else {
            uc_tv_pattern_reset.visibility= View.GONE
        }

    }

    override fun initListener() {
        uc_gesture_set_title.setOnTitleClickListener { buttonIndex ->
            if (buttonIndex == 0) {
                setResult(CertifyConstance.RESULT_PASSWORD_RESULT_CODE,null)
                finish()
            }else if(buttonIndex == 1){
                resetOrSkip()
            }
        }

        patternsettingview.setListener(object : PatternSetView.PatternSettingListener{
            override fun onGesturePswdSettingFinished(pswd: String?) {
                // Stored before finishing so that a later check can read it from
                // CertificateCenter.gesturePswd, as VerifyActivity does.
                CertificateCenter.instance().gesturePswd = pswd
                val intent = Intent()
                intent.putExtra(CertifyConstance.KEY_PASSWORD,pswd)
                setResult(CertifyConstance.RESULT_PASSWORD_RESULT_CODE,intent)
                finish()
            }
        })
        uc_tv_pattern_reset.setOnClickListener {
            patternsettingview.reset()
        }
    }

    override fun initData() {
        // Auto reset is turned off, so clearing a drawn pattern is left to the reset() calls wired
        // to the title button and the bottom link.
        patternsettingview.setAutoReset(false)
    }

    fun resetOrSkip() {
        if (isShowSkipTitle) {
            setResult(CertifyConstance.RESULT_PASSWORD_RESULT_CODE,null)
            finish()
        } else {
            patternsettingview.reset()
        }
    }

    companion object {

        val IS_SHOW_SKIP_TITLE = "isShowSkipKey"

        val IS_SHOW_BOTTOM_RESET = "IS_SHOW_BOTTOM_RESET"
    }


}
