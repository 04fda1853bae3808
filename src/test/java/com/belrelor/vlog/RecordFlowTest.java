/*
 * Drives the app's video flows from a logged-in main screen under Robolectric: choosing,
 * recording, editing and publishing, and keeping a failed upload as a draft. Results are checked
 * through started intents, toasts, the local server's tables and the draft database. Before each
 * test, setUp grants camera, audio and storage permissions and starts the main screen, which is
 * the first caller in every flow and holds the test files. Each later screen is opened by
 * capturing the intent its caller started with AppRun.awaitStarted and launching it with
 * AppRun.launch, so each screen's own start code runs.
 */
package com.belrelor.vlog;

import static com.belrelor.vlog.AppRun.idle;
import static com.belrelor.vlog.AppRun.confirm;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.provider.MediaStore;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belrelor.common.helper.NetHelper;
import com.belrelor.vlog.activity.ReleaseVideoActivity;
import com.belrelor.vlog.activity.VideoActivity;
import com.belrelor.vlog.record.activity.VideoChooseActivity;
import com.belrelor.vlog.record.activity.VideoEditActivity;
import com.belrelor.vlog.record.activity.VideoRecordActivity;
import com.belrelor.vlog.record.entity.Draft;
import com.belrelor.vlog.record.entity.DraftDao;
import com.belrelor.vlog.record.helper.DBHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import okhttp3.Request;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Map;

