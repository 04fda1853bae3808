/*
 * Groups static helpers for recording: playback state codes, a speed setter for the recorder, the
 * fixed list of selectable filters, and a bitmap decoder for a filter's image. A VideoFilter from
 * getFilterList supplies the resource id that decodeResource turns into a Bitmap, and -1 gives
 * null for the no-filter entry.
 */
package com.belrelor.vlog.record.helper;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.TypedValue;

import com.belrelor.vlog.R;
import com.belrelor.vlog.record.entity.VideoFilter;
import com.tencent.ugc.TXUGCRecord;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class VideoHelper {

    /**
     * 播放状态
     */
    public class PlayState {
        /**
         * The values skip 5, 7 and 9, so compare against these constants rather than treating them
         * as a continuous range.
         */
        public static final int STATE_NONE            = 0;  // 非播放状态
        public static final int STATE_PLAY            = 1;  // 播放中
        public static final int STATE_RESUME          = 2;  // 恢复播放
        public static final int STATE_PAUSE           = 3;  // 暂停播放
        public static final int STATE_STOP            = 4;  // 播放停止
        public static final int STATE_PREVIEW_AT_TIME = 6;  // 单帧预览
        public static final int STATE_GENERATE        = 8;  // 生成
        public static final int STATE_MANUAL_PAUSE    = 10; // 手动暂停
    }

    /**
     * 选择速度
     */
    public static void setSpeed(TXUGCRecord record, int speedlevel) {
        // A null recorder is ignored. The level is passed to TXUGCRecord without any range check.
        if (null == record) return;
        record.setRecordSpeed(speedlevel);
    }

    /**
     * 滤镜名称、缩略图资源、滤镜强度及滤镜图片资源列表
     */
    public static List<VideoFilter> getFilterList(Context context) {
        // A new list is built on each call, with names taken from the context's current resources.
        // Position 0 is the no-filter entry, with strength 0f and resource -1, and the order of
        // the list is the order callers see.
        List<VideoFilter> list = new ArrayList<>();
        list.add(new VideoFilter(R.mipmap.orginal, context.getResources().getString(R.string.record_beauty_setting_pannel_filter_none), 0f, -1));
        // Strengths in this list run from 0.4f to 1f. The fourth argument is the drawable that
        // decodeResource later decodes.
        list.add(new VideoFilter(R.mipmap.biaozhun, context.getResources().getString(R.string.record_beauty_setting_pannel_filter_standard), 0.4f, R.drawable.filter_biaozhun));
        list.add(new VideoFilter(R.mipmap.yinghong, context.getResources().getString(R.string.record_beauty_setting_pannel_filter_cheery), 0.8f, R.drawable.filter_yinghong));
        list.add(new VideoFilter(R.mipmap.yunshang, context.getResources().getString(R.string.record_beauty_setting_pannel_filter_cloud), 0.8f, R.drawable.filter_yunshang));
        list.add(new VideoFilter(R.mipmap.chunzhen, context.getResources().getString(R.string.record_beauty_setting_pannel_filter_pure), 0.8f, R.drawable.filter_chunzhen));
        list.add(new VideoFilter(R.mipmap.bailan, context.getResources().getString(R.string.record_beauty_setting_pannel_filter_orchid), 1f, R.drawable.filter_bailan));
        list.add(new VideoFilter(R.mipmap.yuanqi, context.getResources().getString(R.string.record_beauty_setting_pannel_filter_vitality), 0.8f, R.drawable.filter_yuanqi));
        list.add(new VideoFilter(R.mipmap.chaotuo, context.getResources().getString(R.string.record_beauty_setting_pannel_filter_super), 1f, R.drawable.filter_chaotuo));
        list.add(new VideoFilter(R.mipmap.xiangfen, context.getResources().getString(R.string.record_beauty_setting_pannel_filter_fragrance), 0.5f, R.drawable.filter_xiangfen));
        list.add(new VideoFilter(R.mipmap.langman, context.getResources().getString(R.string.record_beauty_setting_pannel_filter_romantic), 0.5f, R.drawable.filter_langman));
        list.add(new VideoFilter(R.mipmap.qingxin, context.getResources().getString(R.string.record_beauty_setting_pannel_filter_fresh), 0.5f, R.drawable.filter_qingxin));
        list.add(new VideoFilter(R.mipmap.weimei, context.getResources().getString(R.string.record_beauty_setting_pannel_filter_beautiful), 0.5f, R.drawable.filter_weimei));
        list.add(new VideoFilter(R.mipmap.fennen, context.getResources().getString(R.string.record_beauty_setting_pannel_filter_pink), 0.5f, R.drawable.filter_fennen));
        list.add(new VideoFilter(R.mipmap.huaijiu, context.getResources().getString(R.string.record_beauty_setting_pannel_filter_reminiscence), 0.5f, R.drawable.filter_huaijiu));
        list.add(new VideoFilter(R.mipmap.landiao, context.getResources().getString(R.string.record_beauty_setting_pannel_filter_blues), 0.5f, R.drawable.filter_landiao));
        list.add(new VideoFilter(R.mipmap.qingliang, context.getResources().getString(R.string.record_beauty_setting_pannel_filter_cool), 0.5f, R.drawable.filter_qingliang));
        list.add(new VideoFilter(R.mipmap.rixi, context.getResources().getString(R.string.record_beauty_setting_pannel_filter_Japanese), 0.5f, R.drawable.filter_rixi));
        return list;
    }

    public static Bitmap decodeResource(Resources resources, int id) {
        // -1 is the no-filter marker from getFilterList, so no image is decoded.
        if (id == -1) return null;
        TypedValue value = new TypedValue();
        try {
            // Opening the raw resource with a TypedValue fills value.density with the resource's
            // density. The stream is closed at once because only that value is needed, and a
            // failure to close is ignored.
            resources.openRawResource(id, value).close();
        } catch (IOException ignored) {
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // When the resource's folder gives a density, setting the target to that same density
        // stops BitmapFactory from scaling the image to the screen density, so the bitmap keeps
        // its stored pixel size.
        opts.inTargetDensity = value.density;
        return BitmapFactory.decodeResource(resources, id, opts);
    }
}
