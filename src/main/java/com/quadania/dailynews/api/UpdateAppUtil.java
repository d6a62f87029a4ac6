package com.quadania.dailynews.api;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.lcodecore.base.ui.BooDialog;
import com.lcodecore.base.utils.ActivitysManager;
import com.quadania.dailynews.App;
import com.quadania.dailynews.bean.AppVersion;

/**
 * Asks the server for the newest release and, when it is newer than this build, offers it in a
 * dialog whose sure button opens the apk link.
 */
public class UpdateAppUtil {

    public interface OnCheckUpdateFinishListener {
        void onSuccess();

        void onFailure();
    }

    /**
     * listener may be null. onSuccess means the dialog was shown; onFailure covers a failed
     * request, no data, no newer build, or no activity to show the dialog on.
     */
    public static void checkUpdate(final OnCheckUpdateFinishListener listener) {
        App.getAction().checkUpdate(new ResultCallback<ApiResponse<AppVersion>>() {
            @Override
            public void onSuccess(ApiResponse<AppVersion> response, int id) {
                final AppVersion version = response.getData();
                final Activity activity = ActivitysManager.getInstanse().getTopActivity();
                // Newer means a strictly higher versionCode: vc 5 on build 5 is no update. If this
                // build's code cannot be read it is 0, and any positive vc counts as newer.
                if (version == null || version.vc <= getVersionCode() || activity == null) {
                    // Routed through onFailure so the listener hears exactly one outcome per
                    // check.
                    onFailure(response, null, id);
                    return;
                }
                new BooDialog.BooBuilder(activity)
                        .title("发现新版本 " + version.vn)
                        .alertMode()
                        .message(version.desc)
                        .onSure(new BooDialog.BooBuilder.OnClick() {
                            @Override
                            public void onSure() {
                                try {
                                    // The link is APK_PATH followed by the file name; if nothing
                                    // can handle ACTION_VIEW, the exception is only logged.
                                    activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                            Uri.parse(Urls.APK_PATH + version.apk_name)));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        })
                        .show(activity.getFragmentManager());
                // Reported once the dialog is shown, whether or not the user later accepts.
                if (listener != null) {
                    listener.onSuccess();
                }
            }

            @Override
            public void onFailure(ApiResponse<AppVersion> response, Exception e, int id) {
                if (listener != null) {
                    listener.onFailure();
                }
            }
        });
    }

    /**
     * This build's versionCode from the manifest; 0 when it cannot be read.
     */
    private static int getVersionCode() {
        try {
            return App.instance.getPackageManager().getPackageInfo(App.instance.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }
}
