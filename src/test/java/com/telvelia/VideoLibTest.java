/*
 * Before each test a fresh temporary folder gets a.mp4, b.mp4 and notes.txt, and its path is saved
 * as "storage" before any activity is built. The tests then open videoLib or videoPlayer and check
 * the row count, the state view's visibility, the intent a tap starts, the VideoView's path and
 * which files still exist on disk.
 */
package com.telvelia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import Uitls.prefloader;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** Jobs 6 and 7: the video library over the folder saved as "storage", and the player. */
@RunWith(RobolectricTestRunner.class)
public class VideoLibTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();
    Application app = RuntimeEnvironment.getApplication();
    File a, b;

    @Before
    public void saveFolder() throws Exception {
        a = folder.newFile("a.mp4");
        b = folder.newFile("b.mp4");
        // notes.txt is present so that the expected count of 2 shows that files not ending in .mp4
        // are left out.
        folder.newFile("notes.txt");
        prefloader.SavePref("storage", folder.getRoot().getPath(), app);
    }

    RecyclerView list(videoLib lib) {
        RecyclerView view = lib.findViewById(R.id.recyclerView);
        // Measuring, then laying the list out at 480 by 800 pixels, makes it bind rows as child
        // views so getChildAt has something to click; it is called again after each deletion to
        // get the current rows.
        view.measure(0, 0);
        view.layout(0, 0, 480, 800);
        return view;
    }

    @Test
    public void listsTheVideosAndATapPlaysOne() {
        videoLib lib = Robolectric.setupActivity(videoLib.class);
        RecyclerView view = list(lib);
        assertEquals(2, view.getAdapter().getItemCount());
        assertEquals(View.GONE, lib.findViewById(R.id.state).getVisibility());
        // The first row must be a.mp4, as the path check below requires, so rows follow name
        // order.
        view.getChildAt(0).performClick();
        Intent play = shadowOf(app).getNextStartedActivity();
        assertEquals(videoPlayer.class.getName(), play.getComponent().getClassName());
        assertEquals(a.getPath(), play.getStringExtra("file"));
    }

    @Test
    public void thePlayerGetsThePath() {
        Intent play = new Intent(app, videoPlayer.class).putExtra("file", a.getPath());
        VideoView video = Robolectric.buildActivity(videoPlayer.class, play).setup().get().findViewById(R.id.videoView);
        assertEquals(a.getPath(), shadowOf(video).getVideoPath());
    }

    @Test
    public void aMissingFolderShowsTheEmptyState() {
        // Points storage at a path in the folder that was never created, so no videos load and the
        // state view must show.
        prefloader.SavePref("storage", new File(folder.getRoot(), "none").getPath(), app);
        videoLib lib = Robolectric.setupActivity(videoLib.class);
        assertEquals(View.VISIBLE, lib.findViewById(R.id.state).getVisibility());
    }

    @Test
    public void deletingRemovesTheFileAndTheLastOneShowsTheEmptyState() {
        videoLib lib = Robolectric.setupActivity(videoLib.class);
        // Deleting b at row 1 leaves one video, so the state view stays gone; deleting a at row 0
        // then empties the list and the state view must become visible.
        list(lib).getChildAt(1).findViewById(R.id.delete).performClick();
        assertFalse(b.exists());
        assertEquals(View.GONE, lib.findViewById(R.id.state).getVisibility());
        list(lib).getChildAt(0).findViewById(R.id.delete).performClick();
        assertFalse(a.exists());
        assertEquals(0, list(lib).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, lib.findViewById(R.id.state).getVisibility());
    }
}
