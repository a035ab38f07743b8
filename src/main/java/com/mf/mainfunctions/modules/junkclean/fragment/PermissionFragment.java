/*
 * Shows a permission prompt screen with two actions: the back arrow finishes the host activity,
 * and the allow button starts a permission request through PermissionHelper for its first
 * permission group. The layout comes from getLayoutResID. The two views are found and wired in
 * onViewCreated. setWidget builds a ripple animation on the view_ripple view and starts it half a
 * second later. Pressing system back logs through EventLogger and calls fakeFinish on the host,
 * which must be a BaseActivity.
 */
package com.mf.mainfunctions.modules.junkclean.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import com.vallelia.cleaner.StringDecryptor;
import com.mf.mainfunctions.R;
import com.su.bs.ui.activity.BaseActivity;
import com.su.bs.ui.fragment.AppBaseFragment;

import app.launch.PermissionHelper;
import app.log2.EventLogger;

public class PermissionFragment extends AppBaseFragment implements View.OnClickListener{
    private ImageView ivBack;
    private AppCompatButton btnAllow;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_permission;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onBackPressed() {
        // The cast requires the host to be a BaseActivity; any other host activity throws
        // ClassCastException here.
        EventLogger.logSessionStart();
        ((BaseActivity) mActivity).fakeFinish();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.permission_back) {
            getActivity().finish();
        } else if (id == R.id.btn_permission) {
            PermissionHelper.requestPermissionsWithNotice(
                    this.getActivity(), StringDecryptor.decrypt(""),
                    2, PermissionHelper.firstPermissionGroup);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The views exist only after onCreateView, so they are looked up and wired here; both
        // clicks go to onClick, which tells them apart by view id.
        ivBack = view.findViewById(R.id.permission_back);
        btnAllow = view.findViewById(R.id.btn_permission);
        ivBack.setOnClickListener(this);
        btnAllow.setOnClickListener(this);
        EventLogger.logSessionResume();
    }

    @Override
    protected void setWidget(View mRootView) {
        super.setWidget(mRootView);
        final View ripple = mRootView.findViewById(R.id.view_ripple);
        //放大动画
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 9f, 1f, 9f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // The three animators target ripple properties named by StringDecryptor results:
        // scaleXAnimator and scaleYAnimator go from 1 to 10, and alphaXAnimator goes from 0.4 to
        // 0.
        final ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(ripple,
                StringDecryptor.decrypt(""), 1f, 10.0f);
        final ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(ripple,
                StringDecryptor.decrypt(""), 1f, 10.0f);
        final ObjectAnimator alphaXAnimator = ObjectAnimator.ofFloat(ripple,
                StringDecryptor.decrypt(""), 0.4f, 0.0f);
        // The timings overlap: alpha reaches 0 at 500 ms while both scale animators run to 1000
        // ms, so for the second half the ripple keeps growing at its final alpha.
        alphaXAnimator.setDuration(500);
        scaleXAnimator.setDuration(1000);
        scaleYAnimator.setDuration(1000);
        scaleXAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Visibility is switched on only when scaleXAnimator starts, so during the 500 ms
                // delay the ripple keeps whatever visibility the layout gave it.
                ripple.setVisibility(View.VISIBLE);
            }
        });
        // OvershootInterpolator lets the scale pass 10 briefly before settling back on it.
        scaleXAnimator.setInterpolator(new OvershootInterpolator());
        scaleYAnimator.setInterpolator(new OvershootInterpolator());
        final AnimatorSet scaleAnimatorSet = new AnimatorSet();
        // with() ties all three animators to one start time; no repeat is set, so the set plays
        // once.
        scaleAnimatorSet.play(scaleXAnimator).with(scaleYAnimator).with(alphaXAnimator);
        // The no-argument Handler binds to the calling thread's Looper, and the set starts 500 ms
        // after setWidget runs.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                scaleAnimatorSet.start();
            }
        }, 500);
    }
}
