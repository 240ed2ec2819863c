/*
 * Binds HenanBean entries to rows inflated from R.layout.livelistview_layout, showing a name, a
 * time, a live field and an image. Rows reuse a ViewHolder stored in their tag, and their child
 * views are looked up again on each bind. Image paths in the entries are relative, so
 * CONSTANT.feige_main_url is prefixed before the address reaches Universal Image Loader.
 */
package cn.lanvovel.ps.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lanvovel.ps.CONSTANT;
import cn.lanvovel.ps.R;
import cn.lanvovel.ps.bean.HenanBean;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class LiveFragmentListViewAdapter extends BaseAdapter {
    List<HenanBean> list;

    public LiveFragmentListViewAdapter(List<HenanBean> list) {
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
    public View getView(int i, View view, final ViewGroup viewGroup) {
        final ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = View.inflate(viewGroup.getContext(), R.layout.livelistview_layout, null);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.live_imageview = (ImageView) view.findViewById(R.id.live_imageview);
        viewHolder.textView_title = (TextView) view.findViewById(R.id.live_title);
        viewHolder.textView_content = (TextView) view.findViewById(R.id.live_content);
        viewHolder.textView_anchor = (TextView) view.findViewById(R.id.live_anchor);

        // There is no tag check here, so the image request is issued on every bind, even when a
        // recycled row is rebound to the same entry.
        ImageLoader.getInstance().displayImage(CONSTANT.feige_main_url + list.get(i).getImage(), viewHolder.live_imageview);
        viewHolder.textView_title.setText(list.get(i).getName() + "");
        // The time goes into the view held as textView_anchor and the live value into
        // textView_content. Appending "" makes a null value display as the text "null".
        viewHolder.textView_anchor.setText(list.get(i).getTime() + "");
        viewHolder.textView_content.setText(list.get(i).getLive() + "");
        return view;
    }

    class ViewHolder {
        ImageView live_imageview;
        TextView textView_title;
        TextView textView_content;
        TextView textView_anchor;

    }
}
