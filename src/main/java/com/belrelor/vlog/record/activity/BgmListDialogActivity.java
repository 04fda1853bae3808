/*
 * Keeps the tracks in mList, which the adapter displays, and gives each a status: 1 means not on
 * disk, 2 means downloading and 4 means the file is present. load and download hand their work to
 * ThreadUtils.executeSingle and post list and adapter changes back with runOnUiThread. mPlayer
 * holds one MediaPlayer at a time; play releases the old one first and onDestroy releases the
 * last. The adapter's play index marks the row last tapped, and onActivityResult uses it to pick
 * which track's path, id and name go back.
 */
package com.belrelor.vlog.record.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrelor.common.helper.NetHelper;
import com.belrelor.common.util.CommonMsgToast;
import com.belrelor.vlog.R;
import com.belrelor.vlog.base.BaseActivity;
import com.belrelor.vlog.impl.SimpleHandleResultCallback;
import com.belrelor.vlog.record.adapter.BgmListAdapter;
import com.belrelor.vlog.record.entity.Bgm;
import com.belrelor.vlog.record.util.RecordFileUtil;
import com.belrelor.vlog.util.NetUtil;
import com.blankj.utilcode.util.FileUtils;
import com.britetix.util.ThreadUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Bottom dialog listing the background music from music/getBackMusic. Tapping a track downloads it
 * into RecordFileUtil.getBgmDirPath (once) and plays it; its edit button opens BgmEditDialogActivity,
 * whose result is handed back to the caller (request code 11110) with the track's path, id and name.
 * The delete button hands back an empty path (no music).
 */
public class BgmListDialogActivity extends BaseActivity {
    /**
     * Passed to startActivityForResult, so callers compare their result's request code against it.
     */
    public static final int REQUEST_CODE = 11110;

    private final List<Bgm> mList = new ArrayList<>();
    private BgmListAdapter mAdapter;
    private MediaPlayer mPlayer;

