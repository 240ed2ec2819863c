/*
 * Shows a paged list of albums fetched by POST from CONSTANT.main_url plus path() plus the page
 * number; subclasses change only path(). Loading runs whenever the fragment becomes visible, again
 * when scrolling stops at the last row, and from page 1 on swipe refresh. All three triggers share
 * the pages counter: a page-1 reply replaces the list and adapter, and later replies append.
 * Tapping a row opens DPZJActivity with that row and records its id on the application.
 */
package cn.lanvovel.ps.fragment;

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

/**
 * 新闻
 */
public class XWFragment extends Fragment {
    /**
     * Next page to request; it rises only after a reply parses, so a reply that throws is asked
     * for again.
     */
    int pages = 1;
    /**
     * Total pages, read from the page-1 reply; later pages are appended only while pages is at
     * most this. With pagess 3, replies for pages 2 and 3 append, while the reply for page 4 is
     * dropped even as pages keeps rising.
     */
    int pagess = 1;
    View view;
    ListView listView;
    SwipeRefreshLayout swipeRefreshLayout;
    List<XWBean.ListBean> podcostlist;
    XWFragmentAdapter podadater;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is kept across onCreateView calls, and a view that still has a parent cannot be
        // added again, so it is detached first.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        } else {
            view = inflater.inflate(R.layout.qg_layout, null);
            podcostlist = new ArrayList<>();
            initswipe(view);
            listView = (ListView) view.findViewById(R.id.podcostson_listview);
            // Invisible header of zero size, added before any adapter is set; it shifts every row
            // position by one.
            listView.addHeaderView(new ViewStub(getActivity()));
            lintenrlistview();
        }
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Asks for the next page, not page 1, so each return to this tab may add another page.
            intokhttplistview();
        }
    }

    String path() {
        return CONSTANT.xinwen;
    }

    private void intokhttplistview() {
        // Page 3, for example, goes to main_url + path() + "3", with a 10-second connect timeout.
        OkHttpUtils.post().url(CONSTANT.main_url + path() + pages).build().connTimeOut(10000).execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e(getClass().getSimpleName(), e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    XWBean p = GSON.toObject(response, XWBean.class);
                    List<XWBean.ListBean> list = p.getList();
                    // Page 1 replaces the rows and builds a fresh adapter, which is also what
                    // happens after a refresh.
                    if (pages == 1) {
                        podcostlist.clear();
                        podcostlist.addAll(list);
                        podadater = new XWFragmentAdapter(podcostlist);
                        listView.setAdapter(podadater);
                        pagess = Integer.parseInt(p.getPages());
                    } else if (pagess >= pages) {
                        podcostlist.addAll(list);
                        podadater.notifyDataSetChanged();
                    }
                    // Reached only if nothing above threw; a null list or a bad pages value skips
                    // it.
                    pages++;
                } catch (Exception e) {
                    // 解析失败时忽略
                }
            }
        });
    }

    private void lintenrlistview() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // 列表有一个头部视图，位置需减一
                Intent intent = new Intent(getActivity(), DPZJActivity.class);
                intent.putExtra("item", GSON.toJson(podcostlist.get(i - 1)));
                ((pysh.Application) getActivity().getApplication()).setChannelId(podcostlist.get(i - 1).getId());
                startActivity(intent);
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                // getCount includes the header, so with 10 rows this fires when position 10 is the
                // last one visible.
                if (i == SCROLL_STATE_IDLE && listView.getLastVisiblePosition() == listView.getCount() - 1) {
                    intokhttplistview();
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
            }
        });
    }

    private void initswipe(View view) {
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.podcost_hot_swiperefreshlayout);
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#FFFFFF"));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reset before loading so that the reply is treated as a first page.
                pages = 1;
                intokhttplistview();
                // The spinner stops after a fixed 2 seconds, whether or not the reply has come;
                // the Timer thread passes the work to handler because SwipeRefreshLayout must be
                // changed on the UI thread.
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        Message message = new Message();
                        message.arg1 = 1;
                        handler.sendMessage(message);
                    }
                }, 2000);
            }
        });
    }

    /**
     * Bound to the looper of the thread that builds the fragment; arg1 equal to 1 is the only code
     * it handles.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 == 1) {
                swipeRefreshLayout.setRefreshing(false);
            }
        }
    };
}
