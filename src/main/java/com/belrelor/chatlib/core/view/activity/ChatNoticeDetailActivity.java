/*
 * Shows one group announcement, loaded by the id in the intent, with up to four images, an
 * optional coupon card and the group image. On the business side it also offers deletion: a
 * debounced tap opens a confirm dialog, then the delete is sent, and on success the screen waits
 * 500 ms, sets RESULT_OK and finishes. On the other side the coupon's claim toggle is live when
 * the coupon still allows it. The toggle sends a claim request and, on failure, switches itself
 * back off.
 */
package com.belrelor.chatlib.core.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.CompoundButton;

import androidx.lifecycle.Observer;

import com.blankj.utilcode.util.ClickUtils;
import com.belrelor.chatlib.ChatLib;
import com.belrelor.chatlib.R;
import com.belrelor.chatlib.base.model.bean.Response;
import com.belrelor.chatlib.base.model.repository.IViewRepositoryStrategy;
import com.belrelor.chatlib.base.model.repository.ViewRepository;
import com.belrelor.chatlib.base.view.activity.BaseDataBindingActivity;
import com.belrelor.chatlib.core.model.bean.Announs;
import com.belrelor.chatlib.core.model.bean.Coupon;
import com.belrelor.chatlib.core.utils.ResponseObserverHandler;
import com.belrelor.chatlib.core.viewmodel.ChatViewModel;
import com.belrelor.chatlib.databinding.ActivityChatNoticeDetailBinding;
import com.belrelor.chatlib.databinding.ItemCouponBusinessBinding;
import com.belrelor.common.base.BaseApplication;
import com.belrelor.common.util.CommonDialogUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class ChatNoticeDetailActivity extends BaseDataBindingActivity<ActivityChatNoticeDetailBinding,ChatViewModel> {

    private int id;
    public static final String EXTRA_ANNOUNS_ID = "EXTRA_ANNOUNS_ID";
    public static final String EXTRA_GROUP_IMG = "EXTRA_GROUP_IMG";
    private String groupImg;

    @Override
    protected void initIntentData(Intent intent) {
        // With no extra, the id is 0, and that value is used both for the detail request and for
        // deletion.
        id = intent.getIntExtra(EXTRA_ANNOUNS_ID, 0);
        groupImg = intent.getStringExtra(EXTRA_GROUP_IMG);
    }

    @Override
    protected void initStaticView() {
        // Only the business side sees the delete action; otherwise it is hidden with GONE and no
        // listener is set.
        if (ChatLib.isBusiness()) {
            mBinding.tvDel.setVisibility(View.VISIBLE);
            // Taps within 1000 ms of each other are dropped, so a double tap cannot open two
            // confirm dialogs.
            mBinding.tvDel.setOnClickListener(new ClickUtils.OnDebouncingClickListener(false,1000) {
                @Override
                public void onDebouncingClick(View v) {
                    // The delete request is only sent from the dialog's confirm listener, so
                    // dismissing the dialog does nothing.
                    ViewRepository.getInstance(((IViewRepositoryStrategy)((BaseApplication)getActivity().getApplicationContext()).getViewStrategy())).showCommonAlertDialog("确定删除此公告？", "", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mViewModel.delChatNotice(ChatNoticeDetailActivity.this,String.valueOf(id)).observe(ChatNoticeDetailActivity.this, new Observer<Response<Object>>() {
                                @Override
                                public void onChanged(Response<Object> objectResponse) {
                                    // Any unsuccessful response, whatever its cause, shows the
                                    // same generic error dialog and leaves the screen open.
                                    if (objectResponse.isSuccess()) {
                                        CommonDialogUtil.showSuccessInfoDialog(getSupportFragmentManager(), "删除成功～");
                                        // After a 500 ms delay, delivered on the main thread,
                                        // RESULT_OK is set and the screen finishes.
                                        // ChatNoticeListActivity reloads its list when it gets
                                        // RESULT_OK for this request code.
                                        Disposable disposable = Observable.timer(500, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                                            @Override
                                            public void accept(Long aLong) throws Exception {
                                                setResult(RESULT_OK);
                                                finish();
                                            }
                                        });
                                        // The timer subscription is registered with the base class
                                        // through addDisposable rather than left unreferenced.
                                        addDisposable(disposable);
                                    } else {
                                        showErrorDialog("操作异常～");
                                    }
                                }
                            });
                        }
                    }, getSupportFragmentManager());
                }
            });
        } else {
            mBinding.tvDel.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initTrendsView() {
        mViewModel.getAnnounsDetail(id, this).observe(this, new Observer<Response<Announs>>() {
            @Override
            public void onChanged(Response<Announs> announsResponse) {
                // A null response or a response without data leaves the bound views as they are.
                if (announsResponse != null && announsResponse.getData() != null) {
                    Announs data = announsResponse.getData();
                    mBinding.setData(data);

                    // Each of the four slots is checked on its own. An empty slot is set to
                    // INVISIBLE, not GONE, so the remaining slots keep their places. Every filled
                    // slot gets the whole image list, not only its own image.
                    if (TextUtils.isEmpty(data.getImgByIndex(0))) {
                        mBinding.iv0.setVisibility(View.INVISIBLE);
                    } else {
                        mBinding.iv0.setupViewListDetail(data.getImgList());
                    }
                    if (TextUtils.isEmpty(data.getImgByIndex(1))) {
                        mBinding.iv1.setVisibility(View.INVISIBLE);
                    } else {
                        mBinding.iv1.setupViewListDetail(data.getImgList());
                    }
                    if (TextUtils.isEmpty(data.getImgByIndex(2))) {
                        mBinding.iv2.setVisibility(View.INVISIBLE);
                    } else {
                        mBinding.iv2.setupViewListDetail(data.getImgList());
                    }
                    if (TextUtils.isEmpty(data.getImgByIndex(3))) {
                        mBinding.iv3.setVisibility(View.INVISIBLE);
                    } else {
                        mBinding.iv3.setupViewListDetail(data.getImgList());
                    }

                    setupCoupon(announsResponse);
                    mBinding.setGroupImage(groupImg);
                }
            }
        });

    }


    private void setupCoupon(Response<Announs> announsResponse) {
        ItemCouponBusinessBinding binding = mBinding.layoutCoupon;
        Coupon item = announsResponse.getData().getCoupon();
        // With no coupon, the card gets no data and none of the claim or text-size setup below
        // runs.
        if (item == null) {
            return;
        }
        binding.setData(item);
        // The strike-through bit is ORed into the existing paint flags, so flags already set on
        // the view are kept.
        binding.tvOriginalPrice.getPaint().setFlags(binding.tvOriginalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // The toggle is only made active when the coupon can still be claimed and the app is not
        // on the business side; both other cases get the disabled style.
        if (!item.canRece()) {//不能领取了
            setupUnClickStyle(binding);
        } else {
            if (ChatLib.isBusiness()) {//商家端不可领取
                setupUnClickStyle(binding);
            } else {//可领取 设为可点击
                binding.tbGet.setTextColor(getResources().getColor(R.color.color_fd7_chat));
                binding.tbGet.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Unchecking must do nothing, because the failure path below calls
                        // setChecked(false), and that would fire this listener again.
                        if (!isChecked) {//取消选中不做操作
                            return;
                        }
                        mViewModel.receiveCoupon(1, item.getId(), ChatNoticeDetailActivity.this).observe(ChatNoticeDetailActivity.this, new Observer<Response>() {
                            @Override
                            public void onChanged(Response response) {
                                if (ResponseObserverHandler.isSuccess(response, getSupportFragmentManager())) {
                                    // After a successful claim the toggle gets the disabled style
                                    // and ivFg is shown, so the coupon cannot be claimed from this
                                    // card again.
                                    setupUnClickStyle(binding);
                                    binding.ivFg.setVisibility(View.VISIBLE);
                                    CommonDialogUtil.showSuccessInfoDialog(getSupportFragmentManager(), "领取成功");
                                } else {//领取失败 恢复未选中
                                    binding.tbGet.setChecked(false);
                                }
                            }
                        });
                    }
                });
            }
        }
        // The amount's font size shrinks as its string gets longer: 0–1 characters give 30dp, 2
        // give 26dp and 3 give 18dp (30 − 12), while 4 or more fall back to an offset of 16 and
        // give 14dp.
        int len = item.getAmountStr().length();
        int[] offsetArray = {0, 0, 4, 12};
        int offset = len < offsetArray.length ? offsetArray[len] : 16;
        binding.tvAmount.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (30 - offset));
    }

    /**
     * Greys out the claim toggle and turns off its clicks. It is used for coupons that cannot be
     * claimed, for the business side, and after a successful claim.
     */
    private void setupUnClickStyle(ItemCouponBusinessBinding binding) {
        binding.tbGet.setTextColor(getResources().getColor(R.color.color_c3_chat));
        binding.tbGet.setClickable(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_notice_detail;
    }

    @Override
    protected Class<ChatViewModel> getViewModelClass() {
        return ChatViewModel.class;
    }

    /**
     * Opened for a result so that the caller can use requestCode to tell a finished deletion,
     * which returns RESULT_OK, from other results.
     */
    public static void start(Activity activity, int id, int requestCode, String groupImg) {
        Intent starter = new Intent(activity, ChatNoticeDetailActivity.class);
        starter.putExtra(EXTRA_ANNOUNS_ID, id);
        starter.putExtra(EXTRA_GROUP_IMG, groupImg);
        activity.startActivityForResult(starter, requestCode);
    }
}
