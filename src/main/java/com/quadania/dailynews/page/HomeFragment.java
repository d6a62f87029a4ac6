/*
 * Shows a grid of nine red-packet slots that a logged-in user opens one by one, each opening going
 * to the server and some gated behind an interstitial ad, an in-app web page or a copy-code
 * dialog. The pack list from the server is stored in redPacks, and refreshRedPacks maps it onto
 * the RedPackView slots by position. toOpenCount tracks how many packs are still unclaimed. Only
 * when it reaches zero can the user watch a reward video, whose close triggers a fetch of more
 * packs. The reward-video and interstitial flows share loadingDialog, and each flow has its own
 * flag that blocks overlapping requests.
 */
package com.quadania.dailynews.page;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quadania.dailynews.App;
import com.quadania.dailynews.LoginActivity;
import com.quadania.dailynews.R;
import com.quadania.dailynews.X5WebActivity;
import com.quadania.dailynews.api.ApiResponse;
import com.quadania.dailynews.api.DataList;
import com.quadania.dailynews.api.ResultCallback;
import com.quadania.dailynews.base.BaseFragment;
import com.quadania.dailynews.bean.RedPack;
import com.quadania.dailynews.db.DaoManager;
import com.quadania.dailynews.utils.Constants;
import com.lcodecore.base.ui.BooDialog;
import com.lcodecore.base.utils.SPUtils;
import com.lcodecore.base.utils.TimeUtils;
import com.lcodecore.base.utils.ToastUtil;
import com.mintegral.msdk.out.MTGRewardVideoHandler;
import com.mintegral.msdk.out.RewardVideoListener;
import com.mintegral.msdk.videocommon.download.NetStateOnReceive;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment {

    /**
     * Pack list as last returned by the server. It is replaced wholesale on each successful fetch
     * and read by refreshRedPacks, so it is the only source of slot state after a refresh.
     */
    private List<RedPack> redPacks = new ArrayList<>();
    /**
     * Nine slot views in grid order. The list index equals RedPackView.position and the server's
     * pack position, which is why refreshRedPacks can index it directly.
     */
    private List<RedPackView> redPackViews;
    //应该打开几个红包
    private int toOpenCount = 9;
    /**
     * Interstitial handler used by loadAD. Its listener remembers which slot to open once the ad
     * closes.
     */
    private InterstitialAdHandler adHandler;
    private ADListener adListener;
    /**
     * True while an interstitial is loading or showing. loadAD refuses a second request until
     * onNoAd or onAdClosed clears it.
     */
    private boolean isWaitAdLoad = false;
    /**
     * Set when the user asks for more packs. The reward-video callbacks show the video and refetch
     * only while this is true, so the preload done in init never auto-shows a video.
     */
    private boolean isRefreshWanted = false;
    /**
     * One loading dialog shared by the reward-video and interstitial flows. Whichever callback
     * fires first dismisses it and nulls it.
     */
    private Dialog loadingDialog;
    private NetStateOnReceive mNetStateOnReceive;

    /**
     * Slot display states. TYPE_AD and TYPE_MONEY are unopened and tappable, while TYPE_OPENED
     * marks an empty slot. These values are separate from RedPack.type, where 1 means a money
     * pack.
     */
    private static final int TYPE_OPENED = 1;
    private static final int TYPE_AD = 2;
    private static final int TYPE_MONEY = 3;
    //已经打开
    private static final int TYPE_OPENED_AD = 4;
    private static final int TYPE_OPENED_MONEY = 5;
    private MTGRewardVideoHandler mMTGRewardVideoHandler;

    @Override
    public int setInflateId() {
        return R.layout.fragment_red_env;
    }

    @Override
    public void init() {
        redPackViews = new ArrayList<>();
        redPackViews.add(new RedPackView(R.id.packet0, 0));
        redPackViews.add(new RedPackView(R.id.packet1, 1));
        redPackViews.add(new RedPackView(R.id.packet2, 2));
        redPackViews.add(new RedPackView(R.id.packet3, 3));
        redPackViews.add(new RedPackView(R.id.packet4, 4));
        redPackViews.add(new RedPackView(R.id.packet5, 5));
        redPackViews.add(new RedPackView(R.id.packet6, 6));
        redPackViews.add(new RedPackView(R.id.packet7, 7));
        redPackViews.add(new RedPackView(R.id.packet8, 8));
        // Asking for more packs requires login and all current packs claimed. It then plays a
        // reward video, and the refetch happens in onAdClose.
        rootView.findViewById(R.id.bt_more_packet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean logined = SPUtils.getBoolean(App.instance, "login_ed");
                if (logined) {
                    if (toOpenCount <= 0) {
                        isRefreshWanted = true;
                        // The dialog stays up until the video loads, fails or fails to show.
                        loadingDialog = ToastUtil.showLoading(getActivity(), "视频加载中，请稍等~");
                        if (mMTGRewardVideoHandler != null) {
                            // If the preload from init already finished the video is shown at
                            // once. Otherwise load() is called, and onVideoLoadSuccess shows it
                            // because isRefreshWanted is now true.
                            if (mMTGRewardVideoHandler.isReady()) {
                                mMTGRewardVideoHandler.show("1");
                            } else {
                                mMTGRewardVideoHandler.load();
                            }
                        }
                    } else {
                        // For example, after fetching 9 packs and claiming 7, toOpenCount is 2, so
                        // this hint appears instead of the video.
                        ToastUtil.show(App.instance, "先领取完上面9个红包，才能获取更多红包呦！");
                    }
                } else {
                    new BooDialog.BooBuilder(getActivity())
                            .title("登录提示")
                            .alertMode()
                            .message("你需要先登录才能领取红包！")
                            .onSure(new BooDialog.BooBuilder.OnClick() {
                                @Override
                                public void onSure() {
                                    // Accepting the login prompt opens the login screen and
                                    // finishes the host activity, so the user returns through it.
                                    // The same prompt is repeated in the refresh button and the
                                    // slot handler.
                                    startActivity(new Intent(getActivity(), LoginActivity.class));
                                    getActivity().finish();
                                }
                            })
                            .show(getActivity().getFragmentManager());
                }
            }
        });

        // A manual refresh asks the server with more=false, which differs from the initial load
        // and the post-video fetch, both of which pass true.
        rootView.findViewById(R.id.bt_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean logined = SPUtils.getBoolean(App.instance, "login_ed");
                if (logined) {
                    fetchRedPacks(false);
                } else {
                    new BooDialog.BooBuilder(getActivity())
                            .title("登录提示")
                            .alertMode()
                            .message("你需要先登录才能领取红包！")
                            .onSure(new BooDialog.BooBuilder.OnClick() {
                                @Override
                                public void onSure() {
                                    startActivity(new Intent(getActivity(), LoginActivity.class));
                                    getActivity().finish();
                                }
                            })
                            .show(getActivity().getFragmentManager());
                }
            }
        });
        // The slot views must exist before this call, because a successful fetch runs
        // refreshRedPacks over redPackViews. The fetch is asynchronous, so the ad handler built
        // below is ready before the reply arrives.
        boolean logined = SPUtils.getBoolean(App.instance, "login_ed");
        if (logined) {
            fetchRedPacks(true);
        }
        //广告
        adHandler = new InterstitialAdHandler(getActivity(), adListener = new ADListener());
        //网络
        if (mNetStateOnReceive==null) {
            // The receiver is registered on the activity only once per fragment instance and is
            // unregistered in onDestroy.
            mNetStateOnReceive = new NetStateOnReceive();
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            getActivity().registerReceiver(mNetStateOnReceive, filter);
        }

        //创建对象
        mMTGRewardVideoHandler = new MTGRewardVideoHandler(getActivity(), "YOUR_REWARD_UNIT_ID");
        // Every callback that ends a wait dismisses loadingDialog. The failure callbacks also
        // clear isRefreshWanted, so a later successful preload will not pop up a video unasked.
        mMTGRewardVideoHandler.setRewardVideoListener(new RewardVideoListener() {
            @Override
            public void onVideoLoadSuccess(String s) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
                if (isRefreshWanted) {
                    // Shown only when the user pressed the more-packets button. A background
                    // preload just leaves the video ready for isReady().
                    mMTGRewardVideoHandler.show("1");
                }
            }

            @Override
            public void onVideoLoadFail(String s) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
                ToastUtil.show(App.instance, "加载失败");
                // Clearing the flag abandons the request, and the user must press the button
                // again.
                isRefreshWanted = false;
            }

            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdClose(boolean isCompleteView, String rewardName, float rewardAmount) {
                // The refetch runs whether or not the video was watched to the end, since
                // isCompleteView is not checked. The next video is preloaded so the following
                // request can show at once.
                if (isRefreshWanted) {
                    fetchRedPacks(true);
                    isRefreshWanted = false;
                    mMTGRewardVideoHandler.load();
                }
            }

            @Override
            public void onShowFail(String s) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
                ToastUtil.show(App.instance, "加载失败");
                isRefreshWanted = false;
            }

            @Override
            public void onVideoAdClicked(String s) {

            }
        });
        // Preloads the first video so that a later button press usually finds isReady() true.
        mMTGRewardVideoHandler.load();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Repaints slots from the cached list each time the fragment resumes. Before any fetch the
        // list is empty, so all nine slots show as opened.
        refreshRedPacks();
    }

    /**
     * Two passes produce the view state. All slots are first reset to opened with an empty token,
     * then each server pack overwrites its slot, so slots with no pack in the reply stay opened.
     */
    private void refreshRedPacks() {
        for (RedPackView packView : redPackViews) {
            packView.setType(TYPE_OPENED, "");
        }
        if (redPacks != null && redPacks.size() > 0) {
            for (RedPack pack : redPacks) {
                // Positions outside 0 to 8 are ignored rather than indexing past the nine slots.
                if (pack.position < 9 && pack.position >= 0) {
                    // Server type 1 becomes a money slot, and any other value becomes an ad slot.
                    if (pack.type == 1) {
                        redPackViews.get(pack.position).setType(TYPE_MONEY, pack.main_token);
                    } else {
                        redPackViews.get(pack.position).setType(TYPE_AD, pack.main_token);
                    }
                }
            }
        }
    }

    /**
     * The boolean is passed straight to the server call. init and the post-video fetch use true,
     * and the refresh button uses false.
     */
    private void fetchRedPacks(boolean more) {
        final Dialog dialog = ToastUtil.showLoading(getActivity());
        App.getAction().getRedPacks(more, new ResultCallback<ApiResponse<DataList<RedPack>>>() {
            @Override
            public void onSuccess(ApiResponse<DataList<RedPack>> response, int id) {
                // A reply without a list keeps the previous packs and count, but the slots are
                // still repainted below.
                if (redPacks != null && response.getData() != null && response.getData().dataList != null) {
                    redPacks.clear();
                    redPacks.addAll(response.getData().dataList);
                    // The unclaimed count restarts at the reply size, for example 9 packs returned
                    // gives 9 to open before more can be requested.
                    toOpenCount = response.getData().dataList.size();
                }
                // The dialog and slots are only touched while the fragment still has its view.
                if (rootView != null) {
                    dialog.dismiss();
                    refreshRedPacks();
                }
            }

            @Override
            public void onFailure(ApiResponse<DataList<RedPack>> response, Exception e, int id) {
                if (rootView != null) {
                    dialog.dismiss();
                }
                ToastUtil.show(App.instance, "刷新红包列表失败");
            }
        });
    }

    /**
     * Wraps one slot: its container view id, grid position, display state, and the tokens and
     * amount the server calls need. A click dispatches on the current state.
     */
    private class RedPackView {
        int wrap_id = 0;
        int type = TYPE_OPENED;
        /**
         * Filled from the open reply for money packs and shown in the label after saving.
         */
        float amount = 0f;
        String main_token;
        /**
         * Token returned when a money pack is opened. saveRedPack needs it together with
         * main_token.
         */
        String pack_token;
        int position;

        RedPackView(int wrap_id, int position) {
            this.wrap_id = wrap_id;
            this.position = position;
            // The slot starts as opened, keeping its previous main_token, which is null, until
            // refreshRedPacks assigns a pack.
            setType(TYPE_OPENED);
            getActivity().findViewById(wrap_id).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    boolean logined = SPUtils.getBoolean(App.instance, "login_ed");
                    // A logged-out user gets the login prompt and nothing is opened.
                    if (!logined) {
                        new BooDialog.BooBuilder(getActivity())
                                .title("登录提示")
                                .alertMode()
                                .message("你需要先登录才能领取红包！")
                                .onSure(new BooDialog.BooBuilder.OnClick() {
                                    @Override
                                    public void onSure() {
                                        startActivity(new Intent(getActivity(), LoginActivity.class));
                                        getActivity().finish();
                                    }
                                })
                                .show(getActivity().getFragmentManager());
                        return;
                    }
                    // Ad slots pick one of three rare gates, or fall back to an interstitial.
                    // Math.random()*15 truncates to 0 to 14, so 3, 5 and 8 each occur with a 1 in
                    // 15 chance.
                    if (type == TYPE_AD) {
                        int random = (int) (Math.random() * 15);
                        if (random == 3) {
                            // Counters are keyed by date, and yesterday's key is removed so old
                            // days do not pile up. The count is read before it is incremented.
                            SPUtils.remove(getActivity(), Constants.PAY_CODE_SHOW_COUNT + TimeUtils.getStringYesterdayShort());
                            int count = SPUtils.getInt(getActivity(), Constants.PAY_CODE_SHOW_COUNT + TimeUtils.getStringDateShort());
                            SPUtils.putInt(getActivity(), Constants.PAY_CODE_SHOW_COUNT + TimeUtils.getStringDateShort(), count + 1);
                            // With count read before the increment, the first two hits of the day
                            // (count 0 and 1) show the code dialog, and the third (count 2) falls
                            // back to an ad. The counter still grows when the ad is used.
                            if (count < 2) {
                                showPayCodeView(RedPackView.this);
                            } else {
                                loadAD(RedPackView.this);
                            }
                        } else if (random == 5) {
                            SPUtils.remove(getActivity(), Constants.URL1_REDPACK_SHOW_COUNT + TimeUtils.getStringYesterdayShort());
                            int count = SPUtils.getInt(getActivity(), Constants.URL1_REDPACK_SHOW_COUNT + TimeUtils.getStringDateShort());
                            SPUtils.putInt(getActivity(), Constants.URL1_REDPACK_SHOW_COUNT + TimeUtils.getStringDateShort(), count + 1);
                            // Each web-page gate is allowed three times a day (count 0, 1, 2)
                            // before falling back to an ad.
                            if (count < 3) {
                                showUrlRedPack(RedPackView.this, 1);
                            } else {
                                loadAD(RedPackView.this);
                            }
                        } else if (random == 8) {
                            SPUtils.remove(getActivity(), Constants.URL2_REDPACK_SHOW_COUNT + TimeUtils.getStringYesterdayShort());
                            int count = SPUtils.getInt(getActivity(), Constants.URL2_REDPACK_SHOW_COUNT + TimeUtils.getStringDateShort());
                            SPUtils.putInt(getActivity(), Constants.URL2_REDPACK_SHOW_COUNT + TimeUtils.getStringDateShort(), count + 1);
                            if (count < 3) {
                                showUrlRedPack(RedPackView.this, 2);
                            } else {
                                loadAD(RedPackView.this);
                            }
                        } else {
                            loadAD(RedPackView.this);
                        }
                    } else if (type == TYPE_MONEY) {
                        // Money slots open directly with no ad. Opened slots fall through both
                        // branches, so a tap on them does nothing.
                        openRedPacket(RedPackView.this);
                    }
                }
            });
        }

        /**
         * Sets both state and token. refreshRedPacks uses this to bind a server pack to a slot.
         */
        void setType(int type, String main_token) {
            this.type = type;
            this.main_token = main_token;
            setType(type);
        }

        void setType(int type) {
            this.type = type;

            // Unopened states (TYPE_AD, TYPE_MONEY) keep the default tap label. An opened money
            // slot shows its amount, for example 0.5 becomes "0.5元".
            String text = "点我打开";
            if (type == TYPE_OPENED_MONEY) {
                text = amount + "元";
            } else if (type == TYPE_OPENED_AD) {
                text = "广告";
            } else if (type == TYPE_OPENED) {
                text = "已打开";
            }
            // The layout must have the label TextView as the second child of each slot container.
            ViewGroup group = (ViewGroup) rootView.findViewById(wrap_id);
            ((TextView) group.getChildAt(1)).setText(text);

            boolean logined = SPUtils.getBoolean(App.instance, "login_ed");
            // A logged-out user always sees the tap label, whatever the stored state.
            if (!logined) {
                ((TextView) group.getChildAt(1)).setText("点我打开");
            }
        }
    }


    private void loadAD(RedPackView packView) {
        // A second load is refused while one is pending, and the toast wording depends on whether
        // a more-packets request is also in progress.
        if (adHandler != null && adListener != null && !isWaitAdLoad) {
            isWaitAdLoad = true;
            loadingDialog = ToastUtil.showLoading(getActivity());
            // The slot is remembered so that ADListener.onAdClosed can open it after the ad.
            adListener.setPackView(packView);
            adHandler.loadAD();
        } else {
            if (isRefreshWanted) {
                ToastUtil.show(App.instance, "正在刷新，请稍候~");
            } else
                ToastUtil.show(App.instance, "正在打开红包，请稍候~");
        }
    }

    private void openRedPacket(final RedPackView packView) {
        // Acts only on unopened slots that have a server token. Any other slot is ignored without
        // feedback.
        if ((packView.type == TYPE_AD || packView.type == TYPE_MONEY)
                && !TextUtils.isEmpty(packView.main_token)) {
            final Dialog dialog = ToastUtil.showLoading(getActivity());
            App.getAction().openRedPack(packView.main_token, packView.position, new ResultCallback<ApiResponse<RedPack>>() {
                @Override
                public void onSuccess(ApiResponse<RedPack> response, int id) {
                    if (response.getData() != null) {
                        // Money packs are not claimed yet. The reply's tokens and amount are
                        // stored, and the user must confirm saving. Ad packs count as claimed as
                        // soon as they open.
                        if (packView.type == TYPE_MONEY) {
                            packView.pack_token = response.getData().pack_token;
                            packView.amount = response.getData().amount;
                            showSaveRedPack(packView);
                        } else {
                            packView.setType(TYPE_OPENED_AD);
                            toOpenCount--;
                        }
                    }
                    if (rootView != null) {
                        dialog.dismiss();
                    }
                }

                @Override
                public void onFailure(ApiResponse<RedPack> response, Exception e, int id) {
                    // On failure the slot keeps its unopened state and can be tapped again after a
                    // refresh.
                    ToastUtil.show(App.instance, "打开红包失败，请刷新后重试~");
                    if (rootView != null) {
                        dialog.dismiss();
                    }
                }
            });
        }
    }

    /**
     * Shows the amount in a dialog that cannot be cancelled. Only the save button, through either
     * server callback, dismisses it.
     */
    private void showSaveRedPack(final RedPackView packView) {
        if (packView != null) {
            View saveMoneyView = View.inflate(getActivity(), R.layout.view_redpack_money_show, null);
            final TextView tv_money = (TextView) saveMoneyView.findViewById(R.id.tv_money);
            tv_money.setText("" + packView.amount);
            final BooDialog dialog = new BooDialog.BooBuilder(getActivity())
                    .customViewMode(saveMoneyView)
                    .onShow(getActivity().getFragmentManager());
            dialog.setCancelable(false);
            saveMoneyView.findViewById(R.id.bt_save).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final Dialog loading = ToastUtil.showLoading(getActivity());
                    // Saving needs both the pack's main token and the pack_token obtained in
                    // openRedPacket. Only a successful save decrements the count and marks the
                    // slot opened.
                    App.getAction().saveRedPack(packView.main_token, packView.pack_token, new ResultCallback<ApiResponse>() {
                        @Override
                        public void onSuccess(ApiResponse response, int id) {
                            toOpenCount--;
                            if (rootView != null) {
                                packView.setType(TYPE_OPENED_MONEY);
                            }
                            // The amount is recorded as income in the local database as a string.
                            DaoManager.getInstance().saveIncome(""+packView.amount);
                            ToastUtil.show(App.instance, "领取红包成功");
                            if (rootView != null) {
                                dialog.dismiss();
                                loading.dismiss();
                            }
                        }

                        @Override
                        public void onFailure(ApiResponse response, Exception e, int id) {
                            // A failed save leaves the slot as TYPE_MONEY, so tapping it opens the
                            // pack again and shows a new save dialog.
                            ToastUtil.show(App.instance, "领取红包失败");
                            if (rootView != null) {
                                dialog.dismiss();
                                loading.dismiss();
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Type 1 opens the first web page and any other value opens the second, both in the in-app web
     * activity. The pack is opened right after, without waiting for the page.
     */
    private void showUrlRedPack(RedPackView packView, int type) {
        if (type == 1) {
            X5WebActivity.launch(getActivity(), "https://915.im/vwaX9L");

        } else
            X5WebActivity.launch(getActivity(), "https://12i.cn/EXv");
        //直接打开一个
        openRedPacket(packView);
    }

    /**
     * A non-cancellable dialog. Its button copies a code to the clipboard, opens the pack, then
     * tries to start an external app by explicit component.
     */
    private void showPayCodeView(final RedPackView packView) {
        View payCodeView = View.inflate(getActivity(), R.layout.view_pay_code_show, null);
        final BooDialog dialog = new BooDialog.BooBuilder(getActivity())
                .customViewMode(payCodeView)
                .onShow(getActivity().getFragmentManager());
        dialog.setCancelable(false);
        payCodeView.findViewById(R.id.bt_go_alipay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager clipboard = (ClipboardManager) App.instance.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("code", "YOUR_PAY_CODE");
                // getSystemService may return null, in which case the copy is skipped and the pack
                // still opens.
                if (clipboard != null)
                    clipboard.setPrimaryClip(clipData);

                //领取红包
                openRedPacket(packView);

                //开启支付宝
                try {
                    Intent intent = new Intent();
                    ComponentName cn = new ComponentName("com.eg.android.AlipayGphone", "com.eg.android.AlipayGphone.AlipayLogin");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setComponent(cn);
                    // An explicit component in an app that is not installed makes startActivity
                    // throw. The catch keeps the handler going so the dialog is still dismissed.
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Teardown is wrapped so that a failing unregister or a missing activity cannot crash
        // onDestroy.
        try {
            if (mNetStateOnReceive != null) {
                getActivity().unregisterReceiver(mNetStateOnReceive);
            }
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Receives interstitial events for loadAD. It dismisses the shared loading dialog and opens
     * the remembered slot only after the ad is closed.
     */
    private class ADListener implements InterstitialAdHandler.InterAdListener {

        /**
         * Overwritten by every successful loadAD call. Because loadAD refuses while isWaitAdLoad
         * is set, only one slot waits at a time.
         */
        private RedPackView packView;

        void setPackView(RedPackView packView) {
            this.packView = packView;
        }

        @Override
        public void onAdReceive() {
            // The wait flag stays set while the ad is on screen, so taps on other slots are
            // refused until it closes.
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        }

        @Override
        public void onNoAd() {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
            ToastUtil.show(App.instance, "打开红包失败");
            // No ad means the slot is not opened. The user can tap it again to roll a new gate.
            isWaitAdLoad = false;
        }

        @Override
        public void onAdClosed() {
            // The wait flag is cleared when the ad closes, and the remembered slot, if any, opened.
            isWaitAdLoad = false;
            if (packView != null) {
                openRedPacket(packView);
            }
        }
    }
}
