/*
 * Timer task that switches off the torch of MainActivity's chosen camera. Below Android 6 (API
 * 23), where setTorchMode does not exist, each run only logs.
 */
package com.selmebex.linterna;

import android.hardware.camera2.CameraAccessException;
import android.os.Build;
import android.util.Log;

import java.util.TimerTask;

public class tonBlinkOff extends TimerTask {
    @Override
    public void run() {
        Log.d("Class tonBlink","tonBlinkOff ");
        //if mobile has android 6, we can handle the led
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            try {
                // A CameraAccessException is caught and printed, so run returns normally.
                MainActivity.camManager.setTorchMode(MainActivity.cameraId, false);
            } catch (CameraAccessException e) {
                e.printStackTrace();
            }
        }
    }
}
