/*
 * Fills grid cells inflated from R.layout.gridviewlayout with an AnchorBean.ListBean entry's name,
 * description and icon. A cell is inflated once and reused afterwards, with its ViewHolder stored
 * in the view tag, and its child views are looked up again on every bind. An empty icon string
 * falls back to the R.drawable.default_01 resource. Any other value is handed to Universal Image
 * Loader as the image URI.
 */
package cn.lanvovel.ps.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lanvovel.ps.R;
import cn.lanvovel.ps.bean.AnchorBean;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import pysh.SharePreferenceU;

public class AnchorGridviewAdapter extends BaseAdapter {

    List<AnchorBean.ListBean> list;
    SharePreferenceU sp;

    public AnchorGridviewAdapter(List<AnchorBean.ListBean> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        sp = SharePreferenceU.getInstance(viewGroup.getContext());
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            // inflate is a static method of View, so calling it through the null view variable
            // resolves statically and never dereferences the variable.
            view = view.inflate(viewGroup.getContext(), R.layout.gridviewlayout, null);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        viewHolder.imageview = (ImageView) view.findViewById(R.id.imageview);
        viewHolder.textview_04 = (TextView) view.findViewById(R.id.textview_04);
        viewHolder.textview_03 = (TextView) view.findViewById(R.id.textview_03);

        viewHolder.textview_04.setText(list.get(i).getName());
        // equals is called on getIcon() directly, so every entry needs a non-null icon.
        if (list.get(i).getIcon().equals("")) {
            viewHolder.imageview.setImageResource(R.drawable.default_01);
        } else {
            ImageLoader.getInstance().displayImage(list.get(i).getIcon(), viewHolder.imageview);
        }
        viewHolder.textview_03.setText(list.get(i).getDesc());

        return view;
    }

    class ViewHolder {
        ImageView imageview;
        TextView textview_04;

        TextView textview_03;
    }

    
}
