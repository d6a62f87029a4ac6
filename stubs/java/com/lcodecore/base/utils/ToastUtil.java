// Stand-in for lcodecore's ToastUtil (library not served by any registry): android.widget.Toast messages and a
// small cancelable loading dialog (spinner plus message).
package com.lcodecore.base.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

public class ToastUtil {

    public static void show(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static Dialog showLoading(Context context) {
        return showLoading(context, "加载中...");
    }

    public static Dialog showLoading(Context context, String msg) {
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(pad, pad, pad, pad);
        row.addView(new ProgressBar(context));
        TextView tv = new TextView(context);
        tv.setText(msg);
        tv.setPadding(pad, 0, 0, 0);
        row.addView(tv);

        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(row);
        dialog.setCancelable(true);
        dialog.show();
        return dialog;
    }
}
