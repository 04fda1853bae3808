package com.belrelor.vlog.activity.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.britetix.util.ThreadUtils;
import com.bumptech.glide.Glide;
import com.belrelor.shareandpay.WechatHelper;
import com.belrelor.vlog.R;
import com.belrelor.vlog.base.BaseDialogActivity;
import com.belrelor.vlog.util.NetUtil;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

import java.io.ByteArrayOutputStream;
import java.util.Map;

/**
 * The share sheet for a video (map type 1, as the feed builds it): its page link
 * (NetUtil.SHARE_VIDEO_LINK_FORMAT with the video id) goes to a WeChat chat or the timeline,
 * titled with the map's title and thumbed with its picture, or the app icon when that can't load.
 * Without WeChat, WechatHelper says so and nothing is sent.
 */
public class ShareDialogActivity extends BaseDialogActivity implements View.OnClickListener {

    private WechatHelper mWechatHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
        setContentView(R.layout.activity_dialog_share);
        mWechatHelper = new WechatHelper(this, "YOUR_WECHAT_APP_ID");
        v(R.id.lyt_wechat, this);
        v(R.id.lyt_wechat_timeline, this);
        v(R.id.tv_cancel, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lyt_wechat:
                share(0);
                break;
            case R.id.lyt_wechat_timeline:
                share(1);
                break;
            case R.id.tv_cancel:
                finish();
                break;
        }
    }

    /** Scene 0 is a chat, 1 the timeline. The thumbnail is fetched off the main thread. */
    private void share(final int scene) {
        if (!mWechatHelper.isInstalled()) {
            return;
        }
        final String link = String.format(NetUtil.SHARE_VIDEO_LINK_FORMAT, getIntent().getLongExtra("id", 0));
        final String title = getIntent().getStringExtra("title");
        final String pic = getIntent().getStringExtra("pic");
        ThreadUtils.executeCached(new Runnable() {
            @Override
            public void run() {
                final WechatHelper.ShareBuilder builder = new WechatHelper.ShareBuilder();
                builder.setTitle(title == null ? "" : title);
                builder.setThumbData(thumbData(pic));
                final WXMediaMessage.IMediaObject page = WechatHelper.Companion.genWebpageMediaObject(link);
                ThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        mWechatHelper.share(scene, builder.build(page), "share" + TimeUtils.getNowString());
                        finish();
                    }
                });
            }
        });
    }

    private byte[] thumbData(String pic) {
        try {
            Bitmap bitmap = Glide.with(getApplicationContext()).asBitmap().load(pic).submit(120, 120).get();
            return ImageUtils.compressByQuality(bitmap, 30);
        } catch (Exception e) {
            return genDefaultThumbData(this);
        }
    }

    public static byte[] genDefaultThumbData(Context context) {
        Drawable icon = ContextCompat.getDrawable(context, R.mipmap.ic_launcher);
        Bitmap bitmap = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        icon.setBounds(0, 0, 120, 120);
        icon.draw(new Canvas(bitmap));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** Opens over the top activity with the feed's map: type 1 (a video), id (long), title and pic (url). */
    public static void start(Map<String, Object> map) {
        Intent intent = new Intent(ActivityUtils.getTopActivity(), ShareDialogActivity.class);
        intent.putExtra("id", (Long) map.get("id"));
        intent.putExtra("title", (String) map.get("title"));
        intent.putExtra("pic", (String) map.get("pic"));
        ActivityUtils.startActivity(intent);
    }
}
