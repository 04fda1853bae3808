/*
 * Shows a single coupon passed in through the Intent. initIntentData unpacks it and reformats its
 * consumer code before initStaticView binds it, so initStaticView depends on that call order.
 * Depending on the coupon type, it either hides the code card or draws a QR code and an upright
 * barcode of the coupon id. It also sizes the amount text by length and loads the business logo.
 * adjustPhotoRotation turns the generated barcode bitmap so that it fits a tall, narrow slot.
 */
package com.belrelor.vlog.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.zxing.BarcodeFormat;
import com.king.zxing.util.CodeUtils;
import com.belrelor.chatlib.base.view.activity.BaseDataBindingActivity;
import com.belrelor.vlog.R;
import com.belrelor.vlog.databinding.ActivityCouponDetailBinding;
import com.belrelor.vlog.entity.ReceiveCoupon;
import com.belrelor.vlog.viewmodel.CouponCardViewModel;

public class CouponDetailActivity extends BaseDataBindingActivity<ActivityCouponDetailBinding, CouponCardViewModel> {

    /**
     * Intent key under which start puts the Parcelable coupon and initIntentData reads it back.
     */
    public static final String EXTRA_DATA = "data";

    /**
     * Set in initIntentData and read by initStaticView and the click listener.
     */
    private ReceiveCoupon data;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coupon_detail;
    }

    @Override
    protected void initStaticView() {
        mBinding.setData(data);
        // The code card is hidden when there is no business coupon or its type is 1; every other
        // type shows the scannable codes.
        if (data.getBmsBusinessCoupon() == null || data.getBmsBusinessCoupon().getCouponType() == 1) {
            mBinding.cvCode.setVisibility(View.GONE);
        } else {
            // Both images encode this one string, so the QR code and the barcode always carry the
            // same value.
            String code = "syni_coupon_2_" + data.getId();
            mBinding.ivQrCode.setImageBitmap(CodeUtils.createQRCode(code, 200));
            // The barcode is drawn 800 wide by 200 high. After the 90-degree turn below it becomes
            // 200 by 800.
            Bitmap bitmap = CodeUtils.createBarCode(code, BarcodeFormat.CODE_128, 800, 200, null, false);
            mBinding.ivBarCode.setImageBitmap(adjustPhotoRotation(bitmap, 90));
            mBinding.cvCode.setVisibility(View.VISIBLE);
        }
        // Posted rather than run at once, so this hide is applied after work already queued on the
        // main thread.
        mBinding.getRoot().post(new Runnable() {
            @Override
            public void run() {
                mBinding.layoutHead.tvUse.setVisibility(View.GONE);
            }
        });
        // Shrink the amount text size depending on how many characters it has
        int length = data.getAmountStr().length();
        // Text size is 30dip minus decs[length]: 3 characters give 18dip, and 4 or more give
        // 14dip.
        int[] decs = {0, 0, 4, 12};
        // Examples: lengths 0 and 1 keep 30dip, and length 2 gives 26dip.
        int dec = length >= decs.length ? 16 : decs[length];
        mBinding.layoutHead.tvAmount.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30 - dec);
        // A business id of 0 shows the app launcher icon instead of reading getBusinessReal. The
        // image is circle-cropped, with a default business icon shown while it loads.
        Glide.with(this)
                .load(data.getBusinessId() == 0 ? R.mipmap.ic_launcher : data.getBusinessReal().getLogoUrl())
                .apply(new RequestOptions()
                        .transforms(new CircleCrop())
                        .placeholder(R.mipmap.ic_business_default))
                .into(mBinding.layoutHead.ivAvatarBusiness);
        mBinding.layoutHead.tvBusinessName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int businessId = data.getBusinessId();
                // Only a positive id opens the business page; 0 or a negative id makes the tap do
                // nothing.
                if (businessId > 0) {
                    BusinessActivity.start(CouponDetailActivity.this, businessId);
                }
            }
        });
    }

    /**
     * 调整图片的旋转角度，处理之后的图片是宽高交换之前的图片
     *
     * @param degrees 角度
     */
    private Bitmap adjustPhotoRotation(Bitmap bitmap, int degrees) {
        Matrix matrix = new Matrix();
        // Rotating about the centre leaves the image partly outside the origin. The translation
        // values read below are then replaced so that the result starts at the canvas corner.
        matrix.setRotate(degrees, bitmap.getWidth() / 2f, bitmap.getHeight() / 2f);
        float translateX = 0;
        float translateY = 0;
        if (degrees == 90) {
            translateX = bitmap.getHeight();
        } else {
            translateX = bitmap.getHeight();
            translateY = bitmap.getWidth();
        }
        float[] values = new float[9];
        matrix.getValues(values);
        // Indexes 2 and 5 of the 3x3 matrix hold its x and y translation.
        float x1 = values[2];
        float y1 = values[5];
        // With 90 degrees this sets the net translation to (height, 0), so point (x, y) maps to
        // (height - y, x). For an 800x200 bitmap, (0, 0) goes to (200, 0) and (800, 200) goes to
        // (0, 800), both inside the 200x800 canvas.
        matrix.postTranslate(translateX - x1, translateY - y1);
        Bitmap canvasBitmap = Bitmap.createBitmap(bitmap.getHeight(), bitmap.getWidth(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        Canvas canvas = new Canvas(canvasBitmap);
        canvas.drawBitmap(bitmap, matrix, paint);
        return canvasBitmap;
    }

    @Override
    protected void initIntentData(Intent intent) {
        // The coupon's code is regrouped here once, before the layout binds it.
        data = intent.getParcelableExtra(EXTRA_DATA);
        String consumerCode = data.getConsumerCode();
        StringBuilder builder = new StringBuilder();
        if (consumerCode != null) {
            for (int i = 0; i < consumerCode.length(); i++) {
                // A space pair follows every fourth character: "ABCDEFGH" becomes "ABCD  EFGH  ",
                // with a trailing pair. A null code becomes an empty string.
                builder.append(consumerCode.charAt(i)).append(i % 4 == 3 ? "  " : "");
            }
        }
        data.setConsumerCode(builder.toString());
        // Marks the coupon for detail display before mBinding.setData hands it to the layout.
        data.setDetailShow(true);
    }

    @Override
    protected void initTrendsView() {

    }

    @Override
    protected Class<CouponCardViewModel> getViewModelClass() {
        return CouponCardViewModel.class;
    }

    /**
     * The coupon travels as a Parcelable extra under EXTRA_DATA, which initIntentData reads back.
     */
    public static void start(Context context, ReceiveCoupon coupon) {
        Intent starter = new Intent(context, CouponDetailActivity.class);
        starter.putExtra(EXTRA_DATA, coupon);
        context.startActivity(starter);
    }
}
