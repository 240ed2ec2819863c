/*
 * Hosts a three-page ViewPager of fragments under a row of tab labels with an underline view
 * beneath each, plus a search mode that a button toggles. Search mode hides the tabs and shows a
 * text field whose search action sends a GET request; the reply fills three lists shown in three
 * list views, each with a header and a "more" footer. A player icon animates while audio plays,
 * reading state from the Application object and from sticky EventBus events. onCreate binds views
 * before wiring listeners, and calls iniplayer before registering with EventBus so that updateDz
 * finds the drawable already set.
 */
package cn.lanvovel.ps;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.lanvovel.ps.adapter.DPViewpagerAdapter;
import cn.lanvovel.ps.adapter.ShousuoListviewAdapter;
import cn.lanvovel.ps.adapter.ShousuoSyAdapter;
import cn.lanvovel.ps.adapter.ShousuoZjADdapter;
import cn.lanvovel.ps.bean.AnchorBean;
import cn.lanvovel.ps.bean.EventBusPlayBean;
import cn.lanvovel.ps.bean.SSZBBean;
import cn.lanvovel.ps.bean.SsQbBean;
import cn.lanvovel.ps.bean.YinpinzhuboBean;
import cn.lanvovel.ps.fragment.AnchorFragment;
import cn.lanvovel.ps.fragment.ColumnFragment;
import cn.lanvovel.ps.fragment.DP_01Fragment;
import cn.lanvovel.ps.personview.StatusBarUtils;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import pysh.Application;
import pysh.GSON;
import pysh.MyLstView;

/**
 * Tab index i ties together fragment i in list, label i in textViewlist_1 and underline i in
 * textViewlist_2, so all three must keep the same order.
 */
public class DPlayerActivity extends AppCompatActivity {

    ViewPager viewPager;
    TextView text_01, text_02, text_03, text_04, text_05, text_06;
    EditText edittext;
    MyLstView listview_01, listview_02, listview_03;
    ScrollView listView;
    TextView textview;
    View viewfoot, viewfoot1, viewfoot2;
    View view1, view2, view3;
    ImageView player;
    AnimationDrawable animationDrawable;

