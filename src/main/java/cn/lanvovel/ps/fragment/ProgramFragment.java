/*
 * Shows the programs of an on-demand channel as a plain column of title rows. onCreateView
 * inflates the container and keeps both it and the inflater. refresh must be called after that: it
 * builds the channel/time JSON URL and starts a DataTask. The task downloads on a worker thread,
 * then replaces every row with one row per program.
 */
package cn.lanvovel.ps.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lanvovel.ps.CONSTANT;
import cn.lanvovel.ps.R;
import cn.lanvovel.ps.bean.FMVodProgramBean;

import java.util.ArrayList;
import java.util.List;

import pysh.GSON;
import pysh.HttpResult;

public class ProgramFragment extends BaseFragment {

    LayoutInflater inflater;
    ViewGroup view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        view = (ViewGroup) inflater.inflate(R.layout.program, container, false);
        getActivity().getSharedPreferences(
                getActivity().getPackageName(), Context.MODE_PRIVATE);  //私有数据

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void refresh(int channel_id, int time) {
        // For example, channel 12 and time 3 give feige_main_url followed by /get/vod/12/3.json.
        String url = CONSTANT.feige_main_url + "/get/vod/" + channel_id + "/" + time + ".json";
        Log.e("", url);
        new DataTask().execute(url);
    }

    class DataTask extends AsyncTask<String, Integer, List<FMVodProgramBean.Programs>> {

        @Override
        protected void onPostExecute(List<FMVodProgramBean.Programs> list) {

            // Existing rows are cleared first, so each completed refresh replaces the column
            // rather than adding to it. An empty list leaves the column empty.
            view.removeAllViews();

            for (FMVodProgramBean.Programs bean : list) {
                View item = inflater.inflate(R.layout.program_item, null);
                // The row's tag holds the whole program as JSON text, while only its title is
                // displayed.
                item.setTag(GSON.toJson(bean));
                TextView name = (TextView) item.findViewById(R.id.program_name);
                name.setText(bean.getTitle());
                view.addView(item);
            }
        }

        @Override
        protected List<FMVodProgramBean.Programs> doInBackground(String... args) {
            // Starting from an empty list means a failed request or a code other than 1 still
            // yields a list. onPostExecute then just clears the rows.
            List<FMVodProgramBean.Programs> list = new ArrayList<>();
            HttpResult hr = getHttpExecutor(getActivity()).get(args[0]);
            if (hr != null) Log.e("我是什么: ", hr.getText());
            if (hr != null && hr.getCode() == 1) {
                FMVodProgramBean p = GSON.toObject(hr.getText(), FMVodProgramBean.class);
                list = p.getPrograms();
            }

            return list;
        }
    }

}
