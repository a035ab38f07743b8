/*
 * Shows a five-star rating prompt. The star views are gathered in order into one array. Tapping a
 * star selects it and every star before it, then reveals the button row. The action button counts
 * the selected stars: five opens the app settings screen, fewer posts event 906, and both paths
 * close the activity. initWidget walks the array that findView fills, so findView must run first.
 */
package com.mf.mainfunctions.modules.feedback;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.app.common.util.AppSettingsLauncher;
import com.vallelia.cleaner.StringDecryptor;
import com.mf.mainfunctions.R;
import com.su.bs.ui.activity.BaseActivity;

import dl.event.EventDispatcher;
import dl.message.EventMessage;
import dl.prefs.PrefsHelper;
import dl.event.EventTracker;

public class FeedbackDialogActivity extends BaseActivity implements View.OnClickListener {
    private ImageView ivClose;
    private ImageView ivStar1;
    private ImageView ivStar2;
    private ImageView ivStar3;
    private ImageView ivStar4;
    private ImageView ivStar5;
    private LinearLayout llBtnWrapper;
    private Button btnExe;
    /**
     * Array position equals each star's tag index, so a tag can select a prefix of this array
     * directly.
     */
    private ImageView[] stars;

    private void initView() {
        EventTracker.logEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        ivClose = findViewById(R.id.iv_close);
        ivStar1 = findViewById(R.id.iv_star1);
        ivStar2 = findViewById(R.id.iv_star2);
        ivStar3 = findViewById(R.id.iv_star3);
        ivStar4 = findViewById(R.id.iv_star4);
        ivStar5 = findViewById(R.id.iv_star5);
        llBtnWrapper = findViewById(R.id.ll_btn_wrapper);
        btnExe = findViewById(R.id.btn_exe);
        // The order here must match the zero-based tags in the layout, or a tap would light the
        // wrong stars.
        stars = new ImageView[]{ivStar1, ivStar2, ivStar3, ivStar4, ivStar5};
    }


    public static void startActivity(Context context){
        Intent intent = new Intent(context, FeedbackDialogActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void findView() {
        initView();
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_feed_back;
    }

    @Override
    protected void initWidget() {
        // Sets a stored boolean to true each time the widgets are built.
        PrefsHelper.putBoolean(StringDecryptor.decrypt(""), true);
        for(ImageView view: stars){
            view.setOnClickListener(view2 -> {
                // Clearing everything first lets a tap on a lower star shrink an earlier, larger
                // selection.
                for(int i = 0; i < stars.length; i++){
                    stars[i].setSelected(false);
                }
                // the tag holds the zero-based star index; select up to and including it
                int index = Integer.parseInt(String.valueOf(view.getTag()));
                // For example, a tag of "2" runs i through 0, 1 and 2, which selects three stars.
                // A tag that isn't numeric makes parseInt throw.
                for(int i = 0; i < index + 1; i++){
                    stars[i].setSelected(true);
                }
                // The button row becomes visible on the first star tap.
                llBtnWrapper.setVisibility(View.VISIBLE);
            });
        }
        btnExe.setOnClickListener(this);
        ivClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.iv_close){
            finish();
        }else if(view.getId() == R.id.btn_exe){
            // Selection is always a prefix, so this count equals the rating given.
            int chooseCount = 0;
            for(ImageView imageView :stars){
                if(imageView.isSelected()){
                    chooseCount++;
                }
            }
            EventTracker.logEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + chooseCount);
            // Only a full rating of five stars opens the settings screen.
            if(chooseCount == stars.length){
                AppSettingsLauncher.openAppSettings(this);
            }else{
                EventDispatcher.post(new EventMessage(906));
            }
            finish();
        }
    }
}
