/*
 * Builds bottom-sheet pickers with the pickerview library. The time picker is built and shown
 * inside a Runnable passed to runOnUiThread, and its custom layout's submit and cancel views drive
 * the picker. The city picker parses the province.json asset into three index-aligned lists inside
 * a Runnable given to ThreadUtils.executeSingle. It then builds and shows an options picker in a
 * Runnable given to ThreadUtils.post. Both pickers go through configPickerBottomStyle, which
 * stretches the dialog window to full width and pins it to the bottom with a slide animation.
 */
package com.belrelor.vlog.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.BasePickerView;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.Utils;
import com.britetix.util.ThreadUtils;
import com.belrelor.vlog.R;
import com.belrelor.vlog.helper.BeanHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @describe: dialogUtil
 *
 */
public class DialogUtil {

    public static void showTimePicker(Context context, OnTimeSelectListener onTimeSelectListener, boolean[] showType) {
        showTimePicker(context, onTimeSelectListener, showType, null, null, null);
    }

    public static void showTimePicker(Context context, OnTimeSelectListener onTimeSelectListener, boolean[] showType, Calendar selectedDate, Calendar startDate, Calendar endDate) {
        // An empty title leaves the layout's own title text in place, because the layout callback
        // only sets a non-empty title.
        showTimePicker(context, onTimeSelectListener, showType, "", selectedDate, startDate, endDate);
    }

    /**
     * showType must hold at least six flags, read at indexes 0 to 5 in the year, month, day, hour,
     * minute, second order; a shorter array throws ArrayIndexOutOfBoundsException inside the
     * Runnable. titleStr must be non-null because isEmpty is called on it.
     */
    public static void showTimePicker(Context context, OnTimeSelectListener onTimeSelectListener, boolean[] showType, final String titleStr, Calendar selectedDate, Calendar startDate, Calendar endDate) {
        com.blankj.utilcode.util.ThreadUtils.runOnUiThread(new Runnable() {
            // Kept as a field so the click lambdas in the layout callback can reach the picker;
            // those lambdas run only on clicks, after build has assigned it.
            TimePickerView timePickerView;

            @Override
            public void run() {
                timePickerView = new TimePickerBuilder(context, onTimeSelectListener)
                        //年月日时分秒 的显示与否
                        .setType(new boolean[]{showType[0], showType[1], showType[2], showType[3], showType[4], showType[5]})
                        .setTextColorCenter(context.getResources().getColor(R.color.text_color_title))
                        .setTextColorOut(context.getResources().getColor(R.color.text_color_tips))
                        .setContentTextSize(SizeUtils.px2sp(context.getResources().getDimensionPixelSize(R.dimen.xxhdpi_15sp)))
                        .setLayoutRes(R.layout.view_picker_time, view -> {
                            if (!titleStr.isEmpty()) {
                                // The title and submit ids come from the chatlib R class and the
                                // cancel id from this app's R, so view_picker_time must contain
                                // all three. Otherwise findViewById returns null and the following
                                // call throws.
                                TextView tvTitle = view.findViewById(com.belrelor.chatlib.R.id.tv_title);
                                tvTitle.setText(titleStr);
                            }

                            View tvSubmit = view.findViewById(com.belrelor.chatlib.R.id.tv_submit);
                            tvSubmit.setOnClickListener(v -> {
                                // returnData passes the current selection to onTimeSelectListener,
                                // and it runs before dismiss closes the picker.
                                timePickerView.returnData();
                                timePickerView.dismiss();
                            });
                            View ivCancel = view.findViewById(R.id.iv_cancel);
                            ivCancel.setOnClickListener(v -> timePickerView.dismiss());
                        })
                        .setDate(selectedDate)
                        .setRangDate(startDate, endDate)
                        .isCenterLabel(true)
                        .isDialog(true)
                        .build();
                configPickerBottomStyle(timePickerView);
                timePickerView.show();
            }
        });
    }

