/*
 * Shows the saved videos in a vertical list, or a state view when there are none.
 * config_2.getVideos hands the list back through onLoad.dataReady, where the adapter is built and
 * attached. The adapter's callback and the first load both call updateLayout, which decides
 * between list and state view.
 */
package com.telvelia;

import Adapters.recyclerAdapter;

import Uitls.EventHandler_yo;
import Uitls.onLoad;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import config.config_2;

import java.util.List;

public class videoLib extends AppCompatActivity {
    RecyclerView recyclerView;
    recyclerAdapter adapter;
    public static  boolean interShowed=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_lib);

        // Hidden until data arrives, so the state view does not flash before the list is known.
        findViewById(R.id.state).setVisibility(View.GONE);



        recyclerView=findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        config_2.getVideos(this, new onLoad() {
            @Override
            public void dataReady(Object list) {
                // The adapter's callback reruns updateLayout, so the state view tracks changes to
                // its list.
                adapter=new recyclerAdapter((List)list, new EventHandler_yo() {
                    @Override
                    public void callback(Object obj) {

                        updateLayout();
                    }
                });
                recyclerView.setAdapter(adapter);
                updateLayout();
            }
        });


    }

    private void updateLayout() {
        // A null adapter means the data has not arrived yet; an empty list, e.g. size 0, also
        // shows the state view.
        if(adapter==null || adapter.list.size()==0){
            findViewById(R.id.state).setVisibility(View.VISIBLE);
        }else{
            findViewById(R.id.state).setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {


        super.onBackPressed();
    }
}
