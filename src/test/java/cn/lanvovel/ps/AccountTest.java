/*
 * Robolectric tests that drive the account screens by setting field text and clicking views. They
 * then check the latest toast, the next started activity and the values kept in the chan
 * preferences. Cases cover password and third-party login, registration with a code read from
 * StubServer, password reset, phone binding, logout, the sleep timer, login-gated home buttons and
 * comments. Host.start runs before each test.
 */
package cn.lanvovel.ps;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import cn.lanvovel.ps.adapter.MyCommentlistviewAdapter;
import cn.lanvovel.ps.bean.CommentBeen;
import cn.lanvovel.ps.fragment.ThirdpartyLoginsActivity;
import cn.lanvovel.ps.wxapi.CXPHActivity;
import pysh.Application;
import pysh.GSON;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    @Before
    public void setUp() {
        Host.start();
    }

    /**
     * Tests read the account values kept in this file: id, third, weibousername, usericon and
     * ipone.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("chan", Context.MODE_PRIVATE);
    }

    /**
     * Text of the most recent toast in this test, or null if none has been shown.
     */
    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Fills a field by id; the cast to TextView also covers EditText fields.
     */
    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /**
     * Returns the same screen, so callers can wait for it to finish or retry on it.
     */
    private static Activity submitLogin(Activity login, String phone, String password) {
        type(login, R.id.edittext_admin, phone);
        type(login, R.id.edittext_password, password);
        login.findViewById(R.id.button).performClick();
        return login;
    }

    private static void register(Activity reg, String phone, String password) {
        // The nickname ends with the phone's last four digits, taken from index 7 of an 11-digit
        // number, so 13900200022 gives 0022.
        type(reg, R.id.edittext_01, "新听友" + phone.substring(7));
        type(reg, R.id.edittext_02, password);
        type(reg, R.id.edittext_03, phone);
        reg.findViewById(R.id.icode).performClick();
        // The code is read only after the send-success toast, so StubServer has a code recorded
        // for this phone.
        Host.waitFor(() -> "发送成功".equals(toast()));
        type(reg, R.id.edittext_04, StubServer.lastCode(phone));
        reg.findViewById(R.id.button).performClick();
        // Registration counts as done once the screen finishes.
        Host.waitFor(reg::isFinishing);
    }

    @Test
    public void loginFromPersonIconAfterWrongPassword() {
        MainActivity home = Host.open(MainActivity.class);
        home.findViewById(R.id.person).performClick();
        Activity login = submitLogin(Host.next(ThirdpartyLoginsActivity.class), "13800000001", "654321");
        // The header two levels above the back arrow must be fully opaque, with alpha 255.
        assertEquals(255, ((View) login.findViewById(R.id.imageview_back).getParent().getParent()).getBackground().getAlpha());
        // A wrong password leaves the screen open, and the same screen is used for the retry.
        Host.waitFor(() -> "手机号或密码错误".equals(toast()));
        assertFalse(login.isFinishing());
        submitLogin(login, "13800000001", "123456");
        Host.waitFor(login::isFinishing);
        // The right password stores the account id, which is 1001 for this account.
        assertEquals(1001L, prefs().getLong("id", 0));
        home.findViewById(R.id.person).performClick();
        // Once logged in, the person icon opens the personal screen instead of login.
        Host.next(AlreadyLoginActivity.class);
    }

    @Test
    public void thirdPartyLoginWeiboAndQqButNotWechat() {
        MainActivity home = Host.open(MainActivity.class);
        home.findViewById(R.id.person).performClick();
        Activity login = Host.next(ThirdpartyLoginsActivity.class);
        login.findViewById(R.id.imagview_weixin).performClick();
        // The refusal toast is checked without waiting, so it appears before any request.
        assertEquals("暂不支持微信", toast());
        login.findViewById(R.id.imageview_weibo).performClick();
        Host.waitFor(login::isFinishing);
        // A third-party login sets third to yes, a name prefixed by the provider, and the
        // platform's default app icon as usericon.
        assertEquals("yes", prefs().getString("third", ""));
        assertTrue(prefs().getString("weibousername", "").startsWith("SinaWeibo用户"));
        assertEquals("drawable://" + android.R.drawable.sym_def_app_icon, prefs().getString("usericon", ""));
        long weibo = prefs().getLong("id", 0);
        // Third-party accounts get ids above the password account's 1001, and a second provider
        // yields a different id.
        assertTrue(weibo > 1001);
        Activity qq = Host.open(ThirdpartyLoginsActivity.class);
        qq.findViewById(R.id.imageview_qq).performClick();
        Host.waitFor(qq::isFinishing);
        assertTrue(prefs().getString("weibousername", "").startsWith("QQ用户"));
        assertNotEquals(weibo, prefs().getLong("id", 0));
    }

    @Test
    public void registerThenLogin() {
        Host.open(ThirdpartyLoginsActivity.class).findViewById(R.id.myregister).performClick();
        register(Host.next(RegisterActivity.class), "13900200022", "pw0022");
        Activity login = submitLogin(Host.open(ThirdpartyLoginsActivity.class), "13900200022", "pw0022");
        Host.waitFor(login::isFinishing);
        // The stored name is the nickname that register built from the phone.
        assertEquals("新听友0022", prefs().getString("weibousername", ""));
    }

    @Test
    public void registerRefusesEmptyFieldsAndUsedPhone() {
        Activity reg = Host.open(RegisterActivity.class);
        // An empty form is refused at once, before any request is made.
        reg.findViewById(R.id.button).performClick();
        assertEquals("内容不能为空", toast());
        type(reg, R.id.edittext_01, "重名");
        type(reg, R.id.edittext_02, "abc123");
        type(reg, R.id.edittext_03, "13800000001");
        type(reg, R.id.edittext_04, "1234");
        // All fields are filled but the phone is taken: the refusal from the reply keeps the
        // screen open.
        reg.findViewById(R.id.button).performClick();
        Host.waitFor(() -> "此手机号已注册".equals(toast()));
        assertFalse(reg.isFinishing());
    }

    @Test
    public void forgotPasswordChecksCodeThenSetsNewOne() {
        String phone = "13900200023";
        register(Host.open(RegisterActivity.class), phone, "old023");
        Host.open(ThirdpartyLoginsActivity.class).findViewById(R.id.forget).performClick();
        Activity step1 = Host.next(ForgePassWord1tActivity.class);
        type(step1, R.id.edittext_01, phone);
        step1.findViewById(R.id.icode).performClick();
        Host.waitFor(() -> "发送成功".equals(toast()));
        // A wrong code starts no activity; settle lets any pending reply arrive before that is
        // checked.
        type(step1, R.id.edittext_02, "000");
        step1.findViewById(R.id.button2).performClick();
        Host.settle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The right code finishes the first step and opens the second.
        type(step1, R.id.edittext_02, StubServer.lastCode(phone));
        step1.findViewById(R.id.button2).performClick();
        Host.waitFor(step1::isFinishing);
        Activity step2 = Host.next(ForgetPassWord2Activity.class);
        type(step2, R.id.edittext_01, "new023");
        step2.findViewById(R.id.button2).performClick();
        Host.waitFor(step2::isFinishing);
        assertEquals("修改成功", toast());
        // The new password must now log in.
        Activity login = submitLogin(Host.open(ThirdpartyLoginsActivity.class), phone, "new023");
        Host.waitFor(login::isFinishing);
    }

    @Test
    public void codeTappedTwiceBeforeTheReplyIsSentOnceAndCountsDownOnce() {
        sendCodeTwice(Host.open(ForgePassWord1tActivity.class), R.id.edittext_01, "13900200027");
        sendCodeTwice(Host.open(RegisterActivity.class), R.id.edittext_03, "13900200028");
    }

    private static void sendCodeTwice(Activity screen, int phoneField, String phone) {
        type(screen, phoneField, phone);
        TextView label = screen.findViewById(R.id.icode);
        // Two taps before any reply: the second is refused with the 60-second toast.
        label.performClick();
        label.performClick();
        assertEquals("60s内只能发送一次", toast());
        Host.waitFor(() -> "发送成功".equals(toast()));
        // Three idle seconds after the reply must leave the label at 58s; a doubled countdown
        // would move it further.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("58s", label.getText().toString());
    }

    @Test
    public void personalCentreShowsProfileAndLogsOut() {
        // Logged in before the home screen opens, so the person icon leads to the personal screen.
        Host.login();
        MainActivity home = Host.open(MainActivity.class);
        home.findViewById(R.id.person).performClick();
        Activity me = Host.next(AlreadyLoginActivity.class);
        // All text on the screen, searched for the nickname and phone.
        String shown = Host.texts(me.getWindow().getDecorView());
        assertTrue(shown, shown.contains("听友小王") && shown.contains("13800000001"));
        // Logout finishes the personal screen at once; afterwards both the person button and the
        // claim button lead to login.
        me.findViewById(R.id.button).performClick();
        assertTrue(me.isFinishing());
        home.findViewById(R.id.person).performClick();
        Host.next(ThirdpartyLoginsActivity.class);
        home.findViewById(R.id.quick_compensation).performClick();
        Host.next(ThirdpartyLoginsActivity.class);

        Activity personal = Host.open(personalActivity.class);
        personal.findViewById(R.id.textView4).performClick();
        Dialog timer = ShadowDialog.getLatestDialog();
        // Confirming the sleep timer closes the dialog, shows the 15-minute toast and schedules an
        // alarm.
        timer.findViewById(R.id.textview_confirm).performClick();
        Host.settle();
        assertFalse(timer.isShowing());
        assertEquals("15分钟之后将暂停", toast());
        AlarmManager am = (AlarmManager) personal.getSystemService(Context.ALARM_SERVICE);
        assertNotNull(shadowOf(am).getNextScheduledAlarm());
        personal.findViewById(R.id.textview_login).performClick();
        Host.next(ThirdpartyLoginsActivity.class);
    }

    @Test
    public void bindPhoneAfterThirdPartyLogin() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "account25");
        MainActivity home = Host.open(MainActivity.class);
        home.findViewById(R.id.person).performClick();
        Activity login = Host.next(ThirdpartyLoginsActivity.class);
        login.findViewById(R.id.imageview_weibo).performClick();
        Host.waitFor(login::isFinishing);
        // After a third-party login, the claim button opens phone binding instead of login.
        home.findViewById(R.id.quick_compensation).performClick();
        Activity bind = Host.next(CXPHActivity.class);
        TextView phone = bind.findViewById(R.id.edittext_01);
        View button = bind.findViewById(R.id.button2);
        // The phone check runs when focus leaves the phone field, so focus moves to the password
        // field after each number is entered.
        phone.requestFocus();
        phone.setText("13800000001");
        bind.findViewById(R.id.edittext_02).requestFocus();
        // A registered number hides the bind button and shows a toast; an unused number shows the
        // button again.
        Host.waitFor(() -> button.getVisibility() == View.GONE);
        assertEquals("该手机号已注册", toast());
        phone.requestFocus();
        phone.setText("13900200025");
        bind.findViewById(R.id.edittext_02).requestFocus();
        Host.waitFor(() -> button.getVisibility() == View.VISIBLE);
        type(bind, R.id.edittext_02, "pw0025");
        button.performClick();
        Host.waitFor(bind::isFinishing);
        // Binding stores the phone under ipone, and that phone with the password then logs in.
        assertEquals("13900200025", prefs().getString("ipone", ""));
        Activity again = submitLogin(Host.open(ThirdpartyLoginsActivity.class), "13900200025", "pw0025");
        Host.waitFor(again::isFinishing);
    }

    @Test
    public void bindPhoneAndCodeCheckSurviveAnAnswerThatIsNoMessage() {
        String host = CONSTANT.login_host;
        // Points the login host at an HTML page instead of a reply message. CONSTANT is static, so
        // the finally block restores the host for later tests.
        CONSTANT.login_host = HomeTest.FILES + "news/3.html?to=";
        try {
            Activity bind = Host.open(CXPHActivity.class);
            View button = bind.findViewById(R.id.button2);
            TextView phone = bind.findViewById(R.id.edittext_01);
            phone.requestFocus();
            phone.setText("13900200026");
            // Binding, the code send on focus change and the code check each end with a failure
            // toast instead of finishing the screen.
            button.performClick();
            Host.waitFor(() -> "绑定失败".equals(toast()));
            bind.findViewById(R.id.edittext_02).requestFocus();
            Host.waitFor(() -> "发送失败".equals(toast()));
            assertEquals(View.GONE, button.getVisibility());
            assertFalse(bind.isFinishing());

            Activity step1 = Host.open(ForgePassWord1tActivity.class);
            type(step1, R.id.edittext_01, "13900200026");
            step1.findViewById(R.id.button2).performClick();
            Host.waitFor(() -> "验证失败".equals(toast()));
            assertFalse(step1.isFinishing());
        } finally {
            CONSTANT.login_host = host;
        }
    }

    @Test
    public void trafficServicesBehindLogin() {
        MainActivity home = Host.open(MainActivity.class);
        // For a logged-out user the claim button opens login first.
        home.findViewById(R.id.quick_compensation).performClick();
        Activity login = submitLogin(Host.next(ThirdpartyLoginsActivity.class), "13800000001", "123456");
        Host.waitFor(login::isFinishing);
        home.findViewById(R.id.quick_compensation).performClick();
        Activity claim = Host.next(KuiPeiActivity.class);
        ListView guide = claim.findViewById(R.id.listview);
        // The first guide row opens a dialog, and the dialog's button closes it.
        guide.performItemClick(guide.getAdapter().getView(0, null, guide), 0, 0);
        Dialog photo = ShadowDialog.getLatestDialog();
        assertTrue(photo.isShowing());
        photo.findViewById(R.id.button).performClick();
        Host.settle();
        assertFalse(photo.isShowing());
        home.findViewById(R.id.peccancy).performClick();
        assertEquals("功能暂未开放", toast());
        // Reset so the second not-open toast cannot be the one left by the first tap.
        ShadowToast.reset();
        home.findViewById(R.id.report).performClick();
        assertEquals("功能暂未开放", toast());
    }

    @Test
    public void oldCommentsScreenPostsToCurrentTarget() {
        Host.login();
        Application app = (Application) RuntimeEnvironment.getApplication();
        // The comment screen posts to the target set on Application.
        app.setPlay_live(2);
        app.setTarget_id(2929);
        Activity screen = Host.open(CommentActivity.class);
        ListView list = screen.findViewById(R.id.comment_listview);
        Host.waitFor(() -> list.getAdapter() != null);
        // This target has no comments yet.
        assertEquals(0, list.getCount());
        screen.findViewById(R.id.button_send).performClick();
        assertEquals("不能为空", toast());
        type(screen, R.id.edit_text, "早高峰路况播报很及时");
        screen.findViewById(R.id.button_send).performClick();
        Host.waitFor(() -> list.getCount() == 1);
        String row = Host.texts(list.getAdapter().getView(0, null, list));
        // The new row shows the text and the logged-in nickname.
        assertTrue(row, row.contains("早高峰路况播报很及时") && row.contains("听友小王"));
    }

    @Test
    public void commentRowReusedForAUserWithoutIconDropsTheOldAvatar() {
        // Two comments: the first has an icon under tupian_main_url, the second has an empty icon.
        List<CommentBeen.Listbean> comments = GSON.toList("[{\"content\":\"有头像\",\"user\":{\"nickname\":\"听友小王\",\"icon\":\""
                + CONSTANT.tupian_main_url + "img/u1001.png\"}},{\"content\":\"没头像\",\"user\":{\"nickname\":\"新听友\",\"icon\":\"\"}}]",
                new TypeToken<List<CommentBeen.Listbean>>() {}.getType());
        MyCommentlistviewAdapter adapter = new MyCommentlistviewAdapter(comments);
        ListView list = new ListView(RuntimeEnvironment.getApplication());
        View row = adapter.getView(0, null, list);
        ImageView icon = row.findViewById(R.id.image_icon);
        Drawable logo = icon.getDrawable();
        // Waits until the avatar replaces the initial image.
        Host.waitFor(() -> icon.getDrawable() != logo);
        Drawable avatar = icon.getDrawable();
        // Reusing the row for the comment without an icon must replace the avatar rather than
        // leave it.
        adapter.getView(1, row, list);
        Host.waitFor(() -> icon.getDrawable() != avatar);
    }
}
