/*
 * Shows the activity_weel_view layout and does nothing else. pickerView and mDatas are declared
 * but never assigned here.
 */
package cn.lanvovel.ps;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import cn.lanvovel.ps.personview.PickerView;

import java.util.List;

public class WeelViewActivity extends AppCompatActivity{
    private PickerView pickerView;
    private List<String> mDatas;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weel_view);
    }
}
