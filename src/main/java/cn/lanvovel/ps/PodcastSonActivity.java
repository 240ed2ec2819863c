/*
 * Lists one podcast channel's programmes, one page at a time. Each GET sends the "Channel_id"
 * extra and the current page to main_url with podcast_son_list. The parsed list is appended to
 * podcostlist, which was passed to the adapter, and only then does the page number advance. When
 * scrolling stops with the last row visible, the next page is requested. Tapping a row stores play
 * details on the shared Application and opens PlayerActivity.
 */
package cn.lanvovel.ps;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import cn.lanvovel.ps.adapter.PodcostListViewAdapter;
import cn.lanvovel.ps.data.PodCastHotData;
import cn.lanvovel.ps.personview.StatusBarUtils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import pysh.Application;
import pysh.GSON;

/**
 * 播客的节目列表
 */
public class PodcastSonActivity extends AppCompatActivity {
    /**
     * Next page to request, starting at 1. It only grows after a reply parses, so a failed page is
     * asked for again on the next load.
     */
    int pages = 1;
    /**
     * Falls back to 0 when the Intent has no "Channel_id" extra.
     */
    int channel_id;
    ListView listView;
    List<PodCastHotData.Listbean> podcostlist;
    PodcostListViewAdapter podadater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_podcast_son);
        StatusBarUtils.setWindowStatusBarColor(this);
        channel_id = getIntent().getIntExtra("Channel_id", 0);
        // The Icon extra is joined straight to tupian_main_url, with no separator added.
        ImageLoader.getInstance().displayImage(CONSTANT.tupian_main_url + getIntent().getStringExtra("Icon"),
                (ImageView) findViewById(R.id.podcast_icon));
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        podcostlist = new ArrayList<>();
        podadater = new PodcostListViewAdapter(podcostlist);
        listView = (ListView) findViewById(R.id.podcostson_listview);
        listView.setAdapter(podadater);
        // Listeners are attached before the first load starts.
        lintenrlistview();
        intokhttplistview();
    }

    private void intokhttplistview() {
        // With channel_id 7 and pages 1, the URL ends in "/api/podcast/son?id=7&page=1".
        OkHttpUtils.get().url(CONSTANT.main_url + CONSTANT.podcast_son_list + channel_id + "&page=" + pages)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Only logged; pages stays the same, so the next scroll to the end retries this
                // page.
                Log.e("播客", e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                // A parse failure or a null list throws and is ignored, and nothing is added.
                try {
                    PodCastHotData p = GSON.toObject(response, PodCastHotData.class);
                    podcostlist.addAll(p.getList());
                    podadater.notifyDataSetChanged();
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
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // position is used directly as the index into podcostlist.
                PodCastHotData.Listbean bean = podcostlist.get(position);
                Intent zintent = new Intent(PodcastSonActivity.this, PlayerActivity.class);
                // Both URLs are tupian_main_url joined to the item's relative path.
                zintent.putExtra("stream", CONSTANT.tupian_main_url + bean.getPlaylist());
                zintent.putExtra("image", CONSTANT.tupian_main_url + bean.getIcon());
                zintent.putExtra("Channel_id", bean.getChannel_id());
                Application app = (Application) getApplication();
                // Application state is set before startActivity, because PlayerActivity reads the
                // name and title from there in its onCreate.
                app.setPlay_live(2);
                app.setTarget_id(bean.getChannel_id());
                app.setThe_name(bean.getName());
                app.setThe_title(bean.getTitle());
                startActivity(zintent);
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // With 20 rows loaded, the request goes out once row 19 is visible and the scroll
                // has come to rest.
                if (scrollState == SCROLL_STATE_IDLE && listView.getLastVisiblePosition() == listView.getCount() - 1) {
                    intokhttplistview();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }
}
