package com.page.impl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privitro.utils.DimenUtils;
import com.page.R;

public class TouchToUnPageView extends FrameLayout {
    private TouchToUnlockListener listener; // 触摸解锁监听器

    private boolean isDragged;
    private float downX, downY;
    private TextView tipsText;
    private int dragState = 0; // 0: 等待, 1: 正在拖动
    private int touchSlop = 10; // 触摸滑动阈值
    private Paint circlePaint = new Paint();
    private int circleBaseRadius = 0; // 基础圆半径
    private int dragDistance = 0;
    private float maxDragDistance = 0f; // 最大滑动距离

    private View unlockContainer;

    public TouchToUnPageView(@NonNull Context context) {
        super(context);
        initView();
    }

    public TouchToUnPageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TouchToUnPageView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private boolean isInsideUnlockArea(float x, float y) {
        return x >= unlockContainer.getX() && x <= unlockContainer.getX() + unlockContainer.getWidth() &&
                y >= unlockContainer.getY() && y <= unlockContainer.getY() + unlockContainer.getHeight();
    }

    private void initView() {
        setWillNotDraw(false);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.touch_to_unpage_view, this);
        unlockContainer = view.findViewById(R.id.fram_UnLockContainer);

        maxDragDistance = DimenUtils.getScreenWidth(getContext()) * 2f / 3f; // 最大滑动距离为屏幕宽度的2/3

        tipsText = view.findViewById(R.id.txtv_UnlockTips);
        // 设置白色空心圆绘制（画笔宽度3px）
        circleBaseRadius = DimenUtils.dp2px(getContext(), 22) + 1;
        circlePaint.setAntiAlias(true);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(3);
        circlePaint.setColor(Color.WHITE);
    }

    private int getCircleRadius() {
        return circleBaseRadius + dragDistance;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int circleRadius = getCircleRadius();
        float centerX = unlockContainer.getX() + unlockContainer.getWidth() / 2;
        float centerY = unlockContainer.getY() + unlockContainer.getHeight() / 2;
        canvas.drawCircle(centerX, centerY, circleRadius, circlePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        float x = ev.getX();
        float y = ev.getY();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                isDragged = false;
                downX = x;
                downY = y;
                dragState = 0;
                if (isInsideUnlockArea(x, y)) {
                    if (listener != null) {
                        listener.onPress();
                    }
                    tipsText.setVisibility(VISIBLE);
                    tipsText.setText(R.string.slide_up_to_unlock);
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                //没滑动且不在解锁区域内则放行事件
                if (!isDragged && !isInsideUnlockArea(downX, downY)) return super.onTouchEvent(ev);
                int moveX = Math.abs((int) (x - downX));
                int moveY = Math.abs((int) (y - downY));
                boolean outTouchSlop = moveX > touchSlop || moveY > touchSlop;
                if (0 == dragState && outTouchSlop) {
                    dragState = 1;
                    isDragged = true;
                }
                if (1 == dragState) {
                    dragDistance = calculateDistance(downX, downY, x, y);
                    invalidate();
                    if (listener != null) {
                        float percent = dragDistance / maxDragDistance > 1f ? 1f : dragDistance / maxDragDistance;
                        listener.onProgress(percent);
                    }
                    if (dragDistance > (maxDragDistance * 2 / 3)) {
                        tipsText.setText(R.string.release_to_unlock);
                    } else {
                        tipsText.setText(R.string.slide_up_to_unlock);
                    }
                    return true;
                }
                return super.onTouchEvent(ev);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                tipsText.setVisibility(GONE);
                if (1 == dragState) {
                    if (listener != null) {
                        if (dragDistance > (maxDragDistance * 2 / 3)) {
                            listener.onUnlock();
                        } else {
                            listener.onCancel();
                        }
                    }
                    dragState = 0;
                    downX = 0;
                    downY = 0;
                    dragDistance = 0;
                    invalidate();
                    return true;
                } else if (0 == dragState) {
                    if (listener != null) {
                        listener.onCancel();
                    }
                    return true;
                }
                break;
            default:
                return super.onTouchEvent(ev);
        }
        return super.onTouchEvent(ev);
    }

    public void onUnlockStart() {

    }

    public void onUnlockEnd() {

    }

    // 定义触摸解锁监听接口
    public interface TouchToUnlockListener {
        void onProgress(float progress);

        void onPress();

        void onUnlock();

        void onCancel();
    }

    // 设置监听器
    public void setOnTouchToUnlockListener(TouchToUnlockListener listener) {
        this.listener = listener;
    }

    // 辅助方法：计算两点间距离
    private int calculateDistance(float x1, float y1, float x2, float y2) {
        float dx = x2 - x1;
        float dy = y2 - y1;
        return (int) Math.sqrt(dx * dx + dy * dy);
    }
}
