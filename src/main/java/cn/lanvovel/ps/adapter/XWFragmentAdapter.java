/*
 * Binds list entries to rows showing a cover image, a name, a description, a total count and up to
 * three keyword tags. For each row, getView fills the shared tlist with that row's three tag
 * views. It then spreads the entry's comma-separated keywords across them, showing one tag per
 * keyword and hiding the rest. An empty icon URL falls back to a bundled drawable, and any other
 * URL is loaded by Universal Image Loader.
 */
package cn.lanvovel.ps.adapter;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lanvovel.ps.R;
import cn.lanvovel.ps.bean.XWBean;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class XWFragmentAdapter extends BaseAdapter {
    List<XWBean.ListBean> list;
    public XWFragmentAdapter(List list) {
        this.list = list;
    }
    /**
     * Scratch list shared by all getView calls; it holds only the current row's tag views and is
     * cleared at the start of each call.
     */
    List<TextView> tlist=new ArrayList<>();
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
        tlist.clear();
        ViewHolder viewHolder;
        if (convertView ==null){
            viewHolder=new ViewHolder();
            convertView=View.inflate(parent.getContext(),R.layout.news_layout,null);
            convertView.setTag(viewHolder);
        }else {
            viewHolder= (ViewHolder) convertView.getTag();
        }
        viewHolder.podcast_imageview= (ImageView) convertView.findViewById(R.id.podcast_imageview);
        viewHolder.textView_title= (TextView) convertView.findViewById(R.id.title_01);
        viewHolder.textView_time= (TextView) convertView.findViewById(R.id.news_title);
        viewHolder.news_text_01= (TextView) convertView.findViewById(R.id.news_text_01);
        viewHolder.news_text_02= (TextView) convertView.findViewById(R.id.news_text_02);
        viewHolder.news_text_03= (TextView) convertView.findViewById(R.id.news_text_03);
        viewHolder.news_text_04= (TextView) convertView.findViewById(R.id.news_text_04);

        tlist.add(viewHolder.news_text_01);
        tlist.add(viewHolder.news_text_02);
        tlist.add(viewHolder.news_text_03);
        // Only an exactly empty string uses the default image; anything else goes to the loader.
        if (list.get(position).getIcon_url().equals("")){
            viewHolder.podcast_imageview.setImageResource(R.drawable.zjdef);
        }else{
            ImageLoader.getInstance().displayImage(list.get(position).getIcon_url(),viewHolder.podcast_imageview);
        }
        viewHolder.textView_title.setText(list.get(position).getName()+"");
        viewHolder.textView_time.setText(list.get(position).getDescription()+"");
        viewHolder.news_text_04.setText(list.get(position).getTotal()+"集");
        Log.e("哈哈哈",list.get(position).getKeywords());
        // Example: keywords "a,b" fill the first two tags and hide the third; "a,b,c,d" shows a, b
        // and c, and d is not shown.
        if (!list.get(position).getKeywords().equals("")){
            String[] split = list.get(position).getKeywords().split(",");
            for (int i = 0; i <3 ; i++) {
                if (i<split.length){
                // Set visible again because a recycled row may have hidden this tag for an earlier
                // entry.
                tlist.get(i).setVisibility(View.VISIBLE);

                    tlist.get(i).setText(split[i]);
                }else{
                    tlist.get(i).setVisibility(View.GONE);
                }

            }
        }else{
            // An empty keyword string hides all three tags.
            for (int i = 0; i < tlist.size(); i++) {
                tlist.get(i).setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    class ViewHolder {
        ImageView podcast_imageview;
        TextView textView_title;
        TextView textView_time;
        TextView news_text_01;
        TextView news_text_02;
        TextView news_text_03;
        TextView news_text_04;
    }
}
