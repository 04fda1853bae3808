/*
 * Downloads an APK through the system DownloadManager and installs it when the download ends.
 * Building an instance starts the download at once: downloadAPK enqueues a request into the app's
 * external downloads folder, stores the target path and the download id, and registers a receiver
 * for download-complete broadcasts. Each broadcast calls checkStatus, which reads this download's
 * row by id. On success it installs from the stored path, and on failure it shows a toast; both
 * cases unregister the receiver.
 */
package com.belrelor.common.util;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.belrelor.common.base.BaseApplication;

import java.io.File;

public class ApkUpdateUtil {

    private Context mContext;
    private DownloadManager mDownloadManager;
    private String mPath;
    /**
     * Id returned by enqueue. checkStatus filters its query by it, so a completion broadcast for
     * some other download still reads only this download's row.
     */
    private long downloadId;
    private String mTitle;
    /**
     * Registered in downloadAPK and unregistered by checkStatus once the status is successful or
     * failed.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            checkStatus();
        }
    };

    /**
     * The context argument is not read; the application instance is used instead. mTitle is
     * assigned before downloadAPK because the request title is taken from it.
     */
    public ApkUpdateUtil(Context context, String title, String apkUrl) {
        mContext = BaseApplication.getInstance();
        mTitle = title;
        downloadAPK(apkUrl);
    }

    private void downloadAPK(String apkUrl) {
        // 设置下载地址
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(apkUrl));
        // 漫游时不允许下载
        request.setAllowedOverRoaming(false);
        //显示下载界面
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        request.setTitle(mTitle);
        request.setDescription("下载中...");
        request.setVisibleInDownloadsUi(true);
        // Fixed file name, so every update writes to the same file. Its absolute path is kept in
        // mPath for the install step.
        File file = new File(mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "download.apk");
        request.setDestinationUri(Uri.fromFile(file));
        mPath = file.getAbsolutePath();
        if (mDownloadManager == null) {
            mDownloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
        }
        // enqueue runs only when the service was obtained; otherwise downloadId keeps its default
        // of 0.
        if (mDownloadManager != null) {
            downloadId = mDownloadManager.enqueue(request);
        }
        //注册广播接收者，监听下载状态
        mContext.registerReceiver(receiver,
                new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    private void checkStatus() {
        DownloadManager.Query query = new DownloadManager.Query();
        //通过下载的id查找
        query.setFilterById(downloadId);
        Cursor cursor = mDownloadManager.query(query);
        // If the query returns no row, nothing happens apart from closing the cursor.
        if (cursor.moveToFirst()) {
            int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            switch (status) {
                // Unfinished states keep the receiver registered, so a later broadcast checks the
                // status again.
                case DownloadManager.STATUS_PAUSED:
                case DownloadManager.STATUS_PENDING:
                case DownloadManager.STATUS_RUNNING:
                    //正在下载，不做任何事情
                    break;
                case DownloadManager.STATUS_SUCCESSFUL:
                    //完成
                    AppUtils.installApp(mPath);
                    cursor.close();
                    mContext.unregisterReceiver(receiver);
                    break;
                case DownloadManager.STATUS_FAILED:
                    ToastUtils.showShort("下载失败");
                    cursor.close();
                    mContext.unregisterReceiver(receiver);
                    break;
                default:
                    break;
            }
        }
        cursor.close();
    }
}