    /**
     * level sets how many columns appear: 1 shows provinces only, 2 adds cities and 3 adds areas.
     * Any column not shown reaches the listener as null.
     */
    public static void showCityPicker(Context context, OnCityOptionsSelectListener onCityOptionsSelectListener, int level) {
        ThreadUtils.executeSingle(new Runnable() {
            @Override
            public void run() {
                try {
                    List<String> provinceList = new ArrayList<>();//存放解析得到的省信息
                    List<List<String>> cityList = new ArrayList<>();//存放解析得到的市信息
                    List<List<List<String>>> areaList = new ArrayList<>();
                    //解析省市根据省市参数
                    analyzeProvinceJSONToListInThread(context, provinceList, cityList, areaList);
                    ThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            OptionsPickerView view = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
                                @Override
                                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                                    //返回的分别是三个级别的选中位置
                                    onCityOptionsSelectListener.onCityOptionsSelect(provinceList.get(options1), level >= 2 ? cityList.get(options1).get(options2) : null, level >= 3 ? areaList.get(options1).get(options2).get(options3) : null);
                                }
                            })
                                    .setSubmitColor(context.getResources().getColor(R.color.colorPrimary))
                                    .setCancelColor(context.getResources().getColor(R.color.text_color_tips))
                                    .isDialog(true)
                                    .build();

                            configPickerBottomStyle(view);

                            //三级联动效果
                            view.setPicker(provinceList, level >= 2 ? cityList : null, level >= 3 ? areaList : null);
                            view.show();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 解析JSON到List省列表和市列表
     *
     * @param context
     * @param provinceList
     * @param cityList
     * @param areaList
     * @throws JSONException
     */
    public static void analyzeProvinceJSONToListInThread(Context context, List<String> provinceList,
                                                         List<List<String>> cityList,
                                                         List<List<List<String>>> areaList) throws JSONException {
        // Expects an object that maps each province to an object mapping each city to an array of
        // area names. The caller's lists are appended to, not cleared, and they stay
        // index-aligned. Example: {"P":{"C":["A","B"]}} gives provinceList [P], cityList [[C]] and
        // areaList [[[A, B]]], in the order returned by JSONObject.keys().
        String provinceJson = BeanHelper.getAssetsJson(context, "province.json");
        JSONObject addressObj = new JSONObject(provinceJson);
        //省名称
        Iterator<String> provinceNames = addressObj.keys();
        while (provinceNames.hasNext()) {
            String name = provinceNames.next();
            JSONObject citysObj = addressObj.getJSONObject(name);
            Iterator<String> cityNames = citysObj.keys();
            List<String> cityNameList = new ArrayList<>();
            List<List<String>> areaNameLists = new ArrayList<>();
            while (cityNames.hasNext()) {
                String cityName = cityNames.next();
                cityNameList.add(cityName);
                List<String> areaNameList = new ArrayList<>();
                JSONArray areasArray = citysObj.getJSONArray(cityName);
                for (int i = 0; i < areasArray.length(); i++) {
                    // Each element goes through toString, so a non-string area entry is stored as
                    // its text form.
                    areaNameList.add(areasArray.get(i).toString());
                }
                areaNameLists.add(areaNameList);
            }
            // A province is appended only after all its cities have parsed, so a JSONException
            // thrown midway leaves only the earlier, complete provinces in the lists.
            provinceList.add(name);
            cityList.add(cityNameList);
            areaList.add(areaNameLists);
        }
    }

    public static void configPickerBottomStyle(BasePickerView pickerView) {
        // Does nothing when the picker has no dialog; both pickers here are built with
        // isDialog(true).
        Dialog mDialog = pickerView.getDialog();
        if (null != mDialog) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            pickerView.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                // Zeroing the decor view's padding lets the MATCH_PARENT width reach the screen
                // edges instead of being inset by that padding.
                dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                dialogWindow.setAttributes(lp);
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);
                dialogWindow.setGravity(Gravity.BOTTOM);
            }
        }
    }

    /**
     * 判断省市区的回调
     */
    public interface OnCityOptionsSelectListener {
        /**
         * city is null when the picker level is below 2, and area is null when it is below 3.
         */
        void onCityOptionsSelect(String province, String city, String area);
    }

}
