/*
 * Exercises the radio screens under Robolectric against the local server from Host.start. It
 * covers home tiles, live comments, the station lists and their network checks, station players
 * with programme replay, hotline and share, sticky state, and the sleep timer. Playback is checked
 * on PlayService itself: its private player field is read by reflection, and the shadow media
 * player's data source and state are compared with URLs built from the file base. Network state,
 * alarms, dialogs and toasts are driven or read through Robolectric shadows. Each started activity
 * or service is popped from the application's queue, so later checks see only newer starts.
 */
package cn.lanvovel.ps;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.TimerTask;

import cn.lanvovel.ps.bean.EventBusPlayBean;
import cn.lanvovel.ps.bean.ProgramBean;

import cn.lanvovel.ps.fragment.HenNanRadio;
import cn.lanvovel.ps.fragment.NetworkRadio;
import cn.lanvovel.ps.fragment.PlaceRadio;
import cn.lanvovel.ps.fragment.ThirdpartyLoginsActivity;
import cn.lanvovel.ps.fragment.ToListenFragment;
import de.greenrobot.event.EventBus;
import pysh.Application;
import pysh.PlayService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowMediaPlayer.State.PAUSED;
import static org.robolectric.shadows.ShadowMediaPlayer.State.STARTED;

@RunWith(RobolectricTestRunner.class)
public class RadioTest {
    /**
     * Base URLs on the local server; the expected stream and image URLs are built from them.
     */
    static final String FILES = "http://127.0.0.1:18686/files/", FEIGE = "http://127.0.0.1:18686/feige";
    Application app;

    @Before
    public void setUp() {
        Host.start();
        app = (Application) RuntimeEnvironment.getApplication();
    }

    @Test
    public void homeTilesPlayTheirChannel() {
        MainActivity home = Host.open(MainActivity.class);
        // The tile's tag is what this test waits on to know that the home data has arrived.
        Host.waitFor(() -> home.findViewById(R.id.car_news).getTag() != null);
        int[] tiles = {R.id.linearLayout_rule, R.id.fast, R.id.car, R.id.car_friend, R.id.car_jingguang, R.id.car_fm, R.id.car_news};
        String[] names = {"法治广播", "路况快报", "汽车广播", "车友之声", "交警广播", "交通调频", "交通新闻"};
        Activity player = null;
        for (int i = 0; i < tiles.length; i++) {
            // Each tile is expected to start the live player with its channel's name. Host.next
            // pops and opens it, so after the loop player is the last tile's screen.
            home.findViewById(tiles[i]).performClick();
            player = Host.next(NewPSPlayerActivity.class);
            assertEquals(names[i], ((TextView) player.findViewById(R.id.text_name)).getText().toString());
        }
        assertEquals(FEIGE + "/img/27.png", app.getImageurl());
        // The service is expected to play the last tile's live file. The pause button toggles it:
        // getPosue is 1 while paused and 0 while playing.
        PlayService s = Host.service();
        assertEquals(DataSource.toDataSource(FILES + "live/27.mp3"), source(s));
        assertEquals(STARTED, state(s));
        View pause = player.findViewById(R.id.imageview_pause);
        pause.performClick();
        assertEquals(PAUSED, state(s));
        assertEquals(1, app.getPosue());
        pause.performClick();
        assertEquals(STARTED, state(s));
        assertEquals(0, app.getPosue());
    }

    @Test
    public void liveChannelComments() {
        MainActivity home = Host.open(MainActivity.class);
        Host.waitFor(() -> home.findViewById(R.id.car).getTag() != null);
        home.findViewById(R.id.linearLayout_rule).performClick();
        Activity player = Host.next(NewPSPlayerActivity.class);
        ListView list = player.findViewById(R.id.activity_new_psplayer_listview);
        Host.waitFor(() -> list.getAdapter() != null);
        // Rows are rendered from the adapter and must contain this channel's seeded comments.
        // Sending without a login opens the login screen instead.
        assertTrue(rows(list).contains("听友小王\n主持人讲得真清楚\n听友小王\n普法节目很实用！"));
        player.findViewById(R.id.button_send).performClick();
        Host.next(ThirdpartyLoginsActivity.class);

        Host.login();
        home.findViewById(R.id.car).performClick();
        Activity mine = Host.next(NewPSPlayerActivity.class);
        ListView list2 = mine.findViewById(R.id.activity_new_psplayer_listview);
        Host.waitFor(() -> list2.getAdapter() != null);
        ListAdapter before = list2.getAdapter();
        // The nanoTime suffix makes the text unique, so finding it in the first row shows this
        // send and not an earlier run's.
        String text = "汽车广播真好听 " + System.nanoTime();
        ((TextView) mine.findViewById(R.id.edit_text)).setText(text);
        mine.findViewById(R.id.button_send).performClick();
        // A new adapter is set when the answer arrives; waiting for a different adapter is how the
        // test knows the list was reloaded.
        Host.waitFor(() -> list2.getAdapter() != before);
        assertEquals("提交成功，审核中", ShadowToast.getTextOfLatestToast());
        assertTrue(rows(list2).startsWith("听友小王\n" + text + "\n"));
    }

