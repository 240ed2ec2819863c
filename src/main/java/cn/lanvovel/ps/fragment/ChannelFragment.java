/*
 * Shows channel images in four rows and reloads them each time the fragment resumes. onResume
 * stores an inflater and starts DataTask, which fetches the channel list in the background. On the
 * main thread, DataTask then rebuilds the rows from the result.
 */
package cn.lanvovel.ps.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.lanvovel.ps.CONSTANT;
import cn.lanvovel.ps.R;
import cn.lanvovel.ps.bean.FMChannelBean;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import pysh.GSON;
import pysh.HttpResult;

public class ChannelFragment extends BaseFragment {

	LayoutInflater inflater;
	View view;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.channel, container, false);
		getActivity().getSharedPreferences(getActivity().getPackageName(), Context.MODE_PRIVATE);
		Log.e("onCreateView: ", "呵呵呵");
		return view;
	}
	@Override
	public void onResume() {
		super.onResume();
		inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		Log.e("onResume:哈哈哈 ", "sfsffsdfsdfffffffff");
		new DataTask().execute(CONSTANT.live_listview);
	}

	class DataTask extends AsyncTask<String, Integer, List<FMChannelBean>>{
		@Override
		protected List<FMChannelBean> doInBackground(String... arg0) {
			List<FMChannelBean> list = new ArrayList<FMChannelBean>();
			// A null result or a code other than 1 leaves the list empty, so the rows are only
			// cleared and padded.
			HttpResult hr = getHttpExecutor(getActivity()).get(arg0[0]);
			if (hr != null) Log.e("哈哈哈哈哈1 ", "" + hr.getText());
			if(hr != null && hr.getCode() ==1){
				Type type = new TypeToken<List<FMChannelBean>>() {
				}.getType();
				Log.e("哈哈哈哈哈2 ", hr.getText());
				list = GSON.toList(hr.getText(), type);

			}
			return list;
		}
		@Override
		protected void onPostExecute(List<FMChannelBean> result) {
			ViewGroup row1 = (ViewGroup) view.findViewById(R.id.row1);
			ViewGroup row2 = (ViewGroup) view.findViewById(R.id.row2);
			ViewGroup row3 = (ViewGroup) view.findViewById(R.id.row3);
			ViewGroup row4 = (ViewGroup) view.findViewById(R.id.row4);

			// Clearing first keeps repeated resumes from stacking duplicate items.
			row1.removeAllViews();
			row2.removeAllViews();
			row3.removeAllViews();
			row4.removeAllViews();

			for (FMChannelBean bean : result) {
				View item = inflater.inflate(R.layout.channel_item, null);

				ImageView iv = (ImageView) item.findViewById(R.id.channel_image);
				ImageLoader.getInstance().displayImage(CONSTANT.feige_main_url+bean.getImage(), iv);
				// The tag carries the bean as JSON.
				item.setTag(GSON.toJson(bean));
				// Rows 1 to 3 take three items each and row 4 takes all the rest; with 11
				// channels, rows 1 to 3 get 9 and row 4 gets 2.
				if(row1.getChildCount() <3){
					row1.addView(item);
				}else if(row2.getChildCount() <3){
					row2.addView(item);
				}else if(row3.getChildCount() <3){
					row3.addView(item);
				}else{
					row4.addView(item);
				}
			}
			// Pads row 4 with untagged blank items up to three; for 11 channels one blank is
			// added, for 14 none.
			for (int i = row4.getChildCount(); i < 3; i++) {
				View item = inflater.inflate(R.layout.channel_item, null);
				row4.addView(item);
				Log.e("fillBlankView",""+item);
			}
			view.requestLayout();
		}
	}



}
