/*
 * Shows an image carousel with a dot indicator and a caption strip, filled by a single download.
 * onAttach starts DataTask, which fetches a JSON list of ItemBean on a worker thread through
 * BaseFragment's getHttpExecutor. onPostExecute builds one clickable ImageView per item, loaded by
 * Universal Image Loader, then adds the dots and installs DataPagerAdapter, which serves those
 * prebuilt views. The result handling uses views assigned in onCreateView, so it expects that
 * method to have run before the download finishes. When a swipe settles, the dots and caption are
 * redrawn for the current item, and tapping an image opens DocActivity with that item as JSON.
 */
package cn.lanvovel.ps.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lanvovel.ps.CONSTANT;
import cn.lanvovel.ps.DocActivity;
import cn.lanvovel.ps.R;
import cn.lanvovel.ps.bean.ItemBean;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import pysh.DBManager;
import pysh.GSON;
import pysh.HttpResult;

public class SliderFragment extends BaseFragment implements View.OnTouchListener,View.OnGenericMotionListener{
    DBManager dbManager;
    private ViewPager viewPager;
    private ViewGroup viewDots;
    private List<ImageView> viewPageImages;
    private DataPagerAdapter adapter = new DataPagerAdapter();
    TextView textView;
    LinearLayout linearlayout;
    List<ItemBean> list;
    /**
     * Each dot is 18 by 18 pixels. The 10 pixel side margins are added in onCreateView.
     */
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(18  , 18);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.silder, container, false);
       dbManager=new DBManager(getActivity());
        params.setMargins(10, 0, 10, 0);
        view.setOnTouchListener(this);
        view.setOnGenericMotionListener(this);
        viewPager = (ViewPager) view.findViewById(R.id.pages);
        viewDots = (ViewGroup) view.findViewById(R.id.dots);
        textView= (TextView) view.findViewById(R.id.text_slider);
        linearlayout= (LinearLayout) view.findViewById(R.id.linearLayout_silder);
        // An alpha of 100 out of 255 makes the caption strip's background about 39% opaque.
        linearlayout.getBackground().setAlpha(100);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
            }
            @Override
            public void onPageScrollStateChanged(int state) {
                // The dots are rebuilt from scratch on each settle: one per image, with only the
                // current item yellow. The caption is taken from the same index in list.
                if(state==ViewPager.SCROLL_STATE_SETTLING){
                    viewDots.removeAllViews();
                    for (int i = 0; i < viewPageImages.size(); i++) {
                        ImageView imageView = new ImageView(getActivity());
                        imageView.setImageResource(i == viewPager.getCurrentItem() ? R.drawable.yellow_yuandian : R.drawable.gray_yuandian);
                        viewDots.addView(imageView, params);
                    }
                    textView.setText(list.get(viewPager.getCurrentItem()).getTitle());
                }
            }
        });
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        new DataTask().execute();
    }

    @Override
    public void onResume() {

        super.onResume();
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Move events are consumed, and the parent is told not to intercept them, so a scrolling
        // ancestor does not take horizontal swipes away from the pager. Every other action returns
        // false and is passed on.
        boolean b = true;
        int action = motionEvent.getAction();
        if (action == MotionEvent.ACTION_MOVE) {
            view.getParent().requestDisallowInterceptTouchEvent(true);
        } else {
            b = false;
        }
        return b;
    }

    @Override
    public boolean onGenericMotion(View view, MotionEvent motionEvent) {
       return false;
    }

    class DataTask extends AsyncTask<String, Integer, HttpResult> {

        @Override
        protected void onPostExecute(HttpResult httpResult) {
            // This goes ahead only when the result code is 1 and the fragment is still attached.
            // Otherwise the carousel stays empty.
            if (httpResult.getCode() == 1 && getActivity() != null) {
                list = GSON.toList(httpResult.getText(), new TypeToken<List<ItemBean>>(){}.getType());
                viewPageImages = new ArrayList<ImageView>();
                for (final ItemBean bean : list) {
                    ImageView imageView = new ImageView(getActivity());
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageView.getLayoutParams();
                    bean.setSrc(bean.getSrc());
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The hosting activity's class name is stored in the bean before the
                            // bean is serialized into the intent.
                            bean.setClazz(getActivity().getClass().getName());
                            Intent intent=new Intent(getActivity(),DocActivity.class);
                            intent.putExtra("item", GSON.toJson(bean));
                            startActivity(intent);
                        }
                    });
                    ImageLoader.getInstance().displayImage(bean.getSrc(), imageView);
                    viewPageImages.add(imageView);
                }
                // Example: with 3 items and current item 0, the dots read yellow, gray, gray.
                for (int i = 0; i < list.size(); i++) {
                    ImageView imageView = new ImageView(getActivity());
                    imageView.setImageResource(i == viewPager.getCurrentItem() ? R.drawable.yellow_yuandian : R.drawable.gray_yuandian);
                    viewDots.addView(imageView, params);
                }
                // The adapter is set only after viewPageImages is filled, because getCount and the
                // item methods read that list directly.
                viewPager.setAdapter(adapter);
                // An empty list leaves the caption text unchanged.
                if (!list.isEmpty()) {
                    textView.setText(list.get(0).getTitle());
                }
            }
        }

        @Override
        protected HttpResult doInBackground(String... strings) {
            HttpResult httpResult = getHttpExecutor(getActivity()).get(CONSTANT.main_url + CONSTANT.viewpager_url);
            return httpResult;
        }
    }

    class DataPagerAdapter extends PagerAdapter {

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ViewPager viewPager = (ViewPager) container;
            viewPager.removeView(viewPageImages.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ViewPager viewPager = (ViewPager) container;
            viewPager.addView(viewPageImages.get(position));
            return viewPageImages.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            return viewPageImages.size();
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }
    }
}
