/*
 * Shows a full-screen, three-page onboarding overlay in a ViewPager, with dot indicators that
 * follow the selected page. showDialog stores three int arrays of x and y offsets in the
 * arguments. initView reads them to set the top-left margins of the space_holder views on pages
 * two and three. Each page's tv_next moves to the next page, and the one on the last page
 * dismisses the dialog. onActivityCreated then stretches the window over the whole screen and lets
 * it draw under a transparent status bar.
 */
package com.belrelor.vlog.fragment.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.belrelor.common.base.BaseDialogFragment;
import com.belrelor.vlog.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：新手引导弹窗
 */

public class GuideDialogFragment extends BaseDialogFragment {

    /**
     * Indicator dots for pages 0, 1 and 2. Exactly one is selected at a time, starting with the
     * first.
     */
    private View mIndicator1Iv;
    private View mIndicator2Iv;
    private View mIndicator3Iv;
    private ViewPager mViewPager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The custom style has to be set in onCreate, before DialogFragment builds the dialog in
        // onCreateDialog.
        setStyle(STYLE_NORMAL, R.style.GuideDialogFragment);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dialog_guide, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        initView(view);
    }

    private void initView(View view) {
        mIndicator1Iv = v(view, R.id.iv_indicator_1);
        mIndicator1Iv.setSelected(true);
        mIndicator2Iv = v(view, R.id.iv_indicator_2);
        mIndicator3Iv = v(view, R.id.iv_indicator_3);

        mViewPager = v(view, R.id.viewPager);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Selection mirrors the page index. The adapter holds exactly three pages, so one
                // dot always matches.
                mIndicator1Iv.setSelected(position == 0);
                mIndicator2Iv.setSelected(position == 1);
                mIndicator3Iv.setSelected(position == 2);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        List<View> viewList = new ArrayList<>();
        // Pages are inflated once, without a parent, and kept in viewList; the adapter attaches
        // and detaches these same instances.
        View guide1View = LayoutInflater.from(getContext()).inflate(R.layout.view_guide_1, null);
        v(guide1View, R.id.tv_next, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewPager.setCurrentItem(1, true);
            }
        });
        viewList.add(guide1View);

        View guide2View = LayoutInflater.from(getContext()).inflate(R.layout.view_guide_2, null);
        // distanceLocation and groupBuyLocation are read without a null check, so they must be
        // non-null with at least two entries (x, y). addLocation, below, may be null.
        int[] distanceLocation = getArguments().getIntArray("distanceLocation");
        int mincDistanceDistance = getResources().getDimensionPixelSize(R.dimen.xxhdpi_37dp);
        // The x offset is raised to at least the xxhdpi_37dp dimension. If that resolves to 111
        // px, an x of 40 becomes 111 while an x of 200 stays 200. The y offset is never adjusted.
        if (distanceLocation[0] < mincDistanceDistance) {
            distanceLocation[0] = mincDistanceDistance;
        }
        ConstraintLayout.LayoutParams distanceLp = (ConstraintLayout.LayoutParams) v(guide2View, R.id.space_holder_distance).getLayoutParams();
        // The margins are written into the page's existing layout params before the pager attaches
        // the page, so they apply when it is first laid out.
        distanceLp.setMargins(distanceLocation[0], distanceLocation[1], 0, 0);

        int[] groupBuyLocation = getArguments().getIntArray("groupBuyLocation");
        ConstraintLayout.LayoutParams groupBuyLp = (ConstraintLayout.LayoutParams) v(guide2View, R.id.space_holder_groupbuy).getLayoutParams();
        groupBuyLp.setMargins(groupBuyLocation[0], groupBuyLocation[1], 0, 0);

        v(guide2View, R.id.tv_next, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewPager.setCurrentItem(2, true);
            }
        });
        viewList.add(guide2View);

        View guide3View = LayoutInflater.from(getContext()).inflate(R.layout.view_guide_3, null);
        int[] addLocation = getArguments().getIntArray("addLocation");
        // addLocation is optional; when it is null, the add placeholder keeps the margins from its
        // layout.
        if (addLocation != null) {
            ConstraintLayout.LayoutParams addLp = (ConstraintLayout.LayoutParams) v(guide3View, R.id.space_holder_add).getLayoutParams();
            addLp.setMargins(addLocation[0], addLocation[1], 0, 0);
        }
        v(guide3View, R.id.tv_next, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The last page's button closes the whole overlay instead of paging.
                dismissAllowingStateLoss();
            }
        });
        viewList.add(guide3View);

        GuidePagerAdapter pagerAdapter = new GuidePagerAdapter(viewList);
        mViewPager.setAdapter(pagerAdapter);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Clearing the translucent-status flag and adding the fullscreen and stable layout flags
        // lets the content extend under the status bar, which is then painted transparent.
        window.clearFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.getDecorView().setSystemUiVisibility(window
                .getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager m = getActivity().getWindowManager();
        m.getDefaultDisplay().getMetrics(displayMetrics);
        WindowManager.LayoutParams p = window.getAttributes();
        p.gravity = Gravity.CENTER;
        // Both dimensions fill the screen, so the pages cover the whole display.
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        p.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(p);
    }

    /**
     * Returns null without showing anything when no FragmentManager is given; otherwise shows the
     * dialog under the tag "guide".
     */
    public static GuideDialogFragment showDialog(FragmentManager fragmentManager, int[] distanceLocation, int[] groupBuyLocation, int[] addLocation) {
        if (fragmentManager == null) {
            return null;
        }
        GuideDialogFragment guideDialog = new GuideDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putIntArray("distanceLocation", distanceLocation);
        bundle.putIntArray("groupBuyLocation", groupBuyLocation);
        bundle.putIntArray("addLocation", addLocation);
        guideDialog.setArguments(bundle);
        guideDialog.show(fragmentManager, "guide");
        return guideDialog;
    }

    /**
     * Serves the prebuilt page views directly. Each view is its own key object, so
     * isViewFromObject is an identity check, and pages are only attached and detached, never
     * recreated.
     */
    class GuidePagerAdapter extends PagerAdapter {

        private List<View> mViewList;

        public GuidePagerAdapter(List<View> viewList) {
            mViewList = viewList;
        }

        @Override
        public int getCount() {
            return mViewList.size();
        }

        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            container.addView(mViewList.get(position));
            return mViewList.get(position);
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView(mViewList.get(position));
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }
    }
}
