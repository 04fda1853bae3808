package com.belrelor.vlog.activity.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.belrelor.vlog.R;
import com.belrelor.shareandpay.WechatHelper;
import com.belrelor.vlog.base.BaseDialogActivity;
import com.belrelor.vlog.util.NetUtil;
import com.blankj.utilcode.util.ActivityUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import java.io.ByteArrayOutputStream;
import java.util.Locale;
import java.util.Map;

/** The share dialog: a video's link to a WeChat chat or the timeline; and the default share thumbnail, the app icon as PNG bytes. */
public class ShareDialogActivity extends BaseDialogActivity {

    /** Map keys as the feed puts them: type (1 = video), id, title, pic. */
    public static void start(Map<String, Object> map) {
        Context context = ActivityUtils.getTopActivity();
        Intent intent = new Intent(context, ShareDialogActivity.class);
        intent.putExtra("type", (Integer) map.get("type"));
        intent.putExtra("id", String.valueOf(map.get("id")));
        intent.putExtra("title", (String) map.get("title"));
        intent.putExtra("pic", (String) map.get("pic"));
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final WechatHelper wechat = new WechatHelper(this, "YOUR_WECHAT_APP_ID");
        LinearLayout root = new LinearLayout(this);
        root.setGravity(Gravity.CENTER);
        int[] scenes = {SendMessageToWX.Req.WXSceneSession, SendMessageToWX.Req.WXSceneTimeline};
        String[] labels = {getString(R.string.label_share_wechat), getString(R.string.label_share_wechat_timeline)};
        for (int i = 0; i < scenes.length; i++) {
            final int scene = scenes[i];
            TextView tv = new TextView(this);
            tv.setText(labels[i]);
            tv.setPadding(40, 40, 40, 40);
            tv.setOnClickListener(v -> {
                WechatHelper.ShareBuilder builder = new WechatHelper.ShareBuilder();
                builder.setT(String.valueOf(getIntent().getStringExtra("title")));
                builder.setTData(genDefaultThumbData(this));
                String url = String.format(Locale.getDefault(), NetUtil.SHARE_VIDEO_LINK_FORMAT, getIntent().getStringExtra("id"));
                wechat.share(scene, builder.build(WechatHelper.Companion.genWebpageMediaObject(url)), "share" + System.currentTimeMillis());
                finish();
            });
            root.addView(tv);
        }
        setContentView(root);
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
}
