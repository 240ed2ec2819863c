/*
 * Binds YinpinBean.ListBean entries to rows inflated from R.layout.dblistviewitem_layout, setting
 * a title, a time and a leading image. Rows are recycled through a ViewHolder kept in the row's
 * tag. The first image view's own tag records the src last bound to it, so the image is set again
 * only when the source changes. An empty src shows the R.drawable.defzj resource instead of a
 * loaded image.
 */
package cn.lanvovel.ps.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.lanvovel.ps.R;
import cn.lanvovel.ps.bean.YinpinBean;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class DPZJListviewAdapter extends BaseAdapter {
    List<YinpinBean.ListBean> list;

    public DPZJListviewAdapter(List<YinpinBean.ListBean> list) {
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
            // inflate is static on View, so calling it through the null variable resolves
            // statically and does not dereference it.
            view = view.inflate(viewGroup.getContext(), R.layout.dblistviewitem_layout, null);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.listview_imageview_01 = (ImageView) view.findViewById(R.id.listview_imageview_01);
        viewHolder.listview_imageview_02 = (ImageView) view.findViewById(R.id.listview_imageview_02);
        viewHolder.listview_imageview_03 = (ImageView) view.findViewById(R.id.listview_imageview_03);
        viewHolder.listview_textview_01 = (TextView) view.findViewById(R.id.listview_textview_01);
        viewHolder.listview_textview_02 = (TextView) view.findViewById(R.id.listview_textview_02);

        viewHolder.listview_textview_01.setText(list.get(i).getTitle() + "");
        viewHolder.listview_textview_02.setText(list.get(i).getTime() + "");
        // For example, a recycled row last bound to src "" and now bound to "" skips this block
        // entirely. A row moving from "" to "x.png" loads "x.png" and stores it as the new tag.
        // getSrc() must not be null.
        if (!list.get(i).getSrc().equals(viewHolder.listview_imageview_01.getTag())) {
            if ("".equals(list.get(i).getSrc())) {
                viewHolder.listview_imageview_01.setImageResource(R.drawable.defzj);
            } else {
                ImageLoader.getInstance().displayImage(list.get(i).getSrc(), viewHolder.listview_imageview_01);
            }
            viewHolder.listview_imageview_01.setTag(list.get(i).getSrc());

        }
        // This listener is set anew on every bind and replaces the one left from the row's
        // previous use.
        viewHolder.listview_imageview_02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The second image only shows a short toast, "service not yet provided".
                Toast.makeText(viewGroup.getContext(),"暂未提供服务",Toast.LENGTH_SHORT).show();
            }
        });

        return view;
    }


    class ViewHolder {
        ImageView listview_imageview_01;
        ImageView listview_imageview_02;
        ImageView listview_imageview_03;
        TextView listview_textview_01;
        TextView listview_textview_02;
    }
}