/**
 * Choosing, recording, editing and publishing a video, its drafts, and the code's own checks (licence refusal, no place,
 * a failed upload kept as a draft), from the main screen of a logged-in user; each screen started with the starter its
 * caller in the app uses.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordFlowTest {
    /**
     * Main screen of the logged-in user, set afresh in setUp for every test; its files directory
     * holds the clips and cover the helpers write.
     */
    private MainActivity mMain;

    @Before
    public void setUp() throws Exception {
        AppRun.prepare();
        // Granted on the application before any screen starts, so the recorder, chooser and
        // file-writing screens all find these permissions held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        mMain = AppRun.startLoggedIn();
    }

    /** A clip in the LiteAV stand-in's format (see TXVideoInfoReader): durationMs long, payload bytes of content. */
    private File clip(String name, long durationMs, int payload) throws Exception {
        // The clip is written in the main screen's files directory, so a second call with the same
        // name overwrites the earlier file.
        File f = new File(mMain.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            // For example, clip("clip.mp4", 20000, 4096) writes the header line with 20000 and
            // 4096 in it, then 4096 zero bytes, so the payload length in the header matches the
            // bytes that follow.
            out.write(("TXV1 " + durationMs + " 720 1280 " + payload + "\n").getBytes("UTF-8"));
            out.write(new byte[payload]);
        }
        return f;
    }

    private File cover() throws Exception {
        // Every call rewrites the same cover.jpg with 2048 zero bytes, so the cover path is fixed
        // within a test.
        File f = new File(mMain.getFilesDir(), "cover.jpg");
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[2048]);
        }
        return f;
    }

    /** Opens the publish screen as the edit screen does, with a description and the seeded business 201 picked. */
    private FragmentActivity release(File video, String describe) throws Exception {
        // The 2L given here appears on the published row as musicId "2" in
        // publishedVideoIsInTheFeedOfItsBusiness.
        ReleaseVideoActivity.start(mMain, cover().getPath(), video.getPath(), 2L, ReleaseVideoActivity.TYPE_FROM_LOCAL);
        FragmentActivity release = AppRun.launch(AppRun.awaitStarted(mMain));
        ((EditText) release.findViewById(R.id.et_dsc)).setText(describe);
        release.findViewById(R.id.tv_name).performClick();
        // The tap on the place name starts a picker, and its intent is kept so the result can be
        // delivered against that same request.
        Intent pick = AppRun.awaitStarted(release);
        Activity search = AppRun.launch(pick);
        assertEquals("", ((EditText) search.findViewById(R.id.searchEt)).getText().toString());
        ((EditText) search.findViewById(R.id.searchEt)).setText("蜀香");
        // Idling after the text change lets the search results load before the first row is read.
        idle();
        RecordTest.row(search, R.id.recyclerView, 0).itemView.performClick();
        // The search screen's own result intent is handed back to the publish screen as the answer
        // to pick, which is how the business choice reaches it.
        shadowOf(release).receiveResult(pick, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        return release;
    }

    @Test
    public void localChoiceOpensTheRecorderFromItsFirstTile() throws Exception {
        // four clips on the phone: the grid takes three
        for (int i = 0; i < 4; i++) mMain.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        mMain.findViewById(R.id.iv_add).performClick();
        Intent local = AppRun.awaitStarted(mMain);
        assertEquals(VideoChooseActivity.class.getName(), local.getComponent().getClassName());
        Activity choose = AppRun.launch(local);
        idle();
        // Nothing is chosen yet, so the next button starts disabled.
        assertFalse(choose.findViewById(R.id.lyt_next).isEnabled());
        // Rows 1 to 4 are clip tiles, and row 0 is the tile that opens the recorder (see below);
        // checking a fourth clip goes past the limit and raises the toast.
        for (int i = 1; i <= 4; i++) RecordTest.row(choose, R.id.recyclerView, i).itemView.findViewById(R.id.iv_choose).performClick();
        assertEquals("最多只能选择3个视频", AppRun.toastText());
        RecordTest.row(choose, R.id.recyclerView, 0).itemView.performClick();
        assertEquals(VideoRecordActivity.class.getName(), AppRun.awaitStarted(choose).getComponent().getClassName());
        // The chooser finishes itself when it hands over to the recorder.
        assertTrue(choose.isFinishing());
    }

    @Test
    public void recordingIsRefusedWithoutTheLicence() throws Exception {
        VideoRecordActivity.start(mMain);
        Activity record = AppRun.launch(AppRun.awaitStarted(mMain));
        idle();
        // one tap on the filter button opens the filter panel; a tap on the preview reaches its gestures and closes it
        AppRun.tap(record.findViewById(R.id.iv_filter));
        idle();
        assertTrue(record.findViewById(R.id.lyt_filter).isShown());
        AppRun.tap(record.findViewById(R.id.txCloudVideoView));
        idle();
        assertFalse(record.findViewById(R.id.lyt_filter).isShown());
        record.findViewById(R.id.iv_play).performClick();
        idle();
        // the recorder answers -5: the play button is reset and no recording is kept
        assertFalse(record.findViewById(R.id.iv_play).isSelected());
        assertFalse(record.findViewById(R.id.iv_next).isShown());
    }

    @Test
    public void editedClipIsHandedToThePublishScreen() throws Exception {
        File clip = clip("clip.mp4", 20000, 4096);
        VideoEditActivity.start(mMain, clip.getPath(), 2);
        Activity edit = AppRun.launch(AppRun.awaitStarted(mMain));
        idle();
        // After idle the cover strip holds frames read from the clip.
        assertTrue(((RecyclerView) edit.findViewById(R.id.rv_cover)).getAdapter().getItemCount() > 0);
        edit.findViewById(R.id.lyt_generate).performClick();
        Intent next = AppRun.awaitStarted(edit);
        assertEquals(ReleaseVideoActivity.class.getName(), next.getComponent().getClassName());
        // the generated clip (not the source), the chosen cover frame and the source type go on to be published
        assertTrue(new File(next.getStringExtra("videoPath")).getName().startsWith("gen_"));
        assertTrue(new File(next.getStringExtra("coverPath")).isFile());
        assertEquals(ReleaseVideoActivity.TYPE_FROM_LOCAL, next.getIntExtra("fromType", 0));
    }

    @Test
    public void publishedVideoIsInTheFeedOfItsBusiness() throws Exception {
        File clip = clip("clip.mp4", 20000, 8192);
        // a video may go without a description
        FragmentActivity release = release(clip, "");
        release.findViewById(R.id.tv_release).performClick();
        // Publishing ends by starting the video screen.
        assertNotNull(AppRun.awaitStarted(release, VideoActivity.class));
        Map<?, ?> video = null;
        // The row is found by its empty description, not by key; if several rows match, the last
        // one wins.
        for (Object v : AppRun.server().table("videos").values()) {
            if ("".equals(((Map<?, ?>) v).get("videoDescribe"))) video = (Map<?, ?>) v;
        }
        assertNotNull(video);
        assertEquals(201L, ((Number) video.get("bmsId")).longValue());
        assertEquals("2", video.get("musicId"));
        // 10001 is the logged-in user, the same id the draft test reads back as the draft's owner.
        assertEquals(10001L, ((Number) video.get("releaseId")).longValue());
        // the video service gave its URL only after the clip was PUT to the storage path it named: the URL serves the clip
        assertArrayEquals(Files.readAllBytes(clip.toPath()),
                NetHelper.getOkHttpClient().newCall(new Request.Builder().url((String) video.get("cloudFileUrl")).build()).execute().body().bytes());
    }

    @Test
    public void publishingWithoutAPlaceIsRefused() throws Exception {
        // The 0L here is passed where release() passes 2L, and no place is picked before
        // publishing.
        ReleaseVideoActivity.start(mMain, cover().getPath(), clip("clip.mp4", 20000, 8192).getPath(), 0L, ReleaseVideoActivity.TYPE_FROM_LOCAL);
        FragmentActivity release = AppRun.launch(AppRun.awaitStarted(mMain));
        // nothing typed yet: the description counter starts at 0/100
        assertEquals("0/100", ((android.widget.TextView) release.findViewById(R.id.tv_tips)).getText().toString());
        release.findViewById(R.id.tv_release).performClick();
        idle();
        assertEquals(mMain.getString(R.string.tips_release_video_params_empty), AppRun.toastText());
        // The refusal happens before any upload reaches the server.
        assertTrue(AppRun.server().table("uploads").isEmpty());
    }

    @Test
    public void failedUploadIsKeptAsADraftThenResumedAndDeleted() throws Exception {
        // the video service's commit refuses an empty video; the draft's length is read with MediaPlayer
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(20000, 0));
        File empty = new File(mMain.getFilesDir(), "empty.mp4");
        // A zero-length file, so the service's commit is refused as an empty video.
        assertTrue(empty.createNewFile());
        FragmentActivity release = release(empty, "没传上去的视频");
        release.findViewById(R.id.tv_release).performClick();
        idle();
        idle();
        // The draft chooser is only awaited after the dialog on the publish screen is confirmed.
        confirm(release);
        Intent drafts = AppRun.awaitStarted(release, VideoChooseActivity.class);
        DraftDao dao = DBHelper.getDaoSession().getDraftDao();
        assertEquals(1, dao.loadAll().size());
        Draft draft = dao.loadAll().get(0);
        assertEquals("没传上去的视频", draft.getDsc());
        // getId holds the picked business 201, while getDId is the row key that travels as draftId
        // further down.
        assertEquals(201L, draft.getId());
        assertEquals(10001L, draft.getUserId());
        assertTrue(new File(draft.getVideoPath()).isFile());
        // another user's draft is not listed
        Draft other = new Draft();
        other.setUserId(10002L);
        // Inserted after the saved draft, so the table now holds two rows and the chooser must
        // filter them by user.
        dao.insert(other);

        Activity choose = AppRun.launch(drafts);
        idle();
        assertEquals(1, ((RecyclerView) choose.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        RecordTest.row(choose, R.id.recyclerView, 0).itemView.findViewById(R.id.iv_choose).performClick();
        choose.findViewById(R.id.lyt_next).performClick();
        Intent resume = AppRun.awaitStarted(choose);
        assertEquals(ReleaseVideoActivity.class.getName(), resume.getComponent().getClassName());
        // The resumed publish screen gets the draft's row key and reloads its description from it.
        assertEquals((long) draft.getDId(), resume.getLongExtra("draftId", 0));
        Activity resumed = AppRun.launch(resume);
        idle();
        assertEquals("没传上去的视频", ((EditText) resumed.findViewById(R.id.et_dsc)).getText().toString());

        // The first draft is still checked, so deleting removes only that row and its video file,
        // and the other user's draft stays.
        choose.findViewById(R.id.lyt_del).performClick();
        idle();
        confirm((FragmentActivity) choose);
        idle();
        assertEquals(1, dao.loadAll().size());
        assertEquals(10002L, dao.loadAll().get(0).getUserId());
        assertFalse(new File(draft.getVideoPath()).exists());
    }
}
