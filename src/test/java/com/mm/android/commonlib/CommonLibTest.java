/*
 * Robolectric tests of the commonlib widgets and tools, each building its own views or a Host
 * activity and idling the main looper before asserting. Touch-driven tests feed synthetic
 * MotionEvents: single-pointer events made inline, or multi-pointer ones from touch(). The
 * StickyTopLayout cases build their screen with sticky(), which adds the children by hand and then
 * runs finishInflate() in place of an inflater. The update dialog reports back through Host, whose
 * calls list keeps the callbacks in order.
 */
package com.mm.android.commonlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ContextThemeWrapper;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mm.android.commonlib.base.BaseRecycleAdapter;
import com.mm.android.commonlib.base.BaseViewHolder;
import com.mm.android.commonlib.base.entity.ApkUpdateDialogEntity;
import com.mm.android.commonlib.title.CommonTitle;
import com.mm.android.commonlib.util.NotifyTool;
import com.mm.android.commonlib.widget.AutoItemLayout;
import com.mm.android.commonlib.widget.CTabRadioButton;
import com.mm.android.commonlib.widget.ContentDetailDialog;
import com.mm.android.commonlib.widget.DragFloatActionButton;
import com.mm.android.commonlib.widget.RecyclerViewDivider;
import com.mm.android.commonlib.widget.StickyTopLayout;
import com.mm.android.commonlib.widget.UpDateVersionDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The common widgets and tools (com.mm.android.commonlib) as a screen uses them. */
@RunWith(RobolectricTestRunner.class)
public class CommonLibTest {
    /**
     * The application context, for views and tools that need no activity.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /** A screen that hosts the library's dialogs and answers the update dialog. */
    public static class Host extends FragmentActivity implements UpDateVersionDialog.UpDateVersionDialogListener {
        /**
         * The callbacks in order, for the update dialog test; a recreated Host starts with an
         * empty list.
         */
        final List<String> calls = new ArrayList<>();

        @Override
        public void certain(boolean isForce) {
            calls.add("certain " + isForce);
        }

        @Override
        public void cancel() {
            calls.add("cancel");
        }

        @Override
        public void checkBox(CompoundButton buttonView, boolean isChecked) {
            calls.add("checkBox " + isChecked);
        }
    }

    @Test
    public void longPressOnARowIsNoClickToo() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        FrameLayout parent = new FrameLayout(host);
        host.setContentView(parent);
        List<String> got = new ArrayList<>();
        // simple_list_item_1 has a TextView as its root, which is why convert casts the item view
        // to it.
        BaseRecycleAdapter<String> adapter = new BaseRecycleAdapter<String>(host, android.R.layout.simple_list_item_1) {
            @Override
            public void convert(View itemView, String data, int pos) {
                ((TextView) itemView).setText(data);
            }
        };
        adapter.addAll(Collections.singletonList("row"));
        adapter.setItemClick(new BaseRecycleAdapter.RecycleViewItemClick<String>() {
            @Override
            public void onItemClick(int pos, String data) {
                got.add("click " + data);
            }

            @Override
            public void onItemLongClick(int pos, String data) {
                got.add("long " + data);
            }
        });
        // The holder is created and bound without a RecyclerView, and its view goes straight into
        // the parent so that touches reach it.
        BaseViewHolder holder = adapter.onCreateViewHolder(parent, 0);
        parent.addView(holder.itemView);
        adapter.onBindViewHolder(holder, 0);
        shadowOf(Looper.getMainLooper()).idle();

