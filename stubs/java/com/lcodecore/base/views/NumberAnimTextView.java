// Stand-in for lcodecore's NumberAnimTextView (library not served by any registry): a TextView that counts from
// one decimal number to another with a short ValueAnimator and ends showing the target text.
package com.lcodecore.base.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class NumberAnimTextView extends TextView {

    private ValueAnimator animator;

    public NumberAnimTextView(Context context) {
        super(context);
    }

    public NumberAnimTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNumberString(String number) {
        setNumberString("0", number);
    }

    public void setNumberString(String from, final String to) {
        if (animator != null) {
            animator.cancel();
        }
        final BigDecimal start = new BigDecimal(from);
        final BigDecimal end = new BigDecimal(to);
        // Intermediate values keep as many decimals as the wider of the two numbers.
        final int scale = Math.max(0, Math.max(start.scale(), end.scale()));
        setText(start.setScale(scale, RoundingMode.HALF_UP).toPlainString());
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(800);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                BigDecimal f = new BigDecimal(animation.getAnimatedFraction());
                BigDecimal value = start.add(end.subtract(start).multiply(f));
                setText(value.setScale(scale, RoundingMode.HALF_UP).toPlainString());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setText(to);
            }
        });
        animator.start();
    }
}
