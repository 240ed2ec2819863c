/*
 * Drives the hub screens under Robolectric against the local server that Host.start brings up
 * before each test: category tabs, column and anchor lists, paging at a list's end, search with
 * its "more" screens, anchor pages with follow state, sticky bus events and the programme
 * selector. Each test opens an activity, acts on its views, and calls Host.waitFor to run the main
 * looper until server answers have changed the views. It then checks the views, the intents the
 * app started and the values left on the Application. Private helpers at the end find fragments
 * and lists, click rows or texts, and emulate a finger's scroll.
 */
package cn.lanvovel.ps;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.TimeZone;

import cn.lanvovel.ps.bean.AnchorBean;
import cn.lanvovel.ps.bean.EventBusPlayBean;
import cn.lanvovel.ps.bean.EventbusBean;
import cn.lanvovel.ps.fragment.AnchorFragment;
import cn.lanvovel.ps.fragment.ColumnFragment;
import cn.lanvovel.ps.fragment.DP_01Fragment;
import cn.lanvovel.ps.fragment.QtFragment;
import cn.lanvovel.ps.fragment.WXFragment;
import cn.lanvovel.ps.fragment.XWFragment;
import cn.lanvovel.ps.fragment.YYFragment;
import cn.lanvovel.ps.fragment.ZJFragment;
import cn.lanvovel.ps.fragment.ZYFragment;
import de.greenrobot.event.EventBus;
import pysh.Application;
import pysh.GSON;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HubTest {
    /**
     * The app's Application subclass; tests read it after an action to see which channel, stream
     * or presenter the code stored.
     */
    Application app;

    @Before
    public void setUp() {
        // Must run first: it resets the shared preference and event bus singletons, so no state
        // carries over from an earlier test.
        Host.start();
        app = (Application) RuntimeEnvironment.getApplication();
    }

    @Test
    public void hubShowsCategoriesColumnsAnchors() {
        DPlayerActivity hub = Host.open(DPlayerActivity.class);
        Fragment tabs = fragment(hub.getSupportFragmentManager().getFragments(), DP_01Fragment.class);
        // Each row holds a tab button id, the child fragment class that tab shows, and a title
        // that must appear once that tab's data has loaded.
        Object[][] cats = {{R.id.henan_radio, XWFragment.class, "早间新闻"}, {R.id.network_radio, YYFragment.class, "经典老歌"},
                {R.id.place_radio, WXFragment.class, "三国演义评书"}, {R.id.variety, ZYFragment.class, "开心茶馆"},
                {R.id.qita, QtFragment.class, "天气预报"}};
        for (Object[] c : cats) {
            tabs.getView().findViewById((Integer) c[0]).performClick();
            // Looked up only after the click, because the tab's fragment and its list exist only
            // once the tab has been shown.
            ListView list = list(tabs.getChildFragmentManager().getFragments(), (Class<?>) c[1]);
            Host.waitFor(() -> Host.texts(list).contains((String) c[2]));
        }
        ListView zy = list(tabs.getChildFragmentManager().getFragments(), ZYFragment.class);
        // Row 2 of the variety list is expected to record channel id "2" and start the album
        // screen, which Host.next then opens.
        click(zy, 2);
        assertEquals("2", app.getChannelId());
        Host.next(DPZJActivity.class);

        hub.findViewById(R.id.text_02).performClick();
        ListView columns = list(hub.getSupportFragmentManager().getFragments(), ColumnFragment.class);
        Host.waitFor(() -> Host.texts(columns).contains("交通新闻联播"));
        hub.findViewById(R.id.text_03).performClick();
        // The anchor page shows a grid, so list() falls back to its grid id here.
        AbsListView grid = list(hub.getSupportFragmentManager().getFragments(), AnchorFragment.class);
        Host.waitFor(() -> Host.texts(grid).contains("小雨"));
    }

    @Test
    public void pagingReachesLastPage() {
        DPlayerActivity hub = Host.open(DPlayerActivity.class);
        Fragment tabs = fragment(hub.getSupportFragmentManager().getFragments(), DP_01Fragment.class);
        tabs.getView().findViewById(R.id.variety).performClick();
        ListView zy = list(tabs.getChildFragmentManager().getFragments(), ZYFragment.class);
        // The expected counts grow by 10 per scroll to the end and then by only 2 once the data
        // runs out: 11, 21, 23 here. The column and anchor lists reach their end after one more
        // load.
        Host.waitFor(() -> zy.getCount() == 11);
        scrollToEnd(zy);
        Host.waitFor(() -> zy.getCount() == 21);
        scrollToEnd(zy);
        Host.waitFor(() -> zy.getCount() == 23);

        hub.findViewById(R.id.text_02).performClick();
        ListView columns = list(hub.getSupportFragmentManager().getFragments(), ColumnFragment.class);
        Host.waitFor(() -> columns.getCount() == 11);
        scrollToEnd(columns);
        Host.waitFor(() -> columns.getCount() == 12);

        hub.findViewById(R.id.text_03).performClick();
        AbsListView grid = list(hub.getSupportFragmentManager().getFragments(), AnchorFragment.class);
        Host.waitFor(() -> grid.getCount() == 10);
        scrollToEnd(grid);
        Host.waitFor(() -> grid.getCount() == 12);
    }

    @Test
    public void albumListStoppedTwiceAtItsEndLoadsTheNextPageOnce() {
        FragmentActivity screen = Host.open(FragmentActivity.class);
        // Hosted alone in a plain FragmentActivity; setUserVisibleHint(true) marks it visible, as
        // a pager would when showing the page.
        ZJFragment albums = new ZJFragment();
        screen.getSupportFragmentManager().beginTransaction().add(android.R.id.content, albums).commitNow();
        albums.setUserVisibleHint(true);
        ListView list = albums.getView().findViewById(R.id.podcostson_listview);
        Host.waitFor(() -> list.getCount() == 11);
        // Both idle scroll states arrive before any answer can, so each could start a load.
        // Waiting for growth and then settling gives a second load time to land; a count of 21
        // shows that only one page of 10 was added.
        Host.stopAtEndTwice(list);
        Host.waitFor(() -> list.getCount() > 11);
        Host.settle();
        assertEquals(21, list.getCount());
        scrollToEnd(list);
        Host.waitFor(() -> list.getCount() == 23);
    }

    @Test
    public void searchSectionsAndMoreScreens() {
        // The search fills three sections (anchors, sounds, albums). Only the albums list is
        // waited on; the other two are then expected to be complete.
        DPlayerActivity hub = search("乐");
        ListView anchors = hub.findViewById(R.id.listview_01);
        ListView sounds = hub.findViewById(R.id.listview_02);
        ListView albums = hub.findViewById(R.id.listview_03);
        Host.waitFor(() -> albums.getCount() == 5);
        assertEquals(3, anchors.getCount());
        assertEquals(5, sounds.getCount());
        Host.waitFor(() -> Host.texts(anchors).contains("高乐") && Host.texts(albums).contains("欢乐大拜年"));

        // tap climbs from the "more" text to the view with a click listener. Each "more" screen
        // lists a full section, and its rows open the matching detail screen.
        tap(anchors, "更多主播");
        Activity more = Host.next(SSZBActivity.class);
        ListView rows = more.findViewById(R.id.sszb_listview);
        Host.waitFor(() -> Host.texts(rows).contains("高乐"));
        click(rows, 0);
        // The anchor screen receives its anchor as JSON in the "item" extra; parsing it back
        // checks that the first row passed id 11.
        assertEquals("11", GSON.toObject(Host.next(AnchorActivity.class).getIntent().getStringExtra("item"), AnchorBean.ListBean.class).getId());

        tap(sounds, "更多声音");
        more = Host.next(SSSYActivity.class);
        ListView soundRows = more.findViewById(R.id.sszb_listview);
        Host.waitFor(() -> soundRows.getCount() > 3);
        click(soundRows, 0);
        // The sound row starts the player only after a server answer, so the test waits for a
        // started activity before popping it.
        Host.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Host.next(DPplayerActivity.class);
        assertEquals(5, app.getPlay_live());
        assertEquals("苏苏", app.getCompere());
        assertTrue(app.getUrl().endsWith("/audio/401.mp3"));

        tap(albums, "更多专辑");
        more = Host.next(SSZJActivity.class);
        ListView albumRows = more.findViewById(R.id.sszb_listview);
        // Waits for both the count and the title, since the rows are replaced when the answer
        // arrives.
        Host.waitFor(() -> albumRows.getCount() == 8 && Host.texts(albumRows).contains("欢乐大拜年"));
        click(albumRows, 1);
        assertEquals("11", app.getChannelId());
        Host.next(DPZJActivity.class);
    }

    @Test
    public void searchHeaderAndFooterRowsOpenNothingAndTheButtonClosesTheResults() {
        DPlayerActivity hub = search("乐");
        ListView anchors = hub.findViewById(R.id.listview_01);
        ListView sounds = hub.findViewById(R.id.listview_02);
        ListView albums = hub.findViewById(R.id.listview_03);
        // All three sections must be full, or the last position would not be the footer row.
        Host.waitFor(() -> albums.getCount() == 5 && anchors.getCount() == 3 && sounds.getCount() == 5);
        for (ListView list : new ListView[]{anchors, sounds, albums}) {
            // Position 0 and the last position are each section's header and footer rows. Neither
            // is expected to start anything, and settle gives late handlers time to do so before
            // the check.
            click(list, 0);
            click(list, list.getCount() - 1);
        }
        Host.settle();
        assertNull(shadowOf(app).getNextStartedActivity());

        // A second press of the button that opened the search closes it: the plain title shows
        // again and the result views are gone.
        hub.findViewById(R.id.shou).performClick();
        assertEquals(View.VISIBLE, hub.findViewById(R.id.textView).getVisibility());
        assertEquals(View.GONE, hub.findViewById(R.id.text_04).getVisibility());
        assertEquals(View.GONE, hub.findViewById(R.id.text_05).getVisibility());
        assertEquals(View.GONE, hub.findViewById(R.id.listview).getVisibility());
    }

    @Test
    public void anchorPageShowsSoundsAndAlbums() {
        DPlayerActivity hub = Host.open(DPlayerActivity.class);
        hub.findViewById(R.id.text_03).performClick();
        AbsListView grid = list(hub.getSupportFragmentManager().getFragments(), AnchorFragment.class);
        Host.waitFor(() -> Host.texts(grid).contains("大鹏"));
        click(grid, 1);
        AnchorActivity page = (AnchorActivity) Host.next(AnchorActivity.class);
        ListView list = page.findViewById(R.id.anchor_viewpager);
        // The page first lists the anchor's sounds: 11 rows, then 21 after a scroll to the end.
        Host.waitFor(() -> Host.texts(list).contains("笑声传中原 第1期"));
        assertEquals(11, list.getCount());
        scrollToEnd(list);
        Host.waitFor(() -> list.getCount() == 21);
        page.findViewById(R.id.text_02).performClick();
        // text_02 switches the same list to albums. The trailing newline keeps a longer title that
        // starts with the same words from matching.
        Host.waitFor(() -> Host.texts(list).contains("喜剧人生\n"));
        click(list, 2);
        assertEquals("6", app.getChannelId());
        Host.next(DPZJActivity.class);
    }

    @Test
    public void followThenUnfollowKeptOnReopen() {
        Host.login();
        Intent intent = new Intent(app, AnchorActivity.class);
        AnchorBean.ListBean anchor = new AnchorBean.ListBean();
        anchor.setId("9");
        anchor.setName("王驰");
        intent.putExtra("item", GSON.toJson(anchor));
        TextView button = Host.open(AnchorActivity.class, intent).findViewById(R.id.button);
        // The test uses the button tag turning to 0 as the sign that the follow state has loaded.
        // Each reopen builds a new page from the same intent, so the state must be loaded afresh
        // each time.
        Host.waitFor(() -> Integer.valueOf(0).equals(button.getTag()));
        button.performClick();
        Host.waitFor(() -> "已关注".contentEquals(button.getText()));
        TextView again = Host.open(AnchorActivity.class, intent).findViewById(R.id.button);
        Host.waitFor(() -> "已关注".contentEquals(again.getText()));
        again.performClick();
        Host.waitFor(() -> "加关注".contentEquals(again.getText()));
        TextView third = Host.open(AnchorActivity.class, intent).findViewById(R.id.button);
        Host.waitFor(() -> Integer.valueOf(0).equals(third.getTag()));
        assertEquals("加关注", third.getText().toString());
    }

    @Test
    public void followWorksWhenItsStateFailedToCome() {
        Host.login();
        String can = CONSTANT.sfkygz;
        // CONSTANT.sfkygz is static and shared by every test. It is swapped for a path the server
        // does not serve, and put back in finally even when the test fails.
        CONSTANT.sfkygz = "/follow/unknown";
        try {
            TextView button = Host.open(AnchorActivity.class, anchor("10")).findViewById(R.id.button);
            // There is no state to wait for; settle lets the failing request finish before the
            // click.
            Host.settle();
            button.performClick();
            Host.waitFor(() -> "已关注".contentEquals(button.getText()));
        } finally {
            CONSTANT.sfkygz = can;
        }
    }

    @Test
    public void stickyEventsShowOnOpeningTheAnchorPageAndTheSearch() {
        // A bus that throws what a handler throws, so a fault in a sticky handler fails the test.
        EventBus.builder().throwSubscriberException(true).installDefaultEventBus();
        // Installing the custom bus works only because Host.start cleared the default instance.
        // Doing it first means every later getDefault returns it, and the sticky events are
        // delivered as each page registers.
        Host.login();
        EventBus.getDefault().postSticky(new EventbusBean("yes"));
        EventBus.getDefault().postSticky(new EventBusPlayBean(0));
        TextView button = Host.open(AnchorActivity.class, anchor("12")).findViewById(R.id.button);
        Host.waitFor(() -> Integer.valueOf(0).equals(button.getTag()));
        ImageView player = Host.open(DPlayerActivity.class).findViewById(R.id.player);
        assertTrue(((AnimationDrawable) player.getDrawable()).isRunning());
    }

    @Test
    public void selectorPlaysProgramme() {
        // The zone makes it about 3 a.m. locally. For example, with a UTC hour of 10, the offset
        // is (3 - 10 + 24) % 24 = 17; that is over 12, so it becomes GMT-07:00. The zone is
        // global, so it is restored in finally.
        TimeZone zone = Host.setEarlyMorningZone();
        try {
            selectorPlaysAiredProgrammeOnly();
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    private void selectorPlaysAiredProgrammeOnly() {
        SelectorActivity selector = Host.open(SelectorActivity.class);
        Host.waitFor(() -> Host.texts(selector.findViewById(R.id.week)).length() > 0
                && ((ViewGroup) selector.findViewById(R.id.row1)).getChildCount() > 0);
        ((ViewGroup) selector.findViewById(R.id.row1)).getChildAt(0).performClick();
        // The first week_item found is taken as today; its parent holds all the day items.
        View today = selector.findViewById(R.id.week).findViewById(R.id.week_item);
        ViewGroup days = (ViewGroup) today.getParent();
        today.performClick();
        ViewGroup programs = selector.findViewById(R.id.program);
        Host.waitFor(() -> Host.texts(programs).contains("新闻早班车"));
        // At 3 a.m. today's morning programme has not aired, so tapping it must only show the
        // toast and start nothing.
        tap(programs, "新闻早班车");
        assertEquals("暂无播放信息", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
        // Kept so the wait below can tell that the list was rebuilt for the other day, rather than
        // still showing today's rows.
        View unaired = programs.getChildAt(0);
        days.getChildAt(1).performClick();
        Host.waitFor(() -> programs.getChildAt(0) != unaired && Host.texts(programs).contains("新闻早班车"));
        tap(programs, "新闻早班车");
        Activity player = Host.next(PlayerActivity.class);
        assertTrue(player.getIntent().getStringExtra("stream").matches(".*/vod/41/\\d+\\.mp3"));
        // Builds the service the player asked for; getPosue 0 is the value RadioTest also sees
        // while playing.
        Host.service();
        assertEquals(0, app.getPosue());
    }

    /**
     * Compares the exact class, so subclasses are not found; an absent fragment fails the test.
     */
    private static Fragment fragment(java.util.List<Fragment> all, Class<?> type) {
        for (Fragment f : all) {
            if (f.getClass() == type) {
                return f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @SuppressWarnings("unchecked")
    private static <T extends AbsListView> T list(java.util.List<Fragment> all, Class<?> type) {
        View v = fragment(all, type).getView();
        View l = v.findViewById(R.id.podcostson_listview);
        return (T) (l != null ? l : v.findViewById(R.id.gridveiw));
    }

    /**
     * Builds the intent AnchorActivity reads: a bean with only the id set, as JSON in the "item"
     * extra.
     */
    private Intent anchor(String id) {
        AnchorBean.ListBean anchor = new AnchorBean.ListBean();
        anchor.setId(id);
        return new Intent(app, AnchorActivity.class).putExtra("item", GSON.toJson(anchor));
    }

    private static void click(AdapterView<?> list, int position) {
        // performItemClick takes the on-screen child, so the position is turned into a child
        // index. For example, position 5 with the first visible at 3 is child 2.
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, list.getItemIdAtPosition(position));
    }

    /** Taps the clickable view that holds the given text. */
    private static void tap(View root, String text) {
        // find searches depth first; tap then climbs from the matching text to the nearest
        // ancestor with a click listener.
        View v = find(root, text);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    private static View find(View v, String text) {
        // Matches equal text only. The first match in child order wins, and null means nothing
        // under v has that text.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** Shows the last row, then a short slow drag that ends the scroll as a finger would. */
    private static void scrollToEnd(AbsListView list) {
        // The selection lays out the last row; the wait runs the looper until it is visible.
        list.setSelection(list.getCount() - 1);
        Host.waitFor(() -> list.getLastVisiblePosition() == list.getCount() - 1);
        // The move goes two pixels beyond the touch slop, so the list sees a drag rather than a
        // tap. Half a second between events keeps it slow, so the release ends the scroll at the
        // end of the list.
        int x = list.getWidth() / 2, y = list.getHeight() / 2, slop = ViewConfiguration.get(list.getContext()).getScaledTouchSlop();
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, x, y + slop + 2, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, y + slop + 2, 0));
    }

    /** Opens the hub and searches for the text with the keyboard's search key. */
    private static DPlayerActivity search(String text) {
        DPlayerActivity hub = Host.open(DPlayerActivity.class);
        // The shou button opens the search box; onEditorAction with the search action is what the
        // keyboard's search key sends.
        hub.findViewById(R.id.shou).performClick();
        EditText box = hub.findViewById(R.id.edittext);
        box.setText(text);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return hub;
    }
}
