/*
 * Dialog that shows one picture chosen by a code string and reports to the given Handler with a
 * message whose what is 10086. It sends that message both when its button is tapped and when the
 * code has no matching picture. intiview inflates the layout, picks the drawable and sets up the
 * button before the superclass onCreate runs.
 */
package cn.lanvovel.ps.personview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import cn.lanvovel.ps.R;

public class TSdialog extends Dialog {
    Context context;
    /**
     * Code that selects the image. It must not be null, because the matching calls s.equals on it.
     */
    String s;
    Handler handler;

    public TSdialog(Context context, String s, Handler handler) {
        super(context);
        this.context = context;
        this.s = s;
        this.handler = handler;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        intiview();
        super.onCreate(savedInstanceState);

    }

    private void intiview() {
        View v = LayoutInflater.from(context).inflate(R.layout.tslayout, null);
        setContentView(v);
        ImageView imageview = (ImageView) v.findViewById(R.id.imageview);
        // Several codes share a drawable: 11 and 12 use the same image, 13 reuses the image for 4,
        // and 14 reuses the one for 5.
        if (s.equals("0")) {
            imageview.setImageResource(R.drawable.car_0);
        } else if (s.equals("1")) {
            imageview.setImageResource(R.drawable.car_1);
        } else if (s.equals("2")) {
            imageview.setImageResource(R.drawable.car_2);
        } else if (s.equals("3")) {
            imageview.setImageResource(R.drawable.car_3);
        } else if (s.equals("6")) {
            imageview.setImageResource(R.drawable.card_6);
        } else if (s.equals("11")) {
            imageview.setImageResource(R.drawable.ds_11_12);
        } else if (s.equals("12")) {
            imageview.setImageResource(R.drawable.ds_11_12);
        } else if (s.equals("4")) {
            imageview.setImageResource(R.drawable.jsz_4);
        } else if (s.equals("7")) {
            imageview.setImageResource(R.drawable.sfz_7);
        } else if (s.equals("8")) {
            imageview.setImageResource(R.drawable.sfz_8);
        } else if (s.equals("5")) {
            imageview.setImageResource(R.drawable.xsz_5);
        } else if (s.equals("13")) {
            imageview.setImageResource(R.drawable.jsz_4);
        } else if (s.equals("14")) {
            imageview.setImageResource(R.drawable.xsz_5);
        } else {
            // An unmatched code leaves the image unset and sends the same message the button
            // sends.
            Message message = new Message();
            message.what = 10086;
            handler.sendMessage(message);
        }
        Button button = (Button) v.findViewById(R.id.button);
        // A tap only sends the message; the dialog does not dismiss itself here.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Message message = new Message();
                message.what = 10086;
                handler.sendMessage(message);
            }
        });
    }

}
