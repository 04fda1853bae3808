/*
 * A single TXVodPlayer, created in onCreate and attached to the TXCloudVideoView, drives playback.
 * mPlayIv is shown whenever playback is paused, whether by a tap or by onPause, and hidden on
 * resume. Within this class only a tap on the video resumes playback, so a clip paused by leaving
 * the screen stays paused on return. onDestroy stops the player.
 */
package com.belrelor.vlog.record.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.belrelor.vlog.R;
import com.belrelor.vlog.base.BaseActivity;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

/** Full-screen preview of a local clip from VideoChooseActivity: plays it in a loop; a tap pauses or resumes. */
public class SimplePreviewVideoActivity extends BaseActivity {
    private TXVodPlayer mPlayer;
    private View mPlayIv;

    /**
     * videoPath is passed unchanged to startPlay.
     */
    public static void start(Context context, String videoPath) {
        Intent intent = new Intent(context, SimplePreviewVideoActivity.class);
        intent.putExtra("videoPath", videoPath);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_preview_video);
        v(R.id.iv_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mPlayIv = v(R.id.iv_play);
        TXCloudVideoView videoView = v(R.id.txCloudVideoView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A visible play icon means paused; each tap toggles between pausing and resuming.
                if (mPlayer.isPlaying()) {
                    mPlayer.pause();
                    mPlayIv.setVisibility(View.VISIBLE);
                } else {
                    mPlayer.resume();
                    mPlayIv.setVisibility(View.GONE);
                }
            }
        });
        mPlayer = new TXVodPlayer(this);
        mPlayer.setPlayerView(videoView);
        // Looping makes the clip replay until the user leaves.
        mPlayer.setLoop(true);
        mPlayer.startPlay(getIntent().getStringExtra("videoPath"));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses only while playing, so a clip the user already paused keeps its state and icon.
        if (mPlayer.isPlaying()) {
            mPlayer.pause();
            mPlayIv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        // The true argument also clears the last frame from the video view.
        mPlayer.stopPlay(true);
        super.onDestroy();
    }
}
