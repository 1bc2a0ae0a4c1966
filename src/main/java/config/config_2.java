package config;

import Uitls.onLoad;
import Uitls.prefloader;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class config_2 {

    /**
     * Hands the .mp4 files of the folder saved under "storage", sorted by name, to dataReady; a
     * missing or empty folder gives an empty list.
     */
    public static void getVideos(Context ctx, onLoad callback) {
        List<File> videos = new ArrayList<>();
        File[] files = new File(prefloader.LoadPrefString("storage", ctx)).listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File f : files) {
                if (f.isFile() && f.getName().toLowerCase().endsWith(".mp4")) {
                    videos.add(f);
                }
            }
        }
        callback.dataReady(videos);
    }
}
