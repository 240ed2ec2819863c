/*
 * Searches hosts by the "key" string extra with a GET request and lists them through
 * SsqbzbAdapter. Tapping a row opens AnchorActivity with that entry serialized to JSON in the
 * "item" extra. itembeanlist backs both the adapter and the tap handler, so row positions index it
 * directly. The search runs once, from onCreate.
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

import cn.lanvovel.ps.adapter.SsqbzbAdapter;
import cn.lanvovel.ps.bean.AnchorBean;
import cn.lanvovel.ps.personview.StatusBarUtils;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import pysh.GSON;

public class SSZBActivity extends AppCompatActivity {
    ListView listView;
    ImageView imageView;
    SsqbzbAdapter shousuoListviewAdapter; //******搜索结果列表适配器
    List<AnchorBean.ListBean> itembeanlist=new ArrayList<>();//*******搜索结果列表bean类
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sszb);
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
                Intent intent = new Intent(SSZBActivity.this,AnchorActivity.class);
                // position indexes the same list the adapter shows, so the entry sent is the one
                // tapped.
                intent.putExtra("item",GSON.toJson(itembeanlist.get(position)));
                startActivity(intent);
            }
        });
        okhttp();
    }

    private void okhttp() {
        // The key is appended to the URL as is. The empty onError leaves the list blank with no
        // message.
        OkHttpUtils.get().url(CONSTANT.main_url+CONSTANT.sszb+getIntent().getStringExtra("key")).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("呵呵", response);
                try {
                    AnchorBean mainListviewBean = GSON.toObject(response, AnchorBean.class);
                    // Clearing first makes the list hold only this response.
                    itembeanlist.clear();
                    itembeanlist.addAll(mainListviewBean.getList());
                    // A new adapter is created on each response rather than the old one being
                    // notified.
                    shousuoListviewAdapter = new SsqbzbAdapter(itembeanlist);
                    listView.setAdapter(shousuoListviewAdapter);
                }catch (Exception e){
                    Toast.makeText(SSZBActivity.this, "数据错误加载异常", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

}
