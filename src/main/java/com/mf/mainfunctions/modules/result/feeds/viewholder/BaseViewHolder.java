/*
 * Shared base for the result-feed cards: it looks up the common views by id and, when the layout
 * has a light overlay image, runs a repeating slide animation on it. A Handler on the constructing
 * thread's looper starts the first slide 500 ms after construction and then posts itself again
 * every 3000 ms. The holder registers with EventDispatcher, and an event of type 22 breaks the
 * loop and unregisters it. Subclasses call super first and then fill the package-private view
 * fields.
 */
package com.mf.mainfunctions.modules.result.feeds.viewholder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.common.util.AnimatorUtils;
import com.mf.mainfunctions.R;

import dl.event.EventDispatcher;
import dl.message.EventMessage;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    /**
     * These fields are package-private so that subclasses here can set them directly; findViewById
     * returns null for any id that is missing from the inflated layout.
     */
    LinearLayout layoutAd;
    ImageView viewHolderIcon;
    TextView viewHolderTitle;
    TextView viewHolderSummary;
    TextView viewHolderBtn;
    LinearLayout viewHolderTitleLayout;
    LinearLayout viewHolderSummaryLayout;
    private ImageView ivLight;
    /**
     * This is only created when ivLight exists, and the handler loop only starts in that case, so
     * handleMessage never sees a null lightAnim.
     */
    private ObjectAnimator lightAnim;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Replays the light animation every three seconds
            lightAnim.start();
            handler.sendEmptyMessageDelayed(0, 3000L);
        }
    };


    public BaseViewHolder(View itemView) {
        super(itemView);
        layoutAd = (LinearLayout) itemView.findViewById(R.id.layout_ad);
        viewHolderIcon = (ImageView) itemView.findViewById(R.id.view_holder_icon);
        viewHolderTitle = (TextView) itemView.findViewById(R.id.view_holder_title);
        viewHolderSummary = (TextView) itemView.findViewById(R.id.view_holder_summary);
        viewHolderBtn = (TextView) itemView.findViewById(R.id.view_holder_btn);
        viewHolderTitleLayout = (LinearLayout) itemView.findViewById(R.id.view_holder_title_layout);
        viewHolderSummaryLayout = (LinearLayout) itemView.findViewById(R.id.view_holder_summary_layout);

        ivLight = (ImageView) itemView.findViewById(R.id.iv_light_holder);
        if (ivLight != null) {
            lightAnim = AnimatorUtils.createSlideAnimator(ivLight, itemView.getContext());
            // The overlay is made visible only when a slide begins, so until the first run at 500
            // ms its visibility comes from the layout.
            lightAnim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    ivLight.setVisibility(View.VISIBLE);
                }
            });
            // The first slide runs at 0.5 s and the following ones at 3.5 s, 6.5 s and so on,
            // because each run posts the next one 3000 ms later.
            handler.sendEmptyMessageDelayed(0, 500L);
            // Registration happens only in this branch, so holders without the light image never
            // subscribe and have no loop to stop.
            EventDispatcher.register(this);
        }
    }

    // Event type 22 stops the repeating light animation and unsubscribes
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(EventMessage eventMessage) {
        if (eventMessage.getType() == 22) {
            // A null token removes every pending message on this handler, which ends the
            // self-posting loop; a slide that is already running is not cancelled here.
            handler.removeCallbacksAndMessages(null);
            EventDispatcher.unregister(this);
        }
    }
}
