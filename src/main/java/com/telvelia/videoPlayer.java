/*
 * Plays a single video whose path arrives in the "file" intent extra. The path goes straight to a
 * VideoView, which gets standard MediaController controls and starts playing as soon as the screen
 * is created.
 */
package com.telvelia;

import android.os.Bundle;
import android.util.Log;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

public class videoPlayer extends AppCompatActivity {
    VideoView videoView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        String file = getIntent().getStringExtra("file");
        Log.e("tag1","file "+file);
        videoView = findViewById(R.id.videoView);

        videoView.setVideoPath(file);
        MediaController mediaController = new MediaController(this);
        // Anchoring to the VideoView places the playback controls over the video.
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        videoView.start();

    }
}
