package cn.lanvovel.ps.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.lanvovel.ps.R;
import cn.lanvovel.ps.bean.CommentBeen;
import cn.lanvovel.ps.personview.AvatarImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MyCommentlistviewAdapter extends BaseAdapter {
    List<CommentBeen.Listbean> list;

    /**
     * Takes a raw List, so the element type is not checked here. Elements that are not
     * CommentBeen.Listbean fail with a ClassCastException when getView reads them.
     */
    public MyCommentlistviewAdapter(List list) {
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
        final ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = View.inflate(viewGroup.getContext(), R.layout.comment_listview_layout, null);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.image_icon = (AvatarImageView) view.findViewById(R.id.image_icon);
        viewHolder.nickname = (TextView) view.findViewById(R.id.nickname);
        viewHolder.textView_content = (TextView) view.findViewById(R.id.comment_context);


        // getUser() must be non-null for every entry, and so must its icon, since equals is called
        // on the icon directly.
        viewHolder.nickname.setText(list.get(i).getUser().getNickname());
        // An empty icon shows the default avatar.
        if (!list.get(i).getUser().getIcon().equals("")) {
            ImageLoader.getInstance().displayImage(list.get(i).getUser().getIcon(), viewHolder.image_icon);
        } else {
            ImageLoader.getInstance().displayImage("drawable://" + R.drawable.logo, viewHolder.image_icon);
        }
        viewHolder.textView_content.setText(list.get(i).getContent());
        return view;
    }

    class ViewHolder {
        AvatarImageView image_icon;
        TextView nickname;
        TextView textView_content;

    }
}
