/*
 * Builds a header bar inside a ConstraintLayout from XML attributes: an optional centered title, a
 * left icon with a left title after it, a right icon with a second icon to its left, and
 * right-aligned text. Each child is created only when an attribute or a subclass default supplies
 * it. The constructor first calls initDefaultParams so a subclass can change the public default
 * fields, then handleType reads the attributes, creates the children in a fixed order and recycles
 * the array. Each child is added and then pinned by cloning the current constraints, adding its
 * own and applying them back. When the header stands in for the status bar, refreshPadding and
 * onMeasure together add the status bar height to the top padding and to the measured height.
 */
package com.britetix.util.widget;

import static android.util.TypedValue.COMPLEX_UNIT_PX;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.blankj.utilcode.util.Utils;
import com.britetix.util.MeasureUtils;
import com.britetix.util.R;
import com.britetix.util.widget.impl.DeclaredOnClickListener;

/**
 * Abstract, so it is used through a subclass that can override initDefaultParams and
 * configCenterText.
 */
public abstract class CustomHeader extends ConstraintLayout{

    /** 是否作为状态栏的替代 */
    private boolean mIsStatusBarHolder = false;

    /** 子组件之间的间隔 */
    private int mSpace = 10;

    /** 中间主标题文字 */
    private String mCenterText;
    /** 主标题颜色 */
    public int mCenterTextDefaultColor = 0;
    /**
     * Holds the resolved color, taken from the attribute or else mCenterTextDefaultColor, and
     * later replaced by setCenterTextColor.
     */
    private int mCenterTextColor;
    /** 中标题主标题的字体大小 */
    public int mCenterTextDefaultSize = 54;
    /**
     * A pixel value, applied with COMPLEX_UNIT_PX so it is not scaled again.
     */
    private int mCenterTextSize;
    /**
     * Stays null until a non-empty center text comes from XML or a setter creates the view.
     */
    public AppCompatTextView mCenterTv;

    /**
     * -1 means there is no left icon; the value comes from left_img or else mLeftImgDefaultId.
     */
    private int mLeftImgId;
    /** 左边按钮的默认图片与大小 */
    public int mLeftImgDefaultId = -1;
    public int mLeftImgDefaultSize = 90;
    private int mLeftImgSize;
    /**
     * Applied equally to all four sides of the left icon, and 0 when the attribute is absent.
     */
    private int mLeftImgPadding;
    public ImageView mLeftIv;
    /**
     * The method name that DeclaredOnClickListener calls on this header when left_img_on_click is
     * absent. It is read only during construction, so it must be set in initDefaultParams to take
     * effect.
     */
    public String mLeftImgDefaultClickMethodName;

    private String mLeftTitleText;
    /** 左标题的主标题文字颜色 */
    public int mLeftTitleTextColor = 0;
    /** 左标题的主标题字体大小 */
    public int mLeftTitleTextSize = 54;
    /** 默认加粗宽度 */
    public float mLeftTitleBoldWidth = 0;

    /**
     * Stays null when the left title text is empty.
     */
    public CustomTextView mLeftTitleTv;

    /**
     * -1 means there is no right icon; the value comes from right_img or else mRightImgDefaultId.
     */
    private int mRightImgId;
    /** 右边按钮的默认图片与大小 */
    public int mRightImgDefaultId = -1;
    public int mRightImgDefaultSize = 90;
    private int mRightImgSize;
    /**
     * Stays null when right_img_tint_color is absent.
     */
    private ColorStateList mRightTintList;
    public ImageView mRightIv;
    public String mRightImgDefaultClickMethodName;

    /**
     * Overwritten during construction by the attribute or mRightSecondImgDefaultId.
     */
    private int mRightSecondImgId = -1;
    private int mRightSecondImgSize;
    public int mRightSecondImgDefaultId = -1;
    /**
     * Starts at 0 unless a subclass sets it in initDefaultParams.
     */
    public int mRightSecondImgDefaultSize;
    public String mRightSecondImgDefaultClickMethodName;
    public ImageView mRightSecondIv;

    private String mRightText;
    /**
     * This and mRightTextDefaultSize start at 0 unless a subclass sets them in initDefaultParams.
     */
    public int mRightTextDefaultColor;
    private int mRightTextColor;
    public int mRightTextDefaultSize;
    private int mRightTextSize;
    public TextView mRightTv;

    /** 状态栏占位版本，默认是4.4 */
    private int mStatusBarHolderVersion;

