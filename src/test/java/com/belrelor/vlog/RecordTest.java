/*
 * Drives the recorder's background music and the publish screen's business and label pickers under
 * Robolectric, each test starting from the logged-in main screen built in setUp. A screen is
 * opened through its static start method, and the intent it fires is caught with
 * AppRun.awaitStarted and run with AppRun.launch. Robolectric does not hand results back by
 * itself, so each screen's result intent is passed to its caller with receiveResult. The row
 * helper lays a list out at a fixed size so its holders exist before a tap, and idle is called
 * after each step that starts work.
 */
package com.belrelor.vlog;

import static com.belrelor.vlog.AppRun.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrelor.vlog.activity.SearchReleaseBusinessActivity;
import com.belrelor.vlog.activity.SearchReleaseLabelActivity;
import com.belrelor.vlog.entity.Business;
import com.belrelor.vlog.entity.ReleaseLabel;
import com.belrelor.vlog.record.activity.BgmEditDialogActivity;
import com.belrelor.vlog.record.activity.BgmListDialogActivity;
import com.belrelor.vlog.record.activity.VideoRecordActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The music of the recorder and the business and label pickers of the publish screen, from the
 * app's main screen of a logged-in user: the music list from the recorder's music button, the pickers started the way
 * the publish screen starts them.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordTest {

    private MainActivity mMain;

    @Before
    public void setUp() throws Exception {
        // prepare has to run before startLoggedIn, which reads the state it sets up; each test
        // gets its own main screen in mMain.
        AppRun.prepare();
        mMain = AppRun.startLoggedIn();
    }

    /** The holder at the position of the list, laid out at the screen's size. */
    static RecyclerView.ViewHolder row(Activity activity, int id, int position) throws InterruptedException {
        RecyclerView rv = activity.findViewById(id);
        // A RecyclerView creates no view holders until it is measured and laid out, so without
        // these calls the lookup below would find nothing.
        rv.measure(1080, 1920);
        rv.layout(0, 0, 1080, 1920);
        idle();
        // Returns null when no holder is bound at that position, for example when the list has
        // fewer rows than asked for.
        return rv.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void musicIsDownloadedEditedAndHandedBack() throws Exception {
        // The permissions are granted before the recorder starts, so its permission checks pass
        // without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        VideoRecordActivity.start(mMain);
        Activity record = AppRun.launch(AppRun.awaitStarted(mMain));
        idle();
        record.findViewById(R.id.iv_music).performClick();
        Intent listIntent = AppRun.awaitStarted(record, BgmListDialogActivity.class);
        BgmListDialogActivity list = AppRun.launch(listIntent);
        idle();
        RecyclerView rv = list.findViewById(R.id.rv_list);
        assertEquals(2, rv.getAdapter().getItemCount());

        // Position 1 is the second of the two tracks, and its download is expected at
        // bgm/bgm_2.mp3 under the files directory. File.length is 0 for a missing file, so a
        // positive length shows it was written.
        row(list, R.id.rv_list, 1).itemView.performClick();
        idle();
        File file = new File(list.getFilesDir(), "bgm/bgm_2.mp3");
        assertTrue(file.length() > 0);

        row(list, R.id.rv_list, 1).itemView.findViewById(R.id.tv_edit).performClick();
        Intent editIntent = AppRun.awaitStarted(list, BgmEditDialogActivity.class);
        // The edit screen receives the track's end time in milliseconds, here 45000.
        assertEquals(45000L, editIntent.getLongExtra("endTime", 0));
        BgmEditDialogActivity edit = AppRun.launch(editIntent);
        // a newly chosen track starts at half volume, the recorder's clip without original sound (-1)
        assertEquals("50%", ((TextView) edit.findViewById(R.id.tv_progress_bgm_volume)).getText().toString());
        edit.findViewById(R.id.tv_save).performClick();
        assertTrue(edit.isFinishing());
        // The edit screen has finished, so its result is passed to the list screen here, as
        // onActivityResult would receive it.
        shadowOf(list).receiveResult(editIntent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());

        assertTrue(list.isFinishing());
        Intent result = shadowOf(list).getResultIntent();
        assertEquals(file.getPath(), result.getStringExtra("path"));
        assertEquals(2L, result.getLongExtra("bgmId", 0));
        assertEquals("城市夜晚", result.getStringExtra("bgmName"));
        assertEquals(45000L, result.getLongExtra("endTime", 0));
        // Volumes travel as fractions: the 50% shown on the edit screen becomes 0.5f, and the
        // clip's volume stays at -1f.
        assertEquals(0.5f, result.getFloatExtra("bgmVolumePercent", 0), 0);
        assertEquals(-1f, result.getFloatExtra("videoVolumePercent", 0), 0);
        // The recorder takes the list's result: its music button becomes selected and the track
        // name is shown.
        shadowOf(record).receiveResult(listIntent, Activity.RESULT_OK, result);
        assertTrue(record.findViewById(R.id.iv_music).isSelected());
        assertEquals("城市夜晚", ((TextView) record.findViewById(R.id.tv_bgm_name)).getText().toString());

        // a track chosen and the list closed before its download ends is kept but not played
        List<String> played = new ArrayList<>();
        // The provider records every source the shadow MediaPlayer is asked to load and reports
        // 30000 ms for each, so an empty list at the end shows that nothing was loaded for
        // playback.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source.toString());
            return new ShadowMediaPlayer.MediaInfo(30000, 0);
        });
        // A second list screen is built from the same intent and taken through its lifecycle by
        // setup.
        ActivityController<BgmListDialogActivity> again = Robolectric.buildActivity(BgmListDialogActivity.class, listIntent).setup();
        idle();
        row(again.get(), R.id.rv_list, 0).itemView.performClick();
        // The screen is torn down right after the tap, before idle, so the download ends only
        // after the screen is gone.
        again.pause().stop().destroy();
        idle();
        assertTrue(new File(list.getFilesDir(), "bgm/bgm_1.mp3").length() > 0);
        assertEquals(new ArrayList<String>(), played);
    }

    @Test
    public void businessIsFoundByNameOrANewNameIsTaken() throws Exception {
        // Starts the business search with an empty text and 1, the same arguments the publish
        // screen passes.
        SearchReleaseBusinessActivity.start(mMain, "", 1);
        SearchReleaseBusinessActivity search = AppRun.launch(AppRun.awaitStarted(mMain, SearchReleaseBusinessActivity.class));
        ((EditText) search.findViewById(R.id.searchEt)).setText("火锅");
        idle();
        row(search, R.id.recyclerView, 0).itemView.performClick();
        Business business = shadowOf(search).getResultIntent().getParcelableExtra("business");
        assertEquals("蜀香火锅", business.getVendorName());

        SearchReleaseBusinessActivity.start(mMain, "", 1);
        search = AppRun.launch(AppRun.awaitStarted(mMain, SearchReleaseBusinessActivity.class));
        ((EditText) search.findViewById(R.id.searchEt)).setText(" 新开的小店 ");
        idle();
        // Nothing matches the padded name, yet the title button hands it back with its spaces
        // trimmed.
        assertEquals(0, ((RecyclerView) search.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        search.findViewById(R.id.rightTv).performClick();
        assertEquals("新开的小店", shadowOf(search).getResultIntent().getStringExtra("name"));
    }

    @Test
    public void labelSearchWithoutMatchOffersEveryLabel() throws Exception {
        SearchReleaseLabelActivity.start(mMain, "");
        SearchReleaseLabelActivity search = AppRun.launch(AppRun.awaitStarted(mMain, SearchReleaseLabelActivity.class));
        ((EditText) search.findViewById(R.id.searchEt)).setText("潜水");
        idle();
        // 潜水 matches no label, yet three rows are listed, and the first of them is 火锅.
        assertEquals(3, ((RecyclerView) search.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        RecyclerView.ViewHolder first = row(search, R.id.recyclerView, 0);
        assertNotNull(first);
        first.itemView.performClick();
        ReleaseLabel label = shadowOf(search).getResultIntent().getParcelableExtra("releaseLabel");
        assertEquals("火锅", label.getLabelName());
    }
}
