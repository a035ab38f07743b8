/*
 * Runs a junk-cleaning screen through four stages: scan, pick items, an animated clean, and a
 * hand-off to a result screen. initWidget builds the animations and a CacheScanner whose callbacks
 * drive a progress bar and a running size counter. It then either jumps straight to a timed
 * cleaning sequence (startClean) when the launching intent asks for it, shows cached results, or
 * starts a fresh scan. The clean button runs clean(), which chains fanAnim into a CacheCleaner run
 * and a countdown whose end calls showMiddleResult. The fields sizeOfJunk, reduceSize and
 * isCleaning carry the chosen size and the countdown's progress between the list, the countdown
 * and onBack.
 */
package com.mf.mainfunctions.modules.junkclean.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnticipateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.app.common.util.DensityUtils;
import com.app.common.util.FormatUtil;
import com.app.common.util.LongAnimator;
import com.privitro.common.bean.ItemBean;
import com.privitro.new1.AdEventListener;
import com.privitro.new1.AdLoadManager;
import com.privitro.new1.AdSizeConfig;
import com.privitro.new1.InstanceCache;
import com.privitro.utils.AdSizeUtils;
import com.privitro.utils.AdUtils;
import com.privitro.utils.DimenUtils;
import com.vallelia.cleaner.StringDecryptor;
import com.mf.mainfunctions.R;
import com.mf.mainfunctions.modules.ads.nativead.NativeDoneActivity;
import com.mf.mainfunctions.modules.junkclean.JunkCleanActivity;
import com.mf.mainfunctions.modules.junkclean.recyclerview.adapter.JunkCacheAdapter;
import com.zallaren.lib.checker.bean.NotificationInfo;
import com.su.bs.ui.activity.BaseActivity;
import com.su.bs.ui.activity.BaseModuleAdActivity;
import com.su.bs.ui.fragment.AppBaseFragment;
import com.wx.widget.KnifeLightButton;
import com.wx.widget.ProgressLoadingView;
import com.wx.widget.view.RadarView;
import com.wx.widget.view.WaveView;
import com.wx.widget.view.movingview.MovingDotView;

import dl.callback.Callback2;
import dl.cleanup.CacheCleaner;
import app.cooldown.CooldownManager;
import dl.dialogmanager.NotifyDialogManager;
import dl.event.EventDispatcher;
import dl.message.EventMessage;
import dl.exitguard.ExitGuard;
import app.notification.dialog.NotiDetailDialog;
import app.notify2.NotificationCallback;
import app.junk.model.JunkEntry;
import app.junk.model.JunkGroup;
import app.cache.model.CacheItem;
import app.cache.model.SizeItem;
import app.junk.manager.JunkSizeHolder;
import app.launch.ActivityNavigator;
import dl.notifycheck.NotifyChecker;
import dl.report.NotificationReporter;
import dl.prefs.PrefsHelper;
import dl.report.AdReporter;
import dl.event.EventTracker;
import dl.callback2.FileScanListener;
import dl.callback2.ScanCallback;
import dl.cache.scan.CacheScanner;
import app.session.SessionHolder;
import com.app.common.util.StatusBarUtils;
import dl.cache2.UsageTracker;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 清理垃圾页面全流程
 *
 */
public class JunkCleanFragment extends AppBaseFragment implements View.OnClickListener, JunkCacheAdapter.OnCheckChangedListener {
    /**
     * Latest scan results. It is cleared and refilled on each result, and clean() hands it to
     * CacheCleaner as the items to remove.
     */
    private List<CacheItem> data;
    /**
     * Set in onAttach by casting the context, so a host that is not JunkCleanActivity fails there
     * with a ClassCastException.
     */
    private JunkCleanActivity act;
    private AdLoadManager mBannerAdLoader;
    private AdLoadManager.AdSlot2 mBannerAdScene;
    private FrameLayout flAd;
    private long storageSize = 0;
    private int fromType;
    private final String TAG = StringDecryptor.decrypt("");
    /**
     * Filled only by startClean, which adds one synthetic group. getPendingStorageSize sums over
     * this list.
     */
    private List<JunkGroup> groups = new ArrayList<>();
    /**
     * True when ActivityNavigator.hasFlagExtra finds its flag on the launch intent. It routes to
     * startClean, hides the size text, and sends the result through startNativeDoneForResult.
     */
    private boolean isInValid;

    private View viewMarginBottom;
    private RelativeLayout flBtnWrapper;
    private KnifeLightButton btnClean;
    private TextView junkCleanSize;
    private Toolbar toolbar;
    private RecyclerView recyclerView;
    private WaveView rippleView;
    private ImageView ivRing;

    /**
     * False until riseAnim first finishes forward. After that, the next run (the reverse in clean)
     * hides the button, ad and list instead of showing them, and onStart reloads the banner.
     */
    private boolean riseResume;
    private View scanView;
    private TextView progressBarText;
    private RoundCornerProgressBar progressBar;
    /**
     * Smooths the scan progress into progressBar. junkSizeNumber below smooths the running byte
     * total into junkCleanSize.
     */
    private LongAnimator progressNumber;
    private LongAnimator junkSizeNumber;
    private ProgressLoadingView progressLoadingView;
    private RadarView radarJunkScan;
    private MovingDotView movingDotView;

