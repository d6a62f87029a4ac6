/*
 * Finds the activity's two balance text views and two buttons in the given source, stores the text
 * views in the activity's fields, and routes button taps to the activity's requestCash and
 * showRequests methods. unbind clears the fields again.
 */
package com.quadania.dailynews.page;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quadania.dailynews.R;

public class IncomeDetailActivity$$ViewBinder<T extends IncomeDetailActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the id is absent from the source; the quoted string names the
        // member for that error, and castView converts the found view to the field's type.
        view = finder.findRequiredView(source, R.id.tv_balance, "field 'tv_balance'");
        target.tv_balance = finder.castView(view, R.id.tv_balance, "field 'tv_balance'");
        view = finder.findRequiredView(source, R.id.tv_income_all, "field 'tv_income_all'");
        target.tv_income_all = finder.castView(view, R.id.tv_income_all, "field 'tv_income_all'");
        view = finder.findRequiredView(source, R.id.bt_request, "method 'requestCash'");
        // DebouncingOnClickListener drops a tap that arrives right after one it has just handled,
        // so a quick double tap opens the next screen once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.requestCash();
            }
        });
        view = finder.findRequiredView(source, R.id.bt_record, "method 'showRequests'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showRequests();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the two fields are cleared; the click listeners stay on their views.
        target.tv_balance = null;
        target.tv_income_all = null;
    }

}
