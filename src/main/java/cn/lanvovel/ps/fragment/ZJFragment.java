/*
 * Shows a paged list of items fetched by HTTP POST, with pull-to-refresh and load-more when
 * scrolling stops at the end. onCreateView builds the view once and reuses it after that.
 * setUserVisibleHint, the scroll listener and the refresh listener all call intokhttplistview,
 * which uses the shared pages counter to pick the page and to decide whether to replace or append
 * to podcostlist. Each parsed response advances pages, so the next call asks for the following
 * page. A refresh resets pages to 1 and schedules a Timer task that posts to handler, which hides
 * the spinner two seconds later.
 */
package cn.lanvovel.ps.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.lanvovel.ps.CONSTANT;
import cn.lanvovel.ps.DPZJActivity;
import cn.lanvovel.ps.R;
import cn.lanvovel.ps.adapter.XWFragmentAdapter;
import cn.lanvovel.ps.bean.XWBean;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

import pysh.GSON;

public class ZJFragment extends Fragment {
    View view;
    Context context;
    XWFragmentAdapter podadater;
    List<XWBean.ListBean> podcostlist;
    Intent zintent;
    ListView listView;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Next page to request: starts at 1, is reset to 1 by a refresh, and goes up by one for each
     * parsed response.
     */
    int pages = 1;
    /**
     * Replaced by each refresh, so only the latest Timer can still be cancelled.
     */
    Timer time;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is kept across onCreateView calls. A View can have only one parent, so it is
        // detached from its old container before it is returned again.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
            return view;
        } else {
            view = inflater.inflate(R.layout.qg_layout, null);
            context = container.getContext();
            podcostlist = new ArrayList<>();
            initswipe(view);
            listView = (ListView) view.findViewById(R.id.podcostson_listview);
            // An empty header row takes list position 0, so positions given to the click listener
            // are one higher than the matching podcostlist indexes.
            listView.addHeaderView(new ViewStub(getActivity()));
            lintenrlistview();
            return view;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            intokhttplistview();

        }
    }

    private void intokhttplistview() {
        // Records the page this request is for, so onResponse can drop the result if pages has
        // moved since. Example: two load-more calls both send page 2. The first response appends
        // and sets pages to 3, so the second sees 2 != 3 and is ignored.
        final int page = pages;
        OkHttpUtils.post().url(CONSTANT.main_url + CONSTANT.zhongyi + pages).build()
                .connTimeOut(10000).execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("专辑", e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                if (page != pages) {
                    return;
                }
                try {
                    XWBean p = GSON.toObject(response, XWBean.class);
                    List<XWBean.ListBean> list = p.getList();
                    // Page 1 replaces the whole list and installs a new adapter. Later pages
                    // append to the same list and only notify the existing adapter.
                    if (pages == 1) {
                        podcostlist.clear();
                        Log.e("onPostExecute: ", podcostlist.size() + "");
                        podcostlist.addAll(list);
                        podadater = new XWFragmentAdapter(podcostlist);
                        listView.setAdapter(podadater);
                    } else {

                        podcostlist.addAll(list);
                        podadater.notifyDataSetChanged();

                    }
                    // Reached only after a successful parse. A failed request, or an exception
                    // caught below, leaves pages unchanged, so the same page is asked for again.
                    pages++;

                } catch (Exception e) {
                }
            }
        });
    }

    private void lintenrlistview() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(getActivity(), DPZJActivity.class);
                // Subtracts one for the header row; the chosen item goes to DPZJActivity as JSON
                // under the key "item".
                intent.putExtra("item", GSON.toJson(podcostlist.get(i - 1)));

                startActivity(intent);
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                switch (i) {
                    case SCROLL_STATE_IDLE:
                        // Fires when scrolling stops with the last row visible; each such stop
                        // requests the next page.
                        if (listView.getLastVisiblePosition() == (listView.getCount() - 1)) {
                            intokhttplistview();
                        }

                        break;

                    default:
                        break;
                }

            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });
    }

    /**
     * Created when the fragment is constructed, so it is bound to that thread's Looper. This lets
     * the timer thread stop the spinner on that thread. arg1 == 1 is the only message it acts on.
     */
    private Handler handler = new Handler() {


        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.arg1) {
                case 1:

                    swipeRefreshLayout.setRefreshing(false);
                    break;


            }

        }
    };

    //初始化下拉刷新
    private void initswipe(View v) {
        swipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.podcost_hot_swiperefreshlayout);
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#FFFFFF"));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Restarting at page 1 makes the next response replace the list instead of
                // appending, and makes any older in-flight page response be dropped.
                pages = 1;
                intokhttplistview();
                time = new Timer();
                TimerTask timer = new TimerTask() {

                    @Override
                    public void run() {
                        Message message = new Message();
                        message.arg1 = 1;
                        handler.sendMessage(message);
                    }

                };
                // The spinner is hidden after a fixed 2000 ms, whether or not the request has
                // finished.
                time.schedule(timer, 2000);


            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // the timer only exists once a refresh has happened
        if (time != null) {
            time.cancel();
        }
    }
}
