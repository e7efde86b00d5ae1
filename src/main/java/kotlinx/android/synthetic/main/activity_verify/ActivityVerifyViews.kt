// Stand-in for the Kotlin Android Extensions' synthetic view properties of layout activity_verify.
package kotlinx.android.synthetic.main.activity_verify

import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.talberel.certify.R
import com.velvara.lock.gesture.patternsetcheck.PatternCheckView

/**
 * Each property repeats the findViewById lookup on every read instead of keeping the view. The !!
 * throws a NullPointerException when the current content view holds no view with that id.
 */
val Activity.patterncheck: PatternCheckView get() = findViewById<PatternCheckView>(R.id.patterncheck)!!
val Activity.finger_verify_ll: LinearLayout get() = findViewById<LinearLayout>(R.id.finger_verify_ll)!!
val Activity.finger_verify: TextView get() = findViewById<TextView>(R.id.finger_verify)!!
val Activity.ohter_ll: LinearLayout get() = findViewById<LinearLayout>(R.id.ohter_ll)!!
val Activity.verify_other_way: TextView get() = findViewById<TextView>(R.id.verify_other_way)!!
/**
 * Typed as a plain View, so callers get only View members such as visibility and no
 * widget-specific API.
 */
val Activity.verify_divider: View get() = findViewById<View>(R.id.verify_divider)!!
val Activity.account_verify: TextView get() = findViewById<TextView>(R.id.account_verify)!!
