/*
 * Loads one page of a business's videos as a Page through the inherited dataRepository. The
 * request sends the business id, page number and a fixed page size of 100 as string parameters.
 * The result is mapped so that every emission carries the requested page number and size, and a
 * failed or empty reply becomes an error page instead of null.
 */
package com.belrelor.vlog.viewmodel;

import android.app.Application;
import android.content.Context;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import com.google.gson.reflect.TypeToken;
import com.belrelor.chatlib.base.model.bean.Page;
import com.belrelor.chatlib.base.model.repository.NetOptions;
import com.belrelor.chatlib.base.viewmodel.BaseViewModel;
import com.belrelor.vlog.entity.Video;

import java.util.HashMap;
import java.util.Map;

public class VideoViewModel extends BaseViewModel {

    public VideoViewModel(Application application) {
        super(application);
    }

    /**
     * Example: pageNum 2 sends page_num "2" and page_size "100"; the same 100 is reused in the
     * mapping below, so both places must change together.
     */
    public LiveData<Page<Video>> getBusinessVideoPage(final int pageNum, String businessId, Context context) {
        Map<String, String> params = new HashMap<>();
        params.put("business_id", businessId);
        params.put("page_num", String.valueOf(pageNum));
        params.put("page_size", String.valueOf(100));
        NetOptions netOptions = new NetOptions.Builder()
                .setBody(params)
                .setUrl("https://api.host.example/MDD_API/DSP_API/business/getBusinessVideo")
                .isShowLoading(false)
                .setDataType(new TypeToken<Page<Video>>() {
                }.getType()) // 数据类型
                .build();
        // A null reply becomes Page.error(pageNum, "", 100). Otherwise, the parsed page's own
        // number and size are overwritten with the requested values before the page is returned.
        return Transformations.map(dataRepository.doPost(netOptions, context), new Function<Page<Video>, Page<Video>>() {
            @Override
            public Page<Video> apply(Page<Video> input) {
                if (input == null) {
                    return Page.error(pageNum, "", 100);
                } else {
                    input.setPageSize(100);
                    input.setPageNum(pageNum);
                    return input;
                }
            }
        });
    }
}