    ShousuoListviewAdapter shousuolistviewadapter;
    ShousuoSyAdapter shousuoSyAdapter;
    ShousuoZjADdapter shousuoZjADdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dplayer);
        StatusBarUtils.setWindowStatusBarColor(this);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // With three pages and a limit of one, the middle page keeps both neighbours alive, while
        // an end page keeps only the middle one.
        viewPager.setOffscreenPageLimit(1);
        intview();
        // The fragments must be added in the same order as the tab labels, because df and the
        // click listeners address pages by index 0, 1 and 2.
        list = new ArrayList<>();
        textViewlist_1 = new ArrayList<>();
        textViewlist_2 = new ArrayList<>();
        list.add(new DP_01Fragment());
        list.add(new ColumnFragment());
        list.add(new AnchorFragment());
        player = (ImageView) findViewById(R.id.player);
        // This must run before the EventBus registration below, because a sticky event is
        // delivered during register and updateDz stops animationDrawable without a null check when
        // play is 1.
        iniplayer();
        EventBus.getDefault().register(this);
        textViewlist_1.add(text_01);
        textViewlist_1.add(text_02);
        textViewlist_1.add(text_03);
        textViewlist_2.add(text_04);
        textViewlist_2.add(text_05);
        textViewlist_2.add(text_06);
        // Each underline's tag holds its last visibility as an Integer, which the search toggle
        // and onKeyDown cast back when they restore the tab row. That cast needs every tag set
        // before any listener can fire.
        textViewlist_2.get(0).setTag(View.VISIBLE);
        textViewlist_2.get(1).setTag(View.GONE);
        textViewlist_2.get(2).setTag(View.GONE);
        onclick();
        viewPager.setAdapter(new DPViewpagerAdapter(getSupportFragmentManager(), list));
        // Marks tab 0 as selected to match the pager's starting page.
        df(0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // The underline moves as soon as a swipe commits to a page rather than after it
                // stops.
                if (state == ViewPager.SCROLL_STATE_SETTLING) {
                    df(viewPager.getCurrentItem());
                }
            }
        });
    }

    /**
     * Tapping the icon opens a screen chosen by the Application's play_live value. Values 0, 1 and
     * 5 start an activity, 2 defers to intentpayer, and any other value does nothing. When no
     * service exists, it shows a toast instead.
     */
    private void iniplayer() {
        player.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((Application) getApplication()).getService_exist() == 1) {
                    int live = ((Application) getApplication()).getPlay_live();
                    if (live == 0) {
                        Intent intent = new Intent(DPlayerActivity.this, NetworkActivity.class);
                        startActivity(intent);
                    } else if (live == 1) {
                        Intent intent = new Intent(DPlayerActivity.this, NetWorkPlaceActivity.class);
                        startActivity(intent);
                    } else if (live == 2) {
                        ((Application) getApplication()).intentpayer(DPlayerActivity.this);
                    } else if (live == 5) {
                        Intent intent = new Intent(DPlayerActivity.this, DPplayerActivity.class);
                        startActivity(intent);
                    }
                } else if (((Application) getApplication()).getService_exist() != 1) {
                    Toast.makeText(DPlayerActivity.this, "暂无音频播放", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The ImageView's drawable is cast to an AnimationDrawable here, so the layout must give
        // it one. The animation runs only when the service exists and getPosue() returns 0, and it
        // is stopped otherwise.
        animationDrawable = (AnimationDrawable) player.getDrawable();
        if (((Application) getApplication()).getService_exist() == 1) {
            if (((Application) getApplication()).getPosue() == 0) {
                animationDrawable.start();
            } else {
                animationDrawable.stop();
            }
        } else {
            animationDrawable.stop();
        }
    }

    /**
     * Because the subscription is sticky, the last posted EventBusPlayBean is delivered at
     * registration time as well as on each later post. A play value of 1 stops the animation, 0
     * starts it, and other values are ignored.
     */
    @Subscribe(sticky = true)
    public void updateDz(EventBusPlayBean eventBusPlayBean) {
        if (eventBusPlayBean.getPlay() == 1) {
            animationDrawable.stop();
        } else if (eventBusPlayBean.getPlay() == 0) {
            // Looks up the drawable again in case no earlier call has set the field.
            if (animationDrawable == null) {
                animationDrawable = (AnimationDrawable) player.getDrawable();
            }
            animationDrawable.start();
        }
    }

    private void onclick() {
        text_01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(0);
                df(0);
            }
        });
        text_02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(1);
                df(1);
            }
        });
        text_03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(2);
                df(2);
            }
        });
        // Toggles search mode. Entering it hides every label and underline. Leaving it clears the
        // query, shows the labels again, restores each underline from its saved tag and hides the
        // results scroll view.
        findViewById(R.id.shou).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (edittext.getVisibility() == View.GONE) {
                    edittext.setVisibility(View.VISIBLE);
                    for (int i = 0; i < textViewlist_1.size(); i++) {
                        textViewlist_1.get(i).setVisibility(View.GONE);
                        textViewlist_2.get(i).setVisibility(View.GONE);
                    }
                } else {
                    edittext.setVisibility(View.GONE);
                    edittext.setText("");
                    for (int i = 0; i < textViewlist_1.size(); i++) {
                        textViewlist_1.get(i).setVisibility(View.VISIBLE);
                        textViewlist_2.get(i).setVisibility((int) textViewlist_2.get(i).getTag());
                    }
                    listView.setVisibility(View.GONE);
                }
            }
        });
    }

    int dian = 0;

    // Shows the underline of the selected tab and records its state in the tag
    private void df(int in) {
        for (int i = 0; i < list.size(); i++) {
            if (i == in) {
                textViewlist_2.get(i).setVisibility(View.VISIBLE);
                textViewlist_2.get(i).setTag(View.VISIBLE);
            } else {
                textViewlist_2.get(i).setVisibility(View.GONE);
                textViewlist_2.get(i).setTag(View.GONE);
            }
        }
    }

    List<Fragment> list;
    List<TextView> textViewlist_1;
    List<TextView> textViewlist_2;

    /**
     * Binds the views, then attaches the item listeners of the three result lists. It also builds
     * their header and footer views and wires the search field's action and the three "more"
     * footers.
     */
    private void intview() {
        text_01 = (TextView) findViewById(R.id.text_01);
        text_02 = (TextView) findViewById(R.id.text_02);
        text_03 = (TextView) findViewById(R.id.text_03);
        text_04 = (TextView) findViewById(R.id.textView);
        text_05 = (TextView) findViewById(R.id.text_04);
        text_06 = (TextView) findViewById(R.id.text_05);
        edittext = (EditText) findViewById(R.id.edittext);
        listView = (ScrollView) findViewById(R.id.listview);
        listview_01 = (MyLstView) findViewById(R.id.listview_01);
        listview_02 = (MyLstView) findViewById(R.id.listview_02);
        listview_03 = (MyLstView) findViewById(R.id.listview_03);
        listview_01.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each list gets a header at position 0 once it has results, so data item k sits
                // at position k+1. With three results, only positions 1 to 3 pass this check,
                // which filters out the header at 0 and the footer at 4.
                if (position < 1 || position > itembeanlist.size()) {
                    return;
                }
                Intent intent = new Intent(DPlayerActivity.this, AnchorActivity.class);
                // Copies the search result's fields into an AnchorBean.ListBean and hands it over
                // as a JSON "item" extra. The id and description are turned into strings by
                // concatenation.
                AnchorBean.ListBean bean = new AnchorBean.ListBean();
                bean.setId("" + itembeanlist.get(position - 1).getId());
                bean.setDesc("" + itembeanlist.get(position - 1).getDescription());
                bean.setIcon(itembeanlist.get(position - 1).getIcon_url());
                bean.setName(itembeanlist.get(position - 1).getName());
                bean.setSharepath(itembeanlist.get(position - 1).getSharepath());
                intent.putExtra("item", GSON.toJson(bean));
                startActivity(intent);
            }
        });

        listview_02.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, View view, final int position, long id) {
                if (position < 1 || position > itembeanlist1.size()) {
                    return;
                }

                // Before opening the player, a POST fetches the anchor details for the tapped item
                // by appending its id to the URL. The result arrives asynchronously on the
                // callback, with no screen change until then.
                OkHttpUtils.post().url(CONSTANT.main_url + CONSTANT.yinpinhuoquzhubo + itembeanlist1.get(position - 1).getId()).build().execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {

                        // Fills the Application's shared playback fields from the list item and
                        // the anchor reply. It sets play_live to 5, so a later tap on the player
                        // icon reopens DPplayerActivity. Any exception here, such as a reply that
                        // fails to parse or a non-numeric id in Integer.parseInt, is swallowed and
                        // nothing opens.
                        try {
                            YinpinzhuboBean yinpinzhuboBean = GSON.toObject(response, YinpinzhuboBean.class);
                            Intent intent = new Intent(DPlayerActivity.this, DPplayerActivity.class);
                            ((Application) getApplication()).setTarget_id(Integer.parseInt(itembeanlist1.get(position - 1).getId()));
                            ((Application) getApplication()).setThe_name(itembeanlist1.get(position - 1).getTitle());
                            ((Application) getApplication()).setDescription(itembeanlist1.get(position - 1).getDescription());
                            ((Application) getApplication()).setPlay_live(5);
                            ((Application) getApplication()).setCompere(yinpinzhuboBean.getUsername());
                            ((Application) getApplication()).setImageurl(itembeanlist1.get(position - 1).getStr1());
                            ((Application) getApplication()).setUrl(itembeanlist1.get(position - 1).getFileurl());
                            ((Application) getApplication()).setCompere_icon(yinpinzhuboBean.getUsericon());
                            ((Application) getApplication()).setCompere_desc(yinpinzhuboBean.getUserdesc());
                            ((Application) getApplication()).setChannelId(itembeanlist1.get(position - 1).getChannel_id());
                            ((Application) getApplication()).setSharestring(itembeanlist1.get(position - 1).getSharepath());
                            intent.putExtra("item", GSON.toJson(itembeanlist1.get(position - 1)));
                            startActivity(intent);
                        } catch (Exception e) {

                        }
                    }
                });

            }
        });

        listview_03.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position < 1 || position > itembeanlist2.size()) {
                    return;
                }

                // The channel id is stored in the Application as a string, alongside the JSON
                // "item" extra passed to DPZJActivity.
                Intent intent = new Intent(DPlayerActivity.this, DPZJActivity.class);
                intent.putExtra("item", GSON.toJson(itembeanlist2.get(position - 1)));
                ((Application) getApplication()).setChannelId("" + itembeanlist2.get(position - 1).getId());
                startActivity(intent);
            }
        });


        // Separate footer and header views are inflated for each list, because a single View can
        // have only one parent.
        viewfoot = View.inflate(this, R.layout.shousuolistviewfootlayout, null);
        viewfoot1 = View.inflate(this, R.layout.shousuolistviewfootlayout, null);
        viewfoot2 = View.inflate(this, R.layout.shousuolistviewfootlayout, null);
        // For the first list, the "more" listener is attached to this inner TextView. The other
        // two lists use the whole footer view as the click target.
        textview = (TextView) viewfoot.findViewById(R.id.textview_01);
        view1 = View.inflate(this, R.layout.shoulistveiwheader_layout, null);
        TextView text_01 = (TextView) view1.findViewById(R.id.textview_01);
        view2 = View.inflate(this, R.layout.shoulistveiwheader_layout, null);
        TextView text_02 = (TextView) view2.findViewById(R.id.textview_01);
        view3 = View.inflate(this, R.layout.shoulistveiwheader_layout, null);
        TextView text_03 = (TextView) view3.findViewById(R.id.textview_01);
        text_01.setText("主播");
        ((TextView) viewfoot.findViewById(R.id.textview_01)).setText("更多主播");
        ((TextView) viewfoot1.findViewById(R.id.textview_01)).setText("更多声音");
        ((TextView) viewfoot2.findViewById(R.id.textview_01)).setText("更多专辑");
        text_02.setText("声音");
        text_03.setText("专辑");

        edittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action triggers a request. Returning false leaves the
                // editor's default handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    Toast.makeText(DPlayerActivity.this, "搜索中...", Toast.LENGTH_SHORT).show();
                    listView.setVisibility(View.VISIBLE);
                    okhttp();
                }
                return false;
            }
        });
        textview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DPlayerActivity.this, SSZBActivity.class);
                // Each "more" screen receives the current text of the search field as its "key"
                // extra, not the text of the last request that was sent.
                intent.putExtra("key", edittext.getText().toString());
                startActivity(intent);
            }
        });
        viewfoot1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DPlayerActivity.this, SSSYActivity.class);
                intent.putExtra("key", edittext.getText().toString());
                startActivity(intent);
            }
        });
        viewfoot2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DPlayerActivity.this, SSZJActivity.class);
                intent.putExtra("key", edittext.getText().toString());
                startActivity(intent);
            }
        });
    }

    /**
     * Uri.encode percent-encodes the query, so spaces or non-ASCII text are safe inside the URL
     * path.
     */
    private void okhttp() {
        // The field text is encoded and appended to the search URL.
        OkHttpUtils.get().url(CONSTANT.main_url + CONSTANT.ssqb + Uri.encode(edittext.getText().toString())).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("呵呵", response);
                try {
                    try {
                        // The three data lists are cleared and refilled in place, then wrapped in
                        // new adapters on each reply. If parsing fails, or a list in the reply is
                        // null so that addAll throws, the toast below is shown. By then the lists
                        // may already have been cleared.
                        SsQbBean mainListviewBean = GSON.toObject(response, SsQbBean.class);
                        itembeanlist.clear();
                        itembeanlist1.clear();
                        itembeanlist2.clear();
                        itembeanlist.addAll(mainListviewBean.getManagers());
                        itembeanlist1.addAll(mainListviewBean.getArticle());
                        itembeanlist2.addAll(mainListviewBean.getChannels());
                        shousuolistviewadapter = new ShousuoListviewAdapter(itembeanlist);
                        shousuoSyAdapter = new ShousuoSyAdapter(itembeanlist1);
                        shousuoZjADdapter = new ShousuoZjADdapter(itembeanlist2);
                        listview_01.setAdapter(shousuolistviewadapter);
                        listview_02.setAdapter(shousuoSyAdapter);
                        listview_03.setAdapter(shousuoZjADdapter);
                        // The footer count serves as an "already decorated" flag. Header and
                        // footer are added only once, on the first reply that gives that list any
                        // results, and they stay for later replies even when those come back
                        // empty.
                        if (listview_01.getFooterViewsCount() == 0 && itembeanlist.size() != 0) {
                            Log.e("onResponse: ", "" + itembeanlist.size());

                            listview_01.addFooterView(viewfoot);
                            listview_01.addHeaderView(view1);
                        }
                        if (listview_02.getFooterViewsCount() == 0 && itembeanlist1.size() != 0) {
                            listview_02.addFooterView(viewfoot1);
                            listview_02.addHeaderView(view2);
                        }
                        if (listview_03.getFooterViewsCount() == 0 && itembeanlist2.size() != 0) {
                            listview_03.addFooterView(viewfoot2);
                            listview_03.addHeaderView(view3);
                        }
                        // Counts replies that parsed successfully, starting from the initial value
                        // of 1.
                        pages++;
                    } catch (Exception e) {
                        Toast.makeText(DPlayerActivity.this, "数据错误加载异常", Toast.LENGTH_SHORT).show();
                    }
                } finally {

                }
            }


        });
    }

    /**
     * These list instances are shared by okhttp, the adapters and the item click listeners. They
     * are mutated in place rather than replaced, so the adapters and listeners always see the
     * current results.
     */
    List<SsQbBean.ManagersBean> itembeanlist = new ArrayList<>();
    List<SsQbBean.ArticleBean> itembeanlist1 = new ArrayList<>();
    List<SsQbBean.ChannelsBean> itembeanlist2 = new ArrayList<>();


    int pages = 1;

    private void intlistview() {

        String postUrl = "";
        OkHttpUtils.post().url(postUrl).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {

            }
        });
    }

    List<SSZBBean.ListBean> yinpin_01 = new ArrayList<>();

    List<SSZBBean.ListBean> yinpin_02 = new ArrayList<>();

    List<SSZBBean.ListBean> zuanji_01 = new ArrayList<>();

    List<SSZBBean.ListBean> zuanji_02 = new ArrayList<>();

    /**
     * The first press of back, ignoring key repeats, leaves search mode the same way the toggle
     * button does. It finishes the activity only when the search field is already hidden.
     * Consuming the event by returning true stops the default back handling from also closing the
     * screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            if (edittext.getVisibility() == View.GONE) {
                finish();
            } else {
                edittext.setVisibility(View.GONE);
                edittext.setText("");
                for (int i = 0; i < textViewlist_1.size(); i++) {
                    textViewlist_1.get(i).setVisibility(View.VISIBLE);
                    // Tags hold View.VISIBLE or View.GONE, so the underline of the selected tab is
                    // restored exactly as df last left it.
                    if ((int) textViewlist_2.get(i).getTag() == View.GONE) {
                        textViewlist_2.get(i).setVisibility(View.GONE);
                    } else {
                        textViewlist_2.get(i).setVisibility(View.VISIBLE);
                    }
                }
                listView.setVisibility(View.GONE);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with the register call in onCreate, so the destroyed activity receives no
        // further play events.
        EventBus.getDefault().unregister(this);
    }
}
