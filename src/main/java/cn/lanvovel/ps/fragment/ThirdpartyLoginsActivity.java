/*
 * Signs a user in either with a mobile number and password or through a QQ or Sina Weibo account,
 * then records the session in SharePreferenceU and closes. Clicks arrive in onClick, which sends
 * the password form to intiokhttp and the platform icons to qq or weibo. The third-party path has
 * two steps: the ShareSDK callback copies the profile into the usericon, userId and weibousername
 * fields, and only then calls testUserThirdLoginCallback. That method reads those fields, posts
 * them to a URL signed by auth, and stores the server's reply. Both successful paths write the
 * same preference keys, post an EventbusBean and finish.
 */
package cn.lanvovel.ps.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.lanvovel.ps.CONSTANT;
import cn.lanvovel.ps.ForgePassWord1tActivity;
import cn.lanvovel.ps.R;
import cn.lanvovel.ps.RegisterActivity;
import cn.lanvovel.ps.bean.EventbusBean;
import cn.lanvovel.ps.bean.LoginBean;
import cn.lanvovel.ps.bean.MobileLoginBean;
import cn.lanvovel.ps.bean.ThridLoginBean;
import cn.lanvovel.ps.personview.StatusBarUtils;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;

import org.apache.commons.codec.digest.DigestUtils;

import pysh.EncryptData;
import pysh.GSON;
import pysh.SharePreferenceU;

