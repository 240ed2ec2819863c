/*
 * Declares an AppCompatActivity with no members, so all its behaviour is inherited.
 */
package cn.lanvovel.ps.fragment;

import android.support.v7.app.AppCompatActivity;

public class NewLiveActivity extends AppCompatActivity {
}
