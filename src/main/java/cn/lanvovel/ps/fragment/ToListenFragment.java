/*
 * Lists the recorded programs for one day and plays the one the user taps. onCreateView computes
 * the start of today in seconds, fetches that day's program JSON with DataTask, and builds a
 * horizontal strip of 30 days. A sticky EventBusTimeBean replaces the day and triggers a new
 * fetch; each DataTask result replaces list1 and the adapter. Playback is handed to the
 * Application: a tap stores the first play URL and the title there, posts a ProgramBean and asks
 * the Application to create its service.
 */
package cn.lanvovel.ps.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.lanvovel.ps.CONSTANT;
import cn.lanvovel.ps.R;
import cn.lanvovel.ps.adapter.ProgramListviewAdapter;
import cn.lanvovel.ps.bean.EventBusTimeBean;
import cn.lanvovel.ps.bean.FMVodProgramBean;
import cn.lanvovel.ps.bean.ProgramBean;
import cn.lanvovel.ps.bean.RecentyBusiness;
import cn.lanvovel.ps.bean.WeekBean;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import pysh.Application;
import pysh.GSON;
import pysh.HttpExecutor;
import pysh.HttpResult;

public class ToListenFragment extends Fragment {
    ViewGroup view1;
    HorizontalScrollView sv;
    ListView listView;
    List<FMVodProgramBean.Programs> list1;
    /**
     * The day being shown, in seconds since the epoch; it is part of the request URL and is also
     * passed to the adapter.
     */
    int time;
    ProgramListviewAdapter programListAdapter;
    Toast toast_to;
    LinearLayout linearLayout;
    LayoutInflater inflater;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.inflater = inflater;
        view1 = (ViewGroup) inflater.inflate(R.layout.tolistenfragment_layout, container, false);
        getActivity().getSharedPreferences(getActivity().getPackageName(), Context.MODE_PRIVATE);

        sv = (HorizontalScrollView) view1.findViewById(R.id.weeks);
        // Registering here means an already-posted sticky EventBusTimeBean reaches updateDz at
        // once and starts its own fetch alongside the one for today.
        EventBus.getDefault().register(this);


        listView = (ListView) view1.findViewById(R.id.tolisten_listview);


        list1 = new ArrayList<>();
        // start of today, in seconds
        Calendar cal = new GregorianCalendar();
        // Building a calendar from only the year, month and date drops the time of day, giving
        // local midnight; for example, 86,400,000 ms divided by 1000 becomes 86400.
        Calendar cal1 = new GregorianCalendar(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE));
        long lt1 = cal1.getTime().getTime();
        time = (int) (lt1 / 1000);
        new DataTask().execute(CONSTANT.feige_main_url + "/get/vod/" + ((Application) getActivity().getApplication()).getTarget_id() + "/" + time + ".json");
        intlistview();
        inithoriz();
        // The scroll is delayed so the strip has been laid out first; scrollTo past the end stops
        // at the rightmost position, which brings list index 0 into view.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                sv.scrollTo(1000000, 0);
            }
        }, 500);
        return view1;
    }

    @Subscribe(sticky = true)
    public void updateDz(EventBusTimeBean bean) {
        // The day comes from the event, and the request uses the same URL pattern as in
        // onCreateView, so the adapter built afterwards receives this new time.
        time = bean.getTime();
        new DataTask().execute(CONSTANT.feige_main_url + "/get/vod/" + ((Application) getActivity().getApplication()).getTarget_id() + "/" + time + ".json");
    }

    /**
     * Rebuilds the day strip from scratch; removeAllViews keeps repeated calls from stacking
     * duplicate items.
     */
    private void inithoriz() {


        linearLayout = (LinearLayout) view1.findViewById(R.id.weeks_wrap);
        linearLayout.removeAllViews();

        List<WeekBean> list = RecentyBusiness.getInstance().recently(30);
        // Walks indices 29 down to 0, so index 0 is added last and sits at the right end of the
        // strip; this needs recently(30) to return at least 30 entries.
        for (int i = 29; i > -1; i--) {
            WeekBean weekBean = list.get(i);
            View weekItem = inflater.inflate(R.layout.week_item, null);
            ((TextView) weekItem.findViewById(R.id.week_name)).setText(weekBean.getName());
            ((TextView) weekItem.findViewById(R.id.week_date)).setText(weekBean.getDate());
            // The tag stores the whole WeekBean as JSON, so each item view carries its day's data.
            weekItem.setTag(GSON.toJson(weekBean));
            linearLayout.addView(weekItem);
        }
    }


    /**
     * Cancels any toast still on screen before showing the new one, so rapid taps replace the
     * message instead of queuing.
     */
    private void inittoastto(String a) {
        if (toast_to == null) {
            toast_to = Toast.makeText(getActivity(), a, Toast.LENGTH_SHORT);
        } else {
            toast_to.cancel();
            toast_to = Toast.makeText(getActivity(), a, Toast.LENGTH_SHORT);
        }
        toast_to.show();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void intlistview() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A program with no play URLs only shows a toast and leaves the selection
                // unchanged.
                if (list1.get(position).getPlayUrl().size() == 0) {
                    inittoastto("暂无播放信息");
                    return;
                } else {
                    // Only the first play URL is used; the URL and the description are set before
                    // createservice, so they are already in place when the service is created.
                    programListAdapter.setSelectedPosition(position);
                    programListAdapter.notifyDataSetInvalidated();
                    inittoastto("播放中");
                    ((Application) getActivity().getApplication()).setUrl(list1.get(position).getPlayUrl().get(0));
                    ((Application) getActivity().getApplication()).setDescription(list1.get(position).getTitle());
                    EventBus.getDefault().post(new ProgramBean(list1.get(position).getTitle()));
                    ((Application) getActivity().getApplication()).createservice();
                }
            }
        });
    }

    protected HttpExecutor getHttpExecutor(Context cxt) {
        return new HttpExecutor(cxt);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Fetches one day's programs in doInBackground and installs them in onPostExecute, which
     * AsyncTask runs on the main thread.
     */
    class DataTask extends AsyncTask<String, Integer, List<FMVodProgramBean.Programs>> {

        @Override
        protected void onPostExecute(List<FMVodProgramBean.Programs> list) {
            list1.clear();
            list1.addAll(list);

            // A new adapter is built for each result so that it receives the current time value
            // along with the list.
            programListAdapter = new ProgramListviewAdapter(list1, time);
            listView.setAdapter(programListAdapter);
        }

        @Override
        protected List<FMVodProgramBean.Programs> doInBackground(String... params) {
            List<FMVodProgramBean.Programs> list = new ArrayList<>();
            HttpExecutor he = getHttpExecutor(getActivity());
            HttpResult hr = he.get(params[0]);
            // Only a non-null result with code 1 is parsed; anything else returns the empty list,
            // which clears the list on screen.
            if (hr != null && hr.getCode() == 1) {
                Log.e("我是什么: ", hr.getText());
                FMVodProgramBean p = GSON.toObject(hr.getText(), FMVodProgramBean.class);
                list = p.getPrograms();
            }
            return list;
        }
    }
}