public class ThirdpartyLoginsActivity extends AppCompatActivity implements View.OnClickListener {
    OkHttpClient client = new OkHttpClient();
    ImageView imageView_weixin, imageView_qq, imageView_weibo, imageView_back;
    Button button;
    EditText editText_01, editText_02;
    SharePreferenceU sp;
    /**
     * Profile values filled in by the QQ or Weibo callback and read by testUserThirdLoginCallback;
     * the QQ path also stores its nickname in weibousername.
     */
    String usericon, weibousername, userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thirdparty_logins);
        StatusBarUtils.setWindowStatusBarColor(this);
        sp = SharePreferenceU.getInstance(this);
        imageView_qq = (ImageView) findViewById(R.id.imageview_qq);
        imageView_weibo = (ImageView) findViewById(R.id.imageview_weibo);
        imageView_weixin = (ImageView) findViewById(R.id.imagview_weixin);
        // Register, forgot-password and back have no field of their own; onClick tells their
        // clicks apart only by view id.
        findViewById(R.id.myregister).setOnClickListener(this);
        findViewById(R.id.forget).setOnClickListener(this);
        findViewById(R.id.imageview_back).setOnClickListener(this);
        button = (Button) findViewById(R.id.button);
        button.setOnClickListener(this);
        editText_01 = (EditText) findViewById(R.id.edittext_admin);
        editText_02 = (EditText) findViewById(R.id.edittext_password);
        imageView_weibo.setOnClickListener(this);
        imageView_weixin.setOnClickListener(this);
        imageView_qq.setOnClickListener(this);

    }

    /**
     * Starts Weibo sign-in: showUser(null) requests the profile of the account ShareSDK is signed
     * into, and the reply arrives in the listener set here.
     */
    public void weibo() {
        Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
        weibo.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // Only the user-info action is handled; other completed actions are ignored, as
                // are errors and cancellation, which leave the screen unchanged.
                if (i == Platform.ACTION_USER_INFOR) {
                    PlatformDb platDB = platform.getDb();
                    platDB.getToken();
                    platDB.getUserGender();
                    // These three fields must be set before the server call, because
                    // testUserThirdLoginCallback reads them instead of taking arguments.
                    usericon = platDB.getUserIcon();
                    userId = platDB.getUserId();
                    weibousername = platDB.getUserName();
                    Log.e("火热火热合伙人", "" + weibousername + "    " + userId);
                    try {
                        // This catch only covers failures raised while building and sending the
                        // request; the server's reply is handled in that method's own callback.
                        testUserThirdLoginCallback();
                    } catch (Exception e) {
                        Log.e("出错了", "" + e.toString());
                    }
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
        weibo.showUser(null);
    }

    /**
     * Same flow as weibo, but for QQ; the profile lands in the same shared fields, so whichever
     * platform completed last decides what is sent.
     */
    public void qq() {

        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        qq.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                if (i == Platform.ACTION_USER_INFOR) {
                    PlatformDb platDB = platform.getDb();
                    platDB.getToken();
                    platDB.getUserGender();
                    usericon = platDB.getUserIcon();
                    userId = platDB.getUserId();
                    weibousername = platDB.getUserName();
                    try {
                        testUserThirdLoginCallback();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
        qq.showUser(null);


    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageview_weibo:
                weibo();
                break;
            case R.id.imageview_back:
                finish();
                break;
            // Weixin has no sign-in here; tapping it only shows a toast.
            case R.id.imagview_weixin:
                Toast.makeText(this, "暂不支持微信", Toast.LENGTH_SHORT).show();
                break;
            case R.id.button:
                // Both fields must be non-empty before any request is sent; the text is compared
                // untrimmed, so a field holding only spaces passes this check.
                if (!editText_01.getText().toString().equals("") && !editText_02.getText().toString().equals("")) {
                    intiokhttp();
                } else {
                    Toast.makeText(this, "用户名或密码不能为空", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.myregister:
                Intent intent1 = new Intent(this, RegisterActivity.class);
                startActivity(intent1);
                break;
            case R.id.forget:
                Intent intent2 = new Intent(this, ForgePassWord1tActivity.class);
                startActivity(intent2);
                break;
            // QQ is the last case, so it needs no break.
            case R.id.imageview_qq:
                qq();
        }
    }

    /**
     * Sends the mobile number and password as one JSON string in a form field named json; the
     * URL's query comes from EncryptData.auth, not from this class's auth.
     */
    private void intiokhttp() {
        MobileLoginBean registBean = new MobileLoginBean();
        registBean.setMobile(editText_01.getText().toString());
        registBean.setPassword(editText_02.getText().toString());
        String json = new Gson().toJson(registBean);
        OkHttpUtils.post().url(CONSTANT.login_host + EncryptData.auth(CONSTANT.login)).addParams("json", json).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(ThirdpartyLoginsActivity.this, "连接异常", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    Log.e("onResponse: ", response);
                    LoginBean loginbean = GSON.toObject(response, LoginBean.class);
                    // Status "1" marks success; any other status shows a wrong-credentials toast
                    // and keeps the screen open.
                    if (loginbean.getStatus().equals("1")) {
                        // These keys form the session record that other screens read. For example,
                        // TitleFragment checks islogin to choose between this screen and
                        // AlreadyLoginActivity, and third is set to "no" to mark a password login.
                        sp.write("id", loginbean.getData().getId());
                        sp.write("usericon", loginbean.getData().getIcon());
                        sp.write("weibousername", loginbean.getData().getNickname());
                        sp.write("islogin", "yes");
                        sp.write("ipone", editText_01.getText().toString());
                        sp.write("third", "no");
                        EventBus.getDefault().post(new EventbusBean("yes"));
                        finish();
                    } else {
                        Toast.makeText(ThirdpartyLoginsActivity.this, "手机号或密码错误", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(ThirdpartyLoginsActivity.this, "数据错误加载异常", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Sends the profile gathered by qq or weibo to the third-party login endpoint; gender is
     * always sent as "1", whatever the platform reported. Callers catch the declared Exception.
     */
    public void testUserThirdLoginCallback() throws Exception {
        Map hashmap = new HashMap();
        hashmap.put("unionid", userId);
        hashmap.put("gender", "1");
        hashmap.put("nickname", weibousername);
        hashmap.put("icon", usericon);
        hashmap.put("sign", "");
        String json = GSON.toJson(hashmap);
        OkHttpUtils.post().addParams("json", json).url(CONSTANT.login_host + auth(CONSTANT.third_login)).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(ThirdpartyLoginsActivity.this, "连接异常", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                try {

                    ThridLoginBean loginbean = GSON.toObject(response, ThridLoginBean.class);
                    Log.e("testUser", response);
                    // An id of 0 signals failure; the method returns before any preference is
                    // written, so an earlier session record stays untouched.
                    if (loginbean.getId() == 0) {
                        Toast.makeText(ThirdpartyLoginsActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    sp.write("id", loginbean.getId());
                    sp.write("usericon", loginbean.getIcon());
                    sp.write("weibousername", loginbean.getNickname());
                    sp.write("islogin", "yes");
                    // third is "yes" here, and the stored phone number comes from the server's
                    // reply rather than from user input.
                    sp.write("third", "yes");
                    sp.write("ipone", loginbean.getMobile());
                    Log.e("哈哈哈哈", loginbean.getId()+"");
                    EventBus.getDefault().post(new EventbusBean("yes"));
                    finish();
                } catch (Exception e) {
                    Toast.makeText(ThirdpartyLoginsActivity.this, "数据错误加载异常", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * Appends timestamp, appID and token to url and returns the whole signed URL. The separator
     * depends on whether url already has a query: "/login" becomes "/login?timestamp=...", while
     * "/a?x=1" becomes "/a?x=1&timestamp=...".
     */
    String auth(String url) {
        String timestamp = String.valueOf(System.currentTimeMillis());
        String prefix = url + (url.indexOf('?') > 0 ? "&" : "?");

        // the token is the SHA-1 of the URL signed with the app secret; the secret itself is not sent
        String tempUrl = String.format("%stimestamp=%s&appID=%s&appSecret=%s", prefix, timestamp, CONSTANT.appID, CONSTANT.appSecret);
        // shaHex returns the SHA-1 digest as a 40-character lowercase hex string.
        String token = DigestUtils.shaHex(tempUrl);

        // The same prefix and timestamp are reused so that the values sent match the ones hashed
        // into the token.
        tempUrl = String.format("%stimestamp=%s&appID=%s&token=%s", prefix, timestamp, CONSTANT.appID, token);
        System.out.println(tempUrl);
        return tempUrl;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
