/*
 * Builds file paths under the app's internal files directory for recorded and generated videos,
 * thumbnails, drafts and background music. Each path getter makes sure the parent folder exists,
 * then names the file from the current local time. Two calls within the same second, or the same
 * millisecond for thumbnails, therefore return the same path. All video and thumbnail files share
 * the cache/video folder, which clearVideoRecordCache empties; draft and bgm files live in sibling
 * folders that it leaves alone.
 */
package com.belrelor.vlog.record.util;

import android.content.Context;

import com.blankj.utilcode.util.FileUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RecordFileUtil {
    /**
     * Only builds the path; the folder is created on demand by getVideoCacheDirPath.
     */
    public static String getCacheDirPath(Context context) {
        return context.getFilesDir().getPath() + File.separator + "cache";
    }

    /**
     * Creates the parent cache folder but not the video folder itself, so each getter below calls
     * createOrExistsDir on the returned path before using it.
     */
    private static String getVideoCacheDirPath(Context context) {
        String cacheDir = getCacheDirPath(context);
        FileUtils.createOrExistsDir(cacheDir);
        return cacheDir + File.separator + "video";
    }

    /**
     * Removes what is inside cache/video; draft and bgm folders sit outside cache and are not
     * affected.
     */
    public static void clearVideoRecordCache(Context context) {
        String videoDirPath = getVideoCacheDirPath(context);
        FileUtils.deleteFilesInDir(videoDirPath);
    }

    public static String getVideoRecordCachePath(Context context) {
        long time = System.currentTimeMillis();
        // The stamp has second resolution, so a second recording started in the same second gets
        // an identical name and would overwrite the first.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
        String formatStr = sdf.format(new Date(time));

        String videoDirPath = getVideoCacheDirPath(context);
        FileUtils.createOrExistsDir(videoDirPath);
        return videoDirPath + File.separator + "record_" + formatStr + ".mp4";
    }

    /**
     * Same folder and stamp format as recordings; the gen_ prefix is the only thing that
     * distinguishes generated output.
     */
    public static String getVideoGenCachePath(Context context) {
        long time = System.currentTimeMillis();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
        String formatStr = sdf.format(new Date(time));

        String videoDirPath = getVideoCacheDirPath(context);
        FileUtils.createOrExistsDir(videoDirPath);
        return videoDirPath + File.separator + "gen_" + formatStr + ".mp4";
    }

    public static String getVideoThubmnailCachePath(Context context) {
        long time = System.currentTimeMillis();
        // Adds milliseconds (SSS), so thumbnails taken in quick succession collide only if made
        // within the same millisecond.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.getDefault());
        String formatStr = sdf.format(new Date(time));

        String videoDirPath = getVideoCacheDirPath(context);
        FileUtils.createOrExistsDir(videoDirPath);
        return videoDirPath + File.separator + "thubm_" + formatStr + ".jpg";
    }

    /**
     * Only builds the path; getDraftVideoPath and getDraftCoverPath create the folder when needed.
     */
    public static String getDraftDirPath(Context context) {
        return context.getFilesDir().getPath() + File.separator + "draft";
    }

    public static String getDraftVideoPath(Context context) {
        long time = System.currentTimeMillis();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
        String formatStr = sdf.format(new Date(time));

        String draftDirPath = getDraftDirPath(context);
        FileUtils.createOrExistsDir(draftDirPath);
        return draftDirPath + File.separator + "draft_video_" + formatStr + ".mp4";
    }

    /**
     * A cover and a video made in the same second share the same stamp, which can be used to pair
     * them by name.
     */
    public static String getDraftCoverPath(Context context) {
        long time = System.currentTimeMillis();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
        String formatStr = sdf.format(new Date(time));

        String draftDirPath = getDraftDirPath(context);
        FileUtils.createOrExistsDir(draftDirPath);
        return draftDirPath + File.separator + "draft_cover_" + formatStr + ".jpg";
    }

    public static String getBgmDirPath(Context context) {
        return context.getFilesDir().getPath() + File.separator + "bgm";
    }

    /**
     * Always ends in .mp3 and lands in the bgm folder, which the cache cleanup does not touch.
     */
    public static String getBgmPath(Context context) {
        long time = System.currentTimeMillis();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
        String formatStr = sdf.format(new Date(time));

        String bgmDirPath = getBgmDirPath(context);
        FileUtils.createOrExistsDir(bgmDirPath);
        return bgmDirPath + File.separator + "bgm_" + formatStr + ".mp3";
    }
}
