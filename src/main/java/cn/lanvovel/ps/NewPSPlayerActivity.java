/*
 * Shows the playing program's name, avatar and a pause toggle, all read from the shared
 * Application object, above a paged list of listener comments fetched from the server. Logged-in
 * users can post a comment. Login state is read once from preferences and then replaced by sticky
 * EventBus events. Paging works through the `page` and `pages` fields: idle scrolling at the last
 * row loads the next page, and a successful post resets to page 1 and reloads. The static `auth`
 * helper builds a signed URL from a timestamp, an app ID and a SHA-1 token.
 */
package cn.lanvovel.ps;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.lanvovel.ps.adapter.NewworkListviewAdapter;
import cn.lanvovel.ps.bean.EventbusBean;
import cn.lanvovel.ps.bean.NewCommentBean;
import cn.lanvovel.ps.fragment.ThirdpartyLoginsActivity;
import cn.lanvovel.ps.personview.AvatarImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.apache.commons.codec.digest.DigestUtils;

import pysh.Application;
import pysh.EncryptData;
import pysh.GSON;
import pysh.SharePreferenceU;

public class NewPSPlayerActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * `page` is the next page to request: it goes up by one after each successful response and is
     * set back to 1 after a post. `pages` is the total page count, taken only from the page-1
     * response.
     */
    int page = 1;
    int pages = 1;
    /**
     * Set true when a list request starts and false in both callbacks, so scroll events cannot
     * start a second load while one is in flight.
     */
    boolean isloading;
    EditText editText;
    List<NewCommentBean.ResultBean.ListBean> commentbeen_listbeen;

    ListView activity_new_psplayer_listview;
    TextView text_name;
    ImageView imageview_icon;
    ImageView imageview;
    AvatarImageView avatarImageView;

    String type = "live";

    SharePreferenceU sp;
    TextView pinglun_quanxian;

    NewworkListviewAdapter newworklistviewadapter;
    /**
     * The string "no" means logged out; any other value lets the send button post.
     */
    String islogin;  //是否登陆
    /**
     * User id read from preferences each time a comment is sent (default 0).
     */
    long id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_psplayer);

        sp = SharePreferenceU.getInstance(NewPSPlayerActivity.this);
        // With the default "no", a missing preference counts as logged out.
        islogin = sp.read("islogin", "no");
        // Because the subscriber is sticky, the last posted EventbusBean is delivered right away
        // and can override the preference value just read; `onDestroy` unregisters.
        EventBus.getDefault().register(this);  //EventBus

        commentbeen_listbeen = new ArrayList<>();
        ((Application) (getApplication())).createservice();
        findViewById(R.id.back).setOnClickListener(this);    //返回按钮设置
        findViewById(R.id.button_send).setOnClickListener(this);
        editText = findViewById(R.id.edit_text);
        editText.setHorizontallyScrolling(true);
        pinglun_quanxian = findViewById(R.id.pinglun_quanxian);
        text_name = findViewById(R.id.text_name);
        imageview = findViewById(R.id.imageview_pause);
        text_name.setText("" + ((Application) (getApplication())).getThe_name());  //设置题名

        imageview.setOnClickListener(this);
        avatarImageView = findViewById(R.id.avatarImageView);
        activity_new_psplayer_listview = findViewById(R.id.activity_new_psplayer_listview);

        // A pause state of 0 or 1 picks the icon; any other value keeps the layout's default
        // image.
        if (((Application) (getApplication())).getPosue() == 0) {
            imageview.setImageResource(R.drawable.newpause);
        } else if (((Application) (getApplication())).getPosue() == 1) {
            imageview.setImageResource(R.drawable.new_pause);
        }
        ImageLoader.getInstance().displayImage(((Application) (getApplication())).getImageurl(), avatarImageView); //显示图像
        // Loads page 1 first; the scroll listener installed next fetches the pages after it.
        inthttp();
        intilistview();
    }

    // EventBus 登录状态回调
    @Subscribe(sticky = true)
    public void updateSc(EventbusBean queryInfo) {
        // Replaces the login flag that the send button checks.
        islogin = queryInfo.getIslogin();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_send:
                // A logged-out user is sent to the login screen, and the typed text stays in the
                // box.
                if (islogin.equals("no")) {
                    Intent intent = new Intent(NewPSPlayerActivity.this, ThirdpartyLoginsActivity.class);
                    startActivity(intent);
                } else {
                    // Only an exactly empty string is rejected; whitespace-only text is posted.
                    if (editText.getText().toString().equals("")) {
                        Toast.makeText(this, "不能为空", Toast.LENGTH_SHORT).show();
                    } else {
                        Log.e("onClick: 酒啊后1", "" + id);
                        id = sp.read("id", 0L);
                        try {
                            Log.e("onClick: 酒啊后2", "" + id);
                            testCommentPost();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            case R.id.back:
                finish();
                break;
            case R.id.imageview_pause:  //暂停播放广播
                // The mapping is the reverse of `onCreate` because the state is read before
                // `playerpause()` is called, so the icon matches the state after the call.
                if (((Application) (getApplication())).getPosue() == 0) {
                    imageview.setImageResource(R.drawable.new_pause);
                } else if (((Application) (getApplication())).getPosue() == 1) {
                    imageview.setImageResource(R.drawable.newpause);
                }
                ((Application) (getApplication())).playerpause();
                break;
        }
    }

    private void intilistview() {
        activity_new_psplayer_listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    // 当界面处于空闲状态的时候
                    case SCROLL_STATE_IDLE:
                        // 滑到最后一项且还有未加载的页时加载下一页
                        if (activity_new_psplayer_listview.getLastVisiblePosition() == activity_new_psplayer_listview.getCount() - 1) {
                            if (!isloading && pages >= page) {
                                inthttp();
                            }
                        }
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }

        });

    }


    /**
     * 网络请求
     */
    private void inthttp() {
        Log.e("页面哈哈发货 ", "" + page);
        isloading = true;
        // Requests top-level comments (toId=-1) for the current target id at the current page.
        String url = CONSTANT.hudong + CONSTANT.showpunlun + "id=" + ((Application) (getApplication())).getTarget_id() + "&toId=-1&page=" + page;
        OkHttpUtils
                .post()
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        isloading = false;
                        Log.e("啊哈哈哈嘎嘎onError: ", e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        isloading = false;
                        try {
                            Log.e("哈哈哈哈onResponse: ", response);
                            // Any exception here, including a missing result, falls to the catch
                            // and shows the error toast.
                            NewCommentBean commentbeen = GSON.toObject(response, NewCommentBean.class);

                            // On a non-success reply, the `pinglun_quanxian` view is shown and
                            // `page` is not advanced, so the same page is requested next time.
                            if (commentbeen.isSuccess()) {
                                pinglun_quanxian.setVisibility(View.GONE);
                                // Page 1 replaces the list, creates a new adapter and records
                                // `pages`; later pages append to the same list and only notify the
                                // adapter.
                                if (page == 1) {
                                    commentbeen_listbeen.clear();
                                    commentbeen_listbeen.addAll(commentbeen.getResult().getList());
                                    newworklistviewadapter = new NewworkListviewAdapter(commentbeen_listbeen);
                                    activity_new_psplayer_listview.setAdapter(newworklistviewadapter);
                                    pages = commentbeen.getResult().getPages();
                                } else if (pages >= page) {
                                    commentbeen_listbeen.addAll(commentbeen.getResult().getList());
                                    newworklistviewadapter.notifyDataSetChanged();
                                }
                                page++;

                            } else {
                                pinglun_quanxian.setVisibility(View.VISIBLE);
                            }

                        } catch (Exception e) {
                            Toast.makeText(NewPSPlayerActivity.this, "数据错误加载异常", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }


    void testCommentPost() throws Exception {
        // The comment endpoint path goes through `EncryptData.auth` before the host prefix is
        // added.
        String url = CONSTANT.hudong + EncryptData.auth(CONSTANT.pinglun);
        Log.e("onClick: 酒啊后3", id + editText.getText().toString() + ((Application) (getApplication())).getTarget_id());
        OkHttpUtils
                .post()
                .url(url)
                .addParams("id", "0")
                .addParams("content", editText.getText().toString())
                .addParams("fromUid", sp.read("id", 0L) + "")
                .addParams("creater", sp.read("weibousername", "***"))
                .addParams("channelId", ((Application) (getApplication())).getTarget_id() + "")
                .addParams("toId", "-1")
                .build()
                .execute(new StringCallback() {
                             @Override
                             public void onError(Call call, Exception e, int id) {
                                 Log.e("h和呵呵呵", e.toString());
                                 Toast.makeText(NewPSPlayerActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
                             }

                             @Override
                             public void onResponse(String response, int id) {
                                 Log.e("onResponse:123 ", response);
                                 Toast.makeText(NewPSPlayerActivity.this, "提交成功，审核中", Toast.LENGTH_SHORT).show();
                                 // Resetting to page 1 makes `inthttp` rebuild the list from the
                                 // first page instead of appending.
                                 page = 1;
                                 inthttp();   //重新刷新评论
                                 editText.setText("");
                             }
                         }
                );
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the `register` in `onCreate`, so the destroyed activity stops receiving
        // events.
        EventBus.getDefault().unregister(this);
    }

    // 用 appSecret 计算 SHA-1 签名，返回带 timestamp、appID 和 token 的地址
    public static String auth(String url) {
        String timestamp = String.valueOf(System.currentTimeMillis());
        // Example: "path" gets "?" and "path?x=1" gets "&". A '?' at index 0 is not counted, so
        // "?" is appended again.
        String s = url + (url.indexOf('?') > 0 ? "&" : "?");
        String url2 = String.format("%stimestamp=%s&appID=%s&appSecret=%s", s, timestamp, CONSTANT.hn_appID, CONSTANT.hn_appSecret);
        // The token is the SHA-1 hex digest of the string that contains `appSecret`. The next line
        // rebuilds the same prefix and timestamp with the token in place of the secret, so the
        // secret does not appear in the returned URL.
        String token = DigestUtils.shaHex(url2);
        url2 = String.format("%stimestamp=%s&appID=%s&token=%s", s, timestamp, CONSTANT.hn_appID, token);
        System.out.println(url2);
        return url2;
    }

}
