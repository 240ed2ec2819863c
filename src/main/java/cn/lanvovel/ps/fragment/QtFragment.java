/*
 * Shows a paged list downloaded with OkHttpUtils in a ListView inside a SwipeRefreshLayout, and
 * opens DPZJActivity for a tapped row. All loading goes through intokhttplistview, which requests
 * the page held in pages and moves pages forward after each handled response. The page 1 response
 * also sets pagess, the page total. Loading starts when the fragment becomes visible, when the
 * list comes to rest with its last row showing, and on pull-to-refresh, which first resets pages
 * to 1. Page 1 replaces the list and installs a new adapter, and later pages are appended to it.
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

public class QtFragment extends Fragment{
    int pages=1;
    int pagess=1;
    View view;
    ListView listView;
    SwipeRefreshLayout swipeRefreshLayout;
    List<XWBean.ListBean> podcostlist;
    XWFragmentAdapter podadater;
    Context context;
    Intent zintent;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept across calls. A view can have only one parent, so it is
        // detached from its old container before being returned again, and the setup below runs
        // only on the first call.
        if(view!=null){
            ViewGroup parent= (ViewGroup) view.getParent();
            if(parent!=null){
                parent.removeView(view);
            }
        }else{
            context=container.getContext();
            view= inflater.inflate(R.layout.qg_layout,null);
            podcostlist=new ArrayList<>();
            initswipe(view);
            listView= (ListView) view.findViewById(R.id.podcostson_listview);
           // The empty header takes position 0, so row positions are one ahead of podcostlist
           // indices. This is why the click handler uses i-1, and why getCount in the end-of-list
           // check includes the header.
           listView.addHeaderView(new ViewStub(getActivity()));
            lintenrlistview();
        }
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This runs every time the fragment becomes visible and requests whatever page pages
        // holds, so coming back after the first load fetches the next page instead of reloading
        // page 1.
        if (isVisibleToUser) {
            intokhttplistview();
        }
    }

    private void intokhttplistview() {
        // The requested page is captured so that a response arriving after pages has moved is
        // dropped. Example: page 3 is in flight and a refresh sets pages to 1, so the page 3
        // response sees 3 != 1 and returns.
        final int page = pages;
        OkHttpUtils.post().url(CONSTANT.main_url+CONSTANT.qita+pages).build().connTimeOut(10000).execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                if (page != pages) {
                    return;
                }
                try {
                    try {
                        XWBean p=GSON.toObject(response,XWBean.class);
                        List<XWBean.ListBean> list=p.getList();
                        if (pages==1) {
                            podcostlist.clear();
                            Log.e("onPostExecute: ", podcostlist.size()+"");
                            podcostlist.addAll(list);
                            podadater=new XWFragmentAdapter(podcostlist);
                            listView.setAdapter(podadater);
                            pagess=Integer.parseInt(p.getPages());

                        } else {
                            // Example: the server reports 3 pages. Once pages 1 to 3 have loaded,
                            // pages is 4, so the page 4 response is not appended, but pages still
                            // rises to 5.
                            if(pagess>=pages) {
                                podcostlist.addAll(list);
                                podadater.notifyDataSetChanged();
                            }
                        }
                        // This is reached only if parsing and the list update succeed. An
                        // exception skips it, so the same page is requested again next time.
                        pages++;
                    }catch (Exception e){

                    }
                } catch (Throwable e) {
                    throw e;
                }
            }
        });

    }

    private void lintenrlistview() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent=new Intent(getActivity(), DPZJActivity.class);
                intent.putExtra("item",GSON.toJson(podcostlist.get(i-1)));
                ((pysh.Application)getActivity().getApplication()).setChannelId(podcostlist.get(i-1).getId());
                startActivity(intent);
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                switch (i) {
                    case SCROLL_STATE_FLING:
                        break;
                    case SCROLL_STATE_IDLE:
                        // 加载更多功能的代码
                        if (listView.getLastVisiblePosition() == listView.getCount() - 1) {//当滚动到最后一行
                            intokhttplistview();
                        }
                        break;
                    case SCROLL_STATE_TOUCH_SCROLL:
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });


    }

    private void initswipe(View view) {
        swipeRefreshLayout= (SwipeRefreshLayout) view.findViewById
                (R.id.podcost_hot_swiperefreshlayout);
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#FFFFFF"));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting before the request sends the response down the page 1 path and drops
                // any later page still in flight.
                pages=1;
                intokhttplistview();
                // The spinner stops after a fixed 2000 ms, whatever the response. The timer thread
                // posts through handler because views must be changed on the main thread, and the
                // timer cancels itself after its single run.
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
                time.schedule(timer, 2000);
            }
        });
    }
 /**
  * The handler is created with the fragment, so it runs on that thread's Looper. Only arg1 == 1 is
  * acted on.
  */
 private Handler handler = new Handler() {
     public void handleMessage(android.os.Message msg) {
         super.handleMessage(msg);
         switch (msg.arg1) {
             case 1:
                 swipeRefreshLayout.setRefreshing(false);
                 break;
         }
     }
 };




}