    /**
     * -1 until the first onMeasure records the height from its spec; the value is kept after that.
     */
    private int mOriginalHeight = -1;    //原始的高度值

    /** Status bar height currently included in the top padding, 0 when none. */
    private int mStatusBarPaddingTop = 0;

    public CustomHeader(Context context) {
        this(context, null);
    }

    public CustomHeader(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * The shorter constructors chain here with a null attribute set or a defStyleAttr of -1.
     */
    public CustomHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Must run before handleType, because the create methods read the default fields as their
        // fallbacks.
        initDefaultParams();
        handleType(context, attrs);
    }

    /**
     * 初始化默认参数
     */
    public void initDefaultParams(){

    }

    /**
     * 处理属性
     */
    private void handleType(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomHeader);

        //是否作为状态栏
        if(typedArray.hasValue(R.styleable.CustomHeader_is_status_bar_holder)) {
            mIsStatusBarHolder = typedArray.getBoolean(R.styleable.CustomHeader_is_status_bar_holder, false);
        }
        // The API level at which status bar padding starts, 19 by default; refreshPadding and
        // onMeasure compare SDK_INT against it.
        mStatusBarHolderVersion = typedArray.getInt(R.styleable.CustomHeader_status_bar_holder_version, 19);

        createCenterText(typedArray, context);

        // The order matters: the left title attaches to the left icon's end if that icon exists,
        // and the second right icon attaches to R.id.rightIv, so the icons are created first.
        createLeftImg(typedArray, context);

        createLeftTitle(typedArray, context);

        createRightImg(typedArray, context);

        createRightSecondImg(typedArray, context);

        createRightText(typedArray, context);

        // The click method names are read from the array inside the create methods, so it must
        // stay open until all of them have run.
        typedArray.recycle();