    @Test
    public void livePlayerLetsGoOfEventsWhenClosed() {
        Activity player = Host.open(NewPSPlayerActivity.class);
        assertTrue(EventBus.getDefault().isRegistered(player));
        // Runs onDestroy directly, so the check shows the activity unregistered itself from the
        // bus.
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(player);
        assertFalse(EventBus.getDefault().isRegistered(player));
    }

    @Test
    public void radioTabListsStations() {
        MainActivity home = Host.open(MainActivity.class);
        home.findViewById(R.id.tab3).performClick();
        RadioActivity radio = (RadioActivity) Host.next(RadioActivity.class);
        // With Wi-Fi set, clicking a Henan station should play without the data-use dialog.
        network(radio, ConnectivityManager.TYPE_WIFI, null);
        ListView henan = list(radio, HenNanRadio.class);
        ListView net = list(radio, NetworkRadio.class);
        Host.waitFor(() -> henan.getAdapter() != null && net.getAdapter() != null);
        assertEquals(6, henan.getCount());
        assertTrue(rows(henan).startsWith("河南新闻广播\n"));
        assertTrue(rows(net).startsWith("网络音乐台\n全天候流行音乐\n相声小品台\n"));
        radio.findViewById(R.id.place_radio).performClick();
        // The local tab's fragment view exists only after its tab is clicked, so list() returns
        // null until then and the wait checks that first.
        Host.waitFor(() -> list(radio, PlaceRadio.class) != null && list(radio, PlaceRadio.class).getAdapter() != null);
        assertTrue(rows(list(radio, PlaceRadio.class)).startsWith("郑州新闻广播\n郑州本地新闻\n洛阳交通广播\n"));

        click(henan, 2);
        // No dialog on Wi-Fi; the row's target id and live URL are expected on the Application.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(NetworkActivity.class.getName(), started().getComponent().getClassName());
        assertEquals(43, app.getTarget_id());
        assertEquals(FILES + "live/43.mp3", app.getUrl());
    }

