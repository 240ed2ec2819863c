/*
 * Shows a paged grid of anchors loaded over HTTP, appending each new page as the grid scrolls
 * toward its end. onCreateView builds the grid once and keeps it for later calls. Both the first
 * load and the scroll listener's callback go through okhttplistview. It requests page `pages`,
 * stores the total in zpages from the first page and advances `pages` after each parsed response.
 * A tap opens AnchorActivity with the tapped item as JSON.
 */
package cn.lanvovel.ps.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import cn.lanvovel.ps.AnchorActivity;
import cn.lanvovel.ps.CONSTANT;
import cn.lanvovel.ps.R;
import cn.lanvovel.ps.adapter.AnchorGridviewAdapter;
import cn.lanvovel.ps.bean.AnchorBean;
import cn.lanvovel.ps.personview.AutoLoadListener;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import pysh.GSON;

public class AnchorFragment extends Fragment {
	/**
	 * Next page number to request; it only advances after a response parses.
	 */
	int pages=1;
	int zpages=1;
	View view;//总的View
	GridView gridView;//显示主播的gridview
	List<AnchorBean.ListBean> itembeanlist=new ArrayList<>();
	AnchorGridviewAdapter an;//单个的主播
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// A kept view is detached from its old parent so it can be returned again without
		// re-inflating or reloading.
		if (view != null) {
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null) {
				parent.removeView(view);
			}
		} else {
			view = inflater.inflate(R.layout.anchorfragmentlayout, null);
			gridView= (GridView) view.findViewById(R.id.gridveiw);
			AutoLoadListener autoLoadListener=new AutoLoadListener(callBack);
			gridView.setOnScrollListener(autoLoadListener);
			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
					Intent intent=new Intent(getActivity(), AnchorActivity.class);
					intent.putExtra("item",GSON.toJson(itembeanlist.get(i)));
					startActivity(intent);
				}
			});
			okhttplistview();
		}
		return view;
	}

	private void okhttplistview(){
		// Snapshot of the page requested; if two loads start for page 2, the first response sets
		// pages to 3 and the second is dropped at the check below.
		final int page = pages;
		OkHttpUtils.get().url(CONSTANT.main_url+CONSTANT.zhubo+pages).build().execute(new StringCallback() {
			// Failures leave pages unchanged, so the next scroll retries the same page.
			@Override
			public void onError(Call call, Exception e, int id) {

			}
			@Override
			public void onResponse(String response, int id) {
				Log.e("呵呵",response);
				if (page != pages) return;
				try {
					AnchorBean mainListviewBean= GSON.toObject(response,AnchorBean.class);
					if (pages==1){
						itembeanlist.addAll(mainListviewBean.getList());
						an=new AnchorGridviewAdapter(itembeanlist);
						gridView.setAdapter(an);
						zpages=Integer.parseInt(mainListviewBean.getPages());
					}else{
						// Later pages append only while zpages >= pages; pages still increments, so
						// once past the total nothing more is appended.
						if (zpages>=pages){
							itembeanlist.addAll(mainListviewBean.getList());
							an.notifyDataSetChanged();
						}
					}
					pages++;
				}catch (Exception e){
					Toast.makeText(getActivity(), "数据错误加载异常", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	AutoLoadListener.AutoLoadCallBack callBack=new AutoLoadListener.AutoLoadCallBack() {
		@Override
		public void execute() {
			okhttplistview();
		}
	};
}
