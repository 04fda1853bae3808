/*
 * Supplies the coupon and card screens with server data. refreshConsumer fetches a cashback total
 * on a background thread and posts it into mConsumerValue, so callers observe that field instead
 * of a return value. The other methods each build NetOptions with a URL and a Gson TypeToken and
 * return the LiveData from the inherited dataRepository. The paged method also maps the raw
 * Response into a Page that carries the requested page number and a fixed page size of 10.
 */
package com.belrelor.vlog.viewmodel;

import android.app.Application;
import android.content.Context;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.britetix.util.ThreadUtils;
import com.google.gson.reflect.TypeToken;
import com.belrelor.chatlib.ChatLib;
import com.belrelor.chatlib.base.model.bean.Page;
import com.belrelor.chatlib.base.model.bean.Response;
import com.belrelor.chatlib.base.model.repository.NetOptions;
import com.belrelor.chatlib.base.viewmodel.BaseViewModel;
import com.belrelor.vlog.entity.Card;
import com.belrelor.vlog.entity.ReceiveCoupon;
import com.belrelor.vlog.impl.SimpleHandleResultCallback;
import com.belrelor.vlog.util.NetUtil;

import java.util.ArrayList;
import java.util.List;

public class CouponCardViewModel extends BaseViewModel {

    /**
     * Latest cashback total, written only by refreshConsumer through postValue; it stays null
     * until the first successful response.
     */
    public MutableLiveData<Double> mConsumerValue = new MutableLiveData<>();

    public CouponCardViewModel(Application application) {
        super(application);
    }

    /**
     * 刷新返现金额
     */
    public void refreshConsumer() {
        // The request runs on a ThreadUtils cached pool rather than the caller's thread, which is
        // why the value is delivered with postValue and not setValue.
        ThreadUtils.executeCached(new Runnable() {
            @Override
            public void run() {
                NetUtil.handleResultWithException("https://api.host.example/MDD_API/DSP_API/backCard/getMyBackCard", null,
                        new SimpleHandleResultCallback(CouponCardViewModel.this.getApplication()) {
                            @Override
                            public void onSuccess(String s) throws Exception {
                                // Reads the total under the data object of the callback's
                                // inherited result field.
                                double value = result.getJSONObject("data").getDouble("total");
                                mConsumerValue.postValue(value);
                            }
                        });
            }
        });
    }

    /**
     * 优惠券
     */
    public LiveData<Response<List<ReceiveCoupon>>> getReceiveCouponList(Context context) {
        // No body is set; the TypeToken tells the repository to parse the reply into a Response
        // holding a list of ReceiveCoupon.
        NetOptions netOptions = new NetOptions.Builder()
                .setUrl(ChatLib.getBaseUrl() + "/v4/userReceCoupon/userGetCoupon")
                .setDataType(new TypeToken<Response<List<ReceiveCoupon>>>() {
                }.getType())
                .build();
        return dataRepository.doPost(netOptions, context);
    }

    /**
     * 抵用券
     */
    public LiveData<Response<List<Card>>> getCardList(Context context) {
        // The body comes from Page.buildRefreshPage(null), so this call always asks for the
        // refresh page rather than a chosen page.
        NetOptions netOptions = new NetOptions.Builder()
                .setUrl(ChatLib.getBaseUrl() + "/dxGroupBuyUse/userGetGroupBuyUse")
                .setDataType(new TypeToken<Response<List<Card>>>() {
                }.getType())
                .setBody(Page.buildRefreshPage(null))
                .build();
        return dataRepository.doPost(netOptions, context);
    }

    /**
     * POST body for the paged coupon query; its fields have no getters, so they are only read by
     * whatever serialises the body.
     */
    public static class TypePageBody {
        private int pageSize;
        private int pageNum;
        private int type;

        public TypePageBody(int pageSize, int pageNum, int type) {
            this.pageSize = pageSize;
            this.pageNum = pageNum;
            this.type = type;
        }
    }

    /**
     * The page size of 10 appears both in the body and in the mapped Page, so the two must change
     * together; pageNum is copied into the result so callers know which page arrived.
     */
    public LiveData<Page<ReceiveCoupon>> getUnuseReceiveCouponPage(Context context, int type, int pageNum) {
        NetOptions netOptions = new NetOptions.Builder()
                .setUrl(ChatLib.getBaseUrl() + "/v4/userReceCoupon/userGetOverExpireCoupon" )
                .setDataType(new TypeToken<Response<List<ReceiveCoupon>>>() {
                }.getType())
                .setBody(new TypePageBody(10, pageNum, type))
                .build();
        // The mapping runs on every emission of the repository LiveData; a null response becomes
        // an empty page with no status set, so observers never receive a null Page.
        return Transformations.map(dataRepository.doPost(netOptions, context), new Function<Response<List<ReceiveCoupon>>, Page<ReceiveCoupon>>() {
            @Override
            public Page<ReceiveCoupon> apply(Response<List<ReceiveCoupon>> input) {
                Page<ReceiveCoupon> page = new Page<>(pageNum);
                page.setPageSize(10);
                if (input == null) {
                    page.setData(new ArrayList<ReceiveCoupon>());
                } else {
                    page.setStatus(input.getStatus());
                    page.setData(input.getData());
                }
                return page;
            }
        });
    }


}
