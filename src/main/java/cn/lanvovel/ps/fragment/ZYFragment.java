/*
 * Shows a paged list of items loaded by HTTP POST, with pull-to-refresh and load-more when
 * scrolling stops at the end. setUserVisibleHint, the scroll listener and the refresh listener all
 * go through intokhttplistview, which uses the shared pages counter to build the URL and to choose
 * between replace and append. The first page's response also sets zpages, the total page count
 * that decides whether later pages are appended. Tapping a row stores its id on the Application
 * and opens DPZJActivity with the row as JSON. A refresh schedules a Timer task that hides the
 * spinner through handler after two seconds.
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

public class ZYFragment extends Fragment
{
    View view;
    Context context;
    XWFragmentAdapter podadater;
    List<XWBean.ListBean> podcostlist;

    Intent zintent;
    ListView listView;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Next page to request: reset to 1 by a refresh and advanced after each parsed response.
     */
    int pages=1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {

        // The built view is reused. It is detached from any previous parent first, because a View
        // can belong to only one parent.
        if(view != null)
        {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null)
            {
                parent.removeView(view);
            }
            return view;
        }else
        {
            view = inflater.inflate(R.layout.qg_layout, null);
            context = container.getContext();
            podcostlist = new ArrayList<>();
            initswipe(view);
            listView=(ListView) view.findViewById(R.id.podcostson_listview);
            // The empty header row shifts list positions by one compared with podcostlist indexes.
            listView.addHeaderView(new ViewStub(getActivity()));
            lintenrlistview();
            return view;
        }
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser)
        {
            intokhttplistview();

        }
    }
    /**
     * Page 1 replaces the list and records the total page count; later pages are appended only
     * while the current page is within that count.
     */
    private void intokhttplistview()
    {
        OkHttpUtils.post().url(CONSTANT.main_url+CONSTANT.zhongyi+pages).build().execute(new StringCallback()
        {
            @Override
            public void onError(Call call, Exception e, int id)
            {
                Log.e("综艺", e.toString());
            }

            @Override
            public void onResponse(String response, int id)
            {
                Log.e("中医", response+"");
                try
                {
                    XWBean p = GSON.toObject(response, XWBean.class);
                    List<XWBean.ListBean> list = p.getList();
                    if (pages == 1)
                    {
                        podcostlist.clear();
                        Log.e("onPostExecute: ", podcostlist.size() + "");
                        podcostlist.addAll(list);
                        podadater = new XWFragmentAdapter(podcostlist);
                        listView.setAdapter(podadater);
                        // The total page count is taken from the first page only. If it is not
                        // numeric, parseInt throws, the empty catch swallows the exception, and
                        // pages++ is skipped.
                        zpages = Integer.parseInt(p.getPages());
                    }else if(zpages >= pages)
                    {
                        podcostlist.addAll(list);
                        podadater.notifyDataSetChanged();
                    }
                    // Advances even when a page beyond zpages was not appended. Example: with
                    // zpages 3, page 4 is fetched but dropped, and pages becomes 5.
                    pages++;

                }catch (Exception e)
                {}
            }
        });
    }
    /**
     * Stays 1 until a first page has been parsed, so before that only page 1 can be appended.
     */
    int zpages = 1;
    private void lintenrlistview()
    {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
            {
                Intent intent = new Intent(getActivity(),DPZJActivity.class);
                // i - 1 skips the header row. The same item's id is stored on the Application
                // before the activity starts.
                intent.putExtra("item", GSON.toJson(podcostlist.get(i-1)));
                ((Application) getActivity().getApplication()).setChannelId(podcostlist.get(i-1).getId());
                startActivity(intent);
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i)
            {
                switch (i)
                {
                    case SCROLL_STATE_IDLE:
                        // The next page is fetched only when scrolling stops with the last row
                        // visible. The count includes the header row.
                        if(listView.getLastVisiblePosition()==(listView.getCount()-1))
                        {
                            intokhttplistview();
                        }

                        break;

                    default:
                        break;
                }

            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2)
            {

            }
        });
    }
    /**
     * Bound to the Looper of the thread that constructs the fragment. The timer thread uses it to
     * stop the refresh spinner; arg1 == 1 is the only message it acts on.
     */
    private Handler handler=new Handler()
    {


        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            switch (msg.arg1)
            {
                case 1:

                    swipeRefreshLayout.setRefreshing(false);
                    break;


            }

        }
    };
    //初始化下拉刷新
    private void initswipe(View v)
    {
        swipeRefreshLayout=(SwipeRefreshLayout) v.findViewById(R.id.podcost_hot_swiperefreshlayout);
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#FFFFFF"));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                pages=1;
                intokhttplistview();
                // A new Timer is made for each refresh and is held only in this local variable.
                Timer time=new Timer();
                TimerTask timer=new TimerTask()
                {

                    @Override
                    public void run()
                    {
                        Message message=new Message();
                        message.arg1=1;
                        handler.sendMessage(message);
                    }

                };
                // The spinner is hidden after 2000 ms, whatever the state of the request.
                time.schedule(timer, 2000);


            }
        });

    }
}