        long down = SystemClock.uptimeMillis();
        holder.itemView.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // Advancing the clock 100 ms past the long-press timeout lets the long-press callback run
        // before ACTION_UP arrives.
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 100, TimeUnit.MILLISECONDS);
        holder.itemView.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();

        // Exactly one entry: the long press fired and the release that followed was not also
        // reported as a click.
        assertEquals(Collections.singletonList("long row"), got);
    }

    @Test
    public void notifyToolPlaysTheAskedSoundAfterAStopAndAfterTheRing() {
        // Every data source reports 60 000 ms of audio with no preparation delay, so each player
        // can start playing at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        List<MediaPlayer> players = new ArrayList<>();
        // Every MediaPlayer created is recorded, so the last element is always the newest player.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        NotifyTool tool = NotifyTool.getInstance();
        tool.initSound(app);
        // The finally block stops and releases the NotifyTool singleton, so later tests do not
        // inherit a playing sound.
        try {
            // The ring is stopped, then the message sound of the ring's own resource is asked for.
            tool.playSoundForever();
            tool.stopSound();
            // The count before the request shows whether it created a new player.
            int before = players.size();
            tool.playMsgSound(R.raw.special_event);
            assertTrue(players.size() > before && players.get(players.size() - 1).isPlaying());

            // Another sound, the ring over it, then that sound again: it replaces the ring.
            tool.playMsgSound(R.raw.msg);
            tool.playSoundForever();
            // The newest player right after playSoundForever is taken to be the ring.
            MediaPlayer ring = players.get(players.size() - 1);
            tool.playMsgSound(R.raw.msg);
            MediaPlayer msg = players.get(players.size() - 1);
            // The message sound must be a fresh player that is playing and does not loop, unlike
            // the ring it replaced.
            assertNotSame(ring, msg);
            assertTrue(msg.isPlaying());
            assertFalse(msg.isLooping());
        } finally {
            tool.stopSound();
            tool.unInit();
        }
    }

    @Test
    public void autoItemLayoutMeasuresTheRowsItLaysOut() {
        AutoItemLayout layout = new AutoItemLayout(app);
        // Two children of 45 and the default spacing of 10 just fill a width of 100.
        layout.addView(new View(app), new ViewGroup.LayoutParams(45, 30));
        layout.addView(new View(app), new ViewGroup.LayoutParams(45, 30));
        // Exactly 100 px wide with unspecified height: 45 + 10 + 45 = 100 fits both children in
        // one row, so the second child's top stays 0 and the height is one 30 px row.
        layout.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        layout.layout(0, 0, 100, layout.getMeasuredHeight());

        assertEquals(0, layout.getChildAt(1).getTop());
        assertEquals(30, layout.getMeasuredHeight());
    }

    @Test
    public void dragAwayAndBackToTheEdgeThenHoldingStillIsNoClick() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        FrameLayout parent = new FrameLayout(host);
        host.setContentView(parent);
        // The widget is built in an AppTheme context and placed 100 x 100 at the parent's left
        // edge.
        DragFloatActionButton button = new DragFloatActionButton(new ContextThemeWrapper(host, R.style.AppTheme));
        parent.addView(button, new FrameLayout.LayoutParams(100, 100));
        // A one-element array, so the click lambda can increment it.
        int[] clicks = {0};
        button.setOnClickListener(v -> clicks[0]++);
        shadowOf(Looper.getMainLooper()).idle();

        // The button rests at the left edge; the finger drags it 30 px right, back to the edge, then
        // holds still before lifting.
        long down = SystemClock.uptimeMillis();
        // The finger goes down at x 30, moves to 60, returns to 30 and holds there for one more
        // event before lifting.
        button.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 30, 30, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(down, down + 10, MotionEvent.ACTION_MOVE, 60, 30, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_MOVE, 30, 30, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(down, down + 30, MotionEvent.ACTION_MOVE, 30, 30, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(down, down + 40, MotionEvent.ACTION_UP, 30, 30, 0));
        shadowOf(Looper.getMainLooper()).idle();

        // The button ends back at x 0, where it started.
        assertEquals(0f, button.getX(), 0f);
        assertEquals(0, clicks[0]);
    }

    @Test
    public void dividerOfAVerticalListLiesInTheGapBelowEachRow() {
        // A 100 x 400 list with two rows 50 px high, so the divider positions can be given as
        // exact pixels.
        RecyclerView list = new RecyclerView(app);
        list.setLayoutManager(new LinearLayoutManager(app));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View row = new View(parent.getContext());
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50));
                return new BaseViewHolder(row);
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 2;
            }
        });
        // A vertical divider 2 px thick, matching the 50..52 gap asserted below.
        RecyclerViewDivider divider = new RecyclerViewDivider(app, LinearLayoutManager.VERTICAL, 2, Color.RED);
        list.addItemDecoration(divider);
        list.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 100, 400);
        List<RectF> drawn = new ArrayList<>();
        // The canvas records each rectangle instead of drawing it, so the divider's geometry can
        // be asserted.
        Canvas canvas = new Canvas() {
            @Override
            public void drawRect(float left, float top, float right, float bottom, @NonNull Paint paint) {
                drawn.add(new RectF(left, top, right, bottom));
            }
        };
        // onDraw is called directly: no real draw pass takes place.
        divider.onDraw(canvas, list, new RecyclerView.State());

        // The first row spans 0..50, the gap under it 50..52 and the second row starts at 52.
        assertEquals(52, list.getChildAt(1).getTop());
        // The first divider spans the list's full 100 px width and fills the gap between the two
        // rows.
        assertEquals(new RectF(0, 50, 100, 52), drawn.get(0));
    }

    @Test
    public void stickyTopFollowsTheFingerThatStaysAndLeavesALaterRowToItsList() throws Exception {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        // Header hidden, content at its top: two fingers touch, one lifts, the other scrolls up.
        ScrollView scroll = new ScrollView(host);
        View content = new View(host);
        content.setMinimumHeight(3000);
        scroll.addView(content);
        StickyTopLayout layout = sticky(host, scroll);
        long down = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(touch(down, MotionEvent.ACTION_DOWN, 500));
        // The second finger (index 1 in the action) comes down at y 700 while the first stays at
        // 500.
        layout.dispatchTouchEvent(touch(down, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 500, 700));
        // The second finger lifts, leaving the first finger, id 0, as the only one down.
        layout.dispatchTouchEvent(touch(down, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 500, 700));
        // The remaining finger moves up 20 px, then another 20 px. With the header already hidden
        // the ScrollView takes the 40 px, less the touch slop it spends before scrolling. This
        // works only if the lifted finger at 700 is no longer tracked.
        layout.dispatchTouchEvent(touch(down, MotionEvent.ACTION_MOVE, 480));
        layout.dispatchTouchEvent(touch(down, MotionEvent.ACTION_MOVE, 460));
        int slop = ViewConfiguration.get(host).getScaledTouchSlop();
        assertEquals(40 - slop, scroll.getScrollY());

        // Header hidden, a later row exactly at the top of the list: pulling down scrolls the list.
        for (AbsListView list : new AbsListView[]{new ListView(host), new GridView(host)}) {
            String[] rows = new String[60];
            Arrays.fill(rows, "row");
            list.setAdapter(new ArrayAdapter<>(host, android.R.layout.simple_list_item_1, rows));
            layout = sticky(host, list);
            // Row 10 is put exactly at the list's top, so the list is not at its start even though
            // its first visible child has top 0.
            list.setSelectionFromTop(10, 0);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            assertEquals(10, list.getFirstVisiblePosition());
            assertEquals(0, list.getChildAt(0).getTop());
            down = SystemClock.uptimeMillis();
            layout.dispatchTouchEvent(touch(down, MotionEvent.ACTION_DOWN, 500));
            // The finger moves down to 560, 620 and 680, 180 px in all from the down at 500.
            for (int y = 560; y <= 680; y += 60) {
                layout.dispatchTouchEvent(touch(down, MotionEvent.ACTION_MOVE, y));
            }
            // The layout stays at 200, header still hidden, and the list scrolls back toward
            // earlier rows; the class name in the message tells the two list types apart.
            assertEquals(list.getClass().getSimpleName(), 200, layout.getScrollY());
            assertTrue(list.getFirstVisiblePosition() < 10);
        }
    }

    /** A 400 x 1000 screen whose 200 px header is hidden over the given scroll child. */
    private static StickyTopLayout sticky(Host host, ViewGroup scrollChild) throws Exception {
        // Built with a null attribute set; the children are added in code rather than inflated.
        StickyTopLayout layout = new StickyTopLayout(host, null);
        View top = new View(host);
        // Both ids are set before finishInflate, which runs the layout's onFinishInflate with the
        // children already in place.
        top.setId(R.id.id_sticky_top);
        scrollChild.setId(R.id.id_scrollview);
        layout.addView(top, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200));
        layout.addView(scrollChild, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        finishInflate(layout);
        // The content view is given a fixed 400 x 1000 size.
        host.setContentView(layout, new ViewGroup.LayoutParams(400, 1000));
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // Scrolling by the header's 200 px height hides the header, the starting state of every
        // sticky test.
        layout.scrollTo(0, 200);
        return layout;
    }

    /** What a layout inflater does once the view's children are in. */
    private static void finishInflate(View view) throws Exception {
        // onFinishInflate is protected, so it is reached by reflection; invoke dispatches to the
        // subclass override.
        Method finishInflate = View.class.getDeclaredMethod("onFinishInflate");
        finishInflate.setAccessible(true);
        finishInflate.invoke(view);
    }

    /** A touch event with one finger per y (pointer ids 0, 1, ...), all at x 100. */
    private static MotionEvent touch(long down, int action, float... ys) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[ys.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[ys.length];
        for (int i = 0; i < ys.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = 100;
            coords[i].y = ys[i];
        }
        // One pointer per y value, with zero meta and button state, precision 1, device 0, no edge
        // flags, a touchscreen source and no flags.
        return MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, ys.length, properties, coords,
                0, 0, 1f, 1f, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0);
    }

    @Test
    public void updateDialogReportsItsCheckboxAndItsButtonsWorkAfterARecreation() {
        ActivityController<Host> controller = Robolectric.buildActivity(Host.class).setup();
        Host host = controller.get();
        UpDateVersionDialog dialog = UpDateVersionDialog.instance(new ApkUpdateDialogEntity("new version", null, "later", "update"));
        dialog.setUpDateVersionListener(host);
        // Forcing the update means the positive button should report certain with true.
        dialog.setIsForceUpdate(true);
        dialog.show(host.getSupportFragmentManager(), "update");
        shadowOf(Looper.getMainLooper()).idle();
        // Clicking the checkbox turns it on, and the listener is told at once.
        dialog.requireView().findViewById(R.id.dialog_update_checkbox).performClick();
        assertEquals(Collections.singletonList("checkBox true"), host.calls);

        // A rotation recreates the screen and the dialog with it.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // The recreated activity is a new Host with an empty calls list, so every entry asserted
        // below comes from the restored dialog.
        host = controller.get();
        // The restored dialog is found again by the tag it was shown with.
        UpDateVersionDialog restored = (UpDateVersionDialog) host.getSupportFragmentManager().findFragmentByTag("update");
        restored.requireView().findViewById(R.id.dialog_update_btn_positive).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The restored dialog tells the new screen its checkbox state, then the tap.
        assertEquals(Arrays.asList("checkBox true", "certain true"), host.calls);
    }

    @Test
    public void detailDialogOfAClosedScreenIsNotHandedOutAgain() {
        ActivityController<Host> controller = Robolectric.buildActivity(Host.class).setup();
        ContentDetailDialog dialog = ContentDetailDialog.getInstance("details");
        dialog.show(controller.get().getSupportFragmentManager(), "detail");
        shadowOf(Looper.getMainLooper()).idle();
        // The screen that showed the dialog is taken through pause, stop and destroy.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();

        // After that screen is gone, getInstance must return a new dialog rather than the one it
        // showed.
        assertNotSame(dialog, ContentDetailDialog.getInstance("more details"));
    }

    @Test
    public void widgetsDeclaredWithoutTextColoursShowTheirText() throws Exception {
        // An empty attribute set stands for a widget declared in XML with no text colours.
        CTabRadioButton tab = new CTabRadioButton(app, Robolectric.buildAttributeSet().build());
        // The radio button child is looked up only after onFinishInflate has run.
        finishInflate(tab);
        // A nonzero alpha means the text colour is not fully transparent, so the text is visible.
        assertNotEquals(0, Color.alpha(((TextView) tab.findViewById(R.id.tab_radio_btn)).getCurrentTextColor()));

        // Built with null attributes, so both title texts must get a visible colour without any
        // XML.
        CommonTitle title = new CommonTitle(app, null);
        assertNotEquals(0, Color.alpha(title.getmTitle().getCurrentTextColor()));
        assertNotEquals(0, Color.alpha(title.getmText_Left().getCurrentTextColor()));
    }
}
