/*
 * getView inflates gridviewlayout only when no recycled view is given, and stores its three views
 * in a ViewHolder kept as the view's tag. It then binds the name, description and icon of the bean
 * at position i, so each call sets every view and nothing from an earlier row stays visible.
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
 * Search results, anchors section: SsQbBean.ManagersBean rows in gridviewlayout (icon, name,
 * description). The caller's list is stored, not copied.
 */
public class ShousuoListviewAdapter extends BaseAdapter {
    List<SsQbBean.ManagersBean> list;

    public ShousuoListviewAdapter(List<SsQbBean.ManagersBean> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        // getItem returns null for every position, so item data is only read inside getView.
        return null;
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A null view means no row to reuse; otherwise its tag holds the ViewHolder made when it
        // was inflated.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = View.inflate(viewGroup.getContext(), R.layout.gridviewlayout, null);
            viewHolder.imageview = (ImageView) view.findViewById(R.id.imageview);
            viewHolder.textview_04 = (TextView) view.findViewById(R.id.textview_04);
            viewHolder.textview_03 = (TextView) view.findViewById(R.id.textview_03);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        SsQbBean.ManagersBean bean = list.get(i);
        // Appending "" turns a null name or description into the text "null" instead of throwing.
        viewHolder.textview_04.setText(bean.getName() + "");
        viewHolder.textview_03.setText(bean.getDescription() + "");
        // An empty icon shows default_01, as in the anchors grid.
        if (bean.getIcon_url() == null || bean.getIcon_url().equals("")) {
            viewHolder.imageview.setImageResource(R.drawable.default_01);
        } else {
            // A non-empty icon_url is passed to ImageLoader as the full address.
            ImageLoader.getInstance().displayImage(bean.getIcon_url(), viewHolder.imageview);
        }
        return view;
    }

    class ViewHolder {
        ImageView imageview;
        TextView textview_04;
        TextView textview_03;
    }
}
