/*
 * Binds radio entries to rows with a name, a description and a picture. The picture address is
 * CONSTANT.feige_main_url followed by the entry's image path. The shared Universal Image Loader
 * instance fetches it into the row's image view, so the picture can appear after the row itself is
 * shown.
 */
package cn.lanvovel.ps.adapter;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lanvovel.ps.CONSTANT;
import cn.lanvovel.ps.R;
import cn.lanvovel.ps.bean.Radiobean;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class RadioViewAdapter extends BaseAdapter {
    List<Radiobean> list;

    public RadioViewAdapter(List<Radiobean> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // With no recycled view, a new row is inflated and its holder is attached as the tag;
        // otherwise the holder stored in the tag is reused.
        if (convertView ==null){
            viewHolder=new ViewHolder();
            convertView=View.inflate(parent.getContext(),R.layout.radiolistview_layout,null);
            convertView.setTag(viewHolder);
        }else {
            viewHolder= (ViewHolder) convertView.getTag();
        }
                viewHolder.radio_imageview= (ImageView) convertView.findViewById(R.id.radio_imageview);
                viewHolder.radio_title= (TextView) convertView.findViewById(R.id.radio_text);
                viewHolder.radio_title_01= (TextView) convertView.findViewById(R.id.radio_text_01);
                viewHolder.radio_title.setText(list.get(position).getName()+"");
                viewHolder.radio_title_01.setText(list.get(position).getDescription()+"");
                // The address is a plain concatenation of the base URL and the entry's image path,
                // and the same string is logged on the next line.
                ImageLoader.getInstance().displayImage(CONSTANT.feige_main_url+list.get(position).getImage(),viewHolder.radio_imageview);
            Log.e("getView: ",CONSTANT.feige_main_url+list.get(position).getImage());

        return convertView;
    }

    class ViewHolder {
               ImageView radio_imageview;
                TextView radio_title;
                TextView radio_title_01;
    }
}
