/*
 * Handles taps on channel, day and program items, each carrying its bean as JSON in the view tag.
 * A channel or day tap updates the highlight and remembers cid or time. Once both are set, either
 * tap refreshes the ProgramFragment. A program tap recolours the program names and opens
 * PlayerActivity with the first play URL, using the chosen channel's name and image.
 */
package cn.lanvovel.ps;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.lanvovel.ps.bean.FMChannelBean;
import cn.lanvovel.ps.bean.FMVodProgramBean;
import cn.lanvovel.ps.bean.WeekBean;
import cn.lanvovel.ps.fragment.ProgramFragment;

import java.util.List;

import pysh.Application;
import pysh.BaseActivity;
import pysh.GSON;

public class SelectorActivity extends BaseActivity {
    /**
     * The last channel tapped. The program branch reads its image and name, so a channel tap must
     * come before a program tap.
     */
    FMChannelBean bean1;
    /**
     * 0 means no channel has been chosen yet. The refresh check below requires it to be above
     * zero.
     */
    int cid = 0;
    /**
     * The day from the last WeekBean tapped. It stays 0 until a day is chosen.
     */
    int time;

    LayerDrawable yellowCircularDrawable;
    LayerDrawable circularDrawable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_vod_selector);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void onVodFilter(View v) {
        // Views without a tag are ignored entirely.
        if (v.getTag() != null) {
            String json = v.getTag().toString();
            if (v.getId() == R.id.channel_item) {
                // 点击了频道号
                bean1 = GSON.toObject(json, FMChannelBean.class);
                // cid must be numeric, or parseInt throws.
                cid = Integer.parseInt(bean1.getCid());
                List<View> children = getAllChildViews(findViewById(R.id.row1), ImageView.class);
                children.addAll(getAllChildViews(findViewById(R.id.row2), ImageView.class));
                children.addAll(getAllChildViews(findViewById(R.id.row3), ImageView.class));
                children.addAll(getAllChildViews(findViewById(R.id.row4), ImageView.class));

                for (View child : children) {
                    // Only views with the out_selector id are reset to the plain outline. The
                    // tapped item's selector is then set to the blue one.
                    if (child.getId() == R.id.out_selector) {
                        ((ImageView)child).setImageResource(R.drawable.listview_outside);
                    }
                }
                ((ImageView) v.findViewById(R.id.out_selector)).setImageResource(R.drawable.listview_blue_outside);
            } else if (v.getId() == R.id.week_item) {
                // 点击了日期
                WeekBean bean = GSON.toObject(json, WeekBean.class);
                time = bean.getDay();
                List<View> childrenimageview = getAllChildViews(findViewById(R.id.week), ImageView.class);
                List<View> children = getAllChildViews(findViewById(R.id.week), TextView.class);

                // Both drawables are loaded again on every day tap.
                yellowCircularDrawable = (LayerDrawable) getResources().getDrawable(R.drawable.yellow_cricular);
                circularDrawable = (LayerDrawable) getResources().getDrawable(R.drawable.circular);

                // All day texts are greyed, then the tapped day's name and date are set to orange.
                for (View child : children) {
                    ((TextView) child).setTextColor(Color.parseColor("#C6C6C6"));
                }

                for(View child : childrenimageview){
                    ((ImageView) child).setBackground(circularDrawable);
                }
                ((TextView)v.findViewById(R.id.week_name)).setTextColor(Color.parseColor("#FB8536"));
                ((TextView) v.findViewById(R.id.week_date)).setTextColor(Color.parseColor("#FB8536"));
                ((ImageView)v.findViewById(R.id.imageview_circular)).setBackground(yellowCircularDrawable);
            } else if (v.getId() == R.id.program_item) {
                // 点击了节目
                List<View> children = getAllChildViews(findViewById(R.id.program), TextView.class);
                for (View child : children) {
                    ((TextView) child).setTextColor(Color.parseColor("#2A97E2"));
                }
                ((TextView)v.findViewById(R.id.program_name)).setTextColor(Color.parseColor("#FFFFFF"));
                FMVodProgramBean.Programs bean = GSON.toObject(json, FMVodProgramBean.Programs.class);
                Intent intent = new Intent(SelectorActivity.this, PlayerActivity.class);
                // With no play URL, a toast is shown and the method returns before any Application
                // field changes.
                if (bean.getPlayUrl().size() == 0) {
                    Toast.makeText(SelectorActivity.this, "暂无播放信息", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only the first play URL is used.
                intent.putExtra("stream", bean.getPlayUrl().get(0));
                // The image comes from the chosen channel, not the program.
                intent.putExtra("image", CONSTANT.feige_main_url + bean1.getImage());
                ((Application) getApplication()).setPlay_live(1);
                ((Application) getApplication()).setTarget_id(1);
                ((Application) getApplication()).setThe_name(bean1.getName());
                ((Application) getApplication()).setThe_title(bean.getTitle());
                startActivity(intent);
            }

            // Only channel or day taps refresh, and only when both are set. For example, tapping
            // channel cid 3 alone does nothing, and tapping day 12 afterwards calls refresh(3,
            // 12).
            if ((v.getId() == R.id.channel_item || v.getId() == R.id.week_item) && cid > 0 && time > 0) {
                // The fragment is looked up in the R.id.program container and cast to
                // ProgramFragment.
                ProgramFragment cfragment = (ProgramFragment) getFragmentManager().findFragmentById(R.id.program);
                cfragment.refresh(cid, time);
            }
        }
    }
}
