// Stand-in for Matisse's entry point: from(activity).choose(types)...forResult(code) opens the
// system's content picker; obtainPathResult turns the Uris it returns into file paths (a content
// Uri is copied into the app's cache, since the app reads the picked images as files).
package com.zhihu.matisse;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class Matisse {
    private static Context appContext;
    private final Activity activity;

    private Matisse(Activity activity) {
        this.activity = activity;
    }

    public static Matisse from(Activity activity) {
        appContext = activity.getApplicationContext();
        return new Matisse(activity);
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes) {
        return new SelectionCreator(activity, mimeTypes);
    }

    /**
     * Matisse's own picker hands back file paths from its selection extras; in this stub a file
     * Uri gives its path, while a content Uri is copied into cache/matisse under a timestamped
     * name and that copy's path is returned.
     */
    public static List<String> obtainPathResult(Intent data) {
        List<String> paths = new ArrayList<>();
        for (Uri uri : obtainResult(data)) {
            String path = path(uri);
            if (path != null) {
                paths.add(path);
            }
        }
        return paths;
    }

    public static List<Uri> obtainResult(Intent data) {
        List<Uri> uris = new ArrayList<>();
        if (data == null) {
            return uris;
        }
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        return uris;
    }

    private static String path(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (appContext == null) {
            return null;
        }
        File dir = new File(appContext.getCacheDir(), "matisse");
        File file = new File(dir, System.currentTimeMillis() + "_" + String.valueOf(uri.getLastPathSegment()).replaceAll("[^\\w.-]", "_"));
        try (InputStream in = appContext.getContentResolver().openInputStream(uri)) {
            if (in == null || (!dir.isDirectory() && !dir.mkdirs())) {
                return null;
            }
            try (OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            return file.getPath();
        } catch (IOException | SecurityException e) {
            Log.e("Matisse", "cannot read " + uri, e);
            return null;
        }
    }
}
