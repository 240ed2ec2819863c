/*
 * Lists the kinds of claim photo. Tapping one opens a TSdialog, which gets the code at the same
 * index in codes along with this activity's handler. The handler dismisses the most recent dialog
 * when it receives a message whose what is 10086. Only the latest dialog is tracked.
 */
package cn.lanvovel.ps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.lanvovel.ps.personview.StatusBarUtils;
import cn.lanvovel.ps.personview.TSdialog;

/**
 * 快处快赔：理赔所需照片的拍摄示例
 */
public class KuiPeiActivity extends AppCompatActivity {
    String[] names = {"车头照片", "车尾照片", "碰撞部位", "现场全景", "驾驶证", "行驶证", "银行卡",
            "身份证正面", "身份证反面", "本方当事人", "对方当事人", "对方驾驶证", "对方行驶证"};
    /**
     * Parallel to names by index. names[9] "本方当事人" maps to "11", so the codes skip 9 and 10, and
     * both arrays must keep the same order and length.
     */
    String[] codes = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "11", "12", "13", "14"};
    /**
     * Each tap replaces this reference, so only the last dialog opened can be dismissed through
     * the handler.
     */
    TSdialog tsdialog;
    /**
     * Field initializers run on the thread that creates the activity, its main thread, so the
     * handler delivers its messages there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The null check covers a message that arrives before any item has been tapped.
            if (msg.what == 10086 && tsdialog != null) {
                tsdialog.dismiss();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kui_pei);
        StatusBarUtils.setWindowStatusBarColor(this);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ListView listView = (ListView) findViewById(R.id.listview);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The ArrayAdapter shows names, so position stays inside codes only while codes is
                // at least as long as names.
                tsdialog = new TSdialog(KuiPeiActivity.this, codes[position], handler);
                tsdialog.show();
            }
        });
    }
}
