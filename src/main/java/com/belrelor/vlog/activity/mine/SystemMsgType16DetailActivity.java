/*
 * Shows a QR code image built from a url string passed in the launching intent. start stores the
 * string under the "url" extra. onCreate inflates the layout and binds the image view, then
 * encodes the string into a 200-pixel bitmap on a cached background thread and posts the bitmap
 * back to the main thread for display.
 */
package com.belrelor.vlog.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import com.britetix.util.ThreadUtils;
import com.king.zxing.util.CodeUtils;
import com.belrelor.vlog.R;
import com.belrelor.vlog.base.BaseActivity;

/**
 * 显示由传入 url 生成的二维码
 */
public class SystemMsgType16DetailActivity extends BaseActivity {
    private ImageView mCodeIv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_msg_type_16_detail);

        initView();
        initData();
    }

    private void initView() {
        mCodeIv = v(R.id.iv_code);
    }

    /**
     * Encoding runs off the main thread, and only the setImageBitmap step is posted back, because
     * views may only be touched on the main thread. If the extra is absent, url is null and goes
     * to the encoder as it is.
     */
    private void initData() {
        ThreadUtils.executeCached(new Runnable() {
            @Override
            public void run() {
                String url = getIntent().getStringExtra("url");
                final Bitmap code = CodeUtils.createQRCode(url, 200);
                ThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        mCodeIv.setImageBitmap(code);
                        if (code != null && code.isRecycled()) {
                            code.recycle();
                        }
                    }
                });
            }
        });
    }

    /**
     * Open the screen through this method so that the "url" extra read by initData is set.
     */
    public static void start(Context context, String url) {
        Intent intent = new Intent(context, SystemMsgType16DetailActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }
}
