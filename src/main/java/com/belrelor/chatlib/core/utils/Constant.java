/*
 * Holds the fixed table that turns two-digit avatar codes into packaged mipmap resource ids, built
 * once when the class is first loaded.
 */
package com.belrelor.chatlib.core.utils;

import com.belrelor.chatlib.R;

import java.util.HashMap;
import java.util.Map;

public class Constant {

    /**
     * Public, static and mutable, so any caller can change the table for the whole process. The
     * capacity 20 rounds up to a HashMap table of 32 with a resize threshold of 24, so the 20
     * entries go in without rehashing.
     */
    public static Map<String, Integer> avatarMap = new HashMap<>(20);

    static {
        // Keys are zero-padded strings, so looking up "0" or "20" returns null rather than an id.
        avatarMap.put("00", R.mipmap.touxiang_img_00);
        avatarMap.put("01", R.mipmap.touxiang_img_01);
        avatarMap.put("02", R.mipmap.touxiang_img_02);
        avatarMap.put("03", R.mipmap.touxiang_img_03);
        avatarMap.put("04", R.mipmap.touxiang_img_04);
        avatarMap.put("05", R.mipmap.touxiang_img_05);
        avatarMap.put("06", R.mipmap.touxiang_img_06);
        avatarMap.put("07", R.mipmap.touxiang_img_07);
        avatarMap.put("08", R.mipmap.touxiang_img_08);
        avatarMap.put("09", R.mipmap.touxiang_img_09);
        avatarMap.put("10", R.mipmap.touxiang_img_10);
        avatarMap.put("11", R.mipmap.touxiang_img_11);
        avatarMap.put("12", R.mipmap.touxiang_img_12);
        avatarMap.put("13", R.mipmap.touxiang_img_13);
        avatarMap.put("14", R.mipmap.touxiang_img_14);
        avatarMap.put("15", R.mipmap.touxiang_img_15);
        avatarMap.put("16", R.mipmap.touxiang_img_16);
        avatarMap.put("17", R.mipmap.touxiang_img_17);
        avatarMap.put("18", R.mipmap.touxiang_img_18);
        avatarMap.put("19", R.mipmap.touxiang_img_19);
    }
}
