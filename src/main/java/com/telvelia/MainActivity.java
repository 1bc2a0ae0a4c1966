/*
 * Inflates activity_main and makes a tap on the videoLibrary view start videoLib.
 */
package com.telvelia;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The screen after the splash; it opens the video library.
 */
public class MainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        findViewById(R.id.videoLibrary).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The library is started on top of this activity, which is not finished, so this
                // screen stays on the back stack.
                startActivity(new Intent(MainActivity.this, videoLib.class));
            }
        });
    }
}
