package cn.lanvovel.ps;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.concurrent.Callable;

import de.greenrobot.event.EventBus;
import pysh.PlayService;
import pysh.SharePreferenceU;
import stubserver.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part for the tests: a fresh process for each test, the backend stand-in, media for
 * stream URLs, and waiting for answers that arrive on the main looper.
 */
public class Host {
    /**
     * Resets what outlives a test in static fields. Every media source reports 180000 ms with no
     * preparation delay. The preference helper's static fields are cleared so it rebuilds against
     * this test's application. The default bus is dropped so the next getDefault() builds a new
     * one, with no subscribers or sticky events from an earlier test.
     */
    public static void start() {
        StubServer.start();
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                return new ShadowMediaPlayer.MediaInfo(180000, 0);
            }
        });
        try {
            for (String name : new String[]{"sharePreferenceUtil", "preferences", "editor"}) {
                Field f = SharePreferenceU.class.getDeclaredField(name);
                f.setAccessible(true);
                f.set(null, null);
            }
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** Sets a default time zone in which it is now about 3 a.m., before any programme of the day; returns the old one. */
    public static TimeZone setEarlyMorningZone() {
        TimeZone zone = TimeZone.getDefault();
        // The offset puts the local hour at 3. For example, at 10:00 UTC (3 - 10 + 24) % 24 = 17,
        // and 17 is folded to -7, giving "GMT-07:00". At 01:00 UTC it is 2, giving "GMT+02:00".
        // The result always lies in -11..+12.
        int off = (3 - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY) + 24) % 24;
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", off > 12 ? off - 24 : off)));
        return zone;
    }

    /** Runs the main looper until the condition holds (answers from the server arrive there). */
    public static void waitFor(Callable<Boolean> condition) {
        // Gives up after 10 s. The looper is idled before each check, so answers posted since the
        // last check are delivered first.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                Thread.sleep(30);
            } catch (Exception e) {
                // Exceptions from the condition end the wait at once; checked ones are wrapped.
                if (e instanceof RuntimeException) {
                    throw (RuntimeException) e;
                }
                throw new RuntimeException(e);
            }
        }
        fail("timed out waiting");
    }

    /** Lets pending answers arrive for a while when there is nothing to wait for. */
    public static void settle() {
        // About one second in 50 ms steps, with a final idle so nothing posted during the last
        // sleep is left queued.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The activity that the app started last, opened as the system would; fails if none. */
    public static Activity next(Class<? extends Activity> expected) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // getNextStartedActivity removes the intent it returns, so each started activity can be
        // taken only once.
        if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
            fail("expected " + expected.getSimpleName() + " to start, got " + intent);
        }
        return open(expected, intent);
    }

    /** Creates the playback service that createservice() asked for, as the system would. */
    public static PlayService service() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        if (intent == null) {
            fail("no service started");
        }
        PlayService s = Robolectric.buildService(PlayService.class, intent).create().get();
        // Start id 1 is the first start; later starts delivered to the same service use higher
        // ids.
        s.onStartCommand(intent, 0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        return s;
    }

    /** Logs in as the seeded user through the login screen. */
    public static void login() {
        Activity login = open(cn.lanvovel.ps.fragment.ThirdpartyLoginsActivity.class);
        ((TextView) login.findViewById(R.id.edittext_admin)).setText("13800000001");
        ((TextView) login.findViewById(R.id.edittext_password)).setText("123456");
        login.findViewById(R.id.button).performClick();
        waitFor(() -> login.isFinishing());
    }

    /** The text of every view shown under root. */
    public static String texts(View root) {
        StringBuilder b = new StringBuilder();
        collect(root, b);
        return b.toString();
    }

    private static void collect(View v, StringBuilder b) {
        // Views that are GONE or INVISIBLE are skipped together with all their children.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            b.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), b);
            }
        }
    }

    /** Shows the last row and stops the scroll there twice before any answer can arrive. */
    public static void stopAtEndTwice(ListView list) {
        // The looper is idled only inside waitFor. After it returns, both idle calls reach the
        // listener back to back, so no page answer can land between the two stops.
        list.setSelection(list.getCount() - 1);
        waitFor(() -> list.getLastVisiblePosition() == list.getCount() - 1);
        AbsListView.OnScrollListener l = shadowOf(list).getOnScrollListener();
        l.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        l.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }
}
