/*
 * Shows the cached withdrawable balance and total income as animated numbers, with buttons that
 * open the cash request screen and the cash-out history. Both amounts come from shared
 * preferences, where MyFragment writes them after a server fetch, so this screen never contacts
 * the server itself. init sets a light status bar and the toolbar, then fills both numbers;
 * onResume and onPause report session timing to the analytics agent.
 */
package com.quadania.dailynews.page;

import android.text.TextUtils;

import butterknife.Bind;
import butterknife.OnClick;

import com.quadania.dailynews.App;
import com.quadania.dailynews.R;
import com.quadania.dailynews.utils.Constants;
import com.lcodecore.base.ui.BaseActivityBK;
import com.lcodecore.base.utils.LightStatusBarUtils;
import com.lcodecore.base.utils.SPUtils;
import com.lcodecore.base.views.NumberAnimTextView;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;

public class IncomeDetailActivity extends BaseActivityBK {

    @Bind(R.id.tv_income_all)
    NumberAnimTextView tv_income_all;
    @Bind(R.id.tv_balance)
    NumberAnimTextView tv_balance;//可提现余额

    /**
     * Amounts stay as decimal strings so BigDecimal parses them exactly, without float rounding.
     */
    private String all = "0";
    private String balance = "0";

    @OnClick(R.id.bt_record)
    void showRequests() {
        startActivity(CashoutHistoryActivity.class);
    }

    @OnClick(R.id.bt_request)
    void requestCash() {
        startActivity(RequestCashActivity.class);
    }

    @Override
    public int setInflateId() {
        return R.layout.activity_income_detail;
    }

    @Override
    public void init() {
        LightStatusBarUtils.setLightStatusBar(this, true);
        setupBackToolbar("资产记录");

        setBalanceAmount();
    }

    private void setBalanceAmount() {
        // An absent or empty value falls back to "0" below; a stored string that is not a decimal
        // number makes the BigDecimal constructor throw.
        balance = SPUtils.getString(App.instance, Constants.IncomeBalance);
        all = SPUtils.getString(App.instance, Constants.IncomeAll);
        if (TextUtils.isEmpty(balance)) {
            balance = "0";
        }

        if (TextUtils.isEmpty(all)) {
            all = "0";
        }

        BigDecimal balanceBD = new BigDecimal(balance);//可提現金額
        // For a balance over 100 the view is given both the balance minus 100 and the balance,
        // e.g. "250.5" gives "150.5" and "250.5"; at exactly 100, below it, or negative, only the
        // balance is passed.
        BigDecimal subBalanceBD = balanceBD.subtract(new BigDecimal(100));
        if (subBalanceBD.compareTo(BigDecimal.ZERO) > 0) {//balance-100>0 说明可提现金额大于100元
            tv_balance.setNumberString(subBalanceBD.toString(), balanceBD.toString());
        } else {
            tv_balance.setNumberString(balanceBD.toString());
        }

        BigDecimal allBD = new BigDecimal(all);
        // Same rule as for the balance, e.g. "80" is passed alone, while "100.01" gives "0.01" and
        // "100.01".
        BigDecimal subAllBD = allBD.subtract(new BigDecimal(100));
        if (subAllBD.compareTo(BigDecimal.ZERO) > 0) {//all-100>0 说明总金额大于100元
            tv_income_all.setNumberString(subAllBD.toString(), allBD.toString());
        } else {
            tv_income_all.setNumberString(allBD.toString());
        }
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
