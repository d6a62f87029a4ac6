package com.quadania.dailynews.views;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadania.dailynews.R;

/**
 * A row of amounts ("10元") of which at most one is checked. Tapping an amount checks it, tapping
 * the checked one unchecks it; each change is reported to the listener.
 */
public class ChooseMoneyLayout extends LinearLayout {

    /**
     * Never null: setMoneyData turns null into an empty array.
     */
    private int[] mMoneyData = new int[0];
    /** Index of the checked amount, -1 when none. */
    private int mChecked = -1;
    private onChoseMoneyListener mListener;

    public ChooseMoneyLayout(Context context) {
        this(context, null);
    }

    public ChooseMoneyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setMoneyData(int[] data) {
        mMoneyData = data == null ? new int[0] : data;
        // Old indexes may not exist in the new data, so the check is reset; the listener is not
        // told.
        mChecked = -1;
        removeAllViews();
        int gap = dp(6);
        for (int i = 0; i < mMoneyData.length; i++) {
            final int position = i;
            TextView item = new TextView(getContext());
            item.setText(mMoneyData[i] + "元");
            item.setGravity(Gravity.CENTER);
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            item.setPadding(0, dp(10), 0, dp(10));
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener hears the tapped position either way; on an uncheck the amount
                    // is the one just unchecked.
                    choose(position, position != mChecked);
                }
            });
            // Width 0 with weight 1 shares the row equally among all amounts; gap is applied on
            // all four sides.
            LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
            lp.setMargins(gap, gap, gap, gap);
            addView(item, lp);
        }
        refresh();
    }

    /**
     * Checks the amount at position; reported to the listener if one is set, otherwise to the
     * listener set later.
     */
    public void setDefaultPosition(int position) {
        // An out-of-range position is ignored and the current check stays.
        if (position >= 0 && position < mMoneyData.length) {
            choose(position, true);
        }
    }

    /**
     * A listener set while an amount is checked hears of it at once, so its owner never
     * misses the amount on screen.
     */
    public void setOnChoseMoneyListener(onChoseMoneyListener listener) {
        mListener = listener;
        if (mListener != null && mChecked >= 0) {
            mListener.chooseMoney(mChecked, true, mMoneyData[mChecked]);
        }
    }

    private void choose(int position, boolean check) {
        // Only one index is kept, so checking a new amount drops the old one.
        mChecked = check ? position : -1;
        refresh();
        if (mListener != null) {
            // Called after refresh(), so the listener already sees the new state on screen.
            mListener.chooseMoney(position, check, mMoneyData[position]);
        }
    }

    private void refresh() {
        int orange = ContextCompat.getColor(getContext(), R.color.mainOrange);
        for (int i = 0; i < getChildCount(); i++) {
            TextView item = (TextView) getChildAt(i);
            boolean on = i == mChecked;
            // Selected and activated both follow the check, for backgrounds or text colours keyed
            // on either state.
            item.setSelected(on);
            item.setActivated(on);
            item.setBackgroundColor(on ? orange : 0xFFEEEEEE);
            item.setTextColor(on ? Color.WHITE : 0xFF333333);
        }
    }

    private int dp(int value) {
        // dp to pixels, rounded to nearest: 6dp at density 2.75 is 16.5, giving 17.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public interface onChoseMoneyListener {
        void chooseMoney(int position, boolean isCheck, int moneyNum);
    }
}
