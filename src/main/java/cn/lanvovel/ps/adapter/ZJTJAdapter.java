/*
 * Binds list entries to rows with a cover image, a name, a description, a total count and up to
 * three keyword tags. Every icon URL is handed to Universal Image Loader, with no fallback
 * picture. Keywords are split on commas, and the pieces fill the row's tag views in order through
 * the shared tlist, which getView rebuilds for each row.
 */
package cn.lanvovel.ps.adapter;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lanvovel.ps.R;
import cn.lanvovel.ps.bean.ZJTJBean;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ZJTJAdapter extends BaseAdapter {
    List<ZJTJBean.ListBean> list;

    public ZJTJAdapter(List list) {
        this.list = list;
    }
    /**
     * Shared by every getView call; it refers only to the row being bound and is rebuilt on each
     * call.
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

        // Clearing first keeps tlist at exactly three entries, so index i always maps to the
        // current row's tag i.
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
        // Every icon URL, empty or not, is handed straight to the loader.
        ImageLoader.getInstance().displayImage(list.get(position).getIcon_url(),viewHolder.podcast_imageview);
        viewHolder.textView_title.setText(list.get(position).getName()+"");
        viewHolder.textView_time.setText(list.get(position).getDescription()+"");
        viewHolder.news_text_04.setText(list.get(position).getTotal()+"集");
        Log.e("哈哈哈",list.get(position).getKeywords());
        // Example: "x,y" shows tags x and y and hides the third; more than three keywords show
        // only the first three.
        if (!list.get(position).getKeywords().equals("")){
            String[] split = list.get(position).getKeywords().split(",");
            for (int i = 0; i <3 ; i++) {
                if (i<split.length){
                    // A recycled row may carry a tag hidden for a previous entry, so visibility is
                    // restored before the text is set.
                    tlist.get(i).setVisibility(View.VISIBLE);

                    tlist.get(i).setText(split[i]);
                }else{
                    tlist.get(i).setVisibility(View.GONE);
                }

            }
        }else{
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
