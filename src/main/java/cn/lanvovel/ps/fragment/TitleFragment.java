/*
 * Shows the title bar. Its person icon opens either the login screen or the signed-in screen,
 * depending on the stored islogin flag. Its play icon animates while audio is playing: the
 * starting state is read from Application flags in onCreateView, and later changes arrive as
 * sticky EventBusPlayBean events. Tapping the play icon opens one of two player screens, also
 * chosen by Application flags.
 */
package cn.lanvovel.ps.fragment;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.lanvovel.ps.AlreadyLoginActivity;
import cn.lanvovel.ps.DPplayerActivity;
import cn.lanvovel.ps.NewPSPlayerActivity;
import cn.lanvovel.ps.R;
import cn.lanvovel.ps.bean.EventBusPlayBean;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import pysh.Application;
import pysh.SharePreferenceU;

/**
 * 标题栏
 */
public class TitleFragment extends BaseFragment {
    TextView main_title;
    ImageView main_play, main_login;
    AnimationDrawable animationDrawable;
    SharePreferenceU sp;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.title, container, false);
        sp = SharePreferenceU.getInstance(getActivity());
        main_play = (ImageView) view.findViewById(R.id.main_play);
        main_play.setImageResource(R.drawable.lottery_animlist);
        view.findViewById(R.id.person).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing key defaults to "no", so a fresh install goes to
                // ThirdpartyLoginsActivity; any other stored value counts as signed in.
                if (sp.read("islogin", "no").equals("no")) {

                    Intent intent = new Intent(getActivity(), ThirdpartyLoginsActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), AlreadyLoginActivity.class);
                    startActivity(intent);
                }
            }
        });
        // The cast relies on the animation-list resource set on main_play just above.
        animationDrawable = (AnimationDrawable) main_play.getDrawable();
        // The animation runs only when the service flag is 1 and getPosue returns 0; every other
        // combination stops it.
        if (((Application) getActivity().getApplication()).getService_exist() == 1) {
            if (((Application) getActivity().getApplication()).getPosue() == 0) {
                animationDrawable.start();
            } else {
                animationDrawable.stop();
            }
        } else {
            animationDrawable.stop();
        }
        // Registration comes after animationDrawable is assigned, because a sticky event that was
        // already posted is delivered immediately on register, and updateDz uses the drawable.
        EventBus.getDefault().register(this);
        main_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((Application) getActivity().getApplication()).getService_exist() == 1) {
                    // A getPlay_live value of 5 selects DPplayerActivity; any other value selects
                    // NewPSPlayerActivity.
                    if (((Application) getActivity().getApplication()).getPlay_live() != 5) {
                        Intent intent = new Intent(getActivity(), NewPSPlayerActivity.class);
                        startActivity(intent);
                    } else if (((Application) getActivity().getApplication()).getPlay_live() == 5) {
                        Intent intent = new Intent(getActivity(), DPplayerActivity.class);
                        startActivity(intent);
                    }
                } else if (((Application) getActivity().getApplication()).getService_exist() != 1) {
                    Toast.makeText(getActivity(), "暂无音频播放", Toast.LENGTH_SHORT).show();
                }
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Subscribe(sticky = true)
    public void updateDz(EventBusPlayBean bean) {
        // A play value of 1 stops the animation and 0 starts it; any other value is ignored.
        if (bean.getPlay()== 1) {
            animationDrawable.stop();
        } else if ( bean.getPlay()== 0) {
            if (animationDrawable == null)
                animationDrawable = (AnimationDrawable) main_play.getDrawable();

            animationDrawable.start();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the register in onCreateView, so the bus keeps no reference to
        // this fragment after it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
