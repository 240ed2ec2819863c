/*
 * getView inflates news_layout only for a new row, and keeps the icon, title, description, three
 * keyword tags and episode count in a ViewHolder tag. Each call binds the bean at the given
 * position. An empty icon falls back to zjdef, the count is shown with the "集" suffix, and
 * keywords fill the tags in order. getItem returns null and getItemId returns 0 for every
 * position.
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
 * Search results, albums section: SsQbBean.ChannelsBean rows in news_layout, like the album
 * lists (icon, name, description, up to three keyword tags, episode count).
 */
public class ShousuoZjADdapter extends BaseAdapter {
    List<SsQbBean.ChannelsBean> list;

    public ShousuoZjADdapter(List<SsQbBean.ChannelsBean> list) {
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
        // Rows are reused; only a null convertView is inflated and given a ViewHolder.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(parent.getContext(), R.layout.news_layout, null);
            viewHolder.podcast_imageview = (ImageView) convertView.findViewById(R.id.podcast_imageview);
            viewHolder.textView_title = (TextView) convertView.findViewById(R.id.title_01);
            viewHolder.textView_time = (TextView) convertView.findViewById(R.id.news_title);
            // Held as an array so the keyword loop can address the tags by index 0 to 2.
            viewHolder.tags = new TextView[]{(TextView) convertView.findViewById(R.id.news_text_01),
                    (TextView) convertView.findViewById(R.id.news_text_02),
                    (TextView) convertView.findViewById(R.id.news_text_03)};
            viewHolder.news_text_04 = (TextView) convertView.findViewById(R.id.news_text_04);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        SsQbBean.ChannelsBean bean = list.get(position);
        // A null or empty icon_url shows zjdef; otherwise the value is loaded as given.
        if (bean.getIcon_url() == null || bean.getIcon_url().equals("")) {
            viewHolder.podcast_imageview.setImageResource(R.drawable.zjdef);
        } else {
            ImageLoader.getInstance().displayImage(bean.getIcon_url(), viewHolder.podcast_imageview);
        }
        viewHolder.textView_title.setText(bean.getName() + "");
        viewHolder.textView_time.setText(bean.getDescription() + "");
        // A total of 12 shows as "12集".
        viewHolder.news_text_04.setText(bean.getTotal() + "集");
        // At most three comma-separated keywords; unused tags are hidden, as a recycled row may
        // still show them.
        String[] split = bean.getKeywords() == null || bean.getKeywords().equals("") ? new String[0] : bean.getKeywords().split(",");
        // The keywords "a,b" show tags 0 and 1 and hide tag 2. With "a,b,c,d" the fourth keyword
        // is dropped. split removes trailing empty parts, so "a," fills one tag, while ",a" shows
        // an empty first tag.
        for (int i = 0; i < 3; i++) {
            if (i < split.length) {
                viewHolder.tags[i].setVisibility(View.VISIBLE);
                viewHolder.tags[i].setText(split[i]);
            } else {
                viewHolder.tags[i].setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    class ViewHolder {
        ImageView podcast_imageview;
        TextView textView_title;
        TextView textView_time;
        TextView[] tags;
        TextView news_text_04;
    }
}
