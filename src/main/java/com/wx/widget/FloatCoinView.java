/*
 * Shows a coin count as text in an inflated layout that bounces from construction onward. The
 * numeric count and the displayed text are stored separately, so updateCoin may show any text
 * while getCoinNum returns the amount it was given.
 */
package com.wx.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.common.util.AnimatorUtils;

public class FloatCoinView extends FrameLayout {
    private final TextView coinText;
    private int coinNum;


    public FloatCoinView(@NonNull Context context) {
        this(context, null);
    }

    public FloatCoinView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public FloatCoinView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(com.wx.widget.R.layout.view_float_coin, this, true);
        coinText =  findViewById(com.wx.widget.R.id.tv_coin_num);
        // The bounce starts here in the constructor, before the view is attached to a window.
        AnimatorUtils.createBounceAnimator(this).start();
    }

    public void updateCoin(int coinAmount, String showText){
        coinNum = coinAmount;
        coinText.setText(showText);
        postInvalidate();
    }


    public int getCoinNum() {
        return coinNum;
    }

    public void setCoinNum(int coinNum) {
        // Routes through updateCoin, using the number itself as the shown text.
        updateCoin(coinNum, String.valueOf(coinNum));
    }

}
