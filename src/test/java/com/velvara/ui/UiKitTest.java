/*
 * Exercises the UI kit's widgets inside a plain FragmentActivity built fresh before each test. The
 * tests cover dialogs that are shown more than once, the calendar dialog's day selection and its
 * blank cells, keyboard keys rebound in a recycled holder, and custom views configured from
 * attribute sets or driven by touch. Dialogs go through the activity's support FragmentManager
 * with showNow and dismiss. Pending transactions are run between shows so that a tag can be
 * reused. Views are sized by idling the main looper after they are attached.
 */
package com.velvara.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvara.ui.dialog.BottomMutilSelectDialog;
import com.velvara.ui.dialog.CommonDialog;
import com.velvara.ui.dialog.calendardialog.CalendarDialog;
import com.velvara.ui.dialog.calendardialog.CalendarRVAdapter;
import com.velvara.ui.dialog.calendardialog.DateBean;
import com.velvara.ui.keyboard.KeyConst;
import com.velvara.ui.keyboard.KeyboardAdapter;
import com.velvara.ui.keyboard.KeyboardType;
import com.velvara.ui.startBar.StarBar;
import com.velvara.ui.title.CommonTitle;
import com.velvara.ui.widget.CommonSearchView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import ui.dahua.com.uiframe.R;

