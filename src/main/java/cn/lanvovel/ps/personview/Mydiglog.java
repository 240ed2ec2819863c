/*
 * Dialog that lets the user pick a duration on a wheel of five choices and reports the result to
 * the Handler it was given. The wheel's onSelected callback keeps the chosen minutes in time. The
 * cancel and confirm views each send a message with its own arg1 code, and confirm also carries
 * the minutes in arg2.
 */
package cn.lanvovel.ps.personview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import cn.lanvovel.ps.R;

import java.util.Arrays;

public class Mydiglog extends Dialog implements View.OnClickListener {
    View view;
    WeelView weelView;
    private static final String[] DURATIONS = new String[]{"15分钟", "30分钟", "45分钟", "60分钟", "90分钟"};
    Handler handler;
    /**
     * Minutes to report on confirm; 15 until the wheel selects something else.
     */
    int time=15;
    Context context;
    int dialogRwenjian;
    public Mydiglog(Context context,Handler han) {
        super(context);
        handler=han;
        this.context=context;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        view= LayoutInflater.from(context).inflate(R.layout.dialog_layout,null);
        setContentView(view);
        view.findViewById(R.id.textview_cancel).setOnClickListener(this);
        view.findViewById(R.id.textview_confirm).setOnClickListener(this);
        weelView=(WeelView)view.findViewById(R.id.weel_view);
        weelView.setOffset(1);
        weelView.setItems(Arrays.asList(DURATIONS));
        weelView.setOnWheelViewListener(new WeelView.OnWheelViewListener(){
            @Override
            public void onSelected(int selectedIndex, String item) {
                Log.e("我愿意", "selectedIndex: " + selectedIndex + ", item: " + item);
                // Selected indexes 1 to 5 map in order to the DURATIONS entries. Any other index
                // leaves time unchanged.
                switch (selectedIndex){
                    case 1: time=15;break;
                    case 2: time=30;break;
                    case 3: time=45;break;
                    case 4: time=60;break;
                    case 5: time=90;break;
                }
            }
        });

    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.textview_cancel:
                // Cancel sends only the code in arg1. The dialog does not dismiss itself here.
                Message message=new Message();
                message.arg1=10086;
                handler.sendMessage(message);
                break;
            case R.id.textview_confirm:
                Message message1=new Message();
                message1.arg1=10088;
                message1.arg2=time;
                handler.sendMessage(message1);
                // Reset to 15, so a later confirm with no new selection reports 15.
                time=15;
                break;
        }

    }
}
