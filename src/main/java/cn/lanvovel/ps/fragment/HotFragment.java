/*
 * Fills a fixed hot-ranking panel with the first four items of a JSON list fetched in the
 * background, and opens a detail screen when an entry is tapped. onCreateView inflates the layout
 * and sets its heading; a caller then invokes refresh with a URL, which runs DataTask.
 * doInBackground fetches through BaseFragment's getHttpExecutor. When the result code is 1,
 * onPostExecute shows item 0's image and the titles of items 0–3, storing each item as JSON in its
 * view's tag. click reads that tag back to build the Intent.
 */
package cn.lanvovel.ps.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import cn.lanvovel.ps.DocActivity;
import cn.lanvovel.ps.R;
import cn.lanvovel.ps.VodActivity;
import cn.lanvovel.ps.bean.ItemBean;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import pysh.GSON;
import pysh.HttpResult;

public class HotFragment extends BaseFragment {
    View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // onPostExecute finds its views through this field, so it needs onCreateView to have run
        // first.
        view = (TableLayout) inflater.inflate(R.layout.hot, container, false);
        TextView title = (TextView) view.findViewById(R.id.hot_title);
        title.setText("热门排行榜");
        return view;
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onResume() {

        super.onResume();
    }

    public void refresh(String url) {
        DataTask dataTask = new DataTask();
        dataTask.execute(url);
    }

    class DataTask extends AsyncTask<String, Integer, HttpResult> {

        /**
         * Decodes the ItemBean stored as JSON in the tapped view's tag. A link with "/news/" at an
         * index above 0 opens DocActivity, and anything else opens VodActivity. For example,
         * "a/news/1" opens DocActivity, while "/news/1" (index 0) or a link without it (-1) opens
         * VodActivity. The item is passed on as JSON, with clazz set to the current activity's
         * class name.
         */
        public void click(View v) {
            String t = v.getTag().toString();
            ItemBean i = GSON.toObject(t, ItemBean.class);
            Intent intent;
            if (i.getLink().indexOf("/news/") > 0) {
                intent = new Intent(getActivity(), DocActivity.class);
            } else {
                intent = new Intent(getActivity(), VodActivity.class);
            }
            intent.putExtra("url", i.getLink());
            i.setClazz(getActivity().getClass().getName());
            intent.putExtra("item", GSON.toJson(i));
            startActivity(intent);
        }

        /**
         * One listener is shared by the four title views; the image gets its own listener that
         * does the same thing.
         */
        public View.OnClickListener titleClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click(v);
            }
        };

        @Override
        protected void onPostExecute(HttpResult httpResult) {
            // A null result or any code other than 1 leaves the panel as it was.
            if (httpResult != null && httpResult.getCode() == 1) {
                // Any failure is caught, including an IndexOutOfBoundsException when fewer than
                // four items arrive; views filled before the failure keep their new content.
                try {
                    List<ItemBean> itemBeanList = new ArrayList<ItemBean>();
                    itemBeanList = GSON.toList(httpResult.getText(), new TypeToken<List<ItemBean>>() {
                    }.getType());

                    ImageView imageView = (ImageView) view.findViewById(R.id.hot_image0);
                    ImageLoader.getInstance().displayImage(itemBeanList.get(0).getSrc(), imageView);
                    // The tag holds the whole item as JSON, so click can rebuild it without
                    // keeping the list.
                    imageView.setTag(GSON.toJson(itemBeanList.get(0)));
                    TextView textView1 = (TextView) view.findViewById(R.id.hot_title1);
                    TextView textView2 = (TextView) view.findViewById(R.id.hot_title2);
                    TextView textView3 = (TextView) view.findViewById(R.id.hot_title3);
                    TextView textView4 = (TextView) view.findViewById(R.id.hot_title4);
                    textView1.setText(itemBeanList.get(0).getTitle());
                    textView1.setTag(GSON.toJson(itemBeanList.get(0)));
                    textView2.setText(itemBeanList.get(1).getTitle());
                    textView2.setTag(GSON.toJson(itemBeanList.get(1)));
                    textView3.setText(itemBeanList.get(2).getTitle());
                    textView3.setTag(GSON.toJson(itemBeanList.get(2)));
                    textView4.setText(itemBeanList.get(3).getTitle());
                    textView4.setTag(GSON.toJson(itemBeanList.get(3)));
                    textView1.setOnClickListener(titleClickListener);
                    textView2.setOnClickListener(titleClickListener);
                    textView3.setOnClickListener(titleClickListener);
                    textView4.setOnClickListener(titleClickListener);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            click(v);

                        }
                    });


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        protected HttpResult doInBackground(String... strings) {
            // Only the first argument is used as the URL.
            HttpResult httpResult = getHttpExecutor(getActivity()).get(strings[0]);
            return httpResult;
        }
    }
}
