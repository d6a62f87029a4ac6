/*
 * Collects a cash withdrawal request. The ChooseMoneyLayout offers the amounts 10, 20 and 50, and
 * its listener keeps the chosen amount in the money field. The request button then checks the
 * amount, the name, the account and the repeated account, in that order, and shows a toast at the
 * first check that fails. Once all checks pass, it sends the request through
 * App.getAction().requestCash and reports the result only by toast.
 */
package com.quadania.dailynews.page;

import android.text.TextUtils;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.quadania.dailynews.App;
import com.quadania.dailynews.R;
import com.quadania.dailynews.api.ApiResponse;
import com.quadania.dailynews.api.ResultCallback;
import com.quadania.dailynews.views.ChooseMoneyLayout;
import com.lcodecore.base.ui.BaseActivityBK;
import com.lcodecore.base.utils.LightStatusBarUtils;
import com.lcodecore.base.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * Describe:申请提现页面
 */

public class RequestCashActivity extends BaseActivityBK {
    @Bind(R.id.gv_choose_money)
    ChooseMoneyLayout chooseMoneyLayout;
    @Bind(R.id.et_name)
    EditText et_name;
    @Bind(R.id.et_account)
    EditText et_account;
    @Bind(R.id.et_reaccount)
    EditText et_reaccount;
    /**
     * Amount currently selected, where 0 means nothing is selected; it starts at 0 and only the
     * listener below changes it.
     */
    private int money;

    @Override
    public int setInflateId() {
        return R.layout.activity_request_cash;
    }

    @Override
    public void init() {
        LightStatusBarUtils.setLightStatusBar(this, true);
        setupBackToolbar("申请提现");
        chooseMoneyLayout.setMoneyData(new int[]{10, 20, 50});
        chooseMoneyLayout.setDefaultPosition(0);
        chooseMoneyLayout.setOnChoseMoneyListener(new ChooseMoneyLayout.onChoseMoneyListener() {
            @Override
            public void chooseMoney(int position, boolean isCheck, int moneyNum) {
                // Unchecking an amount resets money to 0, so requestCash refuses to proceed until
                // another amount is checked.
                if (isCheck) {
                    money = moneyNum;
                } else {
                    money = 0;
                }
            }
        });
    }

    @OnClick(R.id.bt_request)
    void requestCash() {
        // Uses <= rather than == so any non-positive value counts as no selection.
        if (money <= 0) {
            ToastUtil.show(this, "请选择提现金额");
            return;
        }
        String name = et_name.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.show(this, "请填写姓名");
            return;
        }
        String account = et_account.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            ToastUtil.show(this, "请填写支付宝账号");
            return;
        }
        String reAccount = et_reaccount.getText().toString().trim();
        if (TextUtils.isEmpty(reAccount)) {
            ToastUtil.show(this, "请再次输入支付宝账号");
            return;
        }
        // Compares the trimmed strings exactly and case-sensitively, so "Ab" and "ab" are rejected
        // as a mismatch.
        if (!account.equals(reAccount)) {
            ToastUtil.show(this, "再次输入的账号不匹配");
            return;
        }
        // Both callbacks show their toast with App.instance rather than this activity, and neither
        // changes the form or the selected amount.
        App.getAction().requestCash(name, money, account, new ResultCallback<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse response, int id) {
                ToastUtil.show(App.instance, "申请成功！");
            }

            @Override
            public void onFailure(ApiResponse response, Exception e, int id) {
                ToastUtil.show(App.instance, "请求失败，请重试~");
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng session tracking needs onResume and onPause to be called as a pair on every screen
        // it measures.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
