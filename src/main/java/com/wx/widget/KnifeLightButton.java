/*
 * Wraps an inflated button and an image in a clickable layout and replays a sliding flash over the
 * button every 3 seconds. The constructor reads text, text colour and text size from XML, and
 * onFinishInflate applies them and builds the flash animator. Visibility changes start or stop a
 * self-rescheduling Handler loop that drives the flash, and detaching clears it.
 */
package com.wx.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.app.common.util.AnimatorUtils;

public class KnifeLightButton extends RelativeLayout {
    private Button knifeButton;
    private ObjectAnimator flashAnimator;
    private String buttonText;
    private int textColor;
    private float textSize;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            flashAnimator.start();
            handler.sendEmptyMessageDelayed(0, 3000);
        }
    };

    public KnifeLightButton(Context context) {
        this(context, null);
    }

    public KnifeLightButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KnifeLightButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.view_knife_light_button, this, true);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.KnifeLightButton);
        buttonText = typedArray.getString(R.styleable.KnifeLightButton_buttonText);
        textColor = typedArray.getColor(R.styleable.KnifeLightButton_btnTextColor, Color.WHITE);
        // The default size 14 is in pixels, matching the COMPLEX_UNIT_PX used when it is applied.
        textSize = typedArray.getDimension(R.styleable.KnifeLightButton_btnTextSize, 14);
        // The layout itself takes clicks, and the inner button is made non-clickable in
        // onFinishInflate so touches reach this view.
        setClickable(true);
        if (attrs == null) {
            // made in code: no inflater calls onFinishInflate
            onFinishInflate();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removing every message with a null token ends the flash loop, so nothing more is posted
        // after detach.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        knifeButton = findViewById(R.id.btn_knife);
        ImageView knifeImage = findViewById(R.id.iv_knife);
        if (!TextUtils.isEmpty(buttonText)) {
            knifeButton.setText(buttonText);
        }
        knifeButton.setTextColor(textColor);
        knifeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        flashAnimator = AnimatorUtils.createSlideAnimator(knifeImage, getContext());
        // Makes the image visible at the start of each slide.
        flashAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                knifeImage.setVisibility(VISIBLE);
            }
        });
        knifeButton.setClickable(false);

    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Only GONE stops the loop; INVISIBLE still posts a message. Each sendEmptyMessage begins
        // its own self-rescheduling chain, so repeated non-GONE changes with no GONE in between
        // add further chains.
        if (visibility == GONE){
            handler.removeCallbacksAndMessages(null);
        }else {
            handler.sendEmptyMessage(0);
        }
    }

    /**
     * All setText overloads need onFinishInflate to have run, because knifeButton is null before
     * it.
     */
    public void setText(String text){
        knifeButton.setText(text);
    }

    public void setText(CharSequence text){
        knifeButton.setText(text);
    }

    public void setText(@StringRes int textRes){
        knifeButton.setText(textRes);
    }
}
