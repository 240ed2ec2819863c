/*
 * Binds a list of program entries to rows showing an icon, a time range and a title. Begin and end
 * times become HH:MM text through getLongByGMT, counted from the base time given to the
 * constructor. The row at selectedPosition gets a different icon from the others.
 */
package cn.lanvovel.ps.adapter;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lanvovel.ps.R;
import cn.lanvovel.ps.bean.FMVodProgramBean;

import java.util.List;

public class ProgramListviewAdapter extends BaseAdapter {
    List<FMVodProgramBean.Programs>list;
    /**
     * Starts at Integer.MAX_VALUE so no row is marked until an index is set.
     */
    private int  selectedPosition= Integer.MAX_VALUE;
    /**
     * Only stores the index; the caller must refresh the list so getView redraws the icons.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
int pp=1;
    int time;
    public ProgramListviewAdapter(List<FMVodProgramBean.Programs> list,int time) {
        this.list = list;
        this.time=time;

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
        if (convertView ==null){
            viewHolder=new ViewHolder();
            convertView=View.inflate(parent.getContext(), R.layout.programlistviewlayout,null);
            convertView.setTag(viewHolder);
        }else {
            viewHolder= (ViewHolder) convertView.getTag();
        }
        // These lookups run on every call, so a reused row view's holder always points at that
        // view's own children.
        viewHolder.radio_imageview= (ImageView) convertView.findViewById(R.id.imageview_01);
        viewHolder.radio_title_01= (TextView) convertView.findViewById(R.id.text_01);
        viewHolder.radio_title_02= (TextView) convertView.findViewById(R.id.text_02);
        if (selectedPosition==position){
            viewHolder.radio_imageview.setImageResource(R.drawable.horn);
        }else{
            viewHolder.radio_imageview.setImageResource(R.drawable.personal);
        }
        // Row text is "start-end", with each side formatted by getLongByGMT.
        viewHolder.radio_title_01.setText(getLongByGMT(list.get(position).getBeginTime())+"-"+getLongByGMT(list.get(position).getEndTime()));
        Log.e("getView: 时间",""+time);
        Log.e("getView: ",""+getLongByGMT(list.get(position).getEndTime()));
        viewHolder.radio_title_02.setText(list.get(position).getTitle()+"");
        return convertView;
    }
    /**
     * Subtracts the base, then takes whole hours and leftover minutes, both zero-padded: an offset
     * of 3725 gives 1 hour and 125/60 = 2 minutes, so "01:02"; an offset of 90000 gives 25 hours,
     * which wraps to "01:00".
     */
    public String getLongByGMT(int time) {//参数是int型的时间值

        int ii=(time-this.time)/3600;
        int pp=((time-this.time)%3600)/60;
        String h= ii+"";
        String m= pp+"";
        if (ii>=24){
            ii=ii%24;
            h= ii+"";
        }
        if (ii<10){
            h="0"+ii;
        }
        if (pp<10){
            m="0"+pp;
        }
        return  h+":"+m;
    }

    public static class ViewHolder {
        ImageView radio_imageview;
        TextView radio_title_01;
        TextView radio_title_02;

    }
}
