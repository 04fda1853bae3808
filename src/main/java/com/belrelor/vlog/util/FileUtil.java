/*
 * Builds file paths for cached, draft and camera files. Cache and draft paths sit under the app's
 * internal files directory, in cache/video, cache/footmarkShareImg and draft. Camera paths sit
 * under the external DCIM/Camera folder. The getters create a parent folder with
 * FileUtils.createOrExistsDir but never create the file itself, and clearCache empties the two
 * cache subfolders.
 */
package com.belrelor.vlog.util;

import android.content.Context;
import android.os.Environment;

import com.blankj.utilcode.util.FileUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

public class FileUtil {

    /**
     * 缓存文件夹
     *
     * @param context
     * @return
     */
    public static String getCacheDirPath(Context context) {
        return context.getFilesDir().getPath() + File.separator + "cache";
    }

    /**
     * 视频缓存文件夹
     *
     * @param context
     * @return
     */
    private static String getVideoCacheDirPath(Context context) {
        String cacheDirPath = getCacheDirPath(context);
        // Only the cache folder is created here, not the video subfolder named by the returned
        // path.
        FileUtils.createOrExistsDir(cacheDirPath);
        return cacheDirPath + File.separator + "video";
    }

    private static String getFootmarkShareImgDirPath(Context context) {
        String cacheDirPath = getCacheDirPath(context);
        FileUtils.createOrExistsDir(cacheDirPath);
        return cacheDirPath + File.separator + "footmarkShareImg";
    }

    /**
     * 只使用一次的足迹window分享图片
     *
     * @param context
     * @return
     */
    public static String getFootmarkShareImgPath(Context context) {
        // The UUID without hyphens is 32 hex characters, so each call returns a new name. This
        // call creates only the cache parent, not the footmarkShareImg folder itself.
        String jpgBaseName = "foormark_share_" + UUID.randomUUID().toString().replaceAll("-", "");
        return getFootmarkShareImgDirPath(context) + File.separator + jpgBaseName + ".jpg";
    }

    /**
     * 清除缓存的文件
     *
     * @param context
     */
    public static void clearCache(Context context) {
        String videoCacheDirPath = getVideoCacheDirPath(context);
        // Removes what is inside each folder; the folders themselves stay.
        FileUtils.deleteFilesInDir(videoCacheDirPath);

        String footmarkShareImgDirPath = getFootmarkShareImgDirPath(context);
        FileUtils.deleteFilesInDir(footmarkShareImgDirPath);
    }

    /**
     * 草稿箱文件夹
     *
     * @param context
     * @return
     */
    public static String getDraftDirPath(Context context) {
        return context.getFilesDir().getPath() + File.separator + "draft";
    }

    public static String getDraftVideoPath(Context context) {
        // Names have one-second resolution, so two calls within the same second return the same
        // path.
        long currentTimeMillis = System.currentTimeMillis();
        String format = "yyyyMMdd_HHmmss";
        String time = new SimpleDateFormat(format, Locale.getDefault()).format(new Date(currentTimeMillis));
        String videoBaseName = "draft_video_" + time;

        String draftDirPath = getDraftDirPath(context);
        FileUtils.createOrExistsDir(draftDirPath);
        return draftDirPath + File.separator + videoBaseName + ".mp4";
    }

    /**
     * 草稿箱封面保存路径
     *
     * @param context
     * @return
     */
    public static String getDraftCoverPath(Context context) {
        // Uses the same one-second naming as getDraftVideoPath, with the draft_cover_ prefix and a
        // .jpg extension.
        long currentTimeMillis = System.currentTimeMillis();
        String format = "yyyyMMdd_HHmmss";
        String time = new SimpleDateFormat(format, Locale.getDefault()).format(new Date(currentTimeMillis));
        String jpgBaseName = "draft_cover_" + time;

        String draftDirPath = getDraftDirPath(context);
        FileUtils.createOrExistsDir(draftDirPath);
        return draftDirPath + File.separator + jpgBaseName + ".jpg";
    }

    /**
     * 相机文件夹路径
     *
     * @return
     */
    public static String getCameraDirPath() {
        // The returned path already ends with a separator.
        String cameraDirPath = Environment.getExternalStorageDirectory()
                + File.separator + Environment.DIRECTORY_DCIM
                + File.separator + "Camera" + File.separator;
        return cameraDirPath;
    }

    /**
     * 多点点随机图片拍摄路径，保存在相机目录下
     *
     * @return
     */
    public static String getCameraPicPath() {
        String cameraDirPath = getCameraDirPath();
        FileUtils.createOrExistsDir(cameraDirPath);
        // The mdd_ prefix plus a 32-character hex UUID gives each shot its own file in the shared
        // camera folder.
        String jpgBaseName = "mdd_" + UUID.randomUUID().toString().replaceAll("-", "");
        return cameraDirPath + File.separator + jpgBaseName + ".jpg";
    }

}
