/*
 * Lists PodCastHotData.Listbean podcast channels in rows from R.layout.podcost_listview_layout,
 * each with an icon, a title and a creation time. Rows are recycled through a ViewHolder in the
 * view tag. Icons are stored as relative paths and are prefixed with CONSTANT.tupian_main_url for
 * display. The enter_son image opens PodcastSonActivity for that row's channel.
 */
package cn.lanvovel.ps.adapter;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lanvovel.ps.CONSTANT;
import cn.lanvovel.ps.PodcastSonActivity;
import cn.lanvovel.ps.R;
import cn.lanvovel.ps.data.PodCastHotData;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class PodcostListViewAdapter extends BaseAdapter {
    List<PodCastHotData.Listbean> list;
    /**
     * Takes a raw List, so element types go unchecked until getView reads an element as
     * PodCastHotData.Listbean.
     */
    public PodcostListViewAdapter(List list){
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
            view = View.inflate(viewGroup.getContext(), R.layout.podcost_listview_layout,null);
            view.setTag(viewHolder);

        }else {
            viewHolder = (ViewHolder) view.getTag();
        }

        viewHolder.podcast_imageview = (ImageView)view.findViewById(R.id.podcast_imageview);
        viewHolder.textView_title = (TextView) view.findViewById(R.id.podcast_title);
        viewHolder.textView_time = (TextView) view.findViewById(R.id.podcast_time);
        viewHolder.enter_son = (ImageView) view.findViewById(R.id.enter_son);

        // There is no tag check, so each bind requests the image again, including for recycled
        // rows showing the same entry.
        ImageLoader.getInstance().displayImage(CONSTANT.tupian_main_url+list.get(i).getIcon(),viewHolder.podcast_imageview);
        viewHolder.textView_title.setText(list.get(i).getTitle()+"" );
        viewHolder.textView_time.setText(list.get(i).getCreatetime()+"");
        // The listener captures the final position i and is replaced on every bind, so a recycled
        // row opens the channel it currently shows.
        viewHolder.enter_son.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent =new Intent(viewGroup.getContext(),PodcastSonActivity.class);
                // The channel id and the unprefixed icon path go out as the extras "Channel_id"
                // and "Icon", so PodcastSonActivity receives the icon exactly as stored rather
                // than the full display address.
                intent.putExtra("Channel_id",list.get(i).getChannel_id());
                Log.e("后果很i哦第工地 ",list.get(i).getChannel_id()+"");
                intent.putExtra("Icon",list.get(i).getIcon());
                viewGroup.getContext().startActivity(intent);
            }
        });


        return view;
    }
    class ViewHolder{
        ImageView podcast_imageview;
        ImageView enter_son;
        TextView textView_title;
        TextView textView_time;
    }
}
