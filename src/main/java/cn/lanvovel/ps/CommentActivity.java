/*
 * Shows a paged list of comments for the current target and lets a logged-in user post a new one.
 * The target is live, vod or podcast, picked from the application's play_live value. onCreate
 * wires the views, reads the login flag from shared preferences and fetches page 1. Scrolling to
 * the bottom fetches the next page, while pull-to-refresh and a successful post reset page to 1
 * and fetch again. Every request URL is signed by auth. The page counter is shared by requests and
 * responses: a response is applied only if page still equals the page it asked for, and applying
 * it advances page by one.
 */
package cn.lanvovel.ps;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import cn.lanvovel.ps.adapter.MyCommentlistviewAdapter;
import cn.lanvovel.ps.bean.CommentBeen;
import cn.lanvovel.ps.bean.EventbusBean;
import cn.lanvovel.ps.fragment.ThirdpartyLoginsActivity;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.OkHttpClient;

import org.apache.commons.codec.digest.DigestUtils;

import pysh.Application;
import pysh.GSON;
import pysh.SharePreferenceU;

public class CommentActivity extends AppCompatActivity {

    ImageView back;
    OkHttpClient client = new OkHttpClient();
    String type;
    List<CommentBeen.Listbean> commentbeen_listbeen;
    MyCommentlistviewAdapter myCommentlistviewAdapter;
    /**
     * page is the next page to request and starts at 1. pages is the total reported by the last
     * response, and more pages load only while pages >= page.
     */
    int page = 1;
    int pages = 1;
    ListView listView;
    SwipeRefreshLayout swipeRefreshLayout;
    ImageView icon;
    SharePreferenceU sp;
    String islogin;
    EditText editText;
    Button button;
    /**
     * Sticky subscriber that replaces the login flag whenever an EventbusBean is delivered.
     */
    @Subscribe(sticky = true)
    public void updateSc(EventbusBean eventbusBean) {
        islogin = eventbusBean.getIslogin();
    }

    /**
     * User id read from preferences just before posting; it is 0 when nothing is stored.
     */
    long id;

