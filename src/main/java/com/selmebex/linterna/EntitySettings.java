/*
 * Holds the seven values of the single settings row in memory. MainActivity fills it from SQLite
 * in settingsLoad, writes defaults through it in dataInsert, and reads it again before acting on
 * each event.
 */
package com.selmebex.linterna;

public class EntitySettings {

    /**
     * The app only ever uses one row, and its id is 1.
     */
    private int  id;
    private int  audio;
    private int  toblink;
    private int  modeManual;
    private int  modeSensor;
    private int  volumbutton;
    /**
     * Seconds between blink steps; toBlinkOnOff multiplies it by 1000 to get the timer period in
     * milliseconds.
     */
    private int  blinktime;
    //false=0 true=1

    public int getId() {
        return id;
    }
    public void setId(int id) {
        this.id = id;
    }

    public int getAudio() {
        return audio;
    }
    public void setAudio(int audio) {
        this.audio = audio;
    }

    public int getToblink() {
        return toblink;
    }
    public void setToblink(int toblink) {
        this.toblink = toblink;
    }

    public int getModeManual() {
        return modeManual;
    }
    public void setModeManual(int modeManual) {
        this.modeManual = modeManual;
    }

    public int getModeSensor() {
        return modeSensor;
    }
    public void setModeSensor(int modeSensor) {
        this.modeSensor = modeSensor;
    }

    public int getVolumbutton() {
        return volumbutton;
    }
    public void setVolumbutton(int volumbutton) {
        this.volumbutton = volumbutton;
    }

    public int getBlinktime() {
        return blinktime;
    }
    public void setBlinktime(int blinktime) {
        this.blinktime = blinktime;
    }
}