    /**
     * The extras describe the current choice: load reads bgmId to mark the chosen row, and edit
     * reads all of them to prefill the editor for that same track.
     */
    public static void start(Activity activity, long bgmId, String bgmPath, float videoVolumePercent, float bgmVolumePercent, long startTime, long endTime) {
        Intent intent = new Intent(activity, BgmListDialogActivity.class);
        intent.putExtra("bgmId", bgmId);
        intent.putExtra("path", bgmPath);
        intent.putExtra("videoVolumePercent", videoVolumePercent);
        intent.putExtra("bgmVolumePercent", bgmVolumePercent);
        intent.putExtra("startTime", startTime);
        intent.putExtra("endTime", endTime);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bgm_list);
        v(R.id.iv_close, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        v(R.id.tv_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // RESULT_OK with an empty path means no music; no id, name or volumes are sent
                // with it.
                setResult(RESULT_OK, new Intent().putExtra("path", ""));
                finish();
            }
        });
        RecyclerView rv = v(R.id.rv_list);
        rv.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BgmListAdapter(mList);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                choose(position);
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Child clicks go to edit, which does nothing for rows that are not yet on disk.
                edit(mList.get(position));
            }
        });
        rv.setAdapter(mAdapter);
        load();
    }

    private void load() {
        ThreadUtils.executeSingle(new Runnable() {
            @Override
            public void run() {
                // No params are sent; the parsed body is read from the callback's result field
                // rather than the String argument.
                NetUtil.handleResultWithException(NetUtil.GET_BACK_MUSIC_URL, null, new SimpleHandleResultCallback(BgmListDialogActivity.this) {
                    @Override
                    public void onSuccess(String result) throws Exception {
                        JSONArray data = this.result.optJSONArray("data");
                        final List<Bgm> list = new ArrayList<>();
                        // A missing bgmId reads as 0, so only a track whose id is 0 would then be
                        // marked as chosen.
                        long chosen = getIntent().getLongExtra("bgmId", 0);
                        // A missing or non-array data field leaves the list empty, and the dialog
                        // then shows no rows.
                        for (int i = 0; data != null && i < data.length(); i++) {
                            JSONObject o = data.getJSONObject(i);
                            Bgm bgm = new Bgm();
                            bgm.setId(o.optLong("id"));
                            bgm.setMusicName(o.optString("musicName"));
                            bgm.setMusicUrl(o.optString("musicUrl"));
                            bgm.setDuration(o.optLong("duration"));
                            // The file name depends only on the id, for example id 42 gives
                            // bgm_42.mp3 in the bgm directory, so a track downloaded once is found
                            // again the next time the dialog opens.
                            bgm.setPath(fileOf(bgm).getPath());
                            bgm.setStatus(fileOf(bgm).isFile() ? 4 : 1);
                            bgm.setChoice(bgm.getId() == chosen);
                            list.add(bgm);
                        }
                        // mList is replaced only on the UI thread, where the adapter reads it.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mList.clear();
                                mList.addAll(list);
                                mAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                });
            }
        });
    }

    private File fileOf(Bgm bgm) {
        return new File(RecordFileUtil.getBgmDirPath(this), "bgm_" + bgm.getId() + ".mp3");
    }

    /** Makes the row the played one: downloads the track when needed, then plays it. */
    private void choose(int position) {
        // The bounds check covers an index of -1 and an index left over from an earlier, longer
        // list.
        int old = mAdapter.getPlayIndex();
        if (old >= 0 && old < mList.size()) {
            mList.get(old).setPlay(false);
        }
        mAdapter.setPlayIndex(position);
        Bgm bgm = mList.get(position);
        bgm.setPlay(true);
        mAdapter.notifyDataSetChanged();
        // Status 2 does nothing here; the running download plays the track when it finishes,
        // provided the row is still the chosen one.
        if (bgm.getStatus() == 4) {
            play(bgm);
        } else if (bgm.getStatus() == 1) {
            download(bgm);
        }
    }

    private void download(final Bgm bgm) {
        // Marking status 2 before the job starts means a second tap on the same row falls through
        // choose without starting another download.
        bgm.setStatus(2);
        bgm.setProgressPercent(0);
        ThreadUtils.executeSingle(new Runnable() {
            @Override
            public void run() {
                File target = fileOf(bgm);
                // The download goes to a .part file and is renamed only on success, so fileOf
                // finds complete files only and load never marks a half-written file as status 4.
                File part = new File(target.getPath() + ".part");
                FileUtils.createOrExistsDir(target.getParentFile());
                boolean ok = false;
                try (Response response = NetHelper.getOkHttpClient().newCall(new Request.Builder().url(bgm.getMusicUrl()).build()).execute()) {
                    // contentLength is -1 when the size is unknown, and the total > 0 check then
                    // skips progress updates.
                    long total = response.body().contentLength();
                    try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(part)) {
                        byte[] buf = new byte[8192];
                        long done = 0;
                        // read returns -1 at the end of the stream, which ends the loop.
                        for (int n; (n = in.read(buf)) > 0; ) {
                            out.write(buf, 0, n);
                            done += n;
                            if (total > 0) {
                                // The percentage is computed in long arithmetic, so large files do
                                // not overflow; for example, 4096 of 8192 bytes gives 50.
                                bgm.setProgressPercent((int) (done * 100 / total));
                                notifyProgress(bgm);
                            }
                        }
                    }
                    // The body is written out even for a non-2xx response, but ok stays false and
                    // no rename happens.
                    ok = response.isSuccessful() && part.renameTo(target);
                } catch (Exception e) {
                    // Any network or IO error counts as a failure and sends the track back to
                    // status 1.
                    ok = false;
                }
                final boolean success = ok;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Returning to status 1 on failure lets a later tap retry the download.
                        bgm.setStatus(success ? 4 : 1);
                        mAdapter.notifyDataSetChanged();
                        if (!success) {
                            CommonMsgToast.showShort(getString(R.string.record_tips_bgm_download_fail));
                        } else if (bgm.isPlay() && !isDestroyed()) {
                            play(bgm);
                        }
                    }
                });
            }
        });
    }

    private void notifyProgress(final Bgm bgm) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The item is looked up again because load may have replaced mList; a track that
                // is no longer listed is skipped. The "progressView" payload is passed to the
                // adapter's partial bind for that row.
                int index = mList.indexOf(bgm);
                if (index >= 0) {
                    mAdapter.notifyItemChanged(index, "progressView");
                }
            }
        });
    }

    private void play(Bgm bgm) {
        // Releasing the current player first keeps only one track sounding at a time.
        stopPlay();
        try {
            mPlayer = new MediaPlayer();
            mPlayer.setDataSource(bgm.getPath());
            mPlayer.setLooping(true);
            // Prepares synchronously on the local file; any failure lands in the catch block,
            // which releases the player and leaves mPlayer null.
            mPlayer.prepare();
            mPlayer.start();
        } catch (Exception e) {
            stopPlay();
        }
    }

    private void stopPlay() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }

    /** Opens the volume and range editor for a downloaded track; a newly chosen track starts whole at half volume (-1, no original sound, stays). */
    private void edit(Bgm bgm) {
        // Only tracks with status 4, on disk, can be edited.
        if (bgm.getStatus() != 4) {
            return;
        }
        // When the track is the one passed in, its saved range and volumes are reused. For a new
        // track of duration 30000, the editor opens on 0..30000 with both volumes at 0.5, unless
        // the video volume is -1.
        boolean same = bgm.getId() == getIntent().getLongExtra("bgmId", 0);
        long start = same ? getIntent().getLongExtra("startTime", 0) : 0;
        long end = same ? getIntent().getLongExtra("endTime", 0) : 0;
        float video = getIntent().getFloatExtra("videoVolumePercent", 0.5f);
        BgmEditDialogActivity.start(this, bgm.getMusicName(), same || video == -1 ? video : 0.5f,
                same ? getIntent().getFloatExtra("bgmVolumePercent", 0.5f) : 0.5f, bgm.getDuration(), start, end > 0 ? end : bgm.getDuration());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The track sent back is the row at the adapter's play index, the row last tapped.
        int index = mAdapter.getPlayIndex();
        if (requestCode == BgmEditDialogActivity.REQUEST_CODE_BGM_EDIT && resultCode == RESULT_OK && index >= 0 && index < mList.size()) {
            Bgm bgm = mList.get(index);
            // Copies every extra from the editor's result, then adds the track's path, id and
            // name.
            Intent result = new Intent(data);
            result.putExtra("path", bgm.getPath());
            result.putExtra("bgmId", bgm.getId());
            result.putExtra("bgmName", bgm.getMusicName());
            setResult(RESULT_OK, result);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the player before the activity goes; a download that is still running checks
        // isDestroyed before it tries to play.
        stopPlay();
        super.onDestroy();
    }
}
