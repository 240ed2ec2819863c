/*
 * getView inflates dblistviewitem_layout only when no view is given to reuse, and keeps its image
 * and two text views in a ViewHolder tag. Each call then sets the title, description and image
 * from the bean at position i. Because all three are set every time, a reused row never shows data
 * left over from another position.
 */
package cn.lanvovel.ps.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lanvovel.ps.R;
import cn.lanvovel.ps.bean.SsQbBean;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Search results, sounds section: SsQbBean.ArticleBean rows in dblistviewitem_layout (image,
 * title, description). The caller's list is stored, not copied.
 */
public class ShousuoSyAdapter extends BaseAdapter {
    List<SsQbBean.ArticleBean> list;

    public ShousuoSyAdapter(List<SsQbBean.ArticleBean> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        // getItem returns null and getItemId returns 0 for every position; rows are read from list
        // only inside getView.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A non-null view was inflated here earlier and already has its ViewHolder as its tag.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = View.inflate(viewGroup.getContext(), R.layout.dblistviewitem_layout, null);
            viewHolder.listview_imageview_01 = (ImageView) view.findViewById(R.id.listview_imageview_01);
            viewHolder.listview_textview_01 = (TextView) view.findViewById(R.id.listview_textview_01);
            viewHolder.listview_textview_02 = (TextView) view.findViewById(R.id.listview_textview_02);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        SsQbBean.ArticleBean bean = list.get(i);
        // Joining with "" shows a null title or description as the text "null" instead of
        // throwing.
        viewHolder.listview_textview_01.setText(bean.getTitle() + "");
        viewHolder.listview_textview_02.setText(bean.getDescription() + "");
        // An empty image shows defzj, as in the album episode list.
        if (bean.getStr1() == null || bean.getStr1().equals("")) {
            viewHolder.listview_imageview_01.setImageResource(R.drawable.defzj);
        } else {
            // A non-empty str1 is used directly as the image URL.
            ImageLoader.getInstance().displayImage(bean.getStr1(), viewHolder.listview_imageview_01);
        }
        return view;
    }

    class ViewHolder {
        ImageView listview_imageview_01;
        TextView listview_textview_01;
        TextView listview_textview_02;
    }
}