/** The UI kit's dialogs, lists and views, in a plain activity. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UiKitTest {
    private FragmentActivity activity;
    private FragmentManager fragments;

    @Before
    public void setUp() {
        // setup() drives the activity to resumed, so fragments can be shown right away.
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        fragments = activity.getSupportFragmentManager();
    }

    @Test
    public void dialogsShownAgainKeepTheirViewsAndData() {
        // Views are handed to the dialogs before showing; each show must place the same view
        // object into the dialog's container.
        TextView message = new TextView(activity);
        CommonDialog common = new CommonDialog().setMessageView(message);
        TextView title = new TextView(activity);
        CalendarDialog calendar = new CalendarDialog();
        calendar.setTitleView(title);
        // Two rounds: the second show builds a new dialog view, so the already-parented view has
        // to be moved into it again.
        for (int i = 0; i < 2; i++) {
            common.showNow(fragments, "common");
            assertSame(common.getView().findViewById(R.id.rly_msg), message.getParent());
            common.dismiss();
            // Running the dismiss transaction now lets the next showNow under the same tag start
            // clean.
            fragments.executePendingTransactions();
            calendar.showNow(fragments, "calendar");
            assertSame(calendar.getView().findViewById(R.id.lly_calendar_title), title.getParent());
            calendar.dismiss();
            fragments.executePendingTransactions();
        }

        BottomMutilSelectDialog.BaseCheckEntity first = new BottomMutilSelectDialog.BaseCheckEntity();
        BottomMutilSelectDialog.BaseCheckEntity second = new BottomMutilSelectDialog.BaseCheckEntity();
        BottomMutilSelectDialog<BottomMutilSelectDialog.BaseCheckEntity> select = new BottomMutilSelectDialog<>(
                activity, "t", new ArrayList<>(Arrays.asList(first, second)), () -> { }, 0);
        select.showNow(fragments, "select");
        second.setChecked(false);
        // Passing the dialog's own list back in checks that resetting from that same list keeps
        // both entries, in order.
        select.resetData(select.getData());
        assertEquals(Arrays.asList(first, second), select.getData());
    }

    @Test
    public void calendarKeepsTheTappedDayAndBlanksPaddingCells() {
        Calendar march = Calendar.getInstance();
        march.set(2024, Calendar.MARCH, 1);
        List<List<DateBean>> months = new ArrayList<>();
        CalendarDialog dialog = new CalendarDialog();
        dialog.setCalendar(march);
        dialog.setOnClickListener(new CalendarDialog.OnClickListener() {
            @Override
            public void onDateSelect(DateBean dateBean) {
            }

            @Override
            public void onMonthChanged(int year, int month, List<DateBean> dateBeans) {
                months.add(dateBeans);
            }
        });
        dialog.showNow(fragments, "calendar");
        // Idling for a second lets the RecyclerView lay out, so view holders exist for the clicks
        // below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // 2024-03-01 is a Friday, so the 15th is cell 19.
        RecyclerView days = dialog.getView().findViewById(R.id.rv_calendar_days);
        // A Friday start with the 15th in cell 19 means five blank cells precede the 1st (5 + 14 =
        // 19).
        days.findViewHolderForAdapterPosition(19).itemView.performClick();
        dialog.getView().findViewById(R.id.iv_calendar_next_month).performClick();
        dialog.getView().findViewById(R.id.iv_calendar_last_month).performClick();
        // months collects each onMonthChanged list. The day tapped before the switch must still be
        // marked selected in a list reported after it.
        assertTrue(months.get(1).get(19).isSelect());

        DateBean day = months.get(1).get(19);
        List<DateBean> tapped = new ArrayList<>();
        // A standalone adapter binds one holder first to the real day and then to a blank
        // DateBean, as a recycled cell would be.
        CalendarRVAdapter adapter = new CalendarRVAdapter(activity);
        adapter.setDateBeans(Arrays.asList(day, new DateBean()));
        adapter.setOnItemClickListener((position, dateBean) -> tapped.add(dateBean));
        CalendarRVAdapter.ViewHolder cell = adapter.createViewHolder(new FrameLayout(activity), 0);
        adapter.bindViewHolder(cell, 0);
        adapter.bindViewHolder(cell, 1);
        // After the blank is bound, the holder's date text is empty, so nothing from the earlier
        // day remains.
        assertEquals("", ((TextView) cell.itemView.findViewById(R.id.tv_item_calendar_date)).getText().toString());
        cell.itemView.performClick();
        // A click on a holder last bound to a blank cell does not reach the item listener.
        assertTrue(tapped.isEmpty());
    }

    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void alphabetKeysKeepTheirSizeAndPlaceWhenRebound() {
        // The adapter is used through its raw type so that createViewHolder and bindViewHolder
        // accept a plain ViewHolder; this is why the warnings are suppressed.
        KeyboardAdapter keyboard = new KeyboardAdapter(activity, KeyboardType.ALPHABET);
        keyboard.setData(KeyConst.ALPHABET_KEY_LIST);
        RecyclerView.Adapter keys = keyboard;
        RecyclerView.ViewHolder key = keys.createViewHolder(new FrameLayout(activity), 0);
        View label = key.itemView.findViewById(R.id.tv_key_show);
        // Binding position 19 twice must leave the label width unchanged, so sizing is set each
        // time and not built up on the previous value.
        keys.bindViewHolder(key, 19);
        int width = label.getLayoutParams().width;
        keys.bindViewHolder(key, 19);
        assertEquals(width, label.getLayoutParams().width);
        // Rebinding the same holder to position 5 must clear the left-align rule and the left
        // padding that position 19 may have set.
        keys.bindViewHolder(key, 5);
        assertEquals(0, ((RelativeLayout.LayoutParams) label.getLayoutParams()).getRule(RelativeLayout.ALIGN_PARENT_LEFT));
        assertEquals(0, key.itemView.getPaddingLeft());
    }

    @Test
    public void viewsFollowTheirAttributesAndTouches() {
        CommonTitle title = new CommonTitle(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.textCenter, "Title").build());
        // An alpha of 0xFF means the centre title's text colour is fully opaque.
        assertEquals(0xFF, Color.alpha(((TextView) title.findViewById(R.id.title_center)).getCurrentTextColor()));

        CommonSearchView search = new CommonSearchView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.search_clear_btn_drawable, "@drawable/btn_close").build());
        // Index 2 is the end drawable; non-empty bounds show the clear button drawable was sized
        // before being set.
        assertFalse(search.getInnerEditText().getCompoundDrawables()[2].getBounds().isEmpty());

        StarBar stars = new StarBar(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.starSize, "20px").build());
        FrameLayout frame = new FrameLayout(activity);
        frame.addView(stars, FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        activity.setContentView(frame);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // With 20px stars the bar is 100 wide, i.e. 5 × 20 with no gap. After
        // setStartNumAndFill(8) it is 8 × 20 = 160, which shows the view measures by its star
        // count.
        assertEquals(100, stars.getWidth());
        stars.setStartNumAndFill(8);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(160, stars.getWidth());

        CommonSearchView readOnly = new CommonSearchView(activity, false);
        int[] taps = {0};
        readOnly.setSearchClickListener(() -> taps[0]++);
        EditText field = readOnly.getInnerEditText();
        // A press that is cancelled must not count; only the later DOWN then UP makes the single
        // expected tap.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            field.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, 1, 0));
        }
        assertEquals(1, taps[0]);
    }
}