    @Test
    public void henanAsksOffWifiAndRefusesOffline() {
        RadioActivity radio = Host.open(RadioActivity.class);
        ListView henan = list(radio, HenNanRadio.class);
        Host.waitFor(() -> henan.getAdapter() != null);
        // A mobile network with extra info is expected to make the click ask first. The neutral
        // button refuses and nothing starts; the positive one opens row 1, id 42.
        network(radio, ConnectivityManager.TYPE_MOBILE, "cmwap");
        click(henan, 1);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("当前无wifi，播放会消耗手机流量，是否允许播放 ", shadowOf(ask).getMessage().toString());
        press(ask, DialogInterface.BUTTON_NEUTRAL);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        click(henan, 1);
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(NetworkActivity.class.getName(), started().getComponent().getClassName());
        assertEquals(42, app.getTarget_id());

        // With no active network, the click must only show the not-connected toast.
        shadowOf((ConnectivityManager) radio.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        click(henan, 0);
        assertEquals("网络未连接", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void henanPlayerReplaysHotlineShare() {
        NetworkActivity player = openHenan(0);
        assertEquals("河南新闻广播", ((TextView) player.findViewById(R.id.textview_title)).getText().toString());
        assertEquals("主持人：张华", ((TextView) player.findViewById(R.id.content_01)).getText().toString());
        PlayService s = Host.service();
        String live = FILES + "live/41.mp3";
        assertEquals(DataSource.toDataSource(live), source(s));
        player.findViewById(R.id.posue_player).performClick();
        assertEquals(PAUSED, state(s));

        ListView programs = programs(player);
        Host.waitFor(() -> programs.getAdapter() != null);
        ViewGroup days = player.findViewById(R.id.weeks_wrap);
        // There are 30 day entries. Entry 28 is expected to hold yesterday's programmes, since the
        // replay URL below is built for yesterday.
        assertEquals(30, days.getChildCount());
        shown(programs, days.getChildAt(28), player.findViewById(R.id.linearLayout_phone), player.findViewById(R.id.linearLayout_share));
        ListAdapter today = programs.getAdapter();
        days.getChildAt(28).performClick();
        Host.waitFor(() -> programs.getAdapter() != today);
        assertTrue(rows(programs).startsWith("06:00-08:00\n新闻早班车\n"));
        click(programs, 0);
        Calendar day = new GregorianCalendar();
        // Yesterday at 06:00 in the default zone. A day of 0 rolls back into the previous month
        // because GregorianCalendar is lenient, so on the 1st it gives the previous month's last
        // day. The URL uses epoch seconds, getTimeInMillis() / 1000.
        day = new GregorianCalendar(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DATE) - 1, 6, 0);
        String replay = FILES + "vod/41/" + day.getTimeInMillis() / 1000 + ".mp3";
        // The service already exists, so the new start is delivered to it instead of building
        // another.
        deliverStart(s);
        assertEquals(DataSource.toDataSource(replay), source(s));
        assertEquals(STARTED, state(s));
        assertEquals("正在收听：新闻早班车", ((TextView) player.findViewById(R.id.content)).getText().toString());

        // imageview_fm must switch back to the live stream.
        player.findViewById(R.id.imageview_fm).performClick();
        deliverStart(s);
        assertEquals(DataSource.toDataSource(live), source(s));

        // The hotline dialog shows the number; confirming must start a call intent with a tel: URI
        // for it.
        player.findViewById(R.id.the_phone).performClick();
        AlertDialog call = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("0371-65791000", shadowOf(call).getMessage().toString());
        press(call, DialogInterface.BUTTON_POSITIVE);
        Intent dial = started();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:0371-65791000", dial.getDataString());

        player.findViewById(R.id.linearLayout_share).performClick();
        // The started intent carries the share intent in EXTRA_INTENT, as a chooser does. Its
        // subject is the station name, and its text ends with the station's page id.
        Intent share = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("河南新闻广播", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("index.mb.html?id=41"));
    }

    @Test
    public void henanPlayerShowsStickyStateAndStopsItsProgressTimerWhenClosed() {
        // Posted before the player opens, so they are delivered as it registers. The pause icon
        // and the coloured strip show that the playing state and the programme were applied.
        EventBus.getDefault().postSticky(new EventBusPlayBean(1));
        EventBus.getDefault().postSticky(new ProgramBean("新闻早班车"));
        NetworkActivity player = openHenan(0);
        assertEquals(R.drawable.new_pause, shadowOf(((ImageView) player.findViewById(R.id.posue_player)).getDrawable()).getCreatedFromResId());
        ColorDrawable strip = (ColorDrawable) player.findViewById(R.id.relativeLayout_radio).getBackground();
        // color and colorlist are NetworkActivity fields read directly. The strip must have the
        // colour at index color, and that index must have moved past 0.
        assertEquals(Color.parseColor(player.colorlist.get(player.color)), strip.getColor());
        assertTrue(player.color > 0);
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(player);
        // java.util.Timer throws IllegalStateException on schedule once it is cancelled, so the
        // throw proves onDestroy cancelled time1.
        assertThrows(IllegalStateException.class, () -> player.time1.schedule(new TimerTask() {
            @Override
            public void run() {
            }
        }, 0));
    }

    @Test
    public void programmeNotYetAiredHasNoReplay() {
        // The 3 a.m. zone puts today's first programme in the future. The default zone is shared
        // by all tests, so it is restored in finally.
        TimeZone zone = Host.setEarlyMorningZone();
        try {
            NetworkActivity player = openHenan(0);
            PlayService s = Host.service();
            ListView programs = programs(player);
            Host.waitFor(() -> programs.getAdapter() != null);
            click(programs, 0);
            assertEquals("暂无播放信息", ShadowToast.getTextOfLatestToast());
            // No new start is recorded, and the service keeps the live stream.
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
            assertEquals(DataSource.toDataSource(FILES + "live/41.mp3"), source(s));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void programmeListRebuiltWithItsViewStillFollowsTheDays() {
        NetworkActivity player = openHenan(0);
        Fragment page = null;
        for (Fragment f : player.getSupportFragmentManager().getFragments()) {
            // Keeps the last ToListenFragment found. Detaching and attaching it rebuilds its view,
            // so the list below is a new view that the day strip must still update.
            page = f instanceof ToListenFragment ? f : page;
        }
        player.getSupportFragmentManager().beginTransaction().detach(page).commitNow();
        player.getSupportFragmentManager().beginTransaction().attach(page).commitNow();
        ListView programs = programs(player);
        Host.waitFor(() -> programs.getAdapter() != null);
        ListAdapter today = programs.getAdapter();
        ((ViewGroup) player.findViewById(R.id.weeks_wrap)).getChildAt(28).performClick();
        Host.waitFor(() -> programs.getAdapter() != today);
        assertTrue(rows(programs).startsWith("06:00-08:00\n新闻早班车\n"));
    }

    @Test
    public void networkAndLocalStationsPlay() {
        RadioActivity radio = Host.open(RadioActivity.class);
        ListView net = list(radio, NetworkRadio.class);
        Host.waitFor(() -> net.getAdapter() != null);
        // Row 1 of the network list; network and local stations share the same player screen.
        click(net, 1);
        Activity player = Host.next(NetWorkPlaceActivity.class);
        assertEquals("相声小品台", ((TextView) player.findViewById(R.id.textview_title)).getText().toString());
        assertEquals("经典相声小品", ((TextView) player.findViewById(R.id.content_01)).getText().toString());
        PlayService s = Host.service();
        assertEquals(DataSource.toDataSource(FILES + "live/202.mp3"), source(s));
        assertEquals(STARTED, state(s));
        player.findViewById(R.id.posue_player).performClick();
        assertEquals(PAUSED, state(s));

        radio.findViewById(R.id.place_radio).performClick();
        Host.waitFor(() -> list(radio, PlaceRadio.class) != null && list(radio, PlaceRadio.class).getAdapter() != null);
        click(list(radio, PlaceRadio.class), 3);
        player = Host.next(NetWorkPlaceActivity.class);
        assertEquals("南阳新闻广播", ((TextView) player.findViewById(R.id.textview_title)).getText().toString());
        // The service exists from the first station, so switching to local row 3 delivers a new
        // start to it.
        deliverStart(s);
        assertEquals(DataSource.toDataSource(FILES + "live/304.mp3"), source(s));
        assertEquals(STARTED, state(s));
    }

    @Test
    public void sleepTimerPausesPlayback() {
        Activity player = openPlace();
        PlayService s = Host.service();
        long now = System.currentTimeMillis();
        // Wheel row 1 gives a 30 minute timer. The alarm must carry the timer's action and fire 30
        // × 60000 = 1,800,000 ms from now, within 5 s to allow for the test's own run time.
        pickMinutes(player, 1);
        assertEquals("30分钟之后将暂停", ShadowToast.getTextOfLatestToast());
        ShadowAlarmManager alarms = shadowOf((AlarmManager) player.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals("pw.msdx.ACTION_SEND", shadowOf(alarm.operation).getSavedIntent().getAction());
        assertTrue(Math.abs(alarm.triggerAtTime - now - 30 * 60000) < 5000);
        // Firing the alarm sends its broadcast; idling the looper lets the receiver pause
        // playback.
        alarms.fireAlarm(alarm);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PAUSED, state(s));
        assertEquals(1, app.getPosue());
    }

    @Test
    public void sleepTimerKeepsOneAlarmAndNeverResumes() {
        Activity player = openPlace();
        PlayService s = Host.service();
        pickMinutes(player, 4);
        assertEquals("90分钟之后将暂停", ShadowToast.getTextOfLatestToast());
        // Picking again replaces the 90 minute timer with a 15 minute one, so exactly one alarm is
        // left.
        pickMinutes(player, 0);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) player.getSystemService(Context.ALARM_SERVICE));
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertEquals("15分钟之后将暂停", ShadowToast.getTextOfLatestToast());
        // Paused by hand before the alarm fires; the alarm must leave it paused rather than toggle
        // it back on.
        player.findViewById(R.id.posue_player).performClick();
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PAUSED, state(s));
        assertEquals(1, app.getPosue());
        player.findViewById(R.id.posue_player).performClick();
        assertEquals(STARTED, state(s));
        // The same broadcast, sent directly, must pause playback that was resumed by hand.
        player.sendBroadcast(new Intent("pw.msdx.ACTION_SEND"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PAUSED, state(s));
    }

    /**
     * Sets Wi-Fi so no dialog interrupts the click, and settles so the player's first server
     * answers have arrived before the test looks.
     */
    private NetworkActivity openHenan(int row) {
        RadioActivity radio = Host.open(RadioActivity.class);
        network(radio, ConnectivityManager.TYPE_WIFI, null);
        ListView henan = list(radio, HenNanRadio.class);
        Host.waitFor(() -> henan.getAdapter() != null);
        click(henan, row);
        NetworkActivity player = (NetworkActivity) Host.next(NetworkActivity.class);
        Host.settle();
        return player;
    }

    private Activity openPlace() {
        RadioActivity radio = Host.open(RadioActivity.class);
        radio.findViewById(R.id.place_radio).performClick();
        Host.waitFor(() -> list(radio, PlaceRadio.class) != null && list(radio, PlaceRadio.class).getAdapter() != null);
        click(list(radio, PlaceRadio.class), 0);
        return Host.next(NetWorkPlaceActivity.class);
    }

    /** Opens the sleep timer from the person icon, turns the wheel to the row-th entry and confirms. */
    private void pickMinutes(Activity player, int row) {
        player.findViewById(R.id.the_comment).performClick();
        Host.settle();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        View wheel = dialog.findViewById(R.id.weel_view);
        // Scrolls the wheel by row thirds of its height; for example, with a height of 300 px, row
        // 4 scrolls to 400 px.
        wheel.scrollTo(0, row * wheel.getHeight() / 3);
        dialog.findViewById(R.id.textview_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void network(Activity a, int type, String extra) {
        // A connected info of the given type, carrying the given extra info, installed as the
        // active network.
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(info).setExtraInfo(extra);
        shadowOf((ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
    }

    /**
     * Returns the listview of the first fragment of that type whose view exists. It returns null
     * while none does, so callers can wait on it.
     */
    private static ListView list(AppCompatActivity a, Class<? extends Fragment> page) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f) && f.getView() != null) {
                return f.getView().findViewById(R.id.listview);
            }
        }
        return null;
    }

    /**
     * The first ToListenFragment's programme list, or null if the activity has none.
     */
    private static ListView programs(NetworkActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof ToListenFragment) {
                return f.getView().findViewById(R.id.tolisten_listview);
            }
        }
        return null;
    }

