/*
 * Builds the personal tab: a logged-in header with name, avatar and money figures, or a
 * tap-to-login prompt, plus rows for feedback, income detail, two web pages and sharing the app.
 * Login state, profile fields and the two cached amounts live in shared preferences. When logged
 * in, init asks the server for the balance and total income, shows them and writes them back to
 * preferences, falling back to the cached strings when the call fails or returns no data.
 * onHiddenChanged refreshes today's gain from the local database and the cached amounts each time
 * the tab becomes visible again.
 */
package com.quadania.dailynews.page;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.avos.avoscloud.feedback.FeedbackAgent;
import com.quadania.dailynews.App;
import com.quadania.dailynews.LoginActivity;
import com.quadania.dailynews.R;
import com.quadania.dailynews.X5WebActivity;
import com.quadania.dailynews.api.ApiResponse;
import com.quadania.dailynews.api.ResultCallback;
import com.quadania.dailynews.base.BaseFragment;
import com.quadania.dailynews.bean.Balance;
import com.quadania.dailynews.db.DaoManager;
import com.quadania.dailynews.utils.Constants;
import com.quadania.dailynews.utils.ImageUtil;
import com.lcodecore.base.utils.LogUtils;
import com.lcodecore.base.utils.SPUtils;
import com.lcodecore.base.utils.ToastUtil;
import com.lcodecore.base.views.CircleImageView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class MyFragment extends BaseFragment {

    /**
     * These three are found only when init sees a logged-in user, so they stay null otherwise.
     */
    private TextView tv_today_gain;
    private TextView tv_balance;
    private TextView tv_income_all;//总收入

    /**
     * Toasts the outcome of a share; start and cancel events do nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            ToastUtil.show(App.instance, "分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            ToastUtil.show(App.instance, "分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {

        }
    };


    @Override
    public int setInflateId() {
        return R.layout.fragment_me;
    }

    @Override
    public void init() {
        final View ll_logined = rootView.findViewById(R.id.ll_logined);
        final View ll_will_login = rootView.findViewById(R.id.ll_will_login);
        // The login_ed flag picks which header is visible; onHiddenChanged reads it again before
        // touching the money views.
        final boolean logined = SPUtils.getBoolean(App.instance, "login_ed");
        if (logined) {
            ll_will_login.setVisibility(View.GONE);
            ll_logined.setVisibility(View.VISIBLE);
            TextView tv_name = (TextView) rootView.findViewById(R.id.tv_name);
            CircleImageView avatar = (CircleImageView) rootView.findViewById(R.id.avatar);
            tv_name.setText(SPUtils.getString(getActivity(), "name"));
            String avatarUrl = SPUtils.getString(getActivity(), "avatar");
            // With no stored avatar URL the layout's own image stays.
            if (!TextUtils.isEmpty(avatarUrl)) {
                ImageUtil.loadAvatar(getActivity(), avatarUrl, avatar);
            }
            rootView.findViewById(R.id.ll_avatar).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), SettingsActivity.class));
                }
            });

            tv_today_gain = (TextView) rootView.findViewById(R.id.tv_today_gain);
            tv_balance = (TextView) rootView.findViewById(R.id.tv_balance);
            tv_income_all = (TextView) rootView.findViewById(R.id.tv_income_all);
            //从服务器端获取最新的总收入和余额
            App.getAction().getBalance(new ResultCallback<ApiResponse<Balance>>() {
                @Override
                public void onSuccess(ApiResponse<Balance> response, int id) {
                    if (response.getData() != null) {
                        if (rootView != null) {
                            // The fields are primitive floats, so a field the server leaves out
                            // shows and is cached as "0.0".
                            String balance = String.format("%s", response.getData().balance);
                            tv_balance.setText(balance);//可提现余额
                            String all = String.format("%s", response.getData().all);
                            tv_income_all.setText(all);//总收入
                            // These two keys are what setBalanceAmount here and
                            // IncomeDetailActivity read later, so the next offline view shows the
                            // same text, e.g. a float 12.5 is stored as "12.5".
                            SPUtils.putString(App.instance, Constants.IncomeBalance, balance);//保存余额
                            SPUtils.putString(App.instance, Constants.IncomeAll, all);//保存总收入
                        }
                    } else {
                        // A response without data is treated like a failure: the last cached
                        // amounts are shown instead of blank fields.
                        setBalanceAmount();
                    }
                }

                @Override
                public void onFailure(ApiResponse<Balance> response, Exception e, int id) {
                    setBalanceAmount();
                }
            });
        } else {
            ll_logined.setVisibility(View.GONE);
            ll_will_login.setVisibility(View.VISIBLE);
            // Finishing the host activity after starting login keeps this screen off the back
            // stack, so Back from login does not return to a logged-out tab.
            ll_will_login.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    getActivity().finish();
                }
            });
        }

        //feedback
        rootView.findViewById(R.id.rl_feedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the feedback SDK's default conversation screen.
                new FeedbackAgent(App.instance).startDefaultThreadActivity();
            }
        });

        //incomes
        rootView.findViewById(R.id.rl_cash).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), IncomeDetailActivity.class));
            }
        });

        //discovergood
        rootView.findViewById(R.id.rl_discover).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                X5WebActivity.launch(getActivity(), "http://news.example/");
            }
        });

        //about us
        rootView.findViewById(R.id.rl_about_us).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the discover row, this page opens with a fixed title passed alongside the
                // URL.
                ExWebActivity.showWithParams(getActivity(),
                        "http://news.example/about/",
                        "关于我们");
            }
        });


        //share this app
        rootView.findViewById(R.id.rl_share_app).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The thumbnail bitmap is decoded from the drawable on every tap of the row.
                UMImage image = new UMImage(App.instance,
                        BitmapFactory.decodeResource(getResources(), R.drawable.ic_share_redpack));

                UMWeb web = new UMWeb("http://www.news.example/");
                web.setTitle("hi，我在酷头条给你准备了一个现金红包，快来领取吧！");
                web.setThumb(image);
                web.setDescription("最高10元大红包，酷头条等你来");

                // Only the listed platforms appear in the share panel; the result goes to
                // shareListener, which shows a toast.
                new ShareAction(getActivity()).withMedia(web)
                        .setDisplayList(SHARE_MEDIA.SINA,
                                SHARE_MEDIA.QQ,
                                SHARE_MEDIA.QZONE,
                                SHARE_MEDIA.WEIXIN,
                                SHARE_MEDIA.WEIXIN_CIRCLE,
                                SHARE_MEDIA.WEIXIN_FAVORITE,
                                SHARE_MEDIA.MORE)
                        .setCallback(shareListener)
                        .open();
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtils.d("onHiddenChanged: hidden=" + hidden);
        if (!hidden) {
            boolean logined = SPUtils.getBoolean(App.instance, "login_ed");
            if (logined) {
                // Today's gain is read from the local database and set only here, so it keeps the
                // layout's text until the tab is hidden and shown again.
                tv_today_gain.setText(DaoManager.getInstance().getIncomeByDay());
                // Shows the cached amounts only; no new server request is made on re-showing the
                // tab.
                setBalanceAmount();
            }
        }
    }

    /**
     * 获取本地缓存的余额、总收入
     */
    private void setBalanceAmount() {
        // With no rootView the call does nothing, which covers network callbacks that arrive when
        // no views exist.
        if (rootView != null) {
            String balance = SPUtils.getString(App.instance, Constants.IncomeBalance);
            String all = SPUtils.getString(App.instance, Constants.IncomeAll);
            if (TextUtils.isEmpty(balance)) {
                balance = "0";
            }
            if (TextUtils.isEmpty(all)) {
                all = "0";
            }
            tv_balance.setText(balance);//可提现余额
            tv_income_all.setText(all);//总收入
        }
    }
}