    /**
     * Runs on the main thread, so the TimerTask in the refresh listener can stop the spinner
     * through it. The timer's own thread must not touch views.
     */
    private android.os.Handler handler = new android.os.Handler() {
        @Override
        public void handleMessage(Message msg) {//此方法在ui线程运行
            super.handleMessage(msg);
            switch (msg.arg1) {
                case 1://刷新
                    swipeRefreshLayout.setRefreshing(false);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        EventBus.getDefault().register(this);
        sp = SharePreferenceU.getInstance(this);
        islogin = sp.read("islogin", "no");

        back = (ImageView) findViewById(R.id.the_back);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.comment_swiperefreshlayout);
        intiswipefreshlayout();

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        icon = (ImageView) findViewById(R.id.the_comment);
        // The avatar loads only for "yes", but the click handler tests only for "no", so any other
        // value is treated as logged in.
        if (islogin.equals("yes"))
            ImageLoader.getInstance().displayImage(sp.read("usericon", ""), icon);
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (islogin.equals("no")) {
                    Intent i = new Intent(CommentActivity.this, ThirdpartyLoginsActivity.class);
                    startActivity(i);
                } else {
                    Intent i = new Intent(CommentActivity.this, AlreadyLoginActivity.class);
                    startActivity(i);
                }
            }
        });


        // Maps 0, 1 and 2 to the comment target type. Any other value leaves type null.
        int play_live = ((Application) getApplication()).getPlay_live();
        if (play_live == 0) {
            type = "live";
        } else if (play_live == 1) {
            type = "vod";
        } else if (play_live == 2) {
            type = "podcast";
        }
        listView = (ListView) findViewById(R.id.comment_listview);
        intilistview();
        editText = (EditText) findViewById(R.id.edit_text);
        button = (Button) findViewById(R.id.button_send);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There are three outcomes: not logged in opens the login screen, empty text shows
                // a toast, and anything else reads the user id and posts.
                if (islogin.equals("no")) {
                    Intent i = new Intent(CommentActivity.this, ThirdpartyLoginsActivity.class);
                    startActivity(i);
                } else {
                    if (editText.getText().toString().equals(""))
                        Toast.makeText(CommentActivity.this, "不能为空", Toast.LENGTH_SHORT).show();
                    else {
                        Log.e("onClick: 酒啊后1", id + "");
                        id = sp.read("id", 0L);
                        try {
                            Log.e("onClick: 酒啊后2", id + "");
                            testCommentPost();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
        // Created before the first fetch because onResponse clears and fills this same list.
        commentbeen_listbeen = new ArrayList();
        inthttp();
    }

    private void intilistview() {
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case SCROLL_STATE_IDLE: {//加载数据
                        // Fires when scrolling stops with the last row visible. An empty list also
                        // matches, since both sides are -1. For example, with pages 3, loading
                        // stops once three pages have been applied and page is 4.
                        if (listView.getLastVisiblePosition() == (listView.getCount() - 1)) {
                            if (pages >= page)
                                inthttp();
                        }
                    }
                    break;
                }

            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });


    }

    private void intiswipefreshlayout() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts from page 1. The spinner is stopped after a fixed one second,
                // whether or not the response has arrived.
                page = 1;
                inthttp();
                final Timer time = new Timer();
                TimerTask timer = new TimerTask() {
                    @Override
                    public void run() {
                        Message message = new Message();
                        message.arg1 = 1;
                        handler.sendMessage(message);
                        time.cancel();
                    }
                };
                // The task cancels its own Timer after its single run, so no timer thread is left
                // behind.
                time.schedule(timer, 1000);
            }
        });
    }


    private void inthttp() {
        Log.e("页面哈哈发货 ", page + "");
        // Captures the requested page so a stale response can be recognised later. If page 2 is in
        // flight and a refresh sets page to 1, the page-2 response is dropped because 2 != 1.
        // Likewise, if two scroll events request the same page, the first response advances page
        // and the second is dropped.
        final int asked = page;
        String url = CONSTANT.main_url + auth("/api/comment/list?page=" + page + "&target=" + type + "&target_id=" + ((Application) getApplication()).getTarget_id());
        OkHttpUtils
                .get()
                .url(url)
                .build()
                .execute(new StringCallback() {
                    // page is not advanced here, so the next scroll to the bottom retries the same
                    // page.
                    public void onError(Call call, Exception e, int id) {
                        Log.e("啊哈哈哈嘎嘎onError: ", e.toString());
                        Toast.makeText(CommentActivity.this, "连接网络出错", Toast.LENGTH_SHORT).show();
                    }

                    public void onResponse(String response, int id) {
                        Log.e("哈哈哈哈onResponse: ", response);
                        if (asked != page) return;
                        CommentBeen commentbeen = GSON.toObject(response, CommentBeen.class);
                        // The total page count is refreshed from every applied response.
                        pages = commentbeen.getPages();
                        // Page 1 replaces the list contents and installs a new adapter, while
                        // later pages append to the list and notify the existing adapter.
                        if (page == 1) {
                            commentbeen_listbeen.clear();
                            commentbeen_listbeen.addAll(commentbeen.getList());
                            myCommentlistviewAdapter = new MyCommentlistviewAdapter(commentbeen_listbeen);
                            listView.setAdapter(myCommentlistviewAdapter);
                            if (commentbeen_listbeen.isEmpty())
                                Toast.makeText(CommentActivity.this, "暂无评论", Toast.LENGTH_SHORT).show();
                        } else {
                            commentbeen_listbeen.addAll(commentbeen.getList());
                            myCommentlistviewAdapter.notifyDataSetChanged();
                        }
                        // Incremented only after a response is applied, so page always names the
                        // next page not yet loaded.
                        page++;
                    }
                });
    }


    /**
     * 给请求地址追加时间戳、appID 和签名 token
     */
    String auth(String url) {

        // The same timestamp goes into both the signed string and the returned URL, so the token
        // matches the parameters sent.
        long timestamp = System.currentTimeMillis();
        // Appends with & when the path already has a query, and with ? otherwise.
        // "/api/comment/list?page=1…" gets &, while "/api/comment/post" gets ?.
        String prefix = url + (url.indexOf('?') > 0 ? "&" : "?");

        // Sign with &timestamp=xxx&appID=xxx&appSecret=xxx
        String tempUrl = String.format("%stimestamp=%s&appID=%s&appSecret=%s", prefix, timestamp, CONSTANT.appID, CONSTANT.appSecret);

        // The token is the SHA-1 hex digest of the whole URL including appSecret. The returned URL
        // carries the token in place of appSecret.
        String token = DigestUtils.shaHex(tempUrl);
        tempUrl = String.format("%stimestamp=%s&appID=%s&token=%s", prefix, timestamp, CONSTANT.appID, token);
        System.out.println(tempUrl);
        return tempUrl;
    }

    /**
     * Posts user_id, content, target and target_id as form fields to a signed URL. On success it
     * reloads from page 1; on failure it only shows a toast.
     */
    void testCommentPost() throws Exception {
        Log.e("onClick: 酒啊后3", id + editText.getText().toString() + ((Application) getApplication()).getTarget_id());
        String url = CONSTANT.main_url + auth("/api/comment/post");


        OkHttpUtils.post()
                .url(url)
                .addParams("user_id", sp.read("id", 0L) + "")
                .addParams("content", editText.getText().toString())
                .addParams("target", type)
                .addParams("target_id", ((Application) getApplication()).getTarget_id() + "")
                .build()
                .execute(new StringCallback() {
                    public void onError(Call call, Exception e, int id) {
                        Log.e("h和呵呵呵", e.toString());
                        Toast.makeText(CommentActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
                    }

                    public void onResponse(String response, int id) {
                        Log.e("onResponse:123 ", response);
                        Toast.makeText(CommentActivity.this, "提交成功，审核中", Toast.LENGTH_SHORT).show();
                        // Resetting page before inthttp makes the reload replace the list, and any
                        // older in-flight page response is then discarded.
                        page = 1;
                        inthttp();
                    }
                });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate, so the bus no longer delivers events to this
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
