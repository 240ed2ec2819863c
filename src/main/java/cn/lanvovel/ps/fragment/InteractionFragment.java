/*
 * Inflates the interaction layout and returns it without binding any views or listeners. onClick
 * is empty, so the declared fields keep their initial values, such as page 1, pages 1 and type
 * "live".
 */
package cn.lanvovel.ps.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.lanvovel.ps.R;
import cn.lanvovel.ps.adapter.NewworkListviewAdapter;
import cn.lanvovel.ps.bean.NewCommentBean;

import de.greenrobot.event.EventBus;

import java.util.List;

import pysh.SharePreferenceU;

public class InteractionFragment extends  Fragment implements View.OnClickListener {
    ListView listView;
    Button button;
    ViewPager viewPager;
    SharePreferenceU sp;
    List<View> biaoqingbaolist;
    Button biaoqingbaobutton;
    TextView pinglun_quanxian;
    int page = 1;
    int pages = 1;
    String type = "live";
    String islogin;
    EditText editText;
    List<NewCommentBean.ResultBean.ListBean> commentbeen_listbeen;
    NewworkListviewAdapter newworklistviewadapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the container's layout parameters are not applied to
        // the root view.
        View view = inflater.inflate(R.layout.interaction_layout, null);

        return view;
    }


    @Override
    public void onClick(View v) {

    }


}