    /** Each view is on screen with a size, so a finger can reach it. */
    private static void shown(View... views) {
        for (View v : views) {
            // isShown needs the view and every ancestor visible and attached; a zero size means
            // the view was not laid out.
            assertTrue(v + " not shown", v.isShown() && v.getWidth() > 0 && v.getHeight() > 0);
        }
    }

    private static void press(AlertDialog dialog, int button) {
        // Idles after the click so the dialog's handler finishes before the caller checks.
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(ListView list, int i) {
        // Builds a fresh row view from the adapter rather than taking an on-screen child, so rows
        // that are not laid out can be clicked too. The id passed is 0.
        list.performItemClick(list.getAdapter().getView(i, null, list), i, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String rows(ListView list) {
        StringBuilder b = new StringBuilder();
        // Renders every adapter row, on screen or not, and joins each row's visible texts one per
        // line.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            b.append(Host.texts(list.getAdapter().getView(i, null, list)));
        }
        return b.toString();
    }

    private static Intent started() {
        // Pops the next started activity, so each call sees a later start.
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue("nothing started", i != null);
        return i;
    }

    /** The running service receives the start that createservice() asked for, as the system would. */
    private static void deliverStart(PlayService s) {
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertTrue("no service started", i != null);
        // startId 2 marks a later start to the same service, after the 1 that Host.service passes.
        s.onStartCommand(i, 0, 2);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static MediaPlayer player(PlayService s) {
        try {
            // Reads PlayService's private player field by reflection; source and state below read
            // that player's shadow.
            Field f = PlayService.class.getDeclaredField("player");
            f.setAccessible(true);
            return (MediaPlayer) f.get(s);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    private static DataSource source(PlayService s) {
        return shadowOf(player(s)).getDataSource();
    }

    private static ShadowMediaPlayer.State state(PlayService s) {
        return shadowOf(player(s)).getState();
    }
}
