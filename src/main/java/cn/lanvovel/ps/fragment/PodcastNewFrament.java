/*
 * Shows an endlessly paged list of new podcasts with pull-to-refresh, and opens PlayerActivity for
 * a tapped item. Pages are loaded by DataTask, an AsyncTask that downloads on a worker thread and
 * merges the result on the UI thread into podcostlist, the one list the adapter shows. The pages
 * field is shared state: it names the next page to fetch and grows by one for each accepted page.
 * A refresh resets it to 1, and both scrolling to the bottom and refreshing simply start a
 * DataTask for its current value.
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
import cn.lanvovel.ps.adapter.PodcostNewAdapter;
import cn.lanvovel.ps.data.PodCastHotData;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import pysh.Application;
import pysh.GSON;
import pysh.HttpExecutor;
import pysh.HttpResult;

public class PodcastNewFrament extends Fragment {
    ListView listView;
    PodcostNewAdapter podadater;
    List<PodCastHotData.Listbean> podcostlist;
    /**
     * The next page number to request. It is appended directly to the list URL, so a value of 3
     * makes the URL end in 3.
     */
    int pages=1;
    Intent zintent;
    SwipeRefreshLayout swipeRefreshLayout;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.podcosthotfragment_layout,null);
        podcostlist=new ArrayList<>();
        initswipe(view);
        listView=(ListView)view.findViewById(R.id.podcostfragment_listview);
        // The empty ViewStub header takes position 0, so every adapter position is one more than
        // its index in podcostlist.
        listView.addHeaderView(new ViewStub(getActivity()));
        lintenrlistview();
        new DataTask().execute(CONSTANT.main_url+CONSTANT.podcast_new_list+pages);
        return view;
    }

    private void lintenrlistview() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                zintent =new Intent(getActivity(), PlayerActivity.class);
                // position-1 undoes the header offset, so tapping the first podcast (position 1)
                // reads index 0. The stream and icon paths are made absolute with tupian_main_url.
                zintent.putExtra("stream",CONSTANT.tupian_main_url+podcostlist.get(position-1).getPlaylist());
                zintent.putExtra("image",CONSTANT.tupian_main_url+podcostlist.get(position-1).getIcon());
                // The same channel id is also stored on the Application as target id, with play
                // mode 2 instead of the 1 the local radio list uses.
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
                            // getCount includes the header, so count-1 is the last podcast row.
                            // The check runs only when scrolling comes to rest.
                            if (listView.getLastVisiblePosition() == (listView.getCount() - 1))
                            {
                                new DataTask().execute(CONSTANT.main_url + CONSTANT.podcast_new_list+pages);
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
                // The Timer waits 2000 ms on its own thread, then posts arg1=1 to the handler so
                // the list work happens on the handler's thread. cancel ends the timer thread
                // after its one run.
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
                    // The spinner is hidden immediately, before the page-1 request finishes.
                    // Resetting pages to 1 also means a later page still loading is dropped if it
                    // returns before page 1, because its recorded page no longer matches.
                    swipeRefreshLayout.setRefreshing(false);// 这里面是下拉刷新的网络请求以及获取数据
                    pages=1;
                    new DataTask().execute(CONSTANT.main_url+CONSTANT.podcast_new_list+pages);
                    break;
                default:
                    break;
            }
        }
    };
   class DataTask extends AsyncTask<String,Integer,List<PodCastHotData.Listbean>>{
       /**
        * Snapshots pages when the task is created, so onPostExecute can tell whether its result is
        * still the one expected.
        */
       int page = pages;

       @Override
       protected void onPostExecute(List<PodCastHotData.Listbean> list) {

           // Only a non-null result for the current page is applied. For example, two scroll stops
           // can both start tasks for page 2. The first to finish appends and raises pages to 3,
           // and the second sees 2 != 3 and is discarded.
           if (list!=null && page==pages){
               // Page 1 clears the list and installs a fresh adapter. Later pages append and
               // notify the adapter that an earlier page 1 installed.
               if (pages==1){
                   podcostlist.clear();
                   Log.e("onPostExecute: ", ""+podcostlist.size());
                   podcostlist.addAll(list);
                   podadater=new PodcostNewAdapter(podcostlist);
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

           if (hr != null) Log.e("doInBackground: ", "我是二哈"+hr.getCode());
           // Only result code 1 is parsed. Any other code, or a null result, leaves list null,
           // which onPostExecute ignores, so the shown rows stay as they were.
           if (hr != null && hr.getCode() == 1) {
               PodCastHotData p = GSON.toObject(hr.getText(), PodCastHotData.class);
               list = p.getList();
           }

           return list;
       }

       protected HttpExecutor getHttpExecutor(Context cxt) {
           return new HttpExecutor(cxt);
       }
   }

}
