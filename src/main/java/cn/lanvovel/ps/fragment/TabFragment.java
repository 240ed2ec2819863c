/*
 * Builds a five-button tab bar in which each button starts a top-level activity, and marks the
 * button that belongs to the hosting activity. All five buttons share one click listener, which
 * picks the target by view id. onResume resets every icon to its plain image, then swaps in the
 * focus image for the button whose activity class exactly matches the host.
 */
package cn.lanvovel.ps.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TableLayout;

import cn.lanvovel.ps.ActiveActivity;
import cn.lanvovel.ps.MainActivity;
import cn.lanvovel.ps.NewPodcastActivity;
import cn.lanvovel.ps.PodcastActivity;
import cn.lanvovel.ps.R;
import cn.lanvovel.ps.RadioActivity;

import pysh.SharePreferenceU;

public class TabFragment extends BaseFragment {
    SharePreferenceU sp;
    TableLayout table;

    ImageButton ib1;
    ImageButton ib2;
    ImageButton ib3;
    ImageButton ib4;
    ImageButton ib5;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root of the tab layout must be a TableLayout for this cast to succeed.
        table = (TableLayout) inflater.inflate(R.layout.tab, container, false);
        sp = SharePreferenceU.getInstance(getActivity());
        ib1 = (ImageButton) table.findViewById(R.id.tab1);
        ib2 = (ImageButton) table.findViewById(R.id.tab2);
        ib3 = (ImageButton) table.findViewById(R.id.tab3);
        ib4 = (ImageButton) table.findViewById(R.id.tab4);
        ib5 = (ImageButton) table.findViewById(R.id.tab5);
        View.OnClickListener tabOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap starts a new activity, with no check against the current host. An id
                // other than the five does nothing.
                if (view.getId() == R.id.tab1) {
                    Intent x = new Intent(getActivity(),MainActivity.class);
                    startActivity(x);
                } else if (view.getId() == R.id.tab2) {
                    Intent x = new Intent(getActivity(),ActiveActivity.class);
                    startActivity(x);
                } else if (view.getId() == R.id.tab3) {
                    Intent x = new Intent(getActivity(),RadioActivity.class);
                    startActivity(x);
                } else if (view.getId() == R.id.tab4) {
                    Intent x = new Intent(getActivity(),PodcastActivity.class);
                    startActivity(x);
                }else if (view.getId() == R.id.tab5){
                    Intent x = new Intent(getActivity(),NewPodcastActivity.class);
                    startActivity(x);
                }
            }
        };
        ib1.setOnClickListener(tabOnClickListener);
        ib2.setOnClickListener(tabOnClickListener);
        ib3.setOnClickListener(tabOnClickListener);
        ib4.setOnClickListener(tabOnClickListener);
        ib5.setOnClickListener(tabOnClickListener);
        // Opens private preferences named after the package; the result is not used.
        getActivity().getSharedPreferences(getActivity().getPackageName(), Context.MODE_PRIVATE);
        return table;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Logs the hosting activity at error level on each attach.
        Log.e("onAttach", activity.toString());
    }


    @Override
    public void onResume() {
        super.onResume();
        // Resetting all five icons first leaves at most one icon showing focus.
        ib1.setImageResource(R.drawable.tab1);
        ib2.setImageResource(R.drawable.tab2);
        ib3.setImageResource(R.drawable.tab3);
        ib4.setImageResource(R.drawable.tab4);
        ib5.setImageResource(R.drawable.tab5);
        // This compares classes for equality rather than using instanceof, so a subclass of
        // MainActivity, or any host not listed here, gets no focused icon.
        if (getActivity().getClass() == MainActivity.class) {
            ib1.setImageResource(R.drawable.tab1_focus);
        }else if (getActivity().getClass() == ActiveActivity.class) {
            ib2.setImageResource(R.drawable.tab2_focus);
        }else if (getActivity().getClass() == RadioActivity.class) {
            ib3.setImageResource(R.drawable.tab3_focus);
        }else if (getActivity().getClass() == PodcastActivity.class) {
            ib4.setImageResource(R.drawable.tab4_focus);
        }else if (getActivity().getClass() == NewPodcastActivity.class) {
            ib5.setImageResource(R.drawable.tab5_focus);
        }
    }

}
