/*
 * Shows MainListviewBean.ListBean entries in rows from R.layout.list_item, each with a title, a
 * time, a description and an image. Recycled rows reuse the ViewHolder stored in their tag. The
 * image view's tag holds the last bound src, which lets an unchanged image skip reloading. A tap
 * on a row's container layout serialises that entry to JSON and starts DocActivity with it.
 */
package cn.lanvovel.ps.adapter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lanvovel.ps.DocActivity;
import cn.lanvovel.ps.R;
import cn.lanvovel.ps.bean.MainListviewBean;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import pysh.GSON;

public class MainListViewAdapter extends BaseAdapter {
    List<MainListviewBean.ListBean> list;

    public MainListViewAdapter(List<MainListviewBean.ListBean> list) {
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
    public View getView(final int i, View view, final ViewGroup viewGroup) {
        final  ViewHolder viewHolder;
        if(view==null){
            viewHolder = new ViewHolder();
            // inflate is a static View method, so it is reached through the null view variable
            // without dereferencing it.
            view = view.inflate(viewGroup.getContext(), R.layout.list_item,null);
            view.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.radio_imageview = (ImageView)view.findViewById(R.id.item_image);
        viewHolder.radio_title = (TextView)view.findViewById(R.id.item_text);
        viewHolder.radio_time = (TextView)view.findViewById(R.id.textView_001);
        viewHolder.radio_context = (TextView) view.findViewById(R.id.item_text02);
        viewHolder.item = (RelativeLayout)view.findViewById(R.id.item);
        viewHolder.radio_title.setText(list.get(i).getTitle()+"");
        viewHolder.radio_time.setText(list.get(i).getTime()+"");
        viewHolder.radio_context.setText(list.get(i).getDesc()+"");
        // For example, a row whose tag is "b.png" and whose entry src is "b.png" keeps its current
        // image, while src "c.png" triggers a load and retags the view with "c.png". A null src
        // would fail at equals.
        if (!list.get(i).getSrc().equals(viewHolder.radio_imageview.getTag())){
            ImageLoader.getInstance().displayImage(list.get(i).getSrc(),viewHolder.radio_imageview);
            viewHolder.radio_imageview.setTag(list.get(i).getSrc());
        }
        // The click handler captures the final position i and is replaced on every bind, so it
        // always targets the entry the row currently displays.
        viewHolder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(viewGroup.getContext(), DocActivity.class);
                // The entry travels as a JSON string under the key "item", so the receiving
                // activity must parse the same JSON shape.
                intent.putExtra("item", GSON.toJson(list.get(i)));
                viewGroup.getContext().startActivity(intent);
            }
        });
        return view;
    }

    class ViewHolder{
        ImageView radio_imageview;
        TextView radio_title;
        TextView radio_time;
        TextView radio_context;
        RelativeLayout item;
    }
}