    private View cleaningView;
    private TextView cleaningSize;
    private ImageView cleaningPic;
    /**
     * 正在清理动画
     */
    private AnimatorSet cleanAnim;
    /**
     * Two 200 ms animators on cleaningPic running together. clean() hangs the real cleaner start
     * on the end of this set.
     */
    private @androidx.annotation.NonNull
    AnimatorSet fanAnim;
    /**
     * True from junkCleaner.start until the countdown animator ends. onBack checks it to cancel
     * cleaning rather than leave the page.
     */
    private boolean isCleaning;
    private ObjectAnimator alphaClean;
    private ObjectAnimator riseAnim;
    private final int alphaDuration = 1000;
    private final int riseDuration = 1500;

    private ObjectAnimator ringAnim;
    /**
     * Bytes already counted down during clean, i.e. the starting total minus the countdown's
     * current value. onBack copies it into sizeOfJunk when it cancels.
     */
    private long reduceSize;
    /**
     * The cleaningPic animation played by cleanAnim. clean() resets its duration to the countdown
     * length, so both end together.
     */
    private ObjectAnimator objectAnimator;
    private ObjectAnimator titleAnim;
    private ObjectAnimator bgColorAnim;
    /**
     * Template fade from 0 to 1 with a null target. It is cloned and retargeted each time, so the
     * template itself is never started.
     */
    private @androidx.annotation.NonNull
    ObjectAnimator alpha0To1Anim;
    private CacheCleaner junkCleaner;
    /**
     * Byte count shown and passed to the result screen. It comes from the scan total, checkbox
     * changes, the pending size, or the size chosen in startClean.
     */
    private long sizeOfJunk;
    private CacheScanner junkScanner;
    private JunkCacheAdapter adapter;

    private View rootView;
    /**
     * Set once showMiddleResult launches the result screen. onDestroy then also reports the result
     * time.
     */
    private boolean isResultShow;

    public JunkCleanFragment() {

    }

    /**
     * Configures the ring ripple to shrink inward from a 113 dp radius over 1000 ms. The radius is
     * converted with act, so this must run after onAttach.
     */
    private void initRippleView() {
        rippleView.setMaxToMin(true); //设置是否由最大变最小
        rippleView.setStyle(Paint.Style.STROKE); //设置样式
        rippleView.setColor(Color.WHITE); //设置圆环的颜色
        rippleView.setDuration(1000); //设置时长
        rippleView.setCenterVisible(false);
        rippleView.setInterpolator(new AccelerateInterpolator()); //设置插值器
        rippleView.setInitialRadius(DensityUtils.dp2px(act, 113)); //设置起始半径
        rippleView.setSpeed(500);
    }

