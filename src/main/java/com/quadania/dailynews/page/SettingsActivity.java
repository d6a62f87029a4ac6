/*
 * Offers two actions. Logging out asks for confirmation first, then clears the stored preferences
 * and the local database and restarts at LoginActivity in a fresh task. Checking for updates shows
 * a loading dialog and keeps it in loadingDialog until UpdateAppUtil reports back. Both result
 * callbacks dismiss the dialog and clear the field, and the failure callback also shows a toast.
 */
package com.quadania.dailynews.page;

import android.app.Dialog;
import android.content.Intent;

import butterknife.OnClick;

import com.quadania.dailynews.App;
import com.quadania.dailynews.LoginActivity;
import com.quadania.dailynews.R;
import com.quadania.dailynews.api.UpdateAppUtil;
import com.quadania.dailynews.db.DaoManager;
import com.lcodecore.base.ui.BaseActivityBK;
import com.lcodecore.base.ui.BooDialog;
import com.lcodecore.base.utils.LightStatusBarUtils;
import com.lcodecore.base.utils.SPUtils;
import com.lcodecore.base.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

public class SettingsActivity extends BaseActivityBK {

    /**
     * Holds the dialog only while an update check is running; it is null at other times.
     */
    private Dialog loadingDialog;

    @Override
    public int setInflateId() {
        return R.layout.activity_settings;
    }

    @Override
    public void init() {
        LightStatusBarUtils.setLightStatusBar(this, true);
        setupBackToolbar("设置");
    }

    @OnClick(R.id.login_out)
    void loginOut() {
        new BooDialog.BooBuilder(this)
                .title("温馨提示")
                .alertMode()
                .message("你最近收入的本地记录将会丢失，确定要退出登录？")
                .onSure(new BooDialog.BooBuilder.OnClick() {
                    @Override
                    public void onSure() {
                        // Preferences are cleared before the database, and both are cleared before
                        // LoginActivity starts, so the login screen finds no stored session.
                        SPUtils.clear(getApplicationContext());
                        DaoManager.getInstance().clearData();
                        Intent i = new Intent(SettingsActivity.this, LoginActivity.class);
                        // NEW_TASK together with CLEAR_TASK removes every activity in the existing
                        // task, so pressing back on the login screen cannot return to settings.
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(i);
                    }
                })
                .show(getFragmentManager());
    }

    @OnClick(R.id.check_update)
    void checkUpdate() {
        loadingDialog = ToastUtil.showLoading(this);
        UpdateAppUtil.checkUpdate(new UpdateAppUtil.OnCheckUpdateFinishListener() {
            @Override
            public void onSuccess() {
                // The null check and the reset to null make sure the dialog is dismissed at most
                // once, whichever callback runs.
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
            }

            @Override
            public void onFailure() {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
                ToastUtil.show(App.instance, "已经是最新版本了~");
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
