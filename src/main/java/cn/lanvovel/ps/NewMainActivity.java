/*
 * Declares an activity class with no members of its own.
 */
package cn.lanvovel.ps;

import android.support.v7.app.AppCompatActivity;

public class NewMainActivity extends AppCompatActivity {
}
