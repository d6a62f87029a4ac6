/*
 * Shows a pageable list of cash-out requests by giving BaseListActivity a CashRequestListAdapter
 * and fetching pages through App.getAction(). loadData fetches the first 15 records and replaces
 * the adapter's list. loadMore appends the next page, using the current list size as its offset,
 * so the adapter's data doubles as the paging state.
 */
package com.quadania.dailynews.page;

import com.quadania.dailynews.App;
import com.quadania.dailynews.adapter.CashRequestListAdapter;
import com.quadania.dailynews.api.ApiResponse;
import com.quadania.dailynews.api.DataList;
import com.quadania.dailynews.api.ResultCallback;
import com.quadania.dailynews.base.BaseListActivity;
import com.quadania.dailynews.bean.CashRequest;
import com.lcodecore.base.adapter.BaseRecyclerAdapter;
import com.lcodecore.base.utils.LightStatusBarUtils;

public class CashoutHistoryActivity extends BaseListActivity {

    @Override
    public void onInit() {
        LightStatusBarUtils.setLightStatusBar(this, true);
        setupBackToolbar("提现记录");
    }

    @Override
    public BaseRecyclerAdapter getAdapter() {
        return new CashRequestListAdapter();
    }

    @Override
    public void loadData() {
        // Offset 0 restarts paging; a response without data leaves the old list in place but still
        // reports the refresh as finished with true.
        App.getAction()
                .getRequestCashList(0, 15, new ResultCallback<ApiResponse<DataList<CashRequest>>>() {
                    @Override
                    public void onSuccess(ApiResponse<DataList<CashRequest>> response, int id) {
                        if (null != response.getData() && null != response.getData().dataList) {
                            adapter.setDataList(response.getData().dataList);
                        }
                        setRefreshFinished(true);
                    }

                    @Override
                    public void onFailure(ApiResponse<DataList<CashRequest>> response, Exception e, int id) {
                        setRefreshFinished(false);
                    }
                });
    }

    @Override
    public void loadMore() {
        App.getAction()
                .getRequestCashList(adapter.getDataList().size(), 15, new ResultCallback<ApiResponse<DataList<CashRequest>>>() {
                    @Override
                    public void onSuccess(ApiResponse<DataList<CashRequest>> response, int id) {
                        if (null != response.getData() && null != response.getData().dataList) {
                            adapter.addItems(response.getData().dataList);
                        }

                        // The first argument is true only when the response carries data whose
                        // count is above zero, so an empty page gives false.
                        setLoadMoreFinished(null != response.getData() && response.getData().count > 0, true);
                    }

                    @Override
                    public void onFailure(ApiResponse<DataList<CashRequest>> response, Exception e, int id) {
                        // A failed request passes true and false, while the success path always
                        // passes true as its second argument.
                        setLoadMoreFinished(true, false);
                    }
                });
    }
}
