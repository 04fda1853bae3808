/*
 * Shows the app's about page: a fixed version label and three rows. One row opens the app's store
 * listing; the other two open the user protocol and the privacy policy in the in-app web view.
 * initView registers this activity as the click listener on each row, and onClick routes taps by
 * view id.
 */
package com.belrelor.vlog.activity.mine.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belrelor.common.helper.CommonBeanHelper;
import com.belrelor.vlog.R;
import com.belrelor.vlog.activity.WebActivity;
import com.belrelor.vlog.base.BaseActivity;

import java.util.Locale;

public class AboutActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        initView();
    }

    private void initView() {
        ((TextView) v(R.id.tv_version)).setText(String.format(Locale.getDefault(), "v%s", "2.6.5.430"));
        v(R.id.lyt_comment, this);
        v(R.id.lyt_protocol, this);
        v(R.id.lyt_privacy, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lyt_comment:
                // Opens the app store entry for this package name through the shared helper.
                CommonBeanHelper.launchAppInMarket(this, "com.belrelor.vlog");
                break;
            case R.id.lyt_protocol:
                // Each legal page opens in WebActivity with a localized title and a fixed address.
                WebActivity.start(this, getString(R.string.label_about_protocol), "https://w.vendor.example/userProtocol");
                break;
            case R.id.lyt_privacy:
                WebActivity.start(this, getString(R.string.label_about_privacy), "https://w.vendor.example/privacyProtocol");
                break;
            // Ids other than the three registered rows are ignored.
            default:
                break;
        }
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, AboutActivity.class));
    }
}
