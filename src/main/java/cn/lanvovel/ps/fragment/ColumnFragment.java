/*
 * Shows a paged list of columns loaded by POST. It appends a page each time the list comes to rest
 * on its last row and reloads from page 1 on a pull-to-refresh. intokhttplistview is the only
 * loader: it requests page `pages`, replaces the list and adapter when that is 1, otherwise
 * appends, and advances `pages` after each parsed response. Loads start when the fragment becomes
 * visible, on scroll and on refresh. A tap opens DPZJActivity with the item as JSON and records
 * its id on the Application.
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

import pysh.Application;
import pysh.GSON;

public class ColumnFragment extends Fragment {
    View view;
    List<XWBean.ListBean> podcostlist;
    ListView listView;
    XWFragmentAdapter podadater;
    int pages = 1;
    int zpages = 1;
    SwipeRefreshLayout swipeRefreshLayout;
    Context context;
    Intent zintent;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is built once; later calls detach it from its old parent and return it with its
        // list and paging state intact.
        if (view != null) {
            ViewGroup viewGroup = (ViewGroup) view.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(view);
            }
        } else {
            view = inflater.inflate(R.layout.qg_layout, null);
            podcostlist = new ArrayList<>();
            initswipe(view);
            context = container.getContext();
            listView = (ListView) view.findViewById(R.id.podcostson_listview);
            // The empty header shifts adapter positions by one, which is why clicks read
            // position-1 and getCount includes it.
            listView.addHeaderView(new ViewStub(getActivity()));
            lintenrlistview();
        }
        return view;
    }

    //刷新控件
    private Handler handler = new Handler() {
        // The handler runs on the looper of the thread that constructed the fragment, so the timer
        // thread can stop the spinner by sending a message with arg1 set to 1.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.arg1) {
                case 1:
                    swipeRefreshLayout.setRefreshing(false);
                    break;
                default:
                    break;
            }
        }
    };

    // fragment是否显示
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the fragment becomes visible it requests page `pages`, so after the first load
        // a revisit appends the next page.
        if (isVisibleToUser) {
            intokhttplistview();
        }
    }
    @Override
    public void onResume() {
        super.onResume();
    }

    private void intokhttplistview() {
        Log.e("栏目",CONSTANT.main_url + CONSTANT.bklm + pages);
        // A refresh that resets pages to 1 while page 3 is in flight makes that response fail the
        // check below, so it is dropped.
        final int page = pages;
        OkHttpUtils.post().url(CONSTANT.main_url + CONSTANT.bklm + pages).build().connTimeOut(10000).execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("栏目",e.toString());
            }
            @Override
            public void onResponse(String response, int id) {
                Log.e("onPostExecute: ", "" + response);
                if (page != pages) return;
                try {
                    XWBean p = GSON.toObject(response, XWBean.class);
                    List<XWBean.ListBean> list = p.getList();
                    if (pages == 1) {
                        podcostlist.clear();
                        podcostlist.addAll(list);
                        podadater = new XWFragmentAdapter(podcostlist);
                        listView.setAdapter(podadater);
                        zpages = Integer.parseInt(p.getPages());
                    } else {
                        // With zpages 3, a page 4 response is not appended but pages still moves
                        // to 5, so later scrolls fetch past the end without adding rows.
                        if (zpages >= pages) {
                            podcostlist.addAll(list);
                            podadater.notifyDataSetChanged();
                        }
                    }
                    pages++;
                } catch (Exception e) {

                }
            }
        });
    }

    private void lintenrlistview() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent =new Intent(getActivity(), DPZJActivity.class);
                intent.putExtra("item", GSON.toJson(podcostlist.get(position-1)));
                ((Application) getActivity().getApplication()).setChannelId(podcostlist.get(position-1).getId());
                startActivity(intent);
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                switch (i) {
                    // Only the idle state is checked, so a page loads once per stop on the last
                    // row rather than during a fling.
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        // 滑动到最后一项时加载下一页
                        if (listView.getLastVisiblePosition() == listView.getCount() - 1) {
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

    private void initswipe(View view) {
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.podcost_hot_swiperefreshlayout);
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#FFFFFF"));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes the response take the replace branch, which clears the old
                // rows.
                pages = 1;
                intokhttplistview();
                // The spinner is stopped after 2000 ms whatever the request's outcome; the timer
                // cancels itself so its thread ends.
                Timer time = new Timer();
                TimerTask timer = new TimerTask() {
                    @Override
                    public void run() {
                        Message message = new Message();
                        message.arg1 = 1;
                        handler.sendMessage(message);
                        time.cancel();
                    }
                };
                time.schedule(timer, 2000);
            }
        });
    }
}
