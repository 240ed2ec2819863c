/*
 * Shows a list of activities that comes from one GET to main_url plus huodong. The reply is parsed
 * with GSON into a MainListviewBean, and its list is appended to itembeanlist. That same list was
 * handed to the adapter in onCreate, so after adding to it the code calls notifyDataSetChanged to
 * redraw the ListView. A failed request only logs the error, and a reply that can't be used shows
 * a toast.
 */
package cn.lanvovel.ps;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.ListView;
import android.widget.Toast;

import cn.lanvovel.ps.adapter.ActivityListviewAdapter;
import cn.lanvovel.ps.bean.MainListviewBean;
import cn.lanvovel.ps.personview.StatusBarUtils;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import pysh.GSON;

/**
 * 活动
 */
public class ActiveActivity extends AppCompatActivity {
    ListView listview;
    List<MainListviewBean.ListBean> itembeanlist;
    ActivityListviewAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_active);
        StatusBarUtils.setWindowStatusBarColor(this);
        listview = (ListView) findViewById(R.id.listview);
        // Created once and passed to the adapter; onResponse only ever adds to this list and never
        // replaces it.
        itembeanlist = new ArrayList<>();
        adapter = new ActivityListviewAdapter(itembeanlist);
        listview.setAdapter(adapter);
        intilistview();
    }

    private void intilistview() {
        OkHttpUtils.get().url(CONSTANT.main_url + CONSTANT.huodong).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Network errors are only logged, so the list stays as it was and the user sees no
                // message.
                Log.e("活动", e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                // A body that GSON can't parse, or a null list (addAll throws on null), lands in
                // the catch and shows a toast; nothing is added.
                try {
                    MainListviewBean bean = GSON.toObject(response, MainListviewBean.class);
                    itembeanlist.addAll(bean.getList());
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    Toast.makeText(ActiveActivity.this, "数据错误加载异常", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
