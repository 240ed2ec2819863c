/*
 * Lists stations fetched over HTTP and opens NetWorkPlaceActivity for a tapped one, after copying
 * its details into the shared Application object. onCreateView inflates the list, sets the click
 * handler and starts the request. onResponse parses the JSON array into Radiobean objects held in
 * list and sets a RadioViewAdapter over them, so click positions index that list. Taps are handled
 * without checking the network type, and request errors show nothing.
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

public class NetworkRadio extends Fragment {
    ListView listView;
    List<Radiobean> list;
    List<PodCastHotData.Listbean> podcostlist;
    int pages = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.radiafragment_layout, null);
        listView = (ListView) v.findViewById(R.id.listview);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // No streams means nothing to play, so a toast replaces navigation. Otherwise
                // every setter runs before startActivity: play_live is 1, url is the first stream
                // and the image path gets the feige_main_url prefix. getCid must parse as an int,
                // or Integer.parseInt throws.
                if (list.get(i).getStreams().size() == 0) {
                    Toast.makeText(getActivity(), "暂无播放信息", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(getActivity(), NetWorkPlaceActivity.class);
                    ((Application) getActivity().getApplication()).setTarget_id(Integer.parseInt(list.get(i).getCid()));
                    ((Application) getActivity().getApplication()).setThe_name(list.get(i).getName());
                    ((Application) getActivity().getApplication()).setDescription(list.get(i).getDescription());
                    ((Application) getActivity().getApplication()).setPlay_live(1);
                    ((Application) getActivity().getApplication()).setImageurl(CONSTANT.feige_main_url + list.get(i).getImage());
                    ((Application) getActivity().getApplication()).setUrl(list.get(i).getStreams().get(0));
                    startActivity(intent);
                }
            }
        });

        intokhttp();
        return v;
    }

    /**
     * Requests feige_main_url plus network_url. onError is empty, so a failure leaves list and the
     * adapter as they were.
     */
    private void intokhttp() {
        OkHttpUtils
                .get()
                .url(CONSTANT.feige_main_url + CONSTANT.network_url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String s, int id) {
                        Type type = new TypeToken<List<Radiobean>>() {
                        }.getType();
                        list = new ArrayList<>();
                        list = GSON.toList(s, type);
                        // A new adapter is built for each response over the same list the click
                        // handler reads.
                        listView.setAdapter(new RadioViewAdapter(list));

                    }
                });

    }

}
