/*
 * Opens a full-screen pager over the gallery items passed by `start`, beginning at the given
 * index. Each page's fragment is chosen by item type: video, gif, or image for every other type. A
 * "n/total" label follows the selected page and is hidden when there is only one item. While more
 * than one finger is down, pager swiping is turned off.
 */
package com.belrelor.vlog.gallery;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.belrelor.vlog.R;
import com.belrelor.vlog.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class GalleryActivity extends BaseActivity {
    private ViewPager2 mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        initView();
    }

    private void initView() {
        // Defaults to the first page when no index extra is present.
        int currentIndex = getIntent().getIntExtra("index", 0);
        List<GalleryBean> galleryBeans = getIntent().getParcelableArrayListExtra("galleryList");
        TextView pageTv = v(R.id.tv_page);
        mViewPager = (ViewPager2) v(R.id.viewPager);
        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // `position` is zero-based, so position 2 of 5 items reads "3/5".
                pageTv.setText(String.format("%d/%d", position + 1, galleryBeans.size()));
            }
        });
        mViewPager.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // Each page gets its own bean; `TYPE_IMG` and any unrecognised type fall through
                // to the image fragment.
                switch (galleryBeans.get(position).getType()) {
                    case GalleryBean.TYPE_VIDEO:
                        return GalleryVideoFragment.newInstance(galleryBeans.get(position));
                    case GalleryBean.TYPE_GIF:
                        return GalleryGifFragment.newInstance(galleryBeans.get(position));
                    default:
                        return GalleryImgFragment.newInstance(galleryBeans.get(position));
                }
            }

            @Override
            public int getItemCount() {
                // Reports zero pages when the list extra is absent.
                return galleryBeans != null ? galleryBeans.size() : 0;
            }
        });
        // Passing false skips the scroll animation, so the pager opens directly on the chosen
        // page.
        mViewPager.setCurrentItem(currentIndex, false);
        // This text covers the opening page; after that, `onPageSelected` keeps the label in step.
        if (galleryBeans.size() == 1) {
            pageTv.setVisibility(View.GONE);
        } else {
            pageTv.setText(String.format("%d/%d", currentIndex + 1, galleryBeans.size()));
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Checked on every event, so swiping comes back on the first event that has a single
        // pointer again.
        if (ev.getPointerCount() > 1) {
            mViewPager.setUserInputEnabled(false);
        } else {
            mViewPager.setUserInputEnabled(true);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * The extra keys "index" and "galleryList" must match the ones `initView` reads.
     */
    public static void start(Context context, int currentIndex, ArrayList<GalleryBean> galleryBeans) {
        Intent intent = new Intent(context, GalleryActivity.class);
        intent.putExtra("index", currentIndex);
        intent.putParcelableArrayListExtra("galleryList", galleryBeans);
        context.startActivity(intent);
    }
}