    @Override
    protected void findView(View view, Bundle savedInstanceState) {
        super.findView(view, savedInstanceState);
        flAd = (FrameLayout) view.findViewById(R.id.fl_ad);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        scanView = view.findViewById(R.id.view_junk_scan);
        progressBarText = (TextView) view.findViewById(R.id.progress_bar_text);
        progressBar = (RoundCornerProgressBar) view.findViewById(R.id.round_corner_progress_bar);
        btnClean = (KnifeLightButton) view.findViewById(R.id.btn_clean);
        progressLoadingView = (ProgressLoadingView) view.findViewById(R.id.progress_loading_view);
        radarJunkScan = (RadarView) view.findViewById(R.id.radar_junk_scan);
        junkCleanSize = (TextView) view.findViewById(R.id.junk_clean_size);
        cleaningView = view.findViewById(R.id.view_cleaning);
        cleaningSize = view.findViewById(R.id.cleaning_size);
        cleaningPic = view.findViewById(R.id.cleaning_pic);
        movingDotView = (MovingDotView) view.findViewById(R.id.moving_dot);
        flBtnWrapper = view.findViewById(R.id.fl_btn_wrapper);
        viewMarginBottom = view.findViewById(R.id.view_margin_bottom);
        toolbar = view.findViewById(R.id.toolbar);
        rippleView = view.findViewById(R.id.ripple_view);
        ivRing = view.findViewById(R.id.iv_ring);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this.getContext());
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);

        // Checkbox changes in the list come back through onChanged, which keeps sizeOfJunk and the
        // button label in step.
        adapter = new JunkCacheAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        adapter.setOnCheckChangedListener(this);
    }

    @Override
    public void fitStatusBar(View toolbar) {
        StatusBarUtils.setTranslucentStatusBar(mActivity);
        StatusBarUtils.fitView(mActivity, toolbar);
    }

    /**
     * Adds getCheckedSize over every group. An empty list yields 0.
     */
    public long getPendingStorageSize() {
        long size = 0;
        for (JunkGroup group : groups) {
            size += group.getCheckedSize();
        }
        return size;
    }

    /**
     * initAnimation runs before the scanner is built because the scan callbacks and showJunkList
     * start riseAnim, titleAnim and bgColorAnim.
     */
    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        initAnimation();
        initRippleView();

        data = new ArrayList<>();
        CacheScanner.Builder builder = CacheScanner.builder(getActivity());
        builder.setListener(new ScanCallback() {
            // Running byte total for this scanner. It is only ever added to, and becomes
            // sizeOfJunk when results arrive.
            long totalSize = 0;

            @Override
            public void onProgress(int progress) {
                // Every scanner callback checks canContinue first, so no views are touched once
                // the activity is finishing.
                if (canContinue()) {
                    showProgress(progress);
                    progressBar.setProgress(progress);
                }
            }

            @Override
            public void onFileReported(String file, long size) {
                if (canContinue()) {
                    progressBarText.setText(file);
                    totalSize += size;
                    junkSizeNumber.animateTo(totalSize);
                }
            }

            @Override
            public void onResults(List<CacheItem> itemList) {
                // The completion flag and the cooldown mark are set before the finishing check, so
                // they are recorded even when the UI update is skipped.
                isScannerCompleted = true;
                CooldownManager.markChecked(0);
                if (!canContinue()) {
                    return;
                }
                if (dialog != null)
                    dialog.dismiss();
                // Storing the scanned total here stops showJunkList from falling back to
                // JunkSizeHolder, unless the total is 0.
                sizeOfJunk = totalSize;
                showJunkList(itemList, true);
                data.clear();
                data.addAll(itemList);
                // Milliseconds since startScan set startCleanTime, tracked as whole seconds. For
                // example, 4700 ms is reported as 4.
                long timeCost = System.currentTimeMillis() - startCleanTime;
                EventTracker.track(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + timeCost / 1000);
            }
        });
        junkScanner = builder.build();

        progressNumber = new LongAnimator();
        progressNumber.setListener(new LongAnimator.ProgressListener() {
            @Override
            public void onUpdate(long value) {
                if (progressBar != null) {
                    progressBar.setProgress(value);
                }
            }
        });
        junkSizeNumber = new LongAnimator();
        junkSizeNumber.setListener(new LongAnimator.ProgressListener() {
            @Override
            public void onUpdate(long value) {
                if (junkCleanSize != null) {
                    junkCleanSize.setText(FormatUtil.formatSize(getActivity(), value));
                }
            }
        });
        if (getActivity() != null) {
            Intent intent = getActivity().getIntent();
            // A true boolean extra skips scanning entirely and goes straight to startClean.
            toClean = intent.getBooleanExtra(StringDecryptor.decrypt(""), false);
            if (toClean) {
                startClean();
            } else {
                isInValid = ActivityNavigator.hasFlagExtra(intent);
                if (isInValid) {
                    startClean();
                } else {
                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
                    recyclerView.setLayoutManager(mLayoutManager);
                    // When the scanner is already ready, the held package sets are shown without a
                    // new scan. With fromScan false, the list appears almost at once.
                    if (junkScanner.isReady()) {
                        showJunkList(JunkSizeHolder.getInstance().getPackageSets(), false);
                    } else {
                        startScan();
                    }
                }
            }
        }
    }

    /**
     * Runs on event type 3. It formats the pending size into the button label and greys out and
     * disables the button when the size is 0 or less. It also overwrites sizeOfJunk, which changes
     * what clean() counts down from.
     */
    private void updatePendingSize() {
        long pendingSize = getPendingStorageSize();
        String sizeStr = FormatUtil.formatSize(mActivity, pendingSize);
        btnClean.setText(getString(R.string.clean_btn, sizeStr));
        if (pendingSize <= 0) {
            btnClean.setBackgroundResource(R.drawable.drawable_bg_grey_3radios);
            btnClean.setEnabled(false);
        } else {
            btnClean.setBackgroundResource(R.drawable.ripple_click_33_bg_2495f3_radius_3);
            btnClean.setEnabled(true);
        }
        cleaningSize.setText(sizeStr);
        sizeOfJunk = pendingSize;
    }

    /**
     * Builds the adapter list as a SizeItem header holding sizeOfJunk, followed by the given
     * items, then plays the transition from the scan view to the list.
     */
    private void showJunkList(List<CacheItem> itemList, boolean fromScan) {

        flBtnWrapper.setVisibility(View.GONE);

        data.clear();
        data.addAll(itemList);
        List<CacheItem> sets = new ArrayList<>();
        SizeItem total = new SizeItem();
        // A zero size falls back to JunkSizeHolder's stored total.
        if (sizeOfJunk == 0) {
            sizeOfJunk = JunkSizeHolder.getInstance().getTotalSize();
        }
        total.setSize(sizeOfJunk);
        btnClean.setSelected(sizeOfJunk > 0);
        // Size in units of 10^9 bytes, rounded half-up to two places. For example, 1,234,567,890
        // bytes gives 1.2345679, tracked as 1.23.
        float sizeCount = sizeOfJunk * 1.0f / 1000 / 1000 / 1000;
        float MB = new BigDecimal(sizeCount).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
        EventTracker.track(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + btnClean.isSelected(), StringDecryptor.decrypt("") + MB, StringDecryptor.decrypt("") + SessionHolder.getInstance().getSessionId());

        sets.add(total);
        sets.addAll(itemList);
        adapter.setData(sets);
        adapter.notifyDataSetChanged();
        progressLoadingView.stop();
        btnClean.setSelected(true);
        // Screens taller than 1920 px get an extra bottom spacer below the list.
        if (AdSizeUtils.getScreenHeight(mActivity) > 1920) {
            viewMarginBottom.setVisibility(View.VISIBLE);
        } else {
            viewMarginBottom.setVisibility(View.GONE);
        }
        // After a scan, the scan view fades out over 1000 ms, starting after 500 ms, while the
        // list starts rising after 800 ms, so the two overlap.
        if (fromScan) {
            ObjectAnimator anim = ObjectAnimator.ofFloat(scanView, StringDecryptor.decrypt(""), 1, 0);
            anim.setDuration(1000);
            anim.setStartDelay(500);

            anim.start();
            riseAnim.setStartDelay(800);
            riseAnim.start();

            anim.start();
        } else {
            isScannerCompleted = true;
            // With cached results, the durations are cut to 100 ms and 10 ms. riseAnim keeps the
            // 100 ms duration, so the later reverse in clean is equally quick.
            riseAnim.setDuration(100);
            titleAnim.setDuration(10);
            titleAnim.start();
            riseAnim.start();
            scanView.setVisibility(View.GONE);
            bgColorAnim.setDuration(10);
            bgColorAnim.start();

        }
        CooldownManager.markChecked(20);
        btnClean.setText(getString(R.string.clean_btn, FormatUtil.formatSize(getActivity(), sizeOfJunk)));
    }

    /**
     * Exit dialog shown by onBack. onResults also dismisses it when a scan finishes.
     */
    protected NotiDetailDialog dialog;

    private boolean isScannerCompleted = false;

    public boolean isScannerCompleted() {
        return isScannerCompleted;
    }

    private void showGuideDialog() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // Pending bytes as whole MiB by integer division. For example, 157,286,400 bytes gives
        // "150".
        String amount = String.valueOf(getPendingStorageSize() / 1048576);
        new NotificationInfo(0, amount, amount, null, null, 130002, StringDecryptor.decrypt(""));
    }

    /**
     * Acts only while the dialog is open: it dismisses the dialog, reports the exit, marks
     * ExitGuard and finishes the activity.
     */
    protected android.view.View.OnClickListener exitListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
                NotificationReporter.reportExit();
                ExitGuard.markDismissed();
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        }
    };
    /**
     * Dismisses the dialog and marks ExitGuard, but leaves the user on this page.
     */
    protected android.view.View.OnClickListener jumpListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
                ExitGuard.markDismissed();
            }
        }
    };

    protected NotificationCallback mGuideInfoListener = new NotificationCallback() {
        @Override
        public void notify(NotificationInfo info) {

        }

        @Override
        public void notifyCallback(Callback2<NotificationInfo> callback) {

        }
    };

    /**
     * The loader and its slot are created on the first call only. Later calls just set the slot
     * and load again, so the listener keeps the activity, container and chanceValue from that
     * first call.
     */
    public void loadBannerAd(final Activity activity, final FrameLayout adLayout, String chanceValue) {
        if (mBannerAdLoader == null) {
            mBannerAdLoader = InstanceCache.getOrCreateEntry(StringDecryptor.decrypt(""));
            this.mBannerAdScene = new AdLoadManager.AdSlot2.AdSlotBuilder(new AdEventListener() {
                @Override
                public void onAdPrepared() {
                    // When a prepared ad cannot be shown in the container, the container is hidden
                    // rather than left empty.
                    if (!mBannerAdLoader.showAvailableAd(activity, adLayout)) {
                        if (adLayout != null) {
                            adLayout.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onAdImpressed() {
                }

                @Override
                public void onAdClicked() {

                }

                @Override
                public void onAdClosed() {
                    if (adLayout != null) {
                        adLayout.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAdFailed() {
                }
            }, new AdSizeConfig() {
                @androidx.annotation.NonNull
                @Override
                public String getAdPositionTag() {
                    return StringDecryptor.decrypt("");

                }

                @Override
                public int getAdRequestAcceptedAdWidthInDp() {
                    // The accepted width comes from DimenUtils for the argument 10, while the
                    // height is fixed at 64 dp.
                    return DimenUtils.getAdWidthDp(10);

                }

                @Nullable
                @Override
                public List<ItemBean> getAdRequestStrategy() {
                    return AdUtils.getStrategy(getAdPositionTag());
                }

                @Override
                public int getAdRequestAcceptedAdHeightInDp() {
                    return 64;
                }

                @Nullable
                @Override
                public String getChanceKey() {
                    return StringDecryptor.decrypt("");
                }

                @Nullable
                @Override
                public String getChanceValue() {
                    return chanceValue;
                }

                @Override
                public int getDrawAdAcceptedWithInDp() {
                    return 0;
                }

                @Override
                public int getDrawAdAcceptedHeightInDp() {
                    return 0;
                }
            }).build();

        }
        mBannerAdLoader.setCurrentAd(mBannerAdScene);
        mBannerAdLoader.loadAd();
    }

    /**
     * 单位毫秒
     */
    private long startScanTime = 0;
    /**
     * Millisecond timestamp set when a scan starts and when the clean button is pressed. onResults
     * and showMiddleResult measure elapsed time from it.
     */
    private long startCleanTime = 0;

    /**
     * Animates from total in millions of bytes down to 0 over duration and converts each frame
     * back to bytes for display. For example, 52,428,800 bytes starts at 52.4288 and falls to 0.
     * The float step means the shown value is approximate.
     */
    private void reduceSize(final long total, int duration) {
        ValueAnimator animator = ValueAnimator.ofFloat(total * 1.0f / 1000 / 1000, 0.0f);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                final float v = (float) animation.getAnimatedValue();
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (cleaningSize != null) {
                                cleaningSize.setText(FormatUtil.formatSize(getActivity(), (long) (v * 1000 * 1000)));
                            }
                        }
                    });
                }
            }
        });
        animator.setDuration(duration);
        animator.start();
    }

    private void clean() {
        // clean() reverses riseAnim to drop the list away, starts the ripple and ring, and fades
        // in cleaningView. fanAnim then plays after 200 ms, and only at its end do the real
        // cleaner and the countdown begin.
        if (getActivity() instanceof BaseModuleAdActivity) {
            ((BaseModuleAdActivity) getActivity()).loadInterstitialAd();
        }
        riseAnim.reverse();
        rippleView.start();
        ringAnim.start();
        // Cloned so the template stays targetless and the clone can be reversed later in the
        // countdown's end handler.
        alphaClean = (ObjectAnimator) alpha0To1Anim.clone();
        alphaClean.setTarget(cleaningView);
        alphaClean.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (getActivity() != null && !getActivity().isFinishing()) {
                    cleaningView.setVisibility(View.VISIBLE);
                }
            }
        });


        // Shows the full starting size before the countdown begins lowering it.
        cleaningSize.setText(FormatUtil.formatSize(getActivity(), sizeOfJunk));
        fanAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // If the activity is finishing when the fan ends, nothing is started, so no
                // cleaner runs.
                if (getActivity() == null || getActivity().isFinishing())
                    return;
                cleanAnim.start();

                bgColorAnim.reverse();
                titleAnim.reverse();


                // totalJunk snapshots sizeOfJunk, so the countdown range is fixed even if onBack
                // later overwrites sizeOfJunk.
                reduceSize = 0;
                long totalJunk = sizeOfJunk;
                CacheCleaner.Builder builder = CacheCleaner.getInstance(getActivity());
                builder.setItems(data);
                builder.setListener(new FileScanListener() {
                    @Override
                    public void onComplete() {
                        // Records the value sizeOfJunk holds when cleaning completes, which onBack
                        // may already have lowered to reduceSize.
                        UsageTracker.recordUsage(sizeOfJunk);
                    }

                    @Override
                    public void onFileFound(String file, long currentTotal) {

                    }
                });
                junkCleaner = builder.build();
                isCleaning = true;

                junkCleaner.start();
                // 模拟清理假耗时：超过500M：4秒，其他：2秒
                long delay = sizeOfJunk > 500000000 ? TimeUnit.SECONDS.toMillis(4) : TimeUnit.SECONDS.toMillis(2);

                final ValueAnimator vAnimator = ValueAnimator.ofObject(new TypeEvaluator<Long>() {
                    @Override
                    public Long evaluate(float fraction, Long startValue, Long endValue) {
                        // Linear interpolation from startValue down to endValue. For example,
                        // start 200,000,000 at fraction 0.25 gives 150,000,000.
                        return (long) (startValue - fraction * (startValue - endValue));
                    }
                }, totalJunk, 0L);


                // The picture animation gets the same 2 s or 4 s as the countdown, so they finish
                // together.
                objectAnimator.setDuration(delay);
                vAnimator.setDuration(delay);

                vAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        // Frames arriving after the fragment is detached or the activity is
                        // finishing are dropped.
                        if (!isAdded() || getActivity() == null || getActivity().isFinishing() || cleaningSize == null) {
                            return;
                        }
                        long s1 = (Long) vAnimator.getAnimatedValue();
                        // reduceSize tracks bytes already counted, e.g. a total of 300 with
                        // current value 120 gives 180.
                        reduceSize = totalJunk - s1;
                        cleaningSize.setText(FormatUtil.formatSize(getActivity(), s1));
                    }
                });
                vAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // This end handler is the normal way out of cleaning. It clears
                        // isCleaning, fades cleaningView out and opens the result.
                        if (isAdded() && getActivity() != null && !getActivity().isFinishing()) {
                            isCleaning = false;
                            alphaClean.reverse();

                            showMiddleResult();

                        }
                    }
                });

                vAnimator.start();
                // Held scan sizes are cleared once the countdown starts, so a later visit rescans
                // instead of showing them.
                JunkSizeHolder.getInstance().clear();
            }
        });
        EventTracker.track(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + SessionHolder.getInstance().getSessionId());
        alphaClean.start();

        fanAnim.setStartDelay(200);
        fanAnim.start();
    }

    /**
     * Starts the radar and dots, shows the scan view, starts shifting the background and toolbar
     * colours, and then starts the scanner. The timestamp taken here is what onResults measures
     * against.
     */
    private void startScan() {
        radarJunkScan.setDirection(1);
        radarJunkScan.start();
        movingDotView.setColorful(false);
        movingDotView.start();
        scanView.setVisibility(View.VISIBLE);
        flBtnWrapper.setVisibility(View.GONE);
        bgColorAnim.start();
        titleAnim.start();

        junkScanner.startScan();
        startCleanTime = System.currentTimeMillis();
    }

    /**
     * Uses root, toolbar, recyclerView, cleaningPic and ivRing, so it must run after findView has
     * set them.
     */
    private void initAnimation() {
        rootView = root.findViewById(R.id.root_layout);
        // Background colour animates from colorPrimary to color_red_bg over 3000 ms. reverse()
        // returns it toward colorPrimary.
        bgColorAnim = ObjectAnimator.ofArgb(rootView, StringDecryptor.decrypt(""), ContextCompat.getColor(mActivity, R.color.colorPrimary), ContextCompat.getColor(mActivity, R.color.color_red_bg));
        bgColorAnim.setDuration(3000);

        // Same colour animation retargeted to the toolbar, so both colours change together.
        titleAnim = (ObjectAnimator) bgColorAnim.clone();
        titleAnim.setTarget(toolbar);

        alpha0To1Anim = ObjectAnimator.ofFloat(null, StringDecryptor.decrypt(""), 0f, 1f);
        alpha0To1Anim.setDuration(alphaDuration);
        // Slides the list from one screen height down to its resting place, with an accelerate
        // factor of 3. clean() reverses it to send the list back off screen.
        riseAnim = ObjectAnimator.ofFloat(recyclerView, StringDecryptor.decrypt(""), AdSizeUtils.getScreenHeight(getActivity()) * 1f, 0);
        riseAnim.setDuration(riseDuration);
        riseAnim.setInterpolator(new AccelerateInterpolator(3));
        riseAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (getActivity() != null && !getActivity().isFinishing()) {
                    // On the reverse pass, the button area and ad are hidden as the list leaves.
                    // On the first pass, the list is made visible as it starts moving in.
                    if (riseResume) {
                        flBtnWrapper.setVisibility(View.GONE);
                        flAd.setVisibility(View.GONE);
                    } else if (recyclerView != null) {
                        recyclerView.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                flBtnWrapper.setVisibility(riseResume ? View.GONE : View.VISIBLE);
                if (riseResume) {
                    recyclerView.setVisibility(View.GONE);
                } else {
                    // The first forward end loads the banner and flips riseResume, so the next run
                    // and onStart take the other branch.
                    loadBannerAd(getActivity(), flAd, StringDecryptor.decrypt(""));
                    riseResume = true;
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                super.onAnimationRepeat(animation);
            }
        });

        objectAnimator = ObjectAnimator.ofFloat(cleaningPic, StringDecryptor.decrypt(""), -11800);
        objectAnimator.setDuration(4000);
        cleanAnim = new AnimatorSet();
        cleanAnim.setInterpolator(new AnticipateInterpolator());
        cleanAnim.play(objectAnimator);

        // The picture stays hidden until fanStartAnim starts and shows it.
        cleaningPic.setVisibility(View.GONE);
        final ObjectAnimator fanStartAnim = ObjectAnimator.ofFloat(cleaningPic, StringDecryptor.decrypt(""), 0, 1);
        final ObjectAnimator fanWithAnim = ObjectAnimator.ofFloat(cleaningPic, StringDecryptor.decrypt(""), 0, 1);
        fanStartAnim.setDuration(200);
        fanWithAnim.setDuration(200);

        fanStartAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (cleaningPic != null)
                    cleaningPic.setVisibility(View.VISIBLE);
            }
        });

        fanAnim = new AnimatorSet();
        fanAnim.setInterpolator(new AccelerateInterpolator());
        fanAnim.play(fanStartAnim).with(fanWithAnim);

        // Repeats without end until showMiddleResult or onDestroyView cancels it.
        ringAnim = ObjectAnimator.ofFloat(ivRing, StringDecryptor.decrypt(""), 360);
        ringAnim.setDuration(1000);
        ringAnim.setRepeatCount(ValueAnimator.INFINITE);
        ringAnim.setRepeatMode(ValueAnimator.RESTART);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        act = (JunkCleanActivity) context;
    }

    private boolean toClean;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_junk_clean;
    }

    @Override
    public void onClick(View v) {
        // Only btn_clean is handled. The selected state set by onChanged or showJunkList decides
        // between cleaning and a toast.
        if (v.getId() == R.id.btn_clean) {
            EventTracker.track(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + SessionHolder.getInstance().getSessionId());
            if (btnClean.isSelected()) {
                startCleanTime = System.currentTimeMillis();
                clean();
            } else {
                Toast.makeText(getActivity(), R.string.please_check_junk, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * During cleaning, back cancels the cleaner and jumps to the result with only the bytes
     * counted so far. Otherwise it shows the exit dialog when ExitGuard allows it, or calls
     * fakeFinish.
     */
    public void onBack() {
        if (mActivity != null && !mActivity.isFinishing()) {

            if (isCleaning) {
                junkCleaner.cancel();
                sizeOfJunk = reduceSize;
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                alphaClean.reverse();

                showMiddleResult();
            } else {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (ExitGuard.shouldShowDialog()) {
                    dialog = NotifyDialogManager.INSTANCE.showDialog(act, exitListener, jumpListener);
                } else {
                    ((BaseActivity) mActivity).fakeFinish();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        onBack();
    }


    private void showProgress(int progress) {
        progressNumber.animateTo(progress);
    }


    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(EventMessage event) {
        // EventBus delivers on the main thread. Only type 3 is handled, and it refreshes the
        // pending size.
        switch (event.getType()) {
            case 3:
                updatePendingSize();
                break;
            default:
                break;
        }
    }

    private void startClean() {
        if (getActivity() instanceof BaseModuleAdActivity) {
            ((BaseModuleAdActivity) getActivity()).loadInterstitialAd();
        }
        // 不是从扫垃圾过来的
        toolbar.setBackgroundResource(R.color.color_red_bg);
        // Backgrounds are set straight to red, and the colour animations are reversed to move back
        // from red.
        rootView.setBackgroundResource(R.color.color_red_bg);
        bgColorAnim.reverse();
        titleAnim.reverse();
        fanAnim.start();
        flBtnWrapper.setVisibility(View.GONE);
        scanView.setVisibility(View.GONE);
        cleaningView.setVisibility(View.VISIBLE);
        if (getActivity() == null)
            return;
        String cleaningMessage = getActivity().getIntent().getStringExtra(StringDecryptor.decrypt(""));
        final String extraValue = cleaningMessage;
        int fromNotify = getActivity().getIntent().getIntExtra(StringDecryptor.decrypt(""), 0);
        long junkSize;
        if (fromNotify == 0) {
            // With no notify extra, the size is random between 30 and 50 MiB: nextInt(21) gives 0
            // to 20, then 30 is added. For example, 12 gives 42 MiB, which is 44,040,192 bytes.
            junkSize = new Random().nextInt(21) + 30;
            junkSize *= 1024 * 1024;
        } else {
            // 100M - 300M
            junkSize = new Random().nextInt(200) + 100;
            // A long extra greater than 0 replaces the random 100 to 299 MiB value.
            junkSize *= 1024 * 1024;
            long extraSize = getActivity().getIntent().getLongExtra(StringDecryptor.decrypt(""), junkSize);
            if (extraSize > 0) {
                junkSize = extraSize;
            }
        }
        if (isInValid) {
            cleaningSize.setVisibility(View.GONE);
        } else {
            sizeOfJunk = junkSize;
            // Raw byte count followed by a suffix string, then counted down to 0 over 2000 ms by
            // reduceSize.
            cleaningSize.setText(junkSize + StringDecryptor.decrypt(""));
            reduceSize(sizeOfJunk, 2000);
        }


        cleanAnim.setStartDelay(100);
        cleanAnim.start();
        rippleView.start();

        // Synthetic entry named by the intent string, always checked, with a size of 50. It is
        // placed in groups so getPendingStorageSize sees it.
        JunkEntry junkEntry = new JunkEntry() {

            @Override
            public String getName() {
                return extraValue;
            }

            @Override
            public void setChecked(boolean checked) {

            }

            @Override
            public boolean isChecked() {
                return true;
            }

            @Override
            public long getSize() {
                return 50L;
            }
        };
        final ObjectAnimator clone = (ObjectAnimator) alpha0To1Anim.clone();
        clone.setTarget(cleaningView);

        JunkGroup junkGroup = new JunkGroup();
        junkGroup.addItem(junkEntry);
        groups.add(junkGroup);

        // Handler() binds to the calling thread's looper. After 2500 ms, if the activity is still
        // alive, it fades out, stops the picture animation and opens the result.
        new Handler().postDelayed(() -> {
            if (getActivity() != null && !getActivity().isFinishing()) {
                clone.reverse();
                objectAnimator.cancel();
                showMiddleResult();
            }
        }, 2500);
    }

    /**
     * Time the view was created. onDestroy passes it to act.getLast for the exit report.
     */
    private long last = 0;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mActivity instanceof JunkCleanActivity) {
            bindToolbar();
        }

        last = System.currentTimeMillis();
        AdReporter.reportEnter(act.getFuncValue(), act.getStateValue(), SessionHolder.getInstance().getSessionId());
        btnClean.setOnClickListener(this);
    }

    /**
     * The toolbar title depends on the fromType extra: 2 shows the check title, 1 or 3 shows
     * delete caches, and anything else shows junk clean. The navigation button goes through
     * onBack.
     */
    public void bindToolbar() {
        fitStatusBar(toolbar);
        Intent intent = getActivity().getIntent();
        fromType = intent.getIntExtra(StringDecryptor.decrypt(""), 0);
        if (fromType == 2) {
            toolbar.setTitle(R.string.junk_clean_check);
        } else if (fromType == 3 || fromType == 1) {
            toolbar.setTitle(R.string.junk_clean_delete_caches);
        } else {
            toolbar.setTitle(R.string.junk_clean);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
            }
        });
    }

    private boolean canContinue() {
        return getActivity() != null && !getActivity().isFinishing();
    }

    /**
     * 显示中间结果Activity
     */

    private void showMiddleResult() {
        // Clears the notification and marks cooldowns: 16 or 17 by fromType, plus 1 unless
        // toClean. It bumps a shown counter and launches the result screen. Then it stops the
        // animations, finishes the host and sets a fade transition. Event 512 is posted before the
        // finishing check.
        NotifyChecker.getInstance().clearNotification(StringDecryptor.decrypt(""));
        if (fromType == 2) {
            CooldownManager.markChecked(16);
        } else if (fromType == 1) {
            CooldownManager.markChecked(17);
        }
        fanAnim.cancel();
        if (getActivity() == null) {
            return;
        }
        EventDispatcher.post(new EventMessage(512));
        if (!toClean && !isInValid) {

            // Duration is tracked only on the scan path, not for direct cleans.
            long timeCost = System.currentTimeMillis() - startCleanTime;
            EventTracker.track(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + SessionHolder.getInstance().getSessionId(), StringDecryptor.decrypt("") + timeCost / 1000);
        }

        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (!toClean) {
            CooldownManager.markChecked(1);
        }
        int showPageCount = PrefsHelper.getInt(StringDecryptor.decrypt(""));
        // Read-then-write increment of a stored count of result pages shown.
        PrefsHelper.putInt(StringDecryptor.decrypt(""), showPageCount + 1);
        isResultShow = true;
        if (isInValid) {
            ActivityNavigator.startNativeDoneForResult(getActivity(), StringDecryptor.decrypt(""));
        } else {
            ((JunkCleanActivity) getActivity()).completeTask();
            // The result screen receives fromType in its extras, while sizeOfJunk is passed
            // through ActivityNavigator.startWithExtra.
            Intent intent = new Intent(act, NativeDoneActivity.class);
            intent.putExtra(StringDecryptor.decrypt(""), fromType);
            ActivityNavigator.startWithExtra(act, StringDecryptor.decrypt(""), sizeOfJunk, intent);
        }
        objectAnimator.cancel();
        ringAnim.cancel();
        act.finish();
        getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onChanged(long sizeOfJunk) {
        // Adapter callback with the new checked total. A total above 0 selects the button, which
        // onClick requires before cleaning.
        this.sizeOfJunk = sizeOfJunk;
        btnClean.setSelected(sizeOfJunk > 0);
        btnClean.setText(getString(R.string.clean_btn, FormatUtil.formatSize(getActivity(), sizeOfJunk)));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Once the list has risen once, each return to the foreground reloads the banner.
        if (riseResume) {
            loadBannerAd(getActivity(), flAd, StringDecryptor.decrypt(""));
        }
    }

    @Override
    public void onDestroyView() {
        // Stops the radar, ring, ripple and both number animators, so none of them updates views
        // after they are gone.
        super.onDestroyView();
        if (radarJunkScan != null) {
            radarJunkScan.stop();
        }
        if (ringAnim != null) {
            ringAnim.cancel();
        }
        if (rippleView != null) {
            rippleView.reset();
        }
        if (junkSizeNumber != null) {
            junkSizeNumber.cancel();
        }
        if (progressNumber != null) {
            progressNumber.cancel();
        }
    }

    @Override
    public void onDestroy() {
        // Posts event 22 and reports the exit with time since view creation. The result time is
        // reported only if showMiddleResult ran.
        EventDispatcher.post(new EventMessage(22));
        if (progressLoadingView != null) {
            progressLoadingView.stop();
        }
        AdReporter.reportExit(act.getFuncValue(), act.getStateValue(), act.getLast(last));
        if (isResultShow) {
            long resultTime = act.getResultTime();
            AdReporter.reportResult(act.getFuncValue(), act.getStateValue(), act.getDoneLast(resultTime));
        }
        super.onDestroy();
    }
}
