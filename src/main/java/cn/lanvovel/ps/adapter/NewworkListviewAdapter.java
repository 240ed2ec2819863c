/*
 * Binds NewCommentBean.ResultBean.ListBean entries to rows from R.layout.comment_listview_layout,
 * filling a nickname, an avatar and the content text. Rows are recycled through a ViewHolder
 * stored in the view tag, and their views are looked up again on each bind. The creator field
 * becomes the nickname. The avatar is loaded from the entry's icon when one is present.
 */
package cn.lanvovel.ps.adapter;

import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.lanvovel.ps.R;
import cn.lanvovel.ps.bean.NewCommentBean;
import cn.lanvovel.ps.personview.AvatarImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class NewworkListviewAdapter extends BaseAdapter {
    List<NewCommentBean.ResultBean.ListBean> list;
    ImageSpan span;
    SpannableString spannable ;
    String s ;

    public NewworkListviewAdapter(List<NewCommentBean.ResultBean.ListBean> list) {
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

    int start = 0, cisu = 0;
    @Override
    public View getView(final int i, View view, final ViewGroup viewGroup) {
        final ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = View.inflate(viewGroup.getContext(), R.layout.comment_listview_layout, null);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // The lookups repeat on every bind, so the holder is refreshed even for rows taken from
        // recycling.
        viewHolder.image_icon = (AvatarImageView) view.findViewById(R.id.image_icon);
        viewHolder.nickname = (TextView) view.findViewById(R.id.nickname);
        viewHolder.textView_content = (TextView) view.findViewById(R.id.comment_context);


        viewHolder.nickname.setText(list.get(i).getCreater());
        // Null is checked first, so equals never runs on a null icon. Both null and "" fall back
        // to R.drawable.logo, which is set directly as a resource rather than through the image
        // loader.
        if (list.get(i).getIcon() != null && !list.get(i).getIcon().equals("")) {
            ImageLoader.getInstance().displayImage(list.get(i).getIcon(), viewHolder.image_icon);
        } else {
            viewHolder.image_icon.setImageResource(R.drawable.logo);
        }


        viewHolder.textView_content.setText(list.get(i).getContent());//设置普通文本

        return view;
    }

    class ViewHolder {
        AvatarImageView image_icon;
        TextView nickname;
        TextView textView_content;

    }
}
