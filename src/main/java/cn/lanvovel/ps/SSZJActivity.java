/*
 * Searches albums by the "key" string extra and lists them with ZJTJAdapter. Tapping a row stores
 * that album's id as the Application channel id and opens DPZJActivity with the album as JSON in
 * "item". The results go into commentbeen_listbeen, which both the adapter and the tap handler
 * use, while itembeanlist is never filled here.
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

import cn.lanvovel.ps.adapter.ZJTJAdapter;
import cn.lanvovel.ps.bean.ZJTJBean;
import cn.lanvovel.ps.personview.StatusBarUtils;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import pysh.Application;
import pysh.GSON;

public class SSZJActivity extends AppCompatActivity {
    ListView listView;
    ImageView imageView;
    ZJTJAdapter newworklistviewadapter; //******搜索结果列表适配器
    List<ZJTJBean.ListBean> itembeanlist=new ArrayList<>();//*******搜索结果列表bean类
    /**
     * This is the list in use: the adapter displays it and taps index it by position.
     */
    List<ZJTJBean.ListBean> commentbeen_listbeen = new ArrayList<>(); //****列表数据bean类集合
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sszj);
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
                Intent intent = new Intent(SSZJActivity.this,DPZJActivity.class);
                intent.putExtra("item",GSON.toJson(commentbeen_listbeen.get(position)));
                ((Application) getApplication()).setChannelId(commentbeen_listbeen.get(position).getId());
                startActivity(intent);
            }
        });
        okhttp();
    }

    private void okhttp() {
        OkHttpUtils.get().url(CONSTANT.main_url+CONSTANT.sszj+getIntent().getStringExtra("key")).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {

                try {
                    Log.e("怎么样", response);
                    ZJTJBean zjtj= GSON.toObject(response,ZJTJBean.class);//****解析列表数据
                    // Errors here and in parsing end in the catch below, which shows a toast.
                    commentbeen_listbeen.addAll(zjtj.getList());
                    // The list is appended to without clearing. Since only one search runs per
                    // creation, it holds just this response.
                    newworklistviewadapter  = new ZJTJAdapter(commentbeen_listbeen);//*********设置适配器对象
                    listView.setAdapter(newworklistviewadapter);
                } catch (Exception e) {
                    Toast.makeText(SSZJActivity.this, "数据错误加载异常", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
