/*
 * Plays one gallery video in a looping player inside a pager page. `onViewCreated` reads the bean,
 * binds the views, builds the player and starts playback immediately. Single taps toggle pause and
 * resume, and `onShow`/`onHide` resume and pause. `mPlayState` records how playback was last left:
 * the initial value and `stopVideo` make the next resume restart from the URL, while a tap pause
 * stops `onShow` from resuming. Player events hide the cover, pause again while the fragment is
 * hidden, and change the render mode when the video's first frame is taller than it is wide.
 */
package com.belrelor.vlog.gallery;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.load.resource.bitmap.VideoDecoder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.belrelor.common.helper.CommonVideoHelper;
import com.belrelor.common.util.GlideLoad;
import com.belrelor.vlog.MDDApplication;
import com.belrelor.vlog.R;
import com.belrelor.vlog.base.BaseFragment;
import com.belrelor.vlog.util.FileUtil;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class GalleryVideoFragment extends BaseFragment {
    private TXVodPlayer mTXVodPlayer;
    /**
     * Values in use: 4 (initial and after `stopVideo`) makes `resumeVideo` call `startVideo`; 1
     * after `startVideo`; 2 after a resume; 10 only from a tap pause, which makes `onShow` skip
     * resuming.
     */
    private int mPlayState = 4;
    private TXCloudVideoView mTxCloudVideoView;
    private GalleryBean mGalleryBean;
    private View mPlayIv;
    private View mCoverIv;

    /**
     * Built at field initialisation with the application instance, so it exists before any view;
     * it reacts only to confirmed single taps.
     */
    private GestureDetector mGestureDetector = new GestureDetector(MDDApplication.getInstance(), new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // The player is created in `initData` after `initView` attaches the touch listener.
            // Both run inside `onViewCreated`, so the player exists before any tap can reach here.
            if (mTXVodPlayer.isPlaying()) {
                //主动暂停，设置状态
                mPlayState = 10;
                pauseVideo();
            } else {
                resumeVideo();
            }
            return super.onSingleTapConfirmed(e);
        }
    });

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_gallery_video, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        initPrepare();
        initView(view);
        initData();
    }

    private void initPrepare() {
        mGalleryBean = getArguments().getParcelable("galleryBean");
    }


    private void initView(View view) {
        mTxCloudVideoView = v(view, R.id.txCloudVideoView);
        mTxCloudVideoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mGestureDetector != null) {
                    // Every touch goes to the detector, and its return value decides whether this
                    // view keeps receiving the rest of the gesture.
                    return mGestureDetector.onTouchEvent(event);
                }
                return false;
            }
        });
        mPlayIv = v(view, R.id.iv_play);
        mCoverIv = v(view, R.id.iv_cover);
    }

    private void initData() {
        mTXVodPlayer = new TXVodPlayer(getActivity());
        mTXVodPlayer.setVodListener(new ITXVodPlayListener() {
            @Override
            public void onPlayEvent(TXVodPlayer txVodPlayer, int event, Bundle bundle) {
                switch (event) {
                    // There is no break, so 2003 also runs the hidden-fragment check shared with
                    // 2005 and 2013.
                    case 2003:
                        // first frame shown, hide the cover
                        if (mCoverIv != null) {
                            mCoverIv.setVisibility(View.GONE);
                        }
                    case 2005:
                    case 2013:
                        // Any of these events arriving while the fragment is hidden pauses
                        // playback again.
                        if (isFragHidden()) {
                            pauseVideo();
                        }
                        break;
                    case 2009:
                        // portrait videos fill the screen
                        GlideLoad.with(getContext())
                                .asBitmap()
                                .load(mGalleryBean.getVideoUrl())
                                .apply(RequestOptions.frameOf(0L)
                                        .set(VideoDecoder.FRAME_OPTION, MediaMetadataRetriever.OPTION_CLOSEST))
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                        if (resource.getWidth() < resource.getHeight()) {
                                            txVodPlayer.setRenderMode(0);
                                        }
                                    }
                                });
                        break;
                }
            }

            @Override
            public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle) {

            }
        });
        // These settings are applied before `startVideo` at the end, so they take effect from the
        // first play.
        mTXVodPlayer.setRenderRotation(0);
        mTXVodPlayer.setRenderMode(1);
        mTXVodPlayer.enableHardwareDecode(true);
        TXVodPlayConfig playConfig = new TXVodPlayConfig();
        if (getContext() != null) {
            playConfig.setCacheFolderPath(FileUtil.getCacheDirPath(getContext()));
        }
        // Keeps up to 50 cached items. The cache folder is set only when a context is available
        // and is left unset otherwise.
        playConfig.setMaxCacheItems(50);
        mTXVodPlayer.setConfig(playConfig);
        mTXVodPlayer.setLoop(true);
        mTXVodPlayer.setMute(false);
        mTXVodPlayer.setPlayerView(mTxCloudVideoView);
        startVideo();
    }

    /**
     * Hides the play icon and sets state 1. The player receives `encryptUrl`'s result, not the raw
     * video URL from the bean.
     */
    public void startVideo() {
        if (mPlayIv != null) {
            mPlayIv.setVisibility(View.GONE);
        }
        mTXVodPlayer.startPlay(CommonVideoHelper.encryptUrl(mGalleryBean.getVideoUrl()));
        mPlayState = 1;
    }

    public void stopVideo() {
        LogUtils.v("stopVideo");
        if (mTxCloudVideoView != null) {
            mTxCloudVideoView.stop(false);
        }
        // Resets the state to 4 only when a player exists, so the next `resumeVideo` restarts
        // through `startVideo`.
        if (mTXVodPlayer != null) {
            mTXVodPlayer.stopPlay(false);
            mPlayState = 4;
        }
    }

    /**
     * Shows the play icon but leaves `mPlayState` alone, so a pause from `onHide` keeps the prior
     * state and `onShow` resumes it; the tap handler sets 10 itself first.
     */
    public void pauseVideo() {
        LogUtils.v("pauseVideo");
        if (mPlayIv != null) {
            mPlayIv.setVisibility(View.VISIBLE);
        }
        if (mTxCloudVideoView != null) {
            mTxCloudVideoView.onPause();
        }
        if (mTXVodPlayer != null) {
            mTXVodPlayer.pause();
        }
    }

    public void resumeVideo() {
        LogUtils.v("resumeVideo");
        if (mPlayIv != null) {
            mPlayIv.setVisibility(View.GONE);
        }
        if (mTxCloudVideoView != null) {
            mTxCloudVideoView.setVisibility(View.VISIBLE);
        }
        // State 4 means playback was stopped or never started, so resuming restarts from the URL
        // and sets state 1. Otherwise the paused stream resumes and the state becomes 2, which
        // also clears a tap pause's 10.
        if (mTXVodPlayer != null && mPlayState == 4) {
            startVideo();
        } else {
            if (mTxCloudVideoView != null) {
                mTxCloudVideoView.onResume();
            }
            if (mTXVodPlayer != null) {
                mTXVodPlayer.resume();
            }
            mPlayState = 2;
        }
    }

    @Override
    public void onShow() {
        // A page paused by a tap stays paused when shown again; a page paused only by `onHide`
        // resumes.
        if (mPlayState != 10) {
            resumeVideo();
        }
    }

    @Override
    public void onHide() {
        pauseVideo();
    }

    @Override
    public void onDestroyView() {
        // Stops the player and destroys the video view before the base class tears down the view;
        // `onViewCreated` builds a new player if the view is created again.
        if (mTXVodPlayer != null) {
            mTXVodPlayer.stopPlay(true);
        }
        if (mTxCloudVideoView != null) {
            mTxCloudVideoView.onDestroy();
        }
        super.onDestroyView();
    }

    /**
     * The key "galleryBean" must match the one `initPrepare` reads.
     */
    public static GalleryVideoFragment newInstance(GalleryBean galleryBean) {
        GalleryVideoFragment fragment = new GalleryVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("galleryBean", galleryBean);
        fragment.setArguments(bundle);
        return fragment;
    }
}
