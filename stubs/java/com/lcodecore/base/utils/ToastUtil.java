// Stand-in for lcodecore's ToastUtil (library not served by any registry): android.widget.Toast messages and a
// small cancelable loading dialog (spinner plus message).
package com.lcodecore.base.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.Toast;

import com.lcodecore.base.ui.BooDialog;

public class ToastUtil {

    public static void show(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static Dialog showLoading(Context context) {
        return showLoading(context, "加载中...");
    }

    public static Dialog showLoading(Context context, String msg) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(BooDialog.progressView(context, msg));
        dialog.setCancelable(true);
        dialog.show();
        return dialog;
    }
}
