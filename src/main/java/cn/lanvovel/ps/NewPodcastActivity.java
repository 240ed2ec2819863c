/*
 * Lists podcast channels in a paged ListView. Pull-to-refresh reloads page 1, and idle scrolling
 * to the last row fetches the next page. Tapping a row opens DPZJActivity with that channel
 * serialized to JSON and stores its id in the Application object. The refresh spinner is not tied
 * to the response: a one-shot Timer posts a message after two seconds, and the Handler hides the
 * spinner on the main thread.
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
import android.view.ViewStub;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.lanvovel.ps.adapter.XWFragmentAdapter;
import cn.lanvovel.ps.bean.XWBean;
import cn.lanvovel.ps.personview.StatusBarUtils;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

import pysh.Application;
import pysh.GSON;

public class NewPodcastActivity extends AppCompatActivity {
    /**
     * `pages` is the next page to request; `zpages` is the total page count from the page-1
     * response.
     */
    int pages = 1;
    int zpages = 1;
    boolean isloading;

    SwipeRefreshLayout swipeRefreshLayout;
    List<XWBean.ListBean> podcostlist; //频道的内容
    ListView listView;
    // 广播信息和适配器
    XWFragmentAdapter podadater;
    Intent zintent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_podcast);
        StatusBarUtils.setWindowStatusBarColor(NewPodcastActivity.this);
        podcostlist = new ArrayList<>();
        initswipe();      //刷新设置
        listView = (ListView)findViewById(R.id.podcostson_listview);
        // This header takes position 0, which is why the item click handler subtracts one.
        listView.addHeaderView(new ViewStub(this));    //避免遮挡
        lintenrlistview();
        intokhttplistview();
    }
    /**
     * Created while the activity is constructed on the main thread, so messages sent from the
     * Timer thread are handled where views may be changed.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only arg1 == 1 is handled; it stops the refresh spinner.
            switch (msg.arg1){
                case 1:
                    swipeRefreshLayout.setRefreshing(false);   //取消刷新
                    break;
            }
        }
    };
    private void intokhttplistview() {
        isloading = true;
        OkHttpUtils
                .post()
                .url(CONSTANT.main_url+ CONSTANT.podcastlist+pages)
                .build().connTimeOut(10000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        isloading = false;
                        Log.e("新闻",e.toString());
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        isloading = false;
                        try {
                            Log.e("onPost新闻 ",""+ response );
                            XWBean p = GSON.toObject(response, XWBean.class);
                            List<XWBean.ListBean> list = p.getList();
                            // Page 1 replaces the list and sets a new adapter before `zpages` is
                            // parsed from the string page count. A parse failure is swallowed by
                            // the catch after the list is already shown.
                            if (pages==1){
                                podcostlist.clear();
                                podcostlist.addAll(list);
                                podadater = new XWFragmentAdapter(podcostlist);
                                listView.setAdapter(podadater);
                                zpages = Integer.parseInt(p.getPages());
                            }
                            else if (zpages>=pages){
                                podcostlist.addAll(list);
                                podadater.notifyDataSetChanged();
                            }
                            // Runs after any response that parsed, whether or not its rows were
                            // added.
                            pages++;

                        }catch (Exception e){
                            // 解析失败时忽略
                        }
                    }
                });
    }


    private void lintenrlistview() {
         listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
             @Override
             public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                 // 列表有一个头部视图，位置需减一
                 Intent intent = new Intent(NewPodcastActivity.this,DPZJActivity.class);
                 // The channel is passed as JSON, and its id is also stored on the Application for
                 // the next screen.
                 intent.putExtra("item", GSON.toJson(podcostlist.get(position-1)));
                 ((Application)(getApplication())).setChannelId(podcostlist.get(position-1).getId());
                startActivity(intent);
             }
         });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                switch (scrollState) {
                    case SCROLL_STATE_IDLE:
                        // Only `isloading` and the list-end check gate this call; the page limit
                        // is applied in `onResponse`.
                        if (!isloading && listView.getLastVisiblePosition() == (listView.getCount() - 1)) {
                            intokhttplistview();
                        }
                        break;
                }

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }

        });


    }

    private void initswipe() {
        swipeRefreshLayout = (SwipeRefreshLayout)findViewById(R.id.podcost_hot_swiperefreshlayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes the response replace the list rather than append.
                pages = 1;
                intokhttplistview();
                // The spinner is hidden 2000 ms after the pull whether or not the request has
                // finished; the timer cancels itself after its single run.
                final Timer time = new Timer();
                TimerTask timer = new TimerTask() {
                    @Override
                    public void run() {
                        // The view is not touched from the Timer's background thread; a Message is
                        // handed to the main-thread Handler instead.
                        Message message =new Message();
                        message.arg1=1;
                        handler.sendMessage(message);
                        time.cancel();
                    }
                };
                time.schedule(timer, 2000);
            }
        });
    }
}
