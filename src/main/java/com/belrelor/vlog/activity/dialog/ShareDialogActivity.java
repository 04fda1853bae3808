package com.belrelor.vlog.activity.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.belrelor.vlog.R;
import com.belrelor.vlog.base.BaseDialogActivity;

import java.io.ByteArrayOutputStream;

/** The share dialog; here only its default share thumbnail, the app icon as PNG bytes. */
public class ShareDialogActivity extends BaseDialogActivity {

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
