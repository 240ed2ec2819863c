/*
 * Shows a list of local radio stations fetched as JSON. When a station is tapped, it stores that
 * station's details on the Application object and opens NetWorkPlaceActivity. onCreateView sets up
 * the tap handler and starts a single GET request. The response callback parses the body into the
 * list field and installs a RadioViewAdapter over it, so the tap handler reads the same list the
 * adapter displays.
 */
package cn.lanvovel.ps.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import cn.lanvovel.ps.CONSTANT;
import cn.lanvovel.ps.NetWorkPlaceActivity;
import cn.lanvovel.ps.R;
import cn.lanvovel.ps.adapter.RadioViewAdapter;
import cn.lanvovel.ps.bean.Radiobean;
import cn.lanvovel.ps.data.PodCastHotData;

import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import pysh.Application;
import pysh.GSON;

/**
 * 本地电台
 */

public class PlaceRadio extends Fragment {
    ListView listView;
    /**
     * Holds the stations parsed from the last response and stays null until that response arrives.
     * Row positions index it directly because no header row is added to this ListView.
     */
    List<Radiobean> list;
    int pages=1;
    List<PodCastHotData.Listbean> podcostlist;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v=inflater.inflate(R.layout.radiafragment_layout,null);
        listView=(ListView)v.findViewById(R.id.listview);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // A station with no stream entries only gets a toast. Otherwise the first entry of
                // its streams is the one passed on for playback.
                if (list.get(position).getStreams().size()==0){
                    Toast.makeText(getActivity(), "暂无播放信息", Toast.LENGTH_SHORT).show();
                }
                else {
                // The Application setters carry the station to the next screen. cid must parse as
                // a decimal int, or parseInt throws NumberFormatException. Concatenating with ""
                // turns a null name or description into the text "null". The image path is made
                // absolute by prefixing feige_main_url.
                Intent intent = new Intent(getActivity(), NetWorkPlaceActivity.class);
                ((Application)getActivity().getApplication()).setTarget_id(Integer.parseInt(list.get(position).getCid()));
                ((Application)getActivity().getApplication()).setThe_name(""+list.get(position).getName());
                ((Application)getActivity().getApplication()).setDescription(""+list.get(position).getDescription());
                ((Application)getActivity().getApplication()).setPlay_live(1);// 1 直播  2 点播
                ((Application)getActivity().getApplication()).setImageurl(CONSTANT.feige_main_url + list.get(position).getImage());
                ((Application)getActivity().getApplication()).setUrl(list.get(position).getStreams().get(0));//传播放地址
                startActivity(intent);
            }
            }
        });
        intokhttp();
        return v;
    }

    private void intokhttp() {
        OkHttpUtils.get().url(CONSTANT.feige_main_url+CONSTANT.place_url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                Type type = new TypeToken<List<Radiobean>>() {}.getType();
                list = new ArrayList<Radiobean>();
                // The TypeToken keeps the List<Radiobean> element type for GSON.toList. A new
                // adapter over the parsed list then replaces any adapter set earlier.
                list= GSON.toList(response,type);
                listView.setAdapter(new RadioViewAdapter(list));
            }
        });
    }

}
