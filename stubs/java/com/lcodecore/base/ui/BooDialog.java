// Stand-in for lcodecore's BooDialog (library not served by any registry): a framework DialogFragment built by
// BooBuilder as an alert (title, message, 确定/取消), a progress spinner with a message, or a custom view.
package com.lcodecore.base.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class BooDialog extends DialogFragment {

    private BooBuilder builder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (builder == null) {
            // Recreated by the system without its builder: show nothing.
            setShowsDialog(false);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context ctx = getActivity();
        if (builder.mode == BooBuilder.MODE_CUSTOM && builder.customView != null) {
            Dialog dialog = new Dialog(ctx);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            ViewGroup parent = (ViewGroup) builder.customView.getParent();
            if (parent != null) {
                parent.removeView(builder.customView);
            }
            dialog.setContentView(builder.customView);
            return dialog;
        }
        AlertDialog.Builder ab = new AlertDialog.Builder(ctx);
        if (builder.title != null) {
            ab.setTitle(builder.title);
        }
        if (builder.mode == BooBuilder.MODE_PROGRESS) {
            ab.setView(progressView(ctx, builder.message));
        } else {
            ab.setMessage(builder.message);
            // AlertDialog dismisses itself after the click, which also removes this fragment.
            ab.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    if (builder.onClick != null) {
                        builder.onClick.onSure();
                    }
                }
            });
            ab.setNegativeButton("取消", null);
        }
        return ab.create();
    }

    // A spinner followed by the message, in one row.
    public static View progressView(Context ctx, String message) {
        int pad = (int) (16 * ctx.getResources().getDisplayMetrics().density);
        LinearLayout row = new LinearLayout(ctx);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setPadding(pad, pad, pad, pad);
        row.setGravity(android.view.Gravity.CENTER_VERTICAL);
        row.addView(new ProgressBar(ctx));
        TextView tv = new TextView(ctx);
        tv.setText(message);
        tv.setPadding(pad, 0, 0, 0);
        row.addView(tv);
        return row;
    }

    public static class BooBuilder {
        static final int MODE_ALERT = 0, MODE_PROGRESS = 1, MODE_CUSTOM = 2;

        public interface OnClick {
            void onSure();
        }

        private final Context context;
        String title;
        String message;
        int mode = MODE_ALERT;
        View customView;
        OnClick onClick;

        public BooBuilder(Context context) {
            this.context = context;
        }

        public BooBuilder title(String title) {
            this.title = title;
            return this;
        }

        public BooBuilder message(String message) {
            this.message = message;
            return this;
        }

        public BooBuilder setMessage(String message) {
            return message(message);
        }

        public BooBuilder alertMode() {
            mode = MODE_ALERT;
            return this;
        }

        public BooBuilder progressMode() {
            mode = MODE_PROGRESS;
            return this;
        }

        public BooBuilder customViewMode(View view) {
            mode = MODE_CUSTOM;
            customView = view;
            return this;
        }

        public BooBuilder onSure(OnClick onClick) {
            this.onClick = onClick;
            return this;
        }

        // Added without a state check so a late network answer cannot crash a stopped screen.
        public BooDialog show(FragmentManager fm) {
            BooDialog dialog = new BooDialog();
            dialog.builder = this;
            fm.beginTransaction().add(dialog, "BooDialog").commitAllowingStateLoss();
            return dialog;
        }

        public BooDialog onShow(FragmentManager fm) {
            return show(fm);
        }
    }
}
