/*
 * Timer task that, on each run, posts a colorBlink message to MainActivity's handler. When the
 * audio setting is 0, it returns after logging and posts nothing.
 */
package com.selmebex.linterna;

import android.os.Message;
import android.util.Log;

import java.util.TimerTask;

public class tonBlinkColor extends TimerTask {
    @Override
    public void run() {
        Log.d("Class tonBlink","tonBlinkColor ");
        if(MainActivity.settingsApp.getAudio()==0){
            return;
        }
        Message msg = new Message();
        msg.what = MainActivity.colorBlink;
        //Send the message to the handler
        MainActivity.handler.sendMessage(msg);
    }
}
