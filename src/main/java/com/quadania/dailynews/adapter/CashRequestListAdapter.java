/*
 * Shows a list of CashRequest records as rows. The adapter gives each row a RequestHolder, which
 * looks up its four TextViews once in bindView and then fills them in bindData from a request's
 * create time, stage, amount and reason. The stage decides both the status label and whether the
 * reason row shows, so every branch sets the reason's visibility explicitly.
 */
package com.quadania.dailynews.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quadania.dailynews.R;
import com.quadania.dailynews.bean.CashRequest;
import com.lcodecore.base.adapter.BaseRecyclerAdapter;
import com.lcodecore.base.adapter.CommonHolder;
import com.lcodecore.base.utils.TimeUtils;

public class CashRequestListAdapter extends BaseRecyclerAdapter<CashRequest> {

    @Override
    protected CommonHolder<CashRequest> getViewHolder(ViewGroup parent) {
        return new RequestHolder(parent);
    }

    class RequestHolder extends CommonHolder<CashRequest> {
        private TextView tv_content;
        private TextView tv_money;
        private TextView tv_reason;
        private TextView tv_time;

        public RequestHolder(ViewGroup root) {
            super(root, R.layout.item_cash_request);
        }

        @Override
        public void bindView() {
            // Caches the views of item_cash_request; bindData dereferences these fields, so they
            // must be set before any data is bound.
            tv_time = (TextView) bind(R.id.tv_time);
            tv_content = (TextView) bind(R.id.tv_content);
            tv_reason = (TextView) bind(R.id.tv_reason);
            tv_money = (TextView) bind(R.id.tv_money);
        }

        @Override
        public void bindData(CashRequest cashRequest) {
            tv_time.setText( TimeUtils.getListTime(cashRequest.create_time) );
            // Stage 0 is pending and 1 is succeeded; any other value, negatives included, falls to
            // the failure branch.
            if( cashRequest.stage == 0 ){
                tv_content.setText("提现中");
                // Hiding the reason here matters because holders are reused: a row that last
                // showed a failed request would otherwise keep its reason visible.
                tv_reason.setVisibility(View.GONE);
                tv_money.setText(""+cashRequest.out);
            } else if( cashRequest.stage == 1 ){
                tv_content.setText("提现成功");
                tv_reason.setVisibility(View.GONE);
                tv_money.setText(""+cashRequest.out);
            } else {
                tv_content.setText("提现失败");
                tv_money.setText(""+cashRequest.out);
                // A failed request shows its reason only when it is non-null and non-empty;
                // otherwise the text is cleared and the view is hidden.
                if( !TextUtils.isEmpty(cashRequest.reason) ){
                    tv_reason.setText(cashRequest.reason);
                    tv_reason.setVisibility(View.VISIBLE);
                } else {
                    tv_reason.setText("");
                    tv_reason.setVisibility(View.GONE);
                }
            }
        }
    }
}
