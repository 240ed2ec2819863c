/*
 * Lists hot podcasts page by page, loading more when the user scrolls to the end and starting over
 * on pull-to-refresh, and launches PlayerActivity for a tapped row. The int pages is the cursor
 * shared by the scroll listener, the refresh handler and DataTask. Each new task reads pages to
 * build its URL and records that value. A result is merged into podcostlist only if its recorded
 * page still equals pages, after which pages advances. Page 1 rebuilds the adapter, and later
 * pages append to the same list the adapter already holds.
 */
package cn.lanvovel.ps.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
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
import cn.lanvovel.ps.PlayerActivity;
import cn.lanvovel.ps.R;
import cn.lanvovel.ps.adapter.PodcostListViewAdapter;
import cn.lanvovel.ps.data.PodCastHotData;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import pysh.Application;
import pysh.GSON;
import pysh.HttpExecutor;
import pysh.HttpResult;

public class PodcostHotFragment extends Fragment {
    ListView listView;
    /**
     * Set only when page 1 arrives. Later pages rely on it already existing so they can call
     * notifyDataSetChanged.
     */
    PodcostListViewAdapter podadater;
    List<PodCastHotData.Listbean> podcostlist;
    int pages=1;
    SwipeRefreshLayout swipeRefreshLayout;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.podcosthotfragment_layout,null);
        podcostlist=new ArrayList<>();
        initswipe(view);
        listView=(ListView)view.findViewById(R.id.podcostfragment_listview);
        // A placeholder header that sits above the podcasts and shifts every row position by one.
        listView.addHeaderView(new ViewStub(getActivity()));
        lintenrlistview();
        new DataTask().execute(CONSTANT.main_url+CONSTANT.podcast_hot_list+pages);
        return view;
    }

    private void lintenrlistview() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent zintent=new Intent(getActivity(), PlayerActivity.class);
                // Subtract one for the header, so a tap at position 4 opens podcostlist index 3.
                // The stream and icon paths become full URLs with tupian_main_url prefixed.
                zintent.putExtra("stream",CONSTANT.tupian_main_url+podcostlist.get(position-1).getPlaylist());
                zintent.putExtra("image",CONSTANT.tupian_main_url+podcostlist.get(position-1).getIcon());
                // The channel id travels both as the Channel_id extra and as the Application's
                // target id, alongside play mode 2, the name and the title.
                zintent.putExtra("Channel_id",podcostlist.get(position-1).getChannel_id());
                ((Application)getActivity().getApplication()).setPlay_live(2);
                ((Application)getActivity().getApplication()).setTarget_id(podcostlist.get(position-1).getChannel_id());
                ((Application)getActivity().getApplication()).setThe_name(podcostlist.get(position-1).getName());
                ((Application)getActivity().getApplication()).setThe_title(podcostlist.get(position-1).getTitle());
                startActivity(zintent);
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                                         @Override
                                         public void onScrollStateChanged(AbsListView view, int scrollState) {
                                             switch (scrollState) {
                                                 case SCROLL_STATE_IDLE:
                                                     // Because getCount counts the header, count-1 is the
                                                     // final podcast row. Reaching it when the list stops
                                                     // scrolling fetches the page that pages currently
                                                     // names.
                                                     if (listView.getLastVisiblePosition() == (listView.getCount() - 1))
                                                     {
                                                         new DataTask().execute(CONSTANT.main_url + CONSTANT.podcast_hot_list+pages);
                                                     }
                                                     break;
                                             }
                                         }

                                         @Override
                                         public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                                         }
                                     }
        );
    }

    private void initswipe(View view) {
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.podcost_hot_swiperefreshlayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh is delayed by 2000 ms on a Timer thread. The Handler message moves
                // the reset back to the Handler's thread, and cancel stops the Timer once its
                // single task has run.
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
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.arg1) {
                case 1:
                    // The spinner stops before any data returns. With pages back at 1, a later
                    // page still loading is discarded if it returns before this page-1 request,
                    // since its recorded page no longer matches.
                    swipeRefreshLayout.setRefreshing(false);// 这里面是下拉刷新的网络请求以及获取数据
                    pages=1;
                    new DataTask().execute(CONSTANT.main_url+CONSTANT.podcast_hot_list+pages);
                    break;
                default:
                    break;
            }
        }
    };


    class DataTask extends AsyncTask<String,Integer,List<PodCastHotData.Listbean>> {
        /**
         * Captured once when the task is constructed, so it names the page this task's URL asked
         * for.
         */
        int page = pages;

        @Override
        protected void onPostExecute(List<PodCastHotData.Listbean> list) {

            // Guards against duplicate or stale results. If the list comes to rest at the bottom
            // twice before page 2 returns, two tasks hold page 2. The first applies and moves
            // pages to 3, so the second is ignored. A null list from a failed request changes
            // nothing.
            if (list!=null && page==pages){
                if (pages==1){
                    podcostlist.clear();
                    Log.e("onPostExecute: ", ""+podcostlist.size());
                    podcostlist.addAll(list);
                    podadater=new PodcostListViewAdapter(podcostlist);
                    listView.setAdapter(podadater);
                }
                else {
                    podcostlist.addAll(list);
                    podadater.notifyDataSetChanged();
                }
                pages++;
            }
        }

        @Override
        protected List<PodCastHotData.Listbean> doInBackground(String... args) {
            List<PodCastHotData.Listbean> list = null;
            HttpResult hr = getHttpExecutor(getActivity()).get(args[0]);

            // Code 1 is treated as success. For any other code, or no result at all, null is
            // returned and onPostExecute skips it.
            if (hr != null && hr.getCode() == 1) {
                PodCastHotData p = GSON.toObject(hr.getText(), PodCastHotData.class);
                list = p.getList();
            }

            return list;
        }

        /**
         * Builds a new HttpExecutor for each request from the current activity context.
         */
        protected HttpExecutor getHttpExecutor(Context cxt) {
            return new HttpExecutor(cxt);
        }
    }
}
