/*
 * Builds a horizontally scrolling strip of the seven days that RecentyBusiness.recently(7)
 * returns, one inflated week_item per day showing its name and date.
 */
package cn.lanvovel.ps.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lanvovel.ps.R;
import cn.lanvovel.ps.bean.RecentyBusiness;
import cn.lanvovel.ps.bean.WeekBean;

import pysh.GSON;

/**
 * 最近七天的日期条，每一天的 tag 是它的 WeekBean，点击交给宿主的 onVodFilter。
 */
public class WeekFragment extends Fragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		HorizontalScrollView view = new HorizontalScrollView(getActivity());
		// HorizontalScrollView takes only one direct child, so the day items go into this
		// LinearLayout, which is horizontal by default.
		LinearLayout days = new LinearLayout(getActivity());
		view.addView(days);
		for (WeekBean bean : RecentyBusiness.getInstance().recently(7)) {
			// attachToRoot is false, so the item gets the layout params of days but is added to it
			// explicitly below.
			View item = inflater.inflate(R.layout.week_item, days, false);
			((TextView) item.findViewById(R.id.week_name)).setText(bean.getName());
			((TextView) item.findViewById(R.id.week_date)).setText(bean.getDate());
			// The tag is the string from GSON.toJson, not the bean itself, so whoever reads it
			// must parse it back into a WeekBean.
			item.setTag(GSON.toJson(bean));
			days.addView(item);
		}
		return view;
	}
}
