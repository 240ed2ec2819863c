/*
 * Shows a list of stations loaded over HTTP and, when one is tapped, hands its details to
 * NetworkActivity through the shared Application object. onCreateView inflates the list, wires the
 * click handler and starts the request. The response callback parses the JSON array into HenanBean
 * objects kept in list and sets a LiveFragmentListViewAdapter over them. A tap first checks
 * EncryptData.GetNetype, and intiintent does the hand-off once playback is allowed. Taps rely on
 * list having been filled by a response.
 */
package cn.lanvovel.ps.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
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
import cn.lanvovel.ps.NetworkActivity;
import cn.lanvovel.ps.R;
import cn.lanvovel.ps.adapter.LiveFragmentListViewAdapter;
import cn.lanvovel.ps.bean.HenanBean;
import cn.lanvovel.ps.data.PodCastHotData;

import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import pysh.Application;
import pysh.EncryptData;
import pysh.GSON;

/**
 * 河南广播电台
 */

public class HenNanRadio extends Fragment {
    ListView listView;
    List<HenanBean> list;
    List<PodCastHotData.Listbean> podcostlist;
    int pages = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.radiafragment_layout, null);
        listView = (ListView) v.findViewById(R.id.listview);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {

                // GetNetype is called again in each branch rather than stored. A value of -1 shows
                // a not-connected toast and 1 plays at once. Any value other than -1, 1, 2 or 3
                // falls through every branch, so the tap does nothing.
                if (EncryptData.GetNetype(getActivity()) == -1) {
                    Toast.makeText(getActivity(), "网络未连接", Toast.LENGTH_SHORT).show();
                } else if (EncryptData.GetNetype(getActivity()) == 1) {
                    intiintent(i);
                } else if (EncryptData.GetNetype(getActivity()) == 2 || EncryptData.GetNetype(getActivity()) == 3) {

                    // For types 2 and 3 playback waits for the user's answer to a warning about
                    // mobile data. Only the positive button calls intiintent, using the captured
                    // final position i; the neutral button's empty handler just lets the dialog
                    // close.
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage("当前无wifi，播放会消耗手机流量，是否允许播放 ");
                    builder.setTitle("非WiFi状态");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            intiintent(i);
                        }
                    });
                    builder.setNeutralButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {

                        }
                    });
                    final Dialog dialog = builder.create();
                    dialog.show();
                }
            }
        });

        intokhttp();
        return v;
    }

    /**
     * Copies the chosen station's fields into the Application object and then starts
     * NetworkActivity, so every setter runs before startActivity. The first stream URL serves as
     * both liveurl and url, play_live is set to 0, and the image path gets the
     * CONSTANT.feige_main_url prefix. getCid must hold a decimal integer, or Integer.parseInt
     * throws NumberFormatException.
     */
    private void intiintent(int i) {

        // A station with an empty streams list can't be played, so only a toast is shown and no
        // shared state is changed.
        if (list.get(i).getStreams().size() == 0) {
            Toast.makeText(getActivity(), "暂无播放信息", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(getActivity(), NetworkActivity.class);
            ((Application) getActivity().getApplication()).setTarget_id(Integer.parseInt(list.get(i).getCid()));
            ((Application) getActivity().getApplication()).setThe_name(list.get(i).getName());
            ((Application) getActivity().getApplication()).setDescription(list.get(i).getLive());
            ((Application) getActivity().getApplication()).setPlay_live(0);
            ((Application) getActivity().getApplication()).setCompere(list.get(i).getCompere());
            ((Application) getActivity().getApplication()).setLiveurl(list.get(i).getStreams().get(0));
            ((Application) getActivity().getApplication()).setTel(list.get(i).getHotline());
            ((Application) getActivity().getApplication()).setImageurl(CONSTANT.feige_main_url + list.get(i).getImage());
            ((Application) getActivity().getApplication()).setUrl(list.get(i).getStreams().get(0));
            startActivity(intent);
        }
    }

    /**
     * Fetches from feige_main_url plus henanradio_url. An error shows a network-error toast and
     * leaves list and the adapter unchanged.
     */
    private void intokhttp() {
        OkHttpUtils
                .get()
                .url(CONSTANT.feige_main_url + CONSTANT.henanradio_url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(getActivity(), "连接网络出错", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Type type = new TypeToken<List<HenanBean>>() {
                        }.getType();
                        list = new ArrayList<>();
                        list = GSON.toList(response, type);
                        // Each response builds a new adapter over the freshly parsed list, so the
                        // adapter and the click handler index the same data.
                        listView.setAdapter(new LiveFragmentListViewAdapter(list));

                    }
                });

    }

}
