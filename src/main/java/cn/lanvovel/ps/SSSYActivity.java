/*
 * Searches audio items by the "key" string extra and lists the results with DPZJListviewAdapter.
 * Tapping a row requests that item's host details, copies item and host fields into the shared
 * Application object, then opens DPplayerActivity with the item as JSON. itembeanlist is both the
 * adapter's data and the lookup used by taps, so row positions match list indexes. A failed
 * request shows nothing, while a failure while handling the search response shows a toast.
 */
package cn.lanvovel.ps;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import cn.lanvovel.ps.adapter.DPZJListviewAdapter;
import cn.lanvovel.ps.bean.YinpinBean;
import cn.lanvovel.ps.bean.YinpinzhuboBean;
import cn.lanvovel.ps.personview.StatusBarUtils;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import pysh.Application;
import pysh.GSON;

public class SSSYActivity extends AppCompatActivity {
    ListView listView;
    ImageView imageView;
    DPZJListviewAdapter shousuoListviewAdapter; //******搜索结果列表适配器
    /**
     * Cleared and refilled on each search response. The adapter is built on this same list.
     */
    List<YinpinBean.ListBean> itembeanlist=new ArrayList<>();//*******搜索结果列表bean类
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sssy);
        StatusBarUtils.setWindowStatusBarColor(this);
        listView=(ListView)findViewById(R.id.sszb_listview);
        imageView =(ImageView)findViewById(R.id.main_play);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Declared final so the response callback below can read the tapped item.
                final YinpinBean.ListBean bean = itembeanlist.get(position);
                // The item's id is appended to the URL. Because onError is empty, a failed request
                // leaves the tap with no visible effect.
                OkHttpUtils.post().url(CONSTANT.main_url + CONSTANT.yinpinhuoquzhubo + bean.getId()).build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        YinpinzhuboBean zhubo = GSON.toObject(response, YinpinzhuboBean.class);
                        Application app = (Application) getApplication();
                        // The item id must be a numeric string, or parseInt throws. play_live is
                        // set to 5 here, while SelectorActivity sets 1 before opening its player.
                        app.setTarget_id(Integer.parseInt(bean.getId()));
                        app.setThe_name(bean.getTitle());
                        app.setDescription(bean.getChannel());
                        app.setPlay_live(5);
                        app.setCompere(zhubo.getUsername());
                        app.setImageurl(bean.getSrc());
                        app.setUrl(bean.getPlaylist());
                        app.setCompere_icon(zhubo.getUsericon());
                        app.setCompere_desc(zhubo.getUserdesc());
                        app.setChannelId(bean.getAlbumId());
                        app.setSharestring(bean.getSharepath());
                        // All Application fields are set before startActivity, so they are in
                        // place when the player starts.
                        Intent intent = new Intent(SSSYActivity.this, DPplayerActivity.class);
                        intent.putExtra("item", GSON.toJson(bean));
                        startActivity(intent);
                    }
                });
            }
        });
        // The search runs once, at creation.
        okhttp();
    }

    private void okhttp() {
        Log.e("什么结果",CONSTANT.main_url+ CONSTANT.ssyp+getIntent().getStringExtra("key"));
        // The key extra is concatenated into the URL with no encoding in this code. A missing
        // extra appends the text "null", as Java string concatenation does.
        OkHttpUtils.get().url(CONSTANT.main_url+ CONSTANT.ssyp+getIntent().getStringExtra("key")).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("呵呵", response);
                try {
                    YinpinBean mainListviewBean = GSON.toObject(response, YinpinBean.class);
                    itembeanlist.clear();
                    // If getList() returns null, addAll throws and the catch shows the toast.
                    itembeanlist.addAll(mainListviewBean.getList());
                    shousuoListviewAdapter = new DPZJListviewAdapter(itembeanlist);
                    listView.setAdapter(shousuoListviewAdapter);
                }catch (Exception e){
                    Toast.makeText(SSSYActivity.this, "数据错误加载异常", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }
}