        //刷新填充
        refreshPadding();
    }

    /**
     * 创建中间主标题
     */
    private void createCenterText(TypedArray typedArray, Context context) {
        // Null when the attribute is absent, which skips creating the view below.
        mCenterText = typedArray.getString(R.styleable.CustomHeader_center_text);
        mCenterTextColor = typedArray.getColor(R.styleable.CustomHeader_center_text_color, mCenterTextDefaultColor);
        mCenterTextSize = typedArray.getDimensionPixelSize(R.styleable.CustomHeader_center_text_size, mCenterTextDefaultSize);

        if(!TextUtils.isEmpty(mCenterText)) {
            addCenterTv(context);
        }
    }

    /**
     * 加入标题TextView
     * @param context
     */
    private void addCenterTv(Context context) {
        mCenterTv = new AppCompatTextView(context);
        // ConstraintSet works by view id, so each child gets a fixed id that is also used to
        // anchor other children.
        mCenterTv.setId(R.id.centerTv);
        mCenterTv.setText(mCenterText);
        mCenterTv.setTextColor(mCenterTextColor);
        mCenterTv.setTextSize(COMPLEX_UNIT_PX, mCenterTextSize);
        mCenterTv.setGravity(Gravity.CENTER);   // 文字居中

        //添加到父容器
        addView(mCenterTv);

        ConstraintSet constraintSet = new ConstraintSet();  // 得到约束集合
        // Cloning copies the constraints of the children already present, so applyTo does not drop
        // them when it applies the new ones.
        constraintSet.clone(this);  // 本身
        constraintSet.centerVertically(mCenterTv.getId(), ConstraintSet.PARENT_ID); //使用CenterY的中心
        constraintSet.connect(mCenterTv.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);      //连接左边
        // Tying both start and end to the parent centers the wrap-content title horizontally,
        // whatever sits on either side.
        constraintSet.connect(mCenterTv.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);   //连接右边
        constraintSet.constrainWidth(mCenterTv.getId(), ConstraintLayout.LayoutParams.WRAP_CONTENT);    //宽度
        constraintSet.constrainHeight(mCenterTv.getId(), ConstraintLayout.LayoutParams.WRAP_CONTENT);   //高度
        constraintSet.applyTo(this);    //应用到本Layout

        // Called once the view exists and is constrained, so a subclass can style mCenterTv here.
        configCenterText();     //配置中间文字
    }

    /**
     * 配置中间文字
     * 1.可以配置加粗等
     */
    public void configCenterText(){

    }

    /**
     * 设置中间主标题的文字
     */
    public void setCenterText(String centerText) {
        this.mCenterText = centerText;

        if(mCenterTv == null) {
            // Creates the view on demand with the application context, using the current color and
            // size fields.
            addCenterTv(Utils.getApp());
        }else{
            mCenterTv.setText(centerText);
        }
    }

    /**
     * 设置主标题的颜色
     * @param color
     */
    public void setCenterTextColor(int color) {
        mCenterTextColor = color;
        // With no view yet, this creates one that shows whatever text is stored, even null.
        if(mCenterTv == null) {
            addCenterTv(Utils.getApp());
        }else{
            mCenterTv.setTextColor(mCenterTextColor);
        }
    }

    /**
     * 获得主标题
     */
    public TextView getCenterText() {
        // Returns null when no center text has been set.
        return mCenterTv;
    }

    /**
     * 创建左图标
     */
    private void createLeftImg(TypedArray typedArray, Context context) {
        mLeftImgId = typedArray.getResourceId(R.styleable.CustomHeader_left_img, mLeftImgDefaultId);
        mLeftImgSize = typedArray.getDimensionPixelSize(R.styleable.CustomHeader_left_img_size, mLeftImgDefaultSize);
        mLeftImgPadding = typedArray.getDimensionPixelSize(R.styleable.CustomHeader_left_img_padding, 0);

        if(mLeftImgId != -1) {
            mLeftIv = new ImageView(context);
            mLeftIv.setId(R.id.leftIv);
            mLeftIv.setImageResource(mLeftImgId);
            mLeftIv.setScaleType(ImageView.ScaleType.FIT_CENTER);
            mLeftIv.setPadding(mLeftImgPadding, mLeftImgPadding, mLeftImgPadding, mLeftImgPadding); //填充
            //添加到父容器
            addView(mLeftIv);

            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(this);
            constraintSet.connect(mLeftIv.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
            constraintSet.centerVertically(mLeftIv.getId(), ConstraintSet.PARENT_ID);
            constraintSet.constrainWidth(mLeftIv.getId(), mLeftImgSize);
            constraintSet.constrainHeight(mLeftIv.getId(), mLeftImgSize);
            constraintSet.applyTo(this);

            //处理点击事件
            if(context.isRestricted()) {
                throw new IllegalStateException("The android:onClick attribute cannot "
                        + "be used within a restricted context");
            }
            final String clickMethodName = typedArray.getString(R.styleable.CustomHeader_left_img_on_click);
            if (clickMethodName != null) {
                // A click name from XML takes precedence over the subclass default.
                mLeftIv.setOnClickListener(new DeclaredOnClickListener(this, clickMethodName));
            }else{
                if(mLeftImgDefaultClickMethodName != null) {
                    mLeftIv.setOnClickListener(new DeclaredOnClickListener(this, mLeftImgDefaultClickMethodName));
                }
            }
        }

    }

    /**
     * 设置左图片Id
     * @param mLeftImgId
     */
    public void setLeftImgId(int mLeftImgId) {
        this.mLeftImgId = mLeftImgId;
        // Requires a left icon created at construction, because mLeftIv is null otherwise.
        mLeftIv.setImageResource(mLeftImgId);
    }

    /**
     * 设置左图标的点击事件
     */
    public void setOnLeftImgClickListener(String clickListenerName) {
        // The named method is called on this header, and a left icon must exist.
        mLeftIv.setOnClickListener(new DeclaredOnClickListener(this, clickListenerName));
    }

    /**
     * 设置左图标的点击事件
     * @param listener
     */
    public void setOnLeftImgCLickListener(OnClickListener listener) {
        mLeftIv.setOnClickListener(listener);
    }

    /**
     * 创建左标题元素
     */
    private void createLeftTitle(TypedArray typedArray, Context context) {
        mLeftTitleText = typedArray.getString(R.styleable.CustomHeader_left_title_text);
        // The public field serves as the fallback and is then overwritten with the result, so a
        // subclass default is kept only when the attribute is absent.
        mLeftTitleTextColor = typedArray.getColor(R.styleable.CustomHeader_left_title_text_color, mLeftTitleTextColor);
        mLeftTitleTextSize = typedArray.getDimensionPixelSize(R.styleable.CustomHeader_left_title_text_size, mLeftTitleTextSize);

        // Does nothing when the title text is empty.
        addLeftTitleTv(context);
    }

    /**
     * 加入左标题TextView
     * @param context
     */
    private void addLeftTitleTv(Context context) {
        if(TextUtils.isEmpty(mLeftTitleText)) {
            return;
        }
        mLeftTitleTv = new CustomTextView(context);
        mLeftTitleTv.setId(R.id.leftTitleTv);
        mLeftTitleTv.setText(mLeftTitleText);
        mLeftTitleTv.setTextColor(mLeftTitleTextColor);
        mLeftTitleTv.setTextSize(COMPLEX_UNIT_PX, mLeftTitleTextSize);
        mLeftTitleTv.setBoldWidth(mLeftTitleBoldWidth);     //设置加粗宽度

        //添加到父容器
        addView(mLeftTitleTv);

        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(this);
        constraintSet.centerVertically(mLeftTitleTv.getId(), ConstraintSet.PARENT_ID);
        // With no left icon the title sits at the parent's start; otherwise it sits mSpace after
        // the icon's end.
        if(mLeftIv == null) {
            constraintSet.connect(mLeftTitleTv.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
        }else {
            // mSpace is read when the view is created, so a later setSpace does not move titles
            // that already exist.
            constraintSet.connect(mLeftTitleTv.getId(), ConstraintSet.START, mLeftIv. getId(), ConstraintSet.END, mSpace);
        }
        constraintSet.constrainWidth(mLeftTitleTv.getId(), ConstraintLayout.LayoutParams.WRAP_CONTENT);
        constraintSet.constrainHeight(mLeftTitleTv.getId(), ConstraintLayout.LayoutParams.WRAP_CONTENT);
        constraintSet.applyTo(this);
    }

    /**
     * 设置左标题
     * @param titleText
     */
    public void setLeftTitleText(String titleText) {
        this.mLeftTitleText = titleText;

        if(mLeftTitleTv == null) {
            // Created on demand with the application context; it is still skipped when titleText
            // is empty.
            addLeftTitleTv(Utils.getApp());
        }else {
            mLeftTitleTv.setText(titleText);
        }
    }

    /**
     * 创建右按钮
     * @param typedArray
     * @param context
     */
    private void createRightImg(TypedArray typedArray, Context context) {
        mRightImgId = typedArray.getResourceId(R.styleable.CustomHeader_right_img, mRightImgDefaultId);
        mRightImgSize = typedArray.getDimensionPixelSize(R.styleable.CustomHeader_right_img_size, mRightImgDefaultSize);
        // Null when the attribute is absent.
        mRightTintList = typedArray.getColorStateList(R.styleable.CustomHeader_right_img_tint_color);

        if(mRightImgId != -1) {
            mRightIv = new ImageView(context);
            mRightIv.setId(R.id.rightIv);
            mRightIv.setImageResource(mRightImgId);
            mRightIv.setScaleType(ImageView.ScaleType.FIT_CENTER);
            //设置颜色
            if(mRightTintList != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mRightIv.setImageTintList(mRightTintList);
            }
            //添加到父容器
            addView(mRightIv);

            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(this);
            constraintSet.centerVertically(mRightIv.getId(), ConstraintSet.PARENT_ID);
            // Pinned to the parent's end and centered vertically, at a fixed square size.
            constraintSet.connect(mRightIv.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
            constraintSet.constrainWidth(mRightIv.getId(), mRightImgSize);
            constraintSet.constrainHeight(mRightIv.getId(), mRightImgSize);
            constraintSet.applyTo(this);

            //设置点击事件
            if(context.isRestricted()) {
                // Same check as the left icon: any right icon in a restricted context throws.
                throw new IllegalStateException("The android:onClick attribute cannot "
                        + "be used within a restricted context");
            }
            final String clickMethodName = typedArray.getString(R.styleable.CustomHeader_right_img_on_click);
            if (clickMethodName != null) {
                mRightIv.setOnClickListener(new DeclaredOnClickListener(this, clickMethodName));
            }else{
                if(mRightImgDefaultClickMethodName != null) {
                    mRightIv.setOnClickListener(new DeclaredOnClickListener(this, mRightImgDefaultClickMethodName));
                }
            }

        }
    }

    /**
     * 获得右图标组件
     * @return
     */
    public ImageView getRightIv() {
        return mRightIv;
    }

    /**
     * 设置右图标的显示
     * @param isShow
     */
    public void showRightIv(boolean isShow) {
        if(mRightIv != null) {
            // INVISIBLE keeps the icon's space, so the second icon anchored to it stays in place.
            mRightIv.setVisibility(isShow ? VISIBLE : INVISIBLE);
        }
    }

    /**
     * 设置右图标的点击事件
     * @param listener
     */
    public void setOnRightImgClickListener(OnClickListener listener) {
        // This method and the two below require a right icon created at construction.
        mRightIv.setOnClickListener(listener);
    }

    /**
     * 设置右图片是否选取状态
     * @param isSelected
     */
    public void setRightImgSelected(boolean isSelected) {
        mRightIv.setSelected(isSelected);
    }

    /**
     * 右侧图标是否选取状态
     */
    public boolean isRightImgSelected() {
        return mRightIv.isSelected();
    }

    /**
     * 创建第二个右图片按钮
     */
    private void createRightSecondImg(TypedArray typedArray, Context context) {
        mRightSecondImgId = typedArray.getResourceId(R.styleable.CustomHeader_right_second_img, mRightSecondImgDefaultId);
        mRightSecondImgSize = typedArray.getDimensionPixelSize(R.styleable.CustomHeader_right_second_img_size, mRightSecondImgDefaultSize);
        // -1 means there is no second icon; unlike the right icon, it gets no scale type or tint.
        if(mRightSecondImgId != -1) {
            mRightSecondIv = new ImageView(context);
            mRightSecondIv.setId(R.id.rightSecondIv);
            mRightSecondIv.setImageResource(mRightSecondImgId);
            addView(mRightSecondIv);

            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(this);
            constraintSet.centerVertically(mRightSecondIv.getId(), ConstraintSet.PARENT_ID);
            // Sits mSpace to the left of the right icon's start.
            constraintSet.connect(mRightSecondIv.getId(), ConstraintSet.END, R.id.rightIv, ConstraintSet.START, mSpace);
            constraintSet.constrainWidth(mRightSecondIv.getId(), mRightSecondImgSize);
            constraintSet.constrainHeight(mRightSecondIv.getId(), mRightSecondImgSize);
            constraintSet.applyTo(this);

            if(context.isRestricted()) {
                throw new IllegalStateException("The android:onClick attribute cannot "
                        + "be used within a restricted context");
            }
            final String clickMethodName = typedArray.getString(R.styleable.CustomHeader_right_second_img_on_click);
            if (clickMethodName != null) {
                mRightSecondIv.setOnClickListener(new DeclaredOnClickListener(this, clickMethodName));
            }else {
                if(mRightSecondImgDefaultClickMethodName != null) {
                    mRightSecondIv.setOnClickListener(new DeclaredOnClickListener(this, mRightSecondImgDefaultClickMethodName));
                }
            }
        }
    }

    /**
     * 获得右侧第二图标
     * @return
     */
    public ImageView getRightSecondIv() {
        return mRightSecondIv;
    }

    /**
     * 设置右第二图标是否选取状态
     * @param isSelected
     */
    public void setRightSecondImgSelected(boolean isSelected) {
        // This method and the two below require a second icon created at construction.
        mRightSecondIv.setSelected(isSelected);
    }

    /**
     * 右侧第二图标是否选取状态
     */
    public boolean isRightSecondImgSelected() {
        return mRightSecondIv.isSelected();
    }

    /**
     * 设置右侧第二图标点击事件
     * @param listener
     */
    public void setOnRightSecondImgClickListener(OnClickListener listener) {
        mRightSecondIv.setOnClickListener(listener);
    }

    /**
     * 创建右标题
     * @param typedArray
     * @param context
     */
    private void createRightText(TypedArray typedArray, Context context) {
        mRightText = typedArray.getString(R.styleable.CustomHeader_right_text);
        mRightTextColor = typedArray.getColor(R.styleable.CustomHeader_right_text_color, mRightTextDefaultColor);
        // Falls back to the public defaults, which are 0 unless a subclass set them.
        mRightTextSize = typedArray.getDimensionPixelSize(R.styleable.CustomHeader_right_text_size, mRightTextDefaultSize);

        if(!TextUtils.isEmpty(mRightText)) {
            addRightTv(context);
        }
    }

    /**
     * 加入右侧TextView
     * @param context
     */
    private void addRightTv(Context context) {
        mRightTv = new TextView(context);
        mRightTv.setId(R.id.rightTv);
        mRightTv.setText(mRightText);
        mRightTv.setTextColor(mRightTextColor);
        mRightTv.setTextSize(COMPLEX_UNIT_PX, mRightTextSize);
        // Kept to one line so the text does not wrap into the bar's height.
        mRightTv.setSingleLine();

        addView(mRightTv);

        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(this);
        constraintSet.centerVertically(mRightTv.getId(), ConstraintSet.PARENT_ID);
        // Pinned to the parent's right edge, the same edge the right icon uses in left-to-right
        // layouts.
        constraintSet.connect(mRightTv.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
        constraintSet.constrainWidth(mRightTv.getId(), ConstraintSet.WRAP_CONTENT);
        constraintSet.constrainHeight(mRightTv.getId(), ConstraintSet.WRAP_CONTENT);
        constraintSet.applyTo(this);
    }

    public void setRightText(String rightText) {
        mRightText = rightText;
        if(mRightTv == null) {
            // addRightTv does not check the text, so even an empty string creates the view here.
            addRightTv(Utils.getApp());
        }else {
            mRightTv.setText(rightText);
        }
    }

    public void setRightTextColor(int color) {
        this.mRightTextColor = color;
        if(mRightTv == null) {
            addRightTv(Utils.getApp());
        }else{
            mRightTv.setTextColor(mRightTextColor);
        }
    }

    public void showRightTv(boolean isShow) {
        if(mRightTv == null) {
            // Creates the view if it is missing, so it can be shown or hidden before any text is
            // set.
            addRightTv(Utils.getApp());
        }
        mRightTv.setVisibility(isShow ? VISIBLE : INVISIBLE);
    }

    /**
     * 设置右标题的点击事件
     */
    public void setOnRightTvClickListener(OnClickListener listener) {
        // Ignored when no right text view exists yet.
        if(mRightTv != null) {
            mRightTv.setOnClickListener(listener);
        }
    }

    public void setStatusBarHolder(boolean isStatusBarHolder) {
        mIsStatusBarHolder = isStatusBarHolder;
        // Recomputes the top padding at once; onMeasure reads the same flag on its next pass.
        refreshPadding();
    }

    public void setStatusBarHolderVersion(int version) {
        // Only stores the threshold: onMeasure uses it on its next pass, while the padding changes
        // only on the next setStatusBarHolder call.
        mStatusBarHolderVersion = version;
    }

    public int getStatusBarHolderVersion() {
        return mStatusBarHolderVersion;
    }

    public boolean isStatusBarHolder() {
        return mIsStatusBarHolder;
    }
    /**
     * 查询是否可以设置背景
     * @return
     */
    public boolean canSetBackground() {
        // True only when no background drawable is set.
        return getBackground() == null;
    }

    /**
     * 设置组件间的间隔
     * @param space
     */
    public void setSpace(int space) {
        mSpace = space;
    }

    /**
     * 获得组件间的间隔
     */
    public int getSpace() {
        return mSpace;
    }

    /**
     * Adds the status bar height to the base top padding when enabled and on a high enough API
     * level, replacing any height added before. onMeasure adds the same height, so the area below the padding keeps its first
     * measured height.
     */
    private void refreshPadding() {
        // Strips the status bar height added earlier to recover the base padding. For example, a
        // padding of 80 with 60 added earlier gives a base of 20, which becomes 80 again when
        // enabled and 20 when disabled, so repeated calls never stack.
        int paddingStartTop = getPaddingTop() - mStatusBarPaddingTop;
        int paddingEndTop;
        if(mIsStatusBarHolder && Build.VERSION.SDK_INT >= mStatusBarHolderVersion) {
            mStatusBarPaddingTop = MeasureUtils.getStatusBarHeight(getContext());
        }else{
            mStatusBarPaddingTop = 0;
        }
        paddingEndTop = paddingStartTop + mStatusBarPaddingTop;
        setPadding(getPaddingLeft(), paddingEndTop, getPaddingRight(), getPaddingBottom());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The spec size is recorded once and reused on later passes, so the extra height is not
        // added on top of a height that already includes it.
        if(mOriginalHeight == -1) {
            mOriginalHeight = MeasureSpec.getSize(heightMeasureSpec);
        }
        int adjustHeight = mOriginalHeight;
        if(mIsStatusBarHolder && Build.VERSION.SDK_INT >= mStatusBarHolderVersion) {
            // The height matches the padding added in refreshPadding; for example, a height of 150
            // and a status bar of 60 measure at 210, leaving 150 below the padding.
            adjustHeight += MeasureUtils.getStatusBarHeight(getContext());
        }
        // Keeps the parent's measure mode and replaces only the size.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(adjustHeight, MeasureSpec.getMode(heightMeasureSpec)));
    }
}
