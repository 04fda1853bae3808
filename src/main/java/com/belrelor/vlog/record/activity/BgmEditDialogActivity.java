/*
 * Shows a dialog anchored to the bottom of the screen where the user sets the video volume, the
 * background-music volume and the start and end of the music clip. start() puts these values into
 * the intent extras, and onCreate runs initPrepare, initView and initData in that order.
 * initPrepare reads the extras into fields, initView binds the sliders whose listeners keep those
 * fields current, and initData loads the fields into the sliders. Save returns the fields under
 * the same keys that start() used.
 */
package com.belrelor.vlog.record.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.britetix.util.TimeUtils;
import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;
import com.belrelor.vlog.R;
import com.belrelor.vlog.base.BaseDialogActivity;
import com.belrelor.vlog.record.impl.OnBgmRangeChangedListener;
import com.belrelor.vlog.record.widget.BgmRangeSeekBar;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public class BgmEditDialogActivity extends BaseDialogActivity {

    /**
     * The caller matches this code in onActivityResult to pick out this dialog's result.
     */
    public static final int REQUEST_CODE_BGM_EDIT = 0x2b84;

    private RangeSeekBar mVideoVolumeRsb;
    private TextView mVideoVolumeProgressTv;
    private RangeSeekBar mBgmVolumeRsb;
    private TextView mBgmVolumeProgressTv;
    private BgmRangeSeekBar mClipRsb;

    /**
     * When the value is -1, initData hides the video volume group. The value then stays -1 and is
     * returned unchanged on save.
     */
    private float mVideoVolumePercent;  // 视频声音百分比  0~1  -1 表示没有视频
    private float mBgmVolumePercent;   // bgm声音百分比  0~1
    /**
     * The duration, start time and end time are all in milliseconds.
     */
    private long mDuration;
    private long mStartTime;
    private long mEndTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bgm_edit);

        // 显示区域与位置
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Sets the dialog height to 80% of the app screen height; for example, a 2000 px screen
        // gives a 1600 px dialog.
        params.height = (int) (ScreenUtils.getAppScreenHeight() * 0.8f);
        getWindow().setAttributes(params);

        initPrepare();
        initView();
        initData();
    }

    private void initPrepare() {
        // When the extra is missing, the volume defaults to 0.5.
        mVideoVolumePercent = getIntent().getFloatExtra("videoVolumePercent", 0.5f);
        mBgmVolumePercent = getIntent().getFloatExtra("bgmVolumePercent", 0.5f);
        // When an extra is missing, the duration or time defaults to 0.
        mDuration = getIntent().getLongExtra("duration", 0);
        mStartTime = getIntent().getLongExtra("startTime", 0);
        mEndTime = getIntent().getLongExtra("endTime", 0);
    }

    private void initView() {
        ((TextView)v(R.id.tv_name)).setText(getIntent().getStringExtra("name"));

        // Save returns every value except the name. Leaving any other way finishes without calling
        // setResult, so the caller receives RESULT_CANCELED.
        v(R.id.tv_save, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("videoVolumePercent", mVideoVolumePercent);
                intent.putExtra("bgmVolumePercent", mBgmVolumePercent);
                intent.putExtra("duration", mDuration);
                intent.putExtra("startTime", mStartTime);
                intent.putExtra("endTime", mEndTime);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });

        // 视频声量
        mVideoVolumeRsb = v(R.id.rsb_video_volume);
        mVideoVolumeRsb.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // Divides the slider value by 100 to get a fraction; for example, a value of 35
                // stores 0.35 and the label shows 35.
                mVideoVolumePercent = leftValue / 100;
                mVideoVolumeProgressTv.setText(String.format(Locale.getDefault(),
                        getString(R.string.record_text_bgm_edit_volume_format), (int) leftValue));
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });
        mVideoVolumeProgressTv = v(R.id.tv_progress_video_volume);

        // bgm声量
        mBgmVolumeRsb = v(R.id.rsb_bgm_volume);
        mBgmVolumeRsb.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                mBgmVolumePercent = leftValue / 100f;
                mBgmVolumeProgressTv.setText(String.format(Locale.getDefault(),
                        getString(R.string.record_text_bgm_edit_volume_format), (int) leftValue));
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });
        mBgmVolumeProgressTv = v(R.id.tv_progress_bgm_volume);

        // 裁剪
        mClipRsb = v(R.id.rsb_clip);
        mClipRsb.setOnBgmRangeChangedListener(new OnBgmRangeChangedListener() {
            @Override
            public void onRangeChanged(BgmRangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // The cast applies before the multiplication, so the value is cut to whole
                // seconds; for example, 12.7 becomes 12 and then 12000 ms.
                mStartTime = (long) leftValue * 1000;
                mEndTime = (long) rightValue * 1000;
                SimpleDateFormat format = new SimpleDateFormat("mm:ss", Locale.getDefault());
                // UTC keeps the local zone offset out of the elapsed-time label; for example,
                // 75000 ms shows as 01:15.
                format.setTimeZone(TimeZone.getTimeZone("UTC"));
                mClipRsb.getLeftSeekBar().setIndicatorText(TimeUtils.millis2String(mStartTime, format));
                mClipRsb.getRightSeekBar().setIndicatorText(TimeUtils.millis2String(mEndTime, format));
            }

            @Override
            public void onStartTrackingTouch(BgmRangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(BgmRangeSeekBar view, boolean isLeft) {

            }
        });
    }

    private void initData() {
        // The -1 sentinel means there is no video track, so the video volume control is hidden.
        if (mVideoVolumePercent == -1) v(R.id.group_video_volume).setVisibility(View.GONE);
        else mVideoVolumeRsb.setProgress(mVideoVolumePercent * 100);

        mBgmVolumeRsb.setProgress(mBgmVolumePercent *100);

        // Long division happens before the conversion to float, so the range is in whole seconds;
        // for example, 95500 ms becomes 95.0.
        float durationS = mDuration / 1000L;
        mClipRsb.setRange(0, durationS);
        // Converts the stored milliseconds to seconds to match the range; for example, 12000 ms
        // becomes 12.
        mClipRsb.setProgress(mStartTime / 1000, mEndTime / 1000);
    }

    /**
     * The extra keys here must match the ones that initPrepare reads. The result comes back under
     * REQUEST_CODE_BGM_EDIT.
     */
    public static void start (Activity activity, String name, float videoVolumePercent, float bgmVolumePercent, long duration, long startTime, long endTime) {
        Intent intent = new Intent(activity, BgmEditDialogActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("videoVolumePercent", videoVolumePercent);
        intent.putExtra("bgmVolumePercent", bgmVolumePercent);
        intent.putExtra("duration", duration);
        intent.putExtra("startTime", startTime);
        intent.putExtra("endTime", endTime);
        activity.startActivityForResult(intent, REQUEST_CODE_BGM_EDIT);
    }
}
