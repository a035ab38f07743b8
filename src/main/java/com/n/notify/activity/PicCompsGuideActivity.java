package com.n.notify.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.common.util.ActivityUtils;
import com.app.common.util.FormatUtil;
import com.vallelia.cleaner.StringDecryptor;
import com.n.notify.R;
import com.n.notify.activity.base.BaseDialogAdActivity;
import com.wx.widget.MoveLineFrameLayout;

import dl.event.ActionEvent;
import app.log.DebugLog;
import app.session.SafeEventSender;

import org.greenrobot.eventbus.EventBus;

public class PicCompsGuideActivity extends BaseDialogAdActivity implements View.OnClickListener {

    private ImageView ivRecImg;
    private TextView tvTitle, tvMessage;
    private Button btnCancel, btnInstall;

    @Override protected int getLayoutId() {
        return R.layout.activity_eyes_recommend;
    }

    @Override protected void initView() {

        this.ivRecImg = (ImageView) findViewById(R.id.iv_rec_img);
        this.tvTitle = (TextView) findViewById(R.id.tv_title);
        this.tvMessage = (TextView) findViewById(R.id.tv_message);

        this.btnCancel = (Button) findViewById(R.id.btn_cancel);
        this.btnInstall = (Button) findViewById(R.id.btn_install);

        this.nativeAdContainer = (ViewGroup) findViewById(R.id.fl_dialog_ad_wrapper);
        this.mlfAdLine = (MoveLineFrameLayout) findViewById(R.id.mfl_ad_wrapper);

        ivRecImg.setImageResource(R.drawable.dialog_pc_compress);
        btnInstall.setText(R.string.release_now);

        btnCancel.setOnClickListener(this);
        btnInstall.setOnClickListener(this);
    }

    @Override protected void initData() {
        Intent intent = getIntent();
        long picMemory = intent.getLongExtra(StringDecryptor.decrypt(""), 0L);
        int picCount = intent.getIntExtra(StringDecryptor.decrypt(""), 0);

        picMemory = (long) (picMemory * 0.82); // 实际释放空间

        tvTitle.setText(Html.fromHtml(getString(R.string.pic_space_to_release, FormatUtil.formatSize(this, picMemory))));
        tvMessage.setText(Html.fromHtml(getString(R.string.x_photo_can_compress, picCount, picMemory / 2000000L)));
    }

    @Override public void onBackPressed() {
        super.onBackPressed();

        DebugLog.logDefault();
    }

    @Override public void onClick(View v) {
        if(v.getId() == R.id.btn_cancel){
            finish();

            DebugLog.logDefaultAlt();
        }else if(v.getId() == R.id.btn_install){
            SafeEventSender.sendTaggedExtra(StringDecryptor.decrypt(""), null, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));

            DebugLog.logBlankAlt();

            ActionEvent msg = new ActionEvent();
            msg.setAction(StringDecryptor.decrypt(""));
            EventBus.getDefault().post(msg);

            finish();
        }
    }

    /**
     * 启动到当前界面
     */
    public static void startActivity(final Context context, Intent intent) {
        intent.setClass(context, PicCompsGuideActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        ActivityUtils.launchActivity(context, intent, 4014);
    }

    @Override public String getNativeChanceValue() {
        return StringDecryptor.decrypt("");
    }

    @Override protected String getScenario() {
        return StringDecryptor.decrypt("");
    }

}
