/*
 * Robolectric tests of the podcast and album screens and the audio player: paging, opening
 * episodes, playback through PlayService, likes, favourites, comments, sharing and sticky events.
 * Rows are reached through the list adapters and tapped with performItemClick. The running
 * MediaPlayer is read from PlayService by reflection and its state is checked through
 * Robolectric's shadow. Several tests first register and log in with a phone number of their own.
 */
package cn.lanvovel.ps;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;

import cn.lanvovel.ps.adapter.NewworkListviewAdapter;
import cn.lanvovel.ps.bean.EventBusPlayBean;
import cn.lanvovel.ps.bean.EventbusBean;
import cn.lanvovel.ps.fragment.PodcastNewFrament;
import cn.lanvovel.ps.fragment.PodcostHotFragment;
import cn.lanvovel.ps.fragment.ThirdpartyLoginsActivity;
import de.greenrobot.event.EventBus;
import pysh.Application;
import pysh.PlayService;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AlbumTest {
    /**
     * Base of every expected stream and share link.
     */
    static final String FILES = "http://127.0.0.1:18686/files/";

    @Before
    public void setUp() {
        Host.start();
        // A finger on the screen: no row is selected, so lists keep their headers in view.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
    }

    @Test
    public void podcastsPlayAndOpenTheirOwnList() {
        Host.open(MainActivity.class).findViewById(R.id.tab4).performClick();
        AppCompatActivity pod = (AppCompatActivity) Host.next(PodcastActivity.class);
        ListView hot = podcastList(pod, PodcostHotFragment.class), fresh = podcastList(pod, PodcastNewFrament.class);
        // Both tabs show 11 rows, and the first episode checked is at row 1.
        Host.waitFor(() -> hot.getCount() == 11 && fresh.getCount() == 11);
        assertTrue(rowText(hot, 1).startsWith("历史课 第5期"));
        assertTrue(rowText(fresh, 1).startsWith("英语角 第4期"));
        scrollToEnd(hot);
        scrollToEnd(fresh);
        // Scrolling to the end loads the next page, adding two rows to each list.
        Host.waitFor(() -> hot.getCount() == 13 && fresh.getCount() == 13);

        tap(hot, 1);
        Activity player = Host.next(PlayerActivity.class);
        // Row 1 plays episode 5 of podcast 10.
        assertEquals(FILES + "podcast/10/5.mp3", player.getIntent().getStringExtra("stream"));
        assertTrue(Host.texts(player.getWindow().getDecorView()).contains("历史课\n历史课 第5期"));
        MediaPlayer mp = player(Host.service());
        // The service's player reaches STARTED once preparation completes with posue 0.
        Host.waitFor(() -> shadowOf(mp).getState() == ShadowMediaPlayer.State.STARTED);
        // The button pauses and resumes the prepared player directly, so the state changes without
        // waiting.
        player.findViewById(R.id.posue_player).performClick();
        assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(mp).getState());
        player.findViewById(R.id.posue_player).performClick();
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(mp).getState());

        // getChildAt counts only visible rows, so the list goes back to the top before child 1 is
        // used.
        hot.setSelection(0);
        Host.waitFor(() -> hot.getFirstVisiblePosition() == 0);
        hot.getChildAt(1).findViewById(R.id.enter_son).performClick();
        Activity son = Host.next(PodcastSonActivity.class);
        ListView eps = son.findViewById(R.id.podcostson_listview);
        // This podcast's own list has five rows, and row 2 plays episode 3.
        Host.waitFor(() -> eps.getCount() == 5);
        assertTrue(rowText(eps, 2).startsWith("历史课 第3期"));
        tap(eps, 2);
        player = Host.next(PlayerActivity.class);
        assertEquals(FILES + "podcast/10/3.mp3", player.getIntent().getStringExtra("stream"));
        assertEquals("历史课 第3期", ((TextView) player.findViewById(R.id.content_01)).getText().toString());
    }

    @Test
    public void podcastPageAskedTwiceBeforeItsAnswerIsShownOnce() {
        AppCompatActivity pod = Host.open(PodcastActivity.class);
        ListView hot = podcastList(pod, PodcostHotFragment.class), fresh = podcastList(pod, PodcastNewFrament.class);
        Host.waitFor(() -> hot.getCount() == 11 && fresh.getCount() == 11);
        // Two load-more requests go out before the first answer. After settling, each list still
        // has 13 rows, so the page was appended once.
        Host.stopAtEndTwice(hot);
        Host.stopAtEndTwice(fresh);
        Host.waitFor(() -> hot.getCount() == 13 && fresh.getCount() == 13);
        Host.settle();
        assertEquals(13, hot.getCount());
        assertEquals(13, fresh.getCount());
    }

    @Test
    public void albumsPageToTheLastAndOpen() {
        Host.open(MainActivity.class).findViewById(R.id.tab5).performClick();
        ListView list = Host.next(NewPodcastActivity.class).findViewById(R.id.podcostson_listview);
        Host.waitFor(() -> list.getCount() == 11);
        scrollToEnd(list);
        Host.waitFor(() -> list.getCount() == 13);
        // Row 12 is the last row after paging.
        tap(list, 12);
        Activity album = Host.next(DPZJActivity.class);
        assertEquals("睡前故事", ((TextView) album.findViewById(R.id.textview_01)).getText().toString());
        // Opening an album stores its id as the channel id on Application.
        assertEquals("34", ((Application) album.getApplication()).getChannelId());
    }

    @Test
    public void albumPageEpisodesBothWaysRecommendedAndShare() {
        Activity album = album(1);
        ListView eps = album.findViewById(R.id.listveiw);
        Host.waitFor(() -> eps.getCount() == 10);
        assertTrue(rowText(eps, 0).startsWith("城市夜归人 第1期"));
        Host.waitFor(() -> Host.texts(eps).contains("城市夜归人 第10期"));
        ScrollView scroll = album.findViewById(R.id.scrollView);
        // Scrolling the page to the bottom loads the next two episodes.
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        Host.waitFor(() -> eps.getCount() == 12);
        assertTrue(rowText(eps, 11).startsWith("城市夜归人 第12期"));
        scroll.scrollTo(0, 0);
        // The order toggle reloads the first page with the newest episode first.
        album.findViewById(R.id.paixu).performClick();
        Host.waitFor(() -> eps.getCount() == 10 && rowText(eps, 0).startsWith("城市夜归人 第12期"));
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        Host.waitFor(() -> eps.getCount() == 12);
        // The trailing newline separates episode 1 from 10, 11 and 12, which share the prefix.
        assertTrue(rowText(eps, 11).startsWith("城市夜归人 第1期\n"));

        album.findViewById(R.id.relative_fenxiang).performClick();
        // Sharing starts a chooser whose text holds the album's share link.
        assertTrue(shared().contains(FILES + "share/album/23.html"));

        album.findViewById(R.id.text_02).performClick();
        // The recommended list has six rows, each row's text ending with the 集 line.
        Host.waitFor(() -> eps.getCount() == 6 && rowText(eps, 0).endsWith("集\n"));
        String name = rowText(eps, 0).split("\n")[0];
        tap(eps, 0);
        Activity other = Host.next(DPZJActivity.class);
        // The tapped recommendation opens its own album page, titled with the row's first line.
        assertEquals(name, ((TextView) other.findViewById(R.id.textview_01)).getText().toString());
    }

    @Test
    public void albumLikeOnceAndFavouriteToggles() {
        registerAndLogin("13900014001");
        Activity album = album(3);
        View like = album.findViewById(R.id.imageview_dianzan1), fav = album.findViewById(R.id.imageview_soucang);
        // The icons' tags hold their state; 0 means not yet liked or favourited.
        Host.waitFor(() -> (int) like.getTag() == 0 && (int) fav.getTag() == 0);
        tapExpectingToast(like, "点赞成功");
        tapExpectingToast(like, "已经点过赞");
        tapExpectingToast(fav, "收藏成功");
        Activity again = Host.open(DPZJActivity.class, album.getIntent());
        View fav2 = again.findViewById(R.id.imageview_soucang);
        // A reopened page reads the favourite back as 1, and as 0 after cancelling.
        Host.waitFor(() -> (int) fav2.getTag() == 1);
        tapExpectingToast(fav2, "取消成功");
        View fav3 = Host.open(DPZJActivity.class, album.getIntent()).findViewById(R.id.imageview_soucang);
        Host.waitFor(() -> (int) fav3.getTag() == 0);
    }

    @Test
    public void audioPlaysWithItsAnchorSeeksLikesAndShares() {
        registerAndLogin("13900014002");
        Activity player = episode(album(4), 0);
        View root = player.getWindow().getDecorView();
        Host.waitFor(() -> Host.texts(root).contains("电影漫谈 第1期") && Host.texts(root).contains("主播：阿杰"));
        MediaPlayer mp = player(Host.service());
        Host.waitFor(() -> shadowOf(mp).getState() == ShadowMediaPlayer.State.STARTED);
        // The data source is this episode's audio file.
        assertEquals(DataSource.toDataSource(FILES + "audio/2601.mp3"), shadowOf(mp).getDataSource());

        ListView list = player.findViewById(R.id.listview);
        Host.waitFor(() -> list.getCount() == 7);
        assertTrue(rowText(list, 1).startsWith("城市夜归人 第1期"));

        // One idle second lets the 1000 ms timer copy the duration into Application; the test then
        // expects it as the seek bar's max of 180000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        SeekBar seek = player.findViewById(R.id.seekbar);
        Host.waitFor(() -> seek.getMax() == 180000);
        drag(seek, 0.5f);
        // Half of 180000 ms is 90000, and a position within 10 seconds of that passes.
        assertTrue("at " + mp.getCurrentPosition(), Math.abs(mp.getCurrentPosition() - 90000) < 10000);

        View like = player.findViewById(R.id.imageview_03), fav = player.findViewById(R.id.image_06);
        // A tag of 2 is treated as still loading, so the icons are tapped only after it changes.
        Host.waitFor(() -> (int) like.getTag() != 2 && (int) fav.getTag() != 2);
        tapExpectingToast(like, "点赞成功");
        tapExpectingToast(fav, "收藏成功");
        player.findViewById(R.id.fenxiang).performClick();
        // The audio's own share link goes to the chooser.
        assertTrue(shared().contains(FILES + "share/audio/2601.html"));
    }

    @Test
    public void audioTabReloadsItsListOnceAndEndsItsLoadingOnFailure() {
        Activity player = episode(album(4), 0);
        ListView list = player.findViewById(R.id.listview);
        Host.waitFor(() -> list.getCount() == 7);
        // Reloading replaces the wrapped adapter but keeps the same seven rows.
        Object before = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        player.findViewById(R.id.text_01).performClick();
        Host.waitFor(() -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() != before);
        assertEquals(7, list.getCount());

        String recommend = CONSTANT.tuijianyp;
        // An unknown path makes the recommended request fail; the static value is restored in
        // finally for other tests.
        CONSTANT.tuijianyp = "/api/audio/unknown?id=";
        try {
            ShadowToast.reset();
            player.findViewById(R.id.text_01).performClick();
            Host.waitFor(() -> "连接网络出错".equals(ShadowToast.getTextOfLatestToast()));
            // The failure toast shows and the loading dialog is closed.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            CONSTANT.tuijianyp = recommend;
        }
    }

    @Test
    public void stickyEventsShowOnOpeningTheAlbumAndTheAudio() {
        // A bus that throws what a handler throws, so a fault in a sticky handler fails the test.
        EventBus.builder().throwSubscriberException(true).installDefaultEventBus();
        registerAndLogin("13900014005");
        // Posted sticky before the screens open, so the screens receive them when they register:
        // logged in, and posue 0, meaning playing.
        EventBus.getDefault().postSticky(new EventbusBean("yes"));
        EventBus.getDefault().postSticky(new EventBusPlayBean(0));
        Activity album = album(3);
        View fav = album.findViewById(R.id.imageview_soucang);
        Host.waitFor(() -> (int) fav.getTag() == 0);
        ImageView play = episode(album, 0).findViewById(R.id.imageView2);
        // Play state 0 shows the pause image.
        assertEquals(R.drawable.zbpause, shadowOf(play.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void audioCommentPostedShowsNextAndEmptyIsRefused() {
        registerAndLogin("13900014003");
        Activity player = episode(album(5), 1);
        ListView list = player.findViewById(R.id.listview);
        Host.waitFor(() -> list.getAdapter() != null);
        player.findViewById(R.id.text_02).performClick();
        // The comments tab swaps in NewworkListviewAdapter.
        Host.waitFor(() -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() instanceof NewworkListviewAdapter);
        int before = list.getCount();
        // An empty comment is refused; a posted one is accepted for review and appears as a new
        // row.
        tapExpectingToast(player.findViewById(R.id.button_send), "不能为空");
        ((TextView) player.findViewById(R.id.edit_text)).setText("这期讲得好");
        tapExpectingToast(player.findViewById(R.id.button_send), "提交成功，审核中");
        Host.waitFor(() -> list.getCount() == before + 1);
        assertTrue(rowText(list, 1).contains("这期讲得好"));
    }

    @Test
    public void recommendedAlbumFavouritesItsOwnEpisodes() {
        registerAndLogin("13900014004");
        Activity first = album(2);
        String name = ((TextView) first.findViewById(R.id.textview_01)).getText().toString();
        ListView rows = first.findViewById(R.id.listveiw);
        Host.waitFor(() -> rows.getCount() > 0);
        first.findViewById(R.id.text_02).performClick();
        Host.waitFor(() -> rows.getCount() == 6 && rowText(rows, 0).endsWith("集\n"));
        // Skips the current album if it heads the recommendations.
        tap(rows, rowText(rows, 0).startsWith(name + "\n") ? 1 : 0);
        Activity album = Host.next(DPZJActivity.class);
        View fav = album.findViewById(R.id.imageview_soucang);
        Host.waitFor(() -> (int) fav.getTag() == 0);
        Activity player = episode(album, 0);
        View pfav = player.findViewById(R.id.image_06);
        Host.waitFor(() -> (int) pfav.getTag() != 2);
        tapExpectingToast(pfav, "收藏成功");
        View again = Host.open(DPZJActivity.class, album.getIntent()).findViewById(R.id.imageview_soucang);
        Host.waitFor(() -> (int) again.getTag() != 2);
        // Favouriting from the player marks the recommended album as favourite, not the first
        // album.
        assertEquals(1, (int) again.getTag());
    }

    /** Registers a user of this test's own and logs in with it through the login screen. */
    private static void registerAndLogin(String phone) {
        Activity reg = Host.open(RegisterActivity.class);
        ((TextView) reg.findViewById(R.id.edittext_03)).setText(phone);
        reg.findViewById(R.id.icode).performClick();
        // Waits until StubServer holds a code for this phone. The password is pw followed by the
        // phone, and the nickname ends in the phone's last four digits.
        Host.waitFor(() -> StubServer.lastCode(phone) != null);
        ((TextView) reg.findViewById(R.id.edittext_01)).setText("听众" + phone.substring(7));
        ((TextView) reg.findViewById(R.id.edittext_02)).setText("pw" + phone);
        ((TextView) reg.findViewById(R.id.edittext_04)).setText(StubServer.lastCode(phone));
        reg.findViewById(R.id.button).performClick();
        Host.waitFor(reg::isFinishing);
        Activity in = Host.open(ThirdpartyLoginsActivity.class);
        ((TextView) in.findViewById(R.id.edittext_admin)).setText(phone);
        ((TextView) in.findViewById(R.id.edittext_password)).setText("pw" + phone);
        in.findViewById(R.id.button).performClick();
        Host.waitFor(in::isFinishing);
    }

    /** The album in the given row of the albums tab, opened as the row tap opens it. */
    private static Activity album(int row) {
        ListView list = Host.open(NewPodcastActivity.class).findViewById(R.id.podcostson_listview);
        // Waits for the first page of 11 rows, so rows 0 to 10 can be tapped.
        Host.waitFor(() -> list.getCount() == 11);
        tap(list, row);
        return Host.next(DPZJActivity.class);
    }

    /** Taps an episode row of an album page and opens the player once the anchor has come. */
    private static Activity episode(Activity album, int row) {
        ListView eps = album.findViewById(R.id.listveiw);
        Host.waitFor(() -> eps.getCount() > row);
        tap(eps, row);
        Host.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return Host.next(DPplayerActivity.class);
    }

    private static ListView podcastList(AppCompatActivity pod, Class<? extends Fragment> kind) {
        for (Fragment f : pod.getSupportFragmentManager().getFragments()) {
            if (kind.isInstance(f)) {
                // Returns the list of the first fragment of that class; if none is found, the test
                // fails with the class name.
                return f.getView().findViewById(R.id.podcostfragment_listview);
            }
        }
        throw new AssertionError(kind.getSimpleName());
    }

    private static void tap(ListView list, int position) {
        // Converts an adapter position to a child index: position 12 with first visible 9 is child
        // 3.
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, list.getItemIdAtPosition(position));
    }

    private static void tapExpectingToast(View v, String toast) {
        // Cleared first, so an earlier identical toast cannot satisfy the wait.
        ShadowToast.reset();
        v.performClick();
        Host.waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static String rowText(ListView list, int position) {
        // Builds a fresh row for the position, so rows off screen can be read too.
        return Host.texts(list.getAdapter().getView(position, null, list));
    }

    /** Flings the list to its end, letting the animation frames run. */
    private static void scrollToEnd(ListView list) {
        // Scrolls a distance far past any list's length over 2000 ms; three idle seconds let the
        // scroll frames run out.
        list.smoothScrollBy(100000, 2000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /** Drags the thumb from the left edge to the given fraction of the bar. */
    private static void drag(SeekBar bar, float to) {
        // x lies on the track: with width 500 and paddings of 20, 0.5 gives 20 + 460 × 0.5 = 250.
        // The drag starts at x 1.
        float y = bar.getHeight() / 2f, x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * to;
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y, 0));
        // Runs queued main-thread tasks before the caller checks the position.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text handed to the share sheet. */
    private static String shared() {
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The share intent is wrapped in a chooser, and the text is the inner intent's EXTRA_TEXT.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    private static MediaPlayer player(PlayService service) {
        try {
            // player is package-private in pysh, so this package reads it by reflection.
            Field f = PlayService.class.getDeclaredField("player");
            f.setAccessible(true);
            return (MediaPlayer) f.get(service);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
