/*
 * Opens the app's private preferences file, named after the package, when created. It sets no
 * layout and assigns none of the four EditText fields. clickCommit only calls edit(), so nothing
 * is stored.
 */
package cn.lanvovel.ps;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import pysh.BaseActivity;

public class SettingActivity extends BaseActivity {
    EditText hostView;
    EditText barcodeLengthGuideView;
    EditText barcodeLengthGoodsView;
    EditText debugView;

    SharedPreferences pref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pref = getSharedPreferences(getPackageName(), MODE_PRIVATE);
    }

    public void clickCommit(View v) {
        // edit() returns an editor that is neither changed nor committed.
        pref.edit();
    }
}
