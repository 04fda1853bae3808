/*
 * Keeps the current user id, read lazily from SPUtils under TagUtil.TAG_USERID and then cached in
 * memory, and resolves avatar values. A value starting with "http" passes through unchanged, while
 * a two-digit key from "00" to "19" maps to a bundled mipmap resource id. Those keys are the same
 * ones getImgSignList returns.
 */
package com.belrelor.vlog.util;

import com.britetix.util.SPUtils;
import com.belrelor.vlog.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataUtil {

    /**
     * -1 means not loaded yet; if nothing is stored, getUserId gets -1 back and keeps reading
     * SPUtils on every call.
     */
    private static long sUserId = -1;
    private static WeakReference<Map<String, Integer>> sProfilesPicMap;

    public static long getUserId() {
        if (sUserId == -1) {
            sUserId = SPUtils.getLong(TagUtil.TAG_USERID, -1);
        }
        return sUserId;
    }

    /**
     * Updates only the in-memory cache; nothing is written to SPUtils here, so in a new process
     * getUserId returns the stored value again.
     */
    public static void setUserId(long userId) {
        DataUtil.sUserId = userId;
    }

    public static List<String> getImgSignList() {
        List<String> list = new ArrayList<>();
        list.add("00");
        list.add("01");
        list.add("02");
        list.add("03");
        list.add("04");
        list.add("05");
        list.add("06");
        list.add("07");
        list.add("08");
        list.add("09");
        list.add("10");
        list.add("11");
        list.add("12");
        list.add("13");
        list.add("14");
        list.add("15");
        list.add("16");
        list.add("17");
        list.add("18");
        list.add("19");
        return list;
    }

    /**
     * Returns either a String or an Integer, so callers must accept both, and url must be non-null
     * because startsWith is called first. Example: "07" yields touxiang_img_07, while "20" is not
     * in the map and yields touxiang_img_00.
     */
    public static Object getProfilesPicResUrl(String url) {
        if (url.startsWith("http")) {
            return url;
        }
        if (null == sProfilesPicMap || null == sProfilesPicMap.get()) {
            sProfilesPicMap = new WeakReference<>(getProfilesPicMap());
        }
        // The map is only weakly held, so it may already have been collected even just after being
        // rebuilt; the null check then falls back to the default image.
        Map<String, Integer> map = sProfilesPicMap.get();
        if (null != map && map.containsKey(url)) {
            return map.get(url);
        }
        return R.mipmap.touxiang_img_00;
    }

    private static Map<String, Integer> getProfilesPicMap() {
        Map<String, Integer> map = new HashMap<>();
        map.put("00", R.mipmap.touxiang_img_00);
        map.put("01", R.mipmap.touxiang_img_01);
        map.put("02", R.mipmap.touxiang_img_02);
        map.put("03", R.mipmap.touxiang_img_03);
        map.put("04", R.mipmap.touxiang_img_04);
        map.put("05", R.mipmap.touxiang_img_05);
        map.put("06", R.mipmap.touxiang_img_06);
        map.put("07", R.mipmap.touxiang_img_07);
        map.put("08", R.mipmap.touxiang_img_08);
        map.put("09", R.mipmap.touxiang_img_09);
        map.put("10", R.mipmap.touxiang_img_10);
        map.put("11", R.mipmap.touxiang_img_11);
        map.put("12", R.mipmap.touxiang_img_12);
        map.put("13", R.mipmap.touxiang_img_13);
        map.put("14", R.mipmap.touxiang_img_14);
        map.put("15", R.mipmap.touxiang_img_15);
        map.put("16", R.mipmap.touxiang_img_16);
        map.put("17", R.mipmap.touxiang_img_17);
        map.put("18", R.mipmap.touxiang_img_18);
        map.put("19", R.mipmap.touxiang_img_19);
        return map;
    }
}
