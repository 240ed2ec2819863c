/*
 * Shows a pageable list of items fetched over HTTP, appending rows to a LinearLayout and opening
 * DocActivity for a tapped item. refresh and loadData store the URL, clear more and start
 * DataTask. Once onResume registers this fragment as the listener, the host activity's PullView
 * calls onRefresh and onMore. doInBackground writes result and pageBean; onPostExecute reads
 * result and the more flag to decide whether to clear existing rows before adding new ones. The
 * row layout depends on whether the host is NewsActivity.
 */
package cn.lanvovel.ps.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.lanvovel.ps.CONSTANT;
import cn.lanvovel.ps.DocActivity;
import cn.lanvovel.ps.NewsActivity;
import cn.lanvovel.ps.R;
import cn.lanvovel.ps.bean.ItemBean;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import pysh.DBManager;
import pysh.GSON;
import pysh.HttpResult;
import pysh.PageBean;
import pysh.PullView;
import pysh.PullViewListener;
import pysh.Utils;

/**
 * 通用列表页面，支持下拉刷新与上拉加载更多
 */
public class ListFragment extends BaseFragment implements PullViewListener {
    LinearLayout listView;
    ImageView title_image;
    ViewGroup title;
    LayoutInflater inflater;

    /**
     * Last list URL, reused by onRefresh.
     */
    String url;
    /**
     * null means the next result replaces the rows; "more" means it is appended.
     */
    String more = null;
    /**
     * Set by DataTask.doInBackground. onPostExecute reads result's code and text, and onMore takes
     * the next-page URL from pageBean.
     */
    HttpResult result = null;
    PageBean pageBean = null;
    //列表数据缓存
    DBManager dbManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        dbManager = new DBManager(getActivity());
        this.inflater = inflater;
        View view = inflater.inflate(R.layout.list, container, false);
        listView = (LinearLayout) view.findViewById(R.id.items);
        title = (ViewGroup) view.findViewById(R.id.title);
        title_image = (ImageView) view.findViewById(R.id.title_image);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The PullView is looked up in the activity, not in this fragment's view, so the activity
        // layout must contain R.id.scroller or setListener throws a NullPointerException.
        PullView pullView = (PullView) getActivity().findViewById(R.id.scroller);
        pullView.setListener(this);
    }

    /**
     * Unlike loadData, this passes no second argument, so the parsed page gets no "more" extra;
     * both reset more so the rows are replaced.
     */
    public void refresh(String url) {
        this.url = url;
        more = null;
        new DataTask().execute(url);
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
    }

    /**
     * Appends one item view inside the last row container of listView. NewsActivity hosts get an
     * active_list row with image, title, description and time; other hosts get a list_row row with
     * image, title and time, tagged with itemTag. An empty src shows the defzj drawable. Every
     * item view opens DocActivity with the item's link and the item as JSON, with clazz set to the
     * host activity's class name.
     */
    void addItemView(String itemTag, final ItemBean bean) {
        ViewGroup parentView = null;
        if (listView.getChildCount() > 0) {
            parentView = (ViewGroup) listView.getChildAt(listView.getChildCount() - 1);
        }
        // 每行只放一个条目，最后一行已满时新建一行
        if (getActivity().getClass().equals(NewsActivity.class)) {
            if (parentView == null || parentView.getChildCount() >= 1) {
                parentView = (ViewGroup) inflater.inflate(R.layout.active_list, null);
                listView.addView(parentView);
            }
        } else {
            if (parentView == null || parentView.getChildCount() >= 1) {
                parentView = (ViewGroup) inflater.inflate(R.layout.list_row, null);
                listView.addView(parentView);
            }
        }
        View view;
        // let: listView > parentView > itemView
        if (getActivity().getClass().equals(NewsActivity.class)) {
            view = inflater.inflate(R.layout.active_list_row, null);
            ImageView doc_img = (ImageView) view.findViewById(R.id.doc_img);
            TextView doc_title = (TextView) view.findViewById(R.id.doc_title);
            TextView doc_desc = (TextView) view.findViewById(R.id.doc_desc);
            TextView doc_time = (TextView) view.findViewById(R.id.doc_time);

            if (Utils.isEmpty(bean.getSrc())) {
                ImageLoader.getInstance().displayImage("drawable://" + R.drawable.defzj, doc_img);
            } else {
                ImageLoader.getInstance().displayImage(bean.getSrc(), doc_img);
            }
            doc_title.setText(bean.getTitle());
            doc_desc.setText(bean.getDesc());
            doc_time.setText(bean.getTime());

        } else {
            view = inflater.inflate(R.layout.list_item, null);
            ImageView imageview = (ImageView) view.findViewById(R.id.item_image);
            TextView secondText = (TextView) view.findViewById(R.id.item_text02);
            if (Utils.isEmpty(bean.getSrc())) {
                ImageLoader.getInstance().displayImage("drawable://" + R.drawable.defzj, imageview);
            } else {
                ImageLoader.getInstance().displayImage(bean.getSrc(), imageview);
            }
            TextView itemText = (TextView) view.findViewById(R.id.item_text);
            itemText.setText(bean.getTitle());
            secondText.setText(bean.getTime());
            // Only the non-NewsActivity view gets the tag, for example "item3" for the fourth item
            // of a page; each page restarts the count at 0.
            view.setTag(itemTag);
        }

        //点击打开详情页
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                intent = new Intent(getActivity(), DocActivity.class);
                intent.putExtra("url", bean.getLink());
                bean.setClazz(getActivity().getClass().getName());
                intent.putExtra("item", GSON.toJson(bean));
                startActivity(intent);
            }
        });
        parentView.addView(view);
    }

    public void loadData(String url) {
        this.url = url;
        more = null;
        DataTask dataTask = new DataTask();
        dataTask.execute(url, "REFRESH");
    }

    @Override
    public void onRefresh(View pullView) {
        more = null;
        new DataTask().execute(url, "REFRESH");
    }

    /**
     * more is set before the check, so it stays "more" even when there is no page, until a refresh
     * clears it. pageBean is null before any load and after a failed one, which gives the
     * no-next-page toast.
     */
    @Override
    public void onMore(View pullView) {
        DataTask dataTask = new DataTask();
        more = "more";
        if (pageBean != null) {
            dataTask.execute(pageBean.getNext());
        } else {
            Toast.makeText(getActivity(), "没有下一页了", Toast.LENGTH_SHORT).show();
        }
    }

    class DataTask extends AsyncTask<String, Integer, PageBean> {

        @Override
        protected void onPostExecute(PageBean pageBean) {
            // A code-0 result shows a network-error toast, and a missing or empty page list
            // changes nothing. Otherwise the raw response text is cached under the fixed key
            // CONSTANT.main_url + CONSTANT.main_listview, whatever URL was loaded.
            if (result != null && result.getCode() == 0) {
                Toast.makeText(getActivity(), "连接网络出错", Toast.LENGTH_SHORT).show();
            } else if (pageBean != null && pageBean.getList() != null && !pageBean.getList().isEmpty()) {
                //缓存数据
                dbManager.insertData(CONSTANT.main_url + CONSTANT.main_listview, result.getText());

                // A first load or refresh removes the old rows; a next page keeps them and appends
                // the new items.
                if (more == null) {
                    listView.removeAllViews();
                }
                List beanList = pageBean.getList();
                for (int i = 0; i < beanList.size(); i++) {
                    // Null entries are skipped but still use up an index, so tags can jump, for
                    // example from item0 to item2.
                    ItemBean bean = (ItemBean) beanList.get(i);
                    if (bean != null) {
                        addItemView(String.format("item%s", i), bean);
                    }
                }
            }
        }

        @Override
        protected PageBean doInBackground(String... params) {
            // Cleared first so that a failed fetch leaves pageBean null, which onMore treats as no
            // further page.
            pageBean = null;
            result = getHttpExecutor(getActivity()).get(params[0]);
            if (result != null && result.getCode() == 1) {
                Log.e("呵呵呵", result.getText());
                // The list is re-serialised and parsed again as List<ItemBean>, so its elements
                // become the ItemBean instances that onPostExecute casts. A second parameter, such
                // as "REFRESH", is stored on the page as the "more" extra.
                pageBean = GSON.toObject(result.getText().trim(), PageBean.class);
                List<ItemBean> itemBeanList = GSON.toList(GSON.toJson(pageBean.getList()), new TypeToken<List<ItemBean>>() {
                }.getType());
                pageBean.setList(itemBeanList);
                if (params.length >= 2) {
                    pageBean.addExtra("more", params[1]);
                }
            } else if (result != null && result.getCode() == 0) {

            }
            return pageBean;
        }
    }
}
