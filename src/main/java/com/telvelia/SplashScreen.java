/*
 * Keeps the user on a loading screen until camera, microphone, storage and draw-over-other-apps
 * access are all in place. After a two-second spinner, checkPermissions tints each icon (white
 * when missing, accent color when granted) and either moves on or reveals the title, icon row and
 * button. The button runs the runtime request and then the overlay settings page. The two
 * NotGranted flags are rebuilt on each check and read by the button. Moving on writes default
 * preferences on the first run and opens MainActivity.
 */
package com.telvelia;

import Uitls.prefloader;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.io.File;
import java.util.List;

public class SplashScreen extends AppCompatActivity {
    ImageView camera,microphone,storage,drawOnTop;
    Button btn;
    boolean cameraP,drawP,storageP;
    /**
     * Set once the two-second delay has run; until then onResume skips the check, so the splash
     * always shows for its full time.
     */
    boolean waitingFinished =false;
    boolean drawOnTopNotGranted=false;
    /**
     * True when camera, microphone or storage was missing at the last check; the button uses it to
     * run the runtime request before the overlay step.
     */
    boolean permissionsNotGranted=false;
    /**
     * Created on the thread that builds the activity, the main thread, so the delayed check below
     * runs on the UI thread.
     */
    Handler handler=new Handler();
    /**
     * Nothing is done with the overlay settings result here; onResume re-reads canDrawOverlays
     * when the user comes back.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Re-run the full check so icons, flags and button reflect the user's answer.
        checkPermissions();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);




        camera=findViewById(R.id.camera);
        microphone=findViewById(R.id.microphone);
        storage=findViewById(R.id.storage);
        drawOnTop=findViewById(R.id.drawOnTop);
        btn=findViewById(R.id.next);
        // The permission UI stays hidden during the wait so only the loading wheel shows;
        // checkPermissions reveals it if something is missing.
        findViewById(R.id.title).setVisibility(View.GONE);
        findViewById(R.id.linearLayout).setVisibility(View.GONE);
        btn.setVisibility(View.GONE);


        // After 2000 ms, mark the wait as over and run the first check.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                waitingFinished=true;
                checkPermissions();
            }
        },2000);




        //animate loading wheel
        RotateAnimation objRotateAnimation = new RotateAnimation(
                0.0f, 360.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        // Pivot at half width and half height spins the wheel about its center, one turn every 900
        // ms, repeating forever.
        objRotateAnimation.setDuration(900);
        objRotateAnimation.setRepeatCount(Animation.INFINITE);

        findViewById(R.id.loading).startAnimation(objRotateAnimation);


    }




    /**
     * Requests all four runtime permissions in one Dexter batch and continues to the overlay step
     * only when every one is granted; any denial leaves the screen as it is.
     */
    void askForPermissions(){
        Log.e("tag2","asking for permissions");
        Dexter.withActivity(this)
                .withPermissions(
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.RECORD_AUDIO
                ).withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {


                if(report.areAllPermissionsGranted()){
                    drawOnTop();
                }

            }

            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                // Go straight on to the system dialog without showing an extra rationale.
                token.continuePermissionRequest();

            }
        }).check();
    }

    private void checkPermissions() {

        //check for permissions

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if(!Settings.canDrawOverlays(SplashScreen.this)){
            drawOnTopNotGranted=true;
                drawOnTop.setColorFilter(Color.parseColor("#FFFFFF"),PorterDuff.Mode.SRC_IN);
            }else{
                //already granted
                drawOnTopNotGranted=false;
                drawOnTop.setColorFilter(ContextCompat.getColor(this, R.color.colorAccent),PorterDuff.Mode.SRC_IN);
            }
        }else{
            //already granted
            drawOnTop.setColorFilter(ContextCompat.getColor(this, R.color.colorAccent),PorterDuff.Mode.SRC_IN);
        }

        int cameraPermission= ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int writeStoragePermission=ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int readStoragePermission=ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int microphonePermission=ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);



        //camera access

        if(cameraPermission!= PackageManager.PERMISSION_GRANTED){
            camera.setColorFilter(Color.parseColor("#FFFFFF"),PorterDuff.Mode.SRC_IN);
            // The camera result sets permissionsNotGranted; a missing microphone or storage
            // permission sets it too.
            permissionsNotGranted=true;

        }
        else {
            //already granted
           camera.setColorFilter(ContextCompat.getColor(this, R.color.colorAccent),PorterDuff.Mode.SRC_IN);
            // This is the only place the flag is cleared on each pass, so the camera check must
            // come first; the microphone and storage checks below can only set it, never undo an
            // earlier miss.
            permissionsNotGranted=false;

        }

        //microphone access
        if(microphonePermission!= PackageManager.PERMISSION_GRANTED){
            microphone.setColorFilter(Color.parseColor("#FFFFFF"),PorterDuff.Mode.SRC_IN);
            permissionsNotGranted=true;

        }
        else {
            //already granted
            microphone.setColorFilter(ContextCompat.getColor(this, R.color.colorAccent),PorterDuff.Mode.SRC_IN);

        }

        //storage access

        if((writeStoragePermission!= PackageManager.PERMISSION_GRANTED) || (readStoragePermission!= PackageManager.PERMISSION_GRANTED) ){
            // Either storage permission missing counts as storage missing, e.g. read granted but
            // write denied still tints the icon white.
            storage.setColorFilter(Color.parseColor("#FFFFFF"),PorterDuff.Mode.SRC_IN);
            permissionsNotGranted=true;

        }
        else {
            //already granted
            storage.setColorFilter(ContextCompat.getColor(this, R.color.colorAccent),PorterDuff.Mode.SRC_IN);

        }

        // Both flags false, e.g. all four permissions granted and overlay allowed on API 23+,
        // means nothing is left to ask for, so the splash closes.
        if(!drawOnTopNotGranted && !permissionsNotGranted){
            goToNextActivity();
        }
        else{
            findViewById(R.id.title).setVisibility(View.VISIBLE);
            findViewById(R.id.linearLayout).setVisibility(View.VISIBLE);
            btn.setVisibility(View.VISIBLE);

            // The listener is replaced on each pass and reads the flags at click time; runtime
            // permissions come first because granting them leads on into the overlay step.
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(permissionsNotGranted){
                        askForPermissions();
                    }
                    else if(drawOnTopNotGranted){
                        drawOnTop();
                    }

                }
            });
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

       // Skips the check during the initial wait; afterwards every return to the screen, such as
       // back from overlay settings, re-evaluates everything.
       if(waitingFinished) {
           checkPermissions();
       }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending delayed check so it cannot run after the activity is gone.
        handler.removeCallbacksAndMessages(null);
    }
    public void checkDrawOverlayPermission() {
    }
    /**
     * Opens the system overlay settings page for this package when drawing over other apps is not
     * yet allowed, otherwise moves on; the user's choice is picked up by onResume.
     */
    private void drawOnTop() {
        //check for draw on top permission
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if(!Settings.canDrawOverlays(SplashScreen.this)){
                startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + getPackageName())), 1);


            }else{
                //already granted
                goToNextActivity();
            }
        }else{
            //already granted
            goToNextActivity();
        }

    }

    void goToNextActivity(){

        // A firstTime value of 0 from LoadPref marks a first run; saveDefaultPrefs then stores 1,
        // so defaults are written only once.
        if(prefloader.LoadPref("firstTime",SplashScreen.this)==0){
            saveDefaultPrefs();
        }
        startActivity(new Intent(SplashScreen.this,MainActivity.class));
        // finish takes the splash off the back stack, so Back from MainActivity does not return
        // here.
        finish();
    }

    /**
     * Stores the starting value of each setting, all as strings, including the default save folder
     * used below.
     */
    private void saveDefaultPrefs() {
        prefloader.SavePref("firstTime","1",SplashScreen.this);
        prefloader.SavePref("r_limit_time","1",SplashScreen.this);
        prefloader.SavePref("titleText","Background Recording",SplashScreen.this);
        prefloader.SavePref("contentText","Camera background recorder is working",SplashScreen.this);
        prefloader.SavePref("r_record_complete_notification","1",SplashScreen.this);
        prefloader.SavePref("r_record_start_vibrate","1",SplashScreen.this);
        prefloader.SavePref("r_record_stop_vibrate","1",SplashScreen.this);
        prefloader.SavePref("s_password_protect","0",SplashScreen.this);
        prefloader.SavePref("password","012345",SplashScreen.this);
        prefloader.SavePref("s_hide_video","0",SplashScreen.this);
        prefloader.SavePref("r_show_time","1",SplashScreen.this);
        prefloader.SavePref("storage","/storage/emulated/0/Camera",SplashScreen.this);

        File f=new File("/storage/emulated/0/Camera");
        // Creates the default save folder if absent; mkdir makes only the last folder in the path,
        // so its parent must already exist.
        if(!f.exists()){
            f.mkdir();
        }


    }
}
