/*
 * Signs the user in with QQ or Sina Weibo. A button asks the Umeng share SDK for that platform's
 * user info, and one shared listener shows a progress dialog while this runs. On completion the
 * listener passes the platform token, user id, expiry and profile to the app's own login call. A
 * reply with code 0 and non-null info stores the session in shared preferences and opens
 * MainActivity; other outcomes show a toast. onActivityResult must hand results to UMShareAPI, or
 * the platform's authorization never reaches the listener.
 */
package com.quadania.dailynews;

import android.content.Intent;
import android.os.Build;
import android.view.View;

import butterknife.OnClick;

import com.quadania.dailynews.api.ApiResponse;
import com.quadania.dailynews.api.LoginData;
import com.quadania.dailynews.api.ResultCallback;
import com.lcodecore.base.ui.BaseActivityBK;
import com.lcodecore.base.ui.BooDialog;
import com.lcodecore.base.utils.SPUtils;
import com.lcodecore.base.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class LoginActivity extends BaseActivityBK {
    /**
     * Created only in onStart, so every terminal callback checks it for null before dismissing.
     */
    private BooDialog dialog;
    /**
     * Serves both platforms; onComplete switches on the platform to choose the key names and the
     * server call.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            dialog = new BooDialog.BooBuilder(LoginActivity.this)
                    .title("申请授权中")
                    .progressMode()
                    .setMessage("请稍候~~~")
                    .show(getFragmentManager());
            // The user cannot cancel the dialog, so only the listener's own callbacks close it.
            dialog.setCancelable(false);
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, final Map<String, String> data) {
            if (dialog != null) {
                dialog.dismiss();
            }

            switch (platform) {
                case QQ:
                    // QQ identifies the user by "openid". expires_in is parsed and divided by 1000
                    // before it is sent as text, e.g. "7776000000" becomes "7776000". A missing or
                    // non-numeric value makes Long.parseLong throw here.
                    App.getAction().login_qq(data.get("accessToken"), data.get("openid"), "" + (Long.parseLong(data.get("expires_in")) / 1000), data.get("name"), data.get("iconurl"),
                            new ResultCallback<ApiResponse<LoginData>>() {
                                @Override
                                public void onSuccess(ApiResponse<LoginData> response, int id) {
                                    LoginData loginData = response.getData();
                                    // Success needs all three: a data object, code 0 and an info
                                    // block. Anything else, including a null body, counts as
                                    // failure.
                                    if (loginData != null && loginData.code == 0 && loginData.info != null) {
                                        // Name and avatar come from the platform's data, not the
                                        // server; is_new equal to 1 becomes true.
                                        saveUserData(data.get("name"), data.get("iconurl"), loginData.info.user_id, loginData.info.token, loginData.info.is_new == 1);
                                        startActivity(MainActivity.class);
                                        // Finishing after starting MainActivity keeps the login
                                        // screen off the back stack.
                                        finish();
                                    } else {
                                        showLoginFailed();
                                    }
                                }

                                @Override
                                public void onFailure(ApiResponse<LoginData> response, Exception e, int id) {
                                    showLoginFailed();
                                }
                            });
                    break;

                case SINA:
                    // Same flow as QQ, but Sina's user id is read from the "id" key.
                    App.getAction().login_sina(data.get("accessToken"), data.get("id"), "" + (Long.parseLong(data.get("expires_in")) / 1000), data.get("name"), data.get("iconurl"),
                            new ResultCallback<ApiResponse<LoginData>>() {
                                @Override
                                public void onSuccess(ApiResponse<LoginData> response, int id) {
                                    LoginData loginData = response.getData();
                                    if (loginData != null && loginData.code == 0 && loginData.info != null) {
                                        saveUserData(data.get("name"), data.get("iconurl"), loginData.info.user_id, loginData.info.token, loginData.info.is_new == 1);
                                        startActivity(MainActivity.class);
                                        finish();
                                    } else {
                                        showLoginFailed();
                                    }
                                }

                                @Override
                                public void onFailure(ApiResponse<LoginData> response, Exception e, int id) {
                                    showLoginFailed();
                                }
                            });
                    // Other platforms fall through without a toast or navigation.
                    break;
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int action, Throwable throwable) {
            if (dialog != null) {
                dialog.dismiss();
            }

            showLoginFailed();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            // A cancel closes the dialog quietly, with no failure toast.
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    };

    @Override
    public int setInflateId() {
        return R.layout.activity_login;
    }

    @OnClick(R.id.iv_close)
    void close_login(){
        // Skipping login still lands on MainActivity; this screen is finished so back does not
        // return here.
        finish();
        startActivity(MainActivity.class);
    }

    @OnClick(R.id.bt_login_qq)
    void login_qq() {
        // Authorizes with QQ and fetches the profile; every outcome arrives at umAuthListener.
        UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.QQ, umAuthListener);
    }

    @OnClick(R.id.bt_login_sina)
    void login_sina() {
        UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.SINA, umAuthListener);
    }

    @Override
    public void init() {
        // The light-status-bar flag exists only from API 23.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //设置 getWindow().getDecorView() 的 SystemUiVisibility 为 SYSTEM_UI_FLAG_LIGHT_STATUS_BAR (状态栏字体颜色变黑)
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forwarding, the platform's authorization result never reaches
        // umAuthListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    private void saveUserData(String name, String avatar, int user_id, String token, boolean is_new) {
        // "login_ed" is set to true to mark the user as signed in. The other keys hold the profile
        // and the server's uid and token.
        SPUtils.putBoolean(getApplicationContext(), "login_ed", true);
        SPUtils.putString(getApplicationContext(), "name", name);
        SPUtils.putString(getApplicationContext(), "avatar", avatar);
        SPUtils.putInt(getApplicationContext(), "uid", user_id);
        SPUtils.putString(getApplicationContext(), "token", token);
        SPUtils.putBoolean(getApplicationContext(), "is_new", is_new);
    }

    private void showLoginFailed() {
        // Uses App.instance as the context, so the toast does not depend on this activity.
        ToastUtil.show(App.instance, "登录失败，请重试~");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MobclickAgent needs onResume and onPause called in pairs to measure page sessions.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
