// Stand-in for the Kotlin Android Extensions' synthetic view properties of layout activity_gesture_setting.
package kotlinx.android.synthetic.main.activity_gesture_setting

import android.app.Activity
import android.widget.TextView
import com.talberel.certify.R
import com.velvara.lock.gesture.patternsetcheck.PatternSetView
import com.velvara.ui.title.CommonTitle

/**
 * Each property calls findViewById again on every read rather than holding the view. The !! turns
 * a missing id into a NullPointerException at that read, such as a read before setContentView or
 * under another layout.
 */
val Activity.uc_gesture_set_title: CommonTitle get() = findViewById<CommonTitle>(R.id.uc_gesture_set_title)!!
val Activity.uc_tv_pattern_reset: TextView get() = findViewById<TextView>(R.id.uc_tv_pattern_reset)!!
val Activity.patternsettingview: PatternSetView get() = findViewById<PatternSetView>(R.id.patternsettingview)!!
