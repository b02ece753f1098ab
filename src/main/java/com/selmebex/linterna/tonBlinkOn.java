/*
 * Timer task, the counterpart of tonBlinkOff, that turns the torch on each run. With audio set to
 * 1, it also starts the mp5 sound. Below Android 6, each run only logs.
 */
package com.selmebex.linterna;

import android.hardware.camera2.CameraAccessException;
import android.os.Build;
import android.util.Log;

import java.util.TimerTask;

public class tonBlinkOn extends TimerTask {
    @Override
    public void run() {
        Log.d("Class tonBlink","tonBlinkOn ");
        //if mobile has android 6, we can handle the led
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            try {
                //Handel the lantern
                MainActivity.camManager.setTorchMode(MainActivity.cameraId, true);
               if(MainActivity.settingsApp.getAudio()==1){
                   // The clip is started only when it is not already playing, so a sound from an
                   // earlier run is not started again.
                   if(!MainActivity.mp5.isPlaying()){
                       MainActivity.mp5.start();

                   }
               }
            } catch (CameraAccessException e) {
                e.printStackTrace();
            }
        }
    }
}
