/*
 * Builds coupon requests for the server and returns their results as LiveData through the
 * dataRepository inherited from BaseViewModel. Each public method describes a POST with NetOptions
 * (URL, body, Gson target type, optional loading indicator) and passes it to dataRepository. The
 * two list methods wrap the reply in a Page created for the requested page number. The nested body
 * classes carry the values sent in each request.
 */
package com.belrelor.chatlib.core.viewmodel;

import android.app.Application;
import android.content.Context;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import com.google.gson.reflect.TypeToken;
import com.belrelor.chatlib.ChatLib;
import com.belrelor.chatlib.base.model.bean.Page;
import com.belrelor.chatlib.base.model.bean.Response;
import com.belrelor.chatlib.base.model.repository.NetOptions;
import com.belrelor.chatlib.base.viewmodel.BaseViewModel;
import com.belrelor.chatlib.core.model.bean.Coupon;

import java.util.ArrayList;

public class ChatCouponViewModel extends BaseViewModel {

    public ChatCouponViewModel(Application application) {
        super(application);
    }

    public LiveData<Page<Coupon>> getCouponListByBusinessId(int pageNow, int businessId, Context context) {
        // The page size is fixed at 10 per request, so pageNow=3 asks the server for items 21 to
        // 30.
        NetOptions options = new NetOptions.Builder()
                .setUrl(ChatLib.getBaseUrl() + "/businessCoupon/userGetBusinessCoupon")
                .setBody(new BusinessIdBody(pageNow, 10, businessId))
                .setDataType(new TypeToken<Page<Coupon>>() {
                }.getType())
                .build();
        // The Page is created outside the mapping function, so every emission reuses this one
        // object and its page number always comes from the argument, not from the reply.
        final Page<Coupon> page = new Page<>(pageNow);
        // A null reply becomes an empty data list, so observers can read getData() without a null
        // check and treat it as "no coupons".
        return Transformations.map(dataRepository.doPost(options, context), ( Function<Page<Coupon>, Page<Coupon>>) input -> {
            if (input == null) {
                page.setData(new ArrayList<>());
            } else {
                page.setData(input.getData());
            }
            return page;
        });
    }

    /**
     * Uses doPostResponse rather than doPost and shows a loading indicator while the claim request
     * runs.
     */
    public LiveData<Response<Object>> receiveCoupon(int receChannel, int businessCouponId, Context context) {
        NetOptions options = new NetOptions.Builder()
                .setUrl(ChatLib.getBaseUrl() + "/businessCoupon/userReceiveBusinessCoupon")
                .setBody(new CouponReceBody(receChannel, businessCouponId))
                .setDataType(new TypeToken<Response<Object>>() {
                }.getType())
                .isShowLoading(true)
                .build();
        return dataRepository.doPostResponse(options, context);
    }

    public LiveData<Page<Coupon>> getCouponListByUserId(int pageNow, Context context) {
        // No body is set here, so pageNow affects only the number on the returned Page, not the
        // request itself.
        NetOptions options = new NetOptions.Builder()
                .setUrl(ChatLib.getBaseUrl() + "/dxGroupBuyUse/userGetGroupBuyUse")
                .setDataType(new TypeToken<Page<Coupon>>() {
                }.getType())
                .build();
        final Page<Coupon> page = new Page<>(pageNow);
        return Transformations.map(dataRepository.doPost(options, context), ( Function<Page<Coupon>, Page<Coupon>>) input -> {
            if (input == null) {
                page.setData(new ArrayList<>());
            } else {
                page.setData(input.getData());
            }
            return page;
        });
    }

    /**
     * Holds the paging values plus the business id. ChatViewModel.joinGroup also uses this class
     * and passes zero for both paging fields.
     */
    public static class BusinessIdBody {
        private int pageNum;
        private int pageSize;
        private int businessId;

        public BusinessIdBody(int pageNum, int pageSize, int businessId) {
            this.pageNum = pageNum;
            this.pageSize = pageSize;
            this.businessId = businessId;
        }

        public int getBusinessId() {
            return businessId;
        }

        public void setBusinessId(int businessId) {
            this.businessId = businessId;
        }
    }

    public static class CouponReceBody {
        private int receChannel;
        private int businessCouponId;

        public CouponReceBody(int receChannel, int businessCouponId) {
            this.receChannel = receChannel;
            this.businessCouponId = businessCouponId;
        }
    }
}
