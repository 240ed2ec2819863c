/*
 * Hosts five child fragments in a ViewPager behind five tab buttons and keeps the tab highlight in
 * step with the page. The fragment list, the text views and the layouts form three parallel lists
 * indexed by page. selectTab restyles every tab by that index. Clicks select a tab and move the
 * pager, and swipes update the tab through the pager's state listener.
 */
package cn.lanvovel.ps.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lanvovel.ps.R;
import cn.lanvovel.ps.adapter.DPViewpagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class DP_01Fragment extends Fragment implements View.OnClickListener{
    ViewPager viewPager;
    List<Fragment> list;
    TextView textView_01,textView_02,textView_03,textView_04,textView_05;
    LinearLayout linearlayout_01,linearlayout_02,linearlayout_03,linearlayout_04,linearlayout_05;
    List<TextView> textlist_02;
    List<LinearLayout> linlist;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dp_01layout, null);
        viewPager = (ViewPager) view.findViewById(R.id.fragmentviewpager);
        // Keeps one page on each side of the current one alive.
        viewPager.setOffscreenPageLimit(1);
        textView_01= (TextView) view.findViewById(R.id.hot_textview);
        textView_02= (TextView) view.findViewById(R.id.new_textview);
        textView_03= (TextView) view.findViewById(R.id.hot_text);
        textView_04= (TextView) view.findViewById(R.id.variety_textview);
        textView_05 = (TextView) view.findViewById(R.id.qita_textview);
        linearlayout_01= (LinearLayout) view.findViewById(R.id.henan_radio);
        linearlayout_02= (LinearLayout) view.findViewById(R.id.network_radio);
        linearlayout_03= (LinearLayout) view.findViewById(R.id.place_radio);
        linearlayout_04= (LinearLayout) view.findViewById(R.id.variety);
        linearlayout_05= (LinearLayout) view.findViewById(R.id.qita);
        linearlayout_01.setOnClickListener(this);
        linearlayout_02.setOnClickListener(this);
        linearlayout_03.setOnClickListener(this);
        linearlayout_04.setOnClickListener(this);
        linearlayout_05.setOnClickListener(this);
        // The three lists must be filled in the same order and to the same length, because
        // selectTab walks list.size() and reads the other two at each index.
        list=new ArrayList<>();
        linlist=new ArrayList<>();
        textlist_02=new ArrayList<>();
        list.add(new XWFragment());
        list.add(new YYFragment());
        list.add(new WXFragment());
        list.add(new ZYFragment());
        list.add(new QtFragment());
        textlist_02.add(textView_01);
        textlist_02.add(textView_02);
        textlist_02.add(textView_03);
        textlist_02.add(textView_04);
        textlist_02.add(textView_05);
        linlist.add(linearlayout_01);
        linlist.add(linearlayout_02);
        linlist.add(linearlayout_03);
        linlist.add(linearlayout_04);
        linlist.add(linearlayout_05);
        // Styles tab 0 as selected before the pager exists; it touches only the tab views.
        selectTab(0);
        // The child fragment manager makes the pages children of this fragment rather than of the
        // activity.
        viewPager.setAdapter(new DPViewpagerAdapter(getChildFragmentManager(),list));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Log.e("onPage我",""+position);
            }

            // This callback only logs; tab updates come from the settling state below or from
            // clicks.
            @Override
            public void onPageSelected(int position) {
                Log.e("爱你",""+position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // The tab is updated when a swipe starts settling, using the current item then.
                if (state==ViewPager.SCROLL_STATE_SETTLING){
                    selectTab(viewPager.getCurrentItem());
                }
            }
        });
        return view;
    }


    /**
     * Highlights the tab at index and resets all the others; an index outside 0..size-1 leaves
     * every tab unselected.
     */
    private void selectTab(int index) {
        for (int i = 0; i < list.size(); i++) {
            if (index == i) {
                textlist_02.get(i).setTextColor(Color.parseColor("#FFFFFF"));
                linlist.get(i).setBackgroundResource(R.drawable.radio_waneview);
            } else {
                textlist_02.get(i).setTextColor(Color.parseColor("#454545"));
                linlist.get(i).setBackgroundResource(R.drawable.whitewaneview);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Layout ids map to indexes 0 to 4 in the order they were added to linlist, and the tab is
        // restyled before the page moves.
        switch (view.getId()) {
            case R.id.henan_radio:
                selectTab(0);
                viewPager.setCurrentItem(0);
                break;
            case R.id.network_radio:
                selectTab(1);
                viewPager.setCurrentItem(1);
                break;
            case R.id.place_radio:
                selectTab(2);
                viewPager.setCurrentItem(2);
                break;
            case R.id.variety:
                selectTab(3);
                viewPager.setCurrentItem(3);
                break;
            case R.id.qita:
                selectTab(4);
                viewPager.setCurrentItem(4);
                break;
            default:
                break;
        }
    }
}
