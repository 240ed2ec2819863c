package cn.lanvovel.ps;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import cn.lanvovel.ps.bean.EventBusPlayBean;
import cn.lanvovel.ps.bean.ItemBean;
import cn.lanvovel.ps.fragment.ListFragment;
import cn.lanvovel.ps.fragment.SliderFragment;
import cn.lanvovel.ps.fragment.ThirdpartyLoginsActivity;
import de.greenrobot.event.EventBus;
import pysh.GSON;
import pysh.HttpExecutor;
import pysh.HttpResult;
import pysh.SharePreferenceU;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Base URL of the stub server's files; article links are checked as this prefix plus a path,
     * e.g. FILES + "news/14.html".
     */
    static final String FILES = "http://127.0.0.1:18686/files/";

    /**
     * Runs before every test, so each test starts with Host started and touch mode on.
     */
    @Before
    public void setUp() {
        Host.start();
        // A finger on the screen: no row is selected, so the list keeps the slider header in view.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
    }

    /**
     * Position 0 of the list is the slider header, so 11 entries means the header plus a first
     * page of ten rows, and row 1 is the first article.
     */
    @Test
    public void homeListPagesOnScrollUpToTheLastPageAndRowsOpenTheirArticle() {
        MainActivity home = Host.open(MainActivity.class);
        ListView list = home.findViewById(R.id.listview);
        Host.waitFor(() -> list.getCount() == 11);
        assertEquals("郑州地铁新线开通试运营", rowTitle(list, 1));
        scrollToEnd(list);
        // 15 = 11 + 4, so the second page adds four rows and row 14 is the last one.
        Host.waitFor(() -> list.getCount() == 15);
        assertEquals("少林寺景区推出夜游", rowTitle(list, 14));
        // Two more scrolls to the end leave the count at 15, which shows that no request past the
        // last page adds rows.
        for (int i = 0; i < 2; i++) {
            scrollToEnd(list);
            Host.settle();
        }
        assertEquals(15, list.getCount());
        assertEquals("少林寺景区推出夜游", rowTitle(list, 14));

        row(list, 14).performClick();
        ItemBean item = item(Host.next(DocActivity.class));
        assertEquals("少林寺景区推出夜游", item.getTitle());
        assertEquals(FILES + "news/14.html", item.getLink());
    }

    /**
     * The scroll stops twice at the end before the second page arrives, yet the count settles at
     * 15, not 19, so that page is added only once.
     */
    @Test
    public void homeListFetchesAPageOnceWhenScrollStopsTwiceBeforeItCame() {
        MainActivity home = Host.open(MainActivity.class);
        ListView list = home.findViewById(R.id.listview);
        Host.waitFor(() -> list.getCount() == 11);
        Host.stopAtEndTwice(list);
        Host.waitFor(() -> list.getCount() == 15);
        Host.settle();
        assertEquals(15, list.getCount());
    }

    @Test
    public void channelTileWithoutItsStationShowsAToast() {
        String stations = CONSTANT.ps_radio;
        // A static field shared by all tests; it is pointed at another path here so the car tile
        // finds no station, and finally restores it.
        CONSTANT.ps_radio = "/get/none.json";
        try {
            MainActivity home = Host.open(MainActivity.class);
            Host.settle();
            home.findViewById(R.id.car).performClick();
            assertEquals("暂无播放信息", ShadowToast.getTextOfLatestToast());
            // A null next-started activity means the click opened no screen.
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        } finally {
            CONSTANT.ps_radio = stations;
        }
    }

    /**
     * Page 1 gives ten rows; after onMore and page 2, exactly four rows remain, so the new page
     * replaces the rows rather than adding to them (which would give 14).
     */
    @Test
    public void listLoadedAfterAskingForMoreReplacesTheOldRows() {
        NewsActivity news = Host.open(NewsActivity.class);
        ListFragment list = (ListFragment) news.getFragmentManager().findFragmentById(R.id.list_fragment);
        ViewGroup rows = list.getView().findViewById(R.id.items);
        list.loadData(CONSTANT.main_url + CONSTANT.main_listview + 1);
        Host.waitFor(() -> rows.getChildCount() == 10);
        list.onMore(null);
        Host.settle();
        list.loadData(CONSTANT.main_url + CONSTANT.main_listview + 2);
        Host.waitFor(() -> Host.texts(rows).contains("少林寺景区推出夜游"));
        assertEquals(4, rows.getChildCount());
    }

    @Test
    public void sliderShowsCaptionsAndDotsAndOpensTheArticleOfItsPage() {
        MainActivity home = Host.open(MainActivity.class);
        ViewPager pager = home.findViewById(R.id.main_viewpager);
        ViewGroup dots = home.findViewById(R.id.dots);
        TextView caption = home.findViewById(R.id.text_slider);
        // Waiting until layout is done matters because the click loop below relies on each page's
        // left edge.
        Host.waitFor(() -> pager.getAdapter() != null && pager.getChildCount() > 0 && !pager.isLayoutRequested());
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(4, dots.getChildCount());
        assertEquals("郑州地铁新线开通试运营", caption.getText().toString());
        assertEquals(0, litDot(dots));

        // A drag of 60% of the width to the left, well past half, moves the pager one page without
        // a fling.
        swipe(pager, -pager.getWidth() * 0.6f, 0);
        Host.waitFor(() -> pager.getCurrentItem() == 1);
        assertEquals("全省高速春运期间免费通行", caption.getText().toString());
        assertEquals(1, litDot(dots));
        // Pages are laid side by side, so the view of page 1 has its left edge at one pager width;
        // only that child is clicked. Page 1 opens news/2.html.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getWidth()) {
                pager.getChildAt(i).performClick();
            }
        }
        ItemBean item = item(Host.next(DocActivity.class));
        assertEquals("全省高速春运期间免费通行", item.getTitle());
        assertEquals(FILES + "news/2.html", item.getLink());
    }

    /**
     * The first fragment is removed and replaced, with commitNow applying each change at once,
     * before its request can answer; the kept fragment must still fill its pager with four pages.
     */
    @Test
    public void sliderLeftBeforeItsAnswerLeavesTheNextSliderWorking() {
        Activity screen = Host.open(Activity.class);
        SliderFragment left = new SliderFragment(), kept = new SliderFragment();
        screen.getFragmentManager().beginTransaction().add(android.R.id.content, left).commitNow();
        screen.getFragmentManager().beginTransaction().remove(left).add(android.R.id.content, kept).commitNow();
        ViewPager pager = kept.getView().findViewById(R.id.pages);
        Host.waitFor(() -> pager.getAdapter() != null);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals("郑州地铁新线开通试运营", ((TextView) kept.getView().findViewById(R.id.text_slider)).getText().toString());
    }

    @Test
    public void requestValuesWithSpacesReachTheServerWhole() {
        // The search key holds a space, and the server echoes it back in the title; code 1 is the
        // success value this test expects.
        HttpResult found = new HttpExecutor(RuntimeEnvironment.getApplication()).get(CONSTANT.main_url + "/api/search/audio", "key", "开心茶馆 第12期");
        assertEquals(1, found.getCode());
        // The response text is the failure message, so a failed match shows what the server sent.
        assertTrue(found.getText(), found.getText().contains("\"title\":\"开心茶馆 第12期\""));
    }

    /**
     * Zoom starts at 100; spreading the fingers raises it to 110 and saves it under "defaultsize",
     * the next article opens at 110, and pinching in brings it back to 100.
     */
    @Test
    public void articleShowsItsLinkKeepsTheTextSizeAndShares() {
        MainActivity home = Host.open(MainActivity.class);
        ListView list = home.findViewById(R.id.listview);
        Host.waitFor(() -> list.getCount() == 11);
        row(list, 3).performClick();
        DocActivity doc = (DocActivity) Host.next(DocActivity.class);
        WebView web = doc.findViewById(R.id.web);
        assertEquals(FILES + "news/3.html", shadowOf(web).getLastLoadedUrl());
        assertEquals(100, web.getSettings().getTextZoom());

        pinch(web, 50, 150);
        assertEquals(110, web.getSettings().getTextZoom());
        assertEquals(110, SharePreferenceU.getInstance(doc).read("defaultsize", 100));
        row(list, 2).performClick();
        WebView next = Host.next(DocActivity.class).findViewById(R.id.web);
        assertEquals(110, next.getSettings().getTextZoom());
        pinch(next, 150, 50);
        assertEquals(100, next.getSettings().getTextZoom());

        // The share button is pressed on the first article, so the shared text must carry that
        // article's link, news/3.html.
        doc.findViewById(R.id.shareshow).performClick();
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(FILES + "news/3.html"));

        doc.findViewById(R.id.play_01).performClick();
        assertEquals("暂无音频播放", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void articleShowsAStickyPlayStateAndLeavesTheBusWhenClosed() {
        // A bus that throws what a handler throws, so a fault in a sticky handler fails the test.
        EventBus.builder().throwSubscriberException(true).installDefaultEventBus();
        // Posted sticky before the activity exists, so the activity gets the state only when it
        // registers and must start the play animation from it.
        EventBus.getDefault().postSticky(new EventBusPlayBean(0));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DocActivity.class).putExtra("item", "{\"link\":\"" + FILES + "news/3.html\"}");
        ActivityController<DocActivity> screen = Robolectric.buildActivity(DocActivity.class, intent).setup();
        DocActivity doc = screen.get();
        assertTrue(((AnimationDrawable) ((ImageView) doc.findViewById(R.id.play_01)).getDrawable()).isRunning());
        screen.pause().stop().destroy();
        // After destroy the activity must no longer be registered with the bus.
        assertFalse(EventBus.getDefault().isRegistered(doc));
    }

    @Test
    public void tabsOpenTheirScreensAndTitleBarOpensLoginCentreAndPlayer() {
        Activity screen = Host.open(MainActivity.class);
        assertEquals(1, litTab(screen));
        Class<?>[] screens = {ActiveActivity.class, RadioActivity.class, PodcastActivity.class, NewPodcastActivity.class, MainActivity.class};
        int[] tabs = {R.id.tab2, R.id.tab3, R.id.tab4, R.id.tab5, R.id.tab1};
        // Tabs 2 to 5 are clicked and then tab 1, each on the screen the previous click opened;
        // the lit tab is i + 2, except the last step, which is back on tab 1.
        for (int i = 0; i < tabs.length; i++) {
            screen.findViewById(tabs[i]).performClick();
            screen = Host.next(screens[i].asSubclass(Activity.class));
            assertEquals(i == 4 ? 1 : i + 2, litTab(screen));
        }

        MainActivity home = (MainActivity) screen;
        home.findViewById(R.id.person).performClick();
        Host.next(ThirdpartyLoginsActivity.class);
        // Before Host.login the person button opens the third-party login screen; after it, the
        // same button opens AlreadyLoginActivity.
        Host.login();
        home.findViewById(R.id.person).performClick();
        Host.next(AlreadyLoginActivity.class);

        home.findViewById(R.id.main_play).performClick();
        assertEquals("暂无音频播放", ShadowToast.getTextOfLatestToast());
        View tile = home.findViewById(R.id.linearLayout_rule);
        // The tile's tag is set once its data arrives; clicking it before then would not open the
        // player.
        Host.waitFor(() -> tile.getTag() != null);
        tile.performClick();
        Host.next(NewPSPlayerActivity.class);
        // With nothing playing, main_play only shows a toast; after Host.service the same button
        // opens the player.
        Host.service();
        home.findViewById(R.id.main_play).performClick();
        Host.next(NewPSPlayerActivity.class);
    }

    @Test
    public void eventsTabListsEventsAndARowOpensItsPage() {
        Host.open(MainActivity.class).findViewById(R.id.tab2).performClick();
        Activity events = Host.next(ActiveActivity.class);
        ListView list = events.findViewById(R.id.listview);
        // Unlike the home list, position 0 here is already a row, so six entries are six events;
        // row 1 opens huodong/2.html.
        Host.waitFor(() -> list.getCount() == 6);
        assertEquals("听众见面会报名开始", rowTitle(list, 0));
        row(list, 1).performClick();
        ItemBean item = item(Host.next(DocActivity.class));
        assertEquals("春季自驾游招募", item.getTitle());
        assertEquals(FILES + "huodong/2.html", item.getLink());
    }

    @Test
    public void updateIsOfferedOnlyForAnotherVersionAndAFileThatIsNoApkIsRejected() {
        MainActivity home = Host.open(MainActivity.class);
        ListView list = home.findViewById(R.id.listview);
        Host.waitFor(() -> list.getCount() == 11);
        Host.settle();
        // With the stub at its usual version, no update dialog appears even after loading has
        // settled.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        home.finish();

        File apk = new File(Environment.getExternalStorageDirectory(), "TSPS.Android.apk");
        // The stub's version is changed to 2.0 so an update is offered; finally puts back 1.0 for
        // the other tests.
        StubServer.setVersion("2.0");
        try {
            Host.open(MainActivity.class);
            Host.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(dialog.isShowing());
            assertEquals("应用版本不是最新版本，是否更新？", shadowOf(dialog).getMessage().toString());
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // Agreeing starts a download, shown by the "下载中..." toast. The file then fails its
            // check, so no apk is left on storage and no install screen starts.
            Host.waitFor(() -> "更新文件校验失败".equals(ShadowToast.getTextOfLatestToast()));
            assertTrue(ShadowToast.showedToast("下载中..."));
            assertFalse(apk.exists());
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        } finally {
            StubServer.setVersion("1.0");
        }
    }

    @Test
    public void pushMessageShowsItsToast() {
        Host.open(MainActivity.class);
        // The toast joins the message and extras as "message : X\nextras : Y\n".
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(MainActivity.MESSAGE_RECEIVED_ACTION)
                .putExtra(MainActivity.KEY_MESSAGE, "路况更新").putExtra(MainActivity.KEY_EXTRAS, "{\"road\":\"G4\"}"));
        Host.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("message : 路况更新\nextras : {\"road\":\"G4\"}\n", ShadowToast.getTextOfLatestToast());
    }

    private static ItemBean item(Activity doc) {
        // The article screen receives its item as a JSON string extra, which is parsed back into
        // an ItemBean here.
        return GSON.toObject(doc.getIntent().getStringExtra("item"), ItemBean.class);
    }

    /** The row view at a list position (header included), scrolled into view. */
    private static View row(ListView list, int position) {
        list.setSelection(position);
        Host.waitFor(() -> position >= list.getFirstVisiblePosition() && position <= list.getLastVisiblePosition());
        // The child index is the position minus the first visible one, e.g. position 14 with
        // position 9 at the top is child 5.
        return list.getChildAt(position - list.getFirstVisiblePosition()).findViewById(R.id.item);
    }

    private static String rowTitle(ListView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.item_text)).getText().toString();
    }

    private static void scrollToEnd(ListView list) {
        // Each pass drags up by half the list height, and the loop stops only when the last
        // visible position is the current last entry; the count is read again on each pass, so
        // rows added meanwhile are also reached.
        do {
            swipe(list, 0, -list.getHeight() / 2f);
        } while (list.getLastVisiblePosition() != list.getCount() - 1);
    }

    /** A finger drag that stops before lifting, so no fling follows. */
    private static void swipe(View v, float dx, float dy) {
        long t = SystemClock.uptimeMillis();
        // The start is moved back by half the distance, so the drag is centred on the view; e.g.
        // width 480 and dx -288 give x = 384, ending at 96.
        float x = v.getWidth() / 2f - dx / 2, y = v.getHeight() / 2f - dy / 2;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x + dx * i / 10, y + dy * i / 10, 0));
        }
        // The lift comes at the last MOVE's point, 900 ms after it, so the drag ends with no
        // speed.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        Host.waitFor(() -> true);
    }

    /** Two fingers from one distance apart to another, then lifted. */
    private static void pinch(View v, float from, float to) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        // The second finger goes down at the given distance; the shifted 1 puts pointer index 1
        // into the action.
        v.dispatchTouchEvent(twoFingerEvent(t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), from));
        v.dispatchTouchEvent(twoFingerEvent(t, MotionEvent.ACTION_MOVE, to));
        v.dispatchTouchEvent(twoFingerEvent(t, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), to));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 100, 100, 0));
    }

    private static MotionEvent twoFingerEvent(long t, int action, float distance) {
        MotionEvent.PointerProperties[] p = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        MotionEvent.PointerCoords[] c = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        for (int i = 0; i < 2; i++) {
            p[i].id = i;
            p[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            // Finger 0 stays at (100, 100) and finger 1 sits the given distance to its right, so
            // only the spread between them changes from event to event.
            c[i].x = 100 + i * distance;
            c[i].y = 100;
        }
        // Two pointers, event time t + 20, precision 1 on both axes; meta state, buttons, device,
        // edge flags, source and flags are all 0.
        return MotionEvent.obtain(t, t + 20, action, 2, p, c, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    private static int litDot(ViewGroup dots) {
        // -1 means no dot is lit; the assertion fails if a second lit dot is found.
        int lit = -1;
        for (int i = 0; i < dots.getChildCount(); i++) {
            if (drawable((ImageView) dots.getChildAt(i)) == R.drawable.yellow_yuandian) {
                assertEquals(-1, lit);
                lit = i;
            }
        }
        return lit;
    }

    /** The number (1-5) of the one lit tab. */
    private static int litTab(Activity screen) {
        int[] tabs = {R.id.tab1, R.id.tab2, R.id.tab3, R.id.tab4, R.id.tab5};
        int[] focus = {R.drawable.tab1_focus, R.drawable.tab2_focus, R.drawable.tab3_focus, R.drawable.tab4_focus, R.drawable.tab5_focus};
        // 0 means no tab is lit; the assertion fails if more than one is.
        int lit = 0;
        for (int i = 0; i < 5; i++) {
            if (drawable(screen.findViewById(tabs[i])) == focus[i]) {
                assertEquals(0, lit);
                lit = i + 1;
            }
        }
        return lit;
    }

    private static int drawable(ImageView v) {
        // The Robolectric shadow keeps the resource id the drawable was created from, which lets a
        // view's image be compared with R.drawable ids.
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }
}
