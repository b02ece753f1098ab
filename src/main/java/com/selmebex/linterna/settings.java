package com.selmebex.linterna;

import android.content.ContentValues;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Class settings
 * connect con the layoute activity_settings.xml
 * perfit load the settigs and save it in the database
 */
public class settings extends AppCompatActivity {

    //components of the layoute
    public static Button b1;
    public static CheckBox ch1;
    public static CheckBox ch2;
    public static CheckBox ch3;
    public static CheckBox ch4;
    public static CheckBox ch5;

    public static EditText ed1;

    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        Log.d("application Start","Settings Alex ");


        // The initialization callback is empty, and nothing here waits for it before loading the
        // ad.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });


        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        //Load the components
        componentLoad();
        //load the components by the settings
        settingsLoad();

    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("application Resume ","activity Settings");

        //Funcion para la cargar el sonido
        soundLoad();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //Get the code of the elemt that the user click
        int id = item.getItemId();

        //in case it is Quit app
        if (id == R.id.quit) {
            // finishAffinity closes this task's activities, then System.exit ends the whole
            // process.
            finishAffinity();
            System.exit(0);
        }
        //in case it is Help
        if(id == R.id.help){
            Intent intentHelp = new Intent(this, help.class);
            // Help opens only on Lollipop and later; on older versions this menu item does
            // nothing.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                MainActivity.activitySettigs=true;
                startActivityForResult(intentHelp, MainActivity.CODIGO_ACTIVIDAD2);
            }
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Function for loading the sound and playing it when audio is enabled
     */
    public void soundLoad(){
        // componentLoad already creates mp4 in onCreate, so this only creates one when it is still
        // null.
        if(MainActivity.mp4 == null){
            MainActivity.mp4 = MediaPlayer.create(this, R.raw.breathingvader);
        }
        // Start only when it is not already playing, so resuming does not restart the sound; audio
        // setting 1 means enabled.
        if(!MainActivity.mp4.isPlaying()){
            if(MainActivity.settingsApp.getAudio()==1){
                MainActivity.mp4.start();
            }
        }
    }



    /**
     * method for loading the components
     */
    public void componentLoad(){

        b1 = findViewById(R.id.save);
        ch1 = findViewById(R.id.audio);
        ch2 = findViewById(R.id.toblink);
        ch3 = findViewById(R.id.modemanual);
        ch4 = findViewById(R.id.modemsensor);
        ch5 = findViewById(R.id.volumbutton);

        ed1 = findViewById(R.id.blinktime);
        // This runs on every onCreate and replaces whatever player MainActivity.mp4 held before.
        MainActivity.mp4 = MediaPlayer.create(this, R.raw.breathingvader);

    }

    /**
     * method for loading the components by the settigs
     */
    public void settingsLoad(){
        //if settings audio in 1 = true
        if(MainActivity.settingsApp.getAudio()==1){
            ch1.setChecked(true);
        }else{
            ch1.setChecked(false);
        }
        //if settings Blink in 1 = true
        if(MainActivity.settingsApp.getToblink()==1){
            // The blink time field is visible only while blinking is enabled.
            ed1.setVisibility(View.VISIBLE);
            ch2.setChecked(true);
        }else{
            ch2.setChecked(false);
            ed1.setVisibility(View.GONE);
        }
        //if settings ModoManual in 1 = true
        if(MainActivity.settingsApp.getModeManual()==1){
            ch3.setChecked(true);
        }else{
            ch3.setChecked(false);
        }
        //if settings ModoSensor in 1 = true
        if(MainActivity.settingsApp.getModeSensor()==1){
            ch4.setChecked(true);
        }else{
            ch4.setChecked(false);
        }
        //if settings VolumeButton in 1 = true
        if(MainActivity.settingsApp.getVolumbutton()==1){
            ch5.setChecked(true);
        }else{
            ch5.setChecked(false);
        }

        //text of edittext with the blink time
        ed1.setText(String.valueOf(MainActivity.settingsApp.getBlinktime()));

    }

    /**
     * method save the settings in the database
     */
    public void saveSettings(View v){

        //Open the database
        MainActivity.database = MainActivity.admin.getReadableDatabase();
        //convertir String to Intger the ediText panel of activity_settigs.xml, empty or invalid text counts as 0
        int blinktime;
        try {
            // Empty, non-numeric or out-of-int-range text becomes 0, e.g. "" gives 0 and "250"
            // gives 250.
            blinktime = Integer.parseInt(ed1.getText().toString());
        } catch (NumberFormatException e) {
            blinktime = 0;
        }

        // settingsApp changes field by field, so a return below leaves the values set before it
        // changed in memory but not stored.
        MainActivity.settingsApp.setId(1);

        //Rutine for save audio in the case for checkbox
        if(ch1.isChecked()==true){
            MainActivity.settingsApp.setAudio(1);
        }else{
            MainActivity.settingsApp.setAudio(0);
        }

        //Rutine for save the blink time if it is 0 o Negative number, show the toat alert
        if(ch2.isChecked()==true){
            MainActivity.settingsApp.setToblink(1);
            // With blinking on, a time of 0 or less stops the save before anything is written.
            // With blinking off, the time is stored as entered, including 0.
            if(blinktime==0 || blinktime < 0){
                Toast.makeText( getApplicationContext(),R.string.messageincorrectblinktime, Toast.LENGTH_LONG ).show();
                MainActivity.database.close();
                return;
            }
        }else{
            MainActivity.settingsApp.setToblink(0);
        }
        //Rutine for save modeManual in the case for checkbox
        if(ch3.isChecked()==true){
            MainActivity.settingsApp.setModeManual(1);
        }else{
            MainActivity.settingsApp.setModeManual(0);
        }
        //Rutine for save modeSensor in the case for checkbox
        if(ch4.isChecked()==true){
            MainActivity.settingsApp.setModeSensor(1);
        }else{
            MainActivity.settingsApp.setModeSensor(0);
        }
        //Rutine for save volumbutton in the case for checkbox
        if(ch5.isChecked()==true){
            MainActivity.settingsApp.setVolumbutton(1);
        }else{
            MainActivity.settingsApp.setVolumbutton(0);
        }
        //set the blink time in the settings
        MainActivity.settingsApp.setBlinktime(blinktime);

        ContentValues registro = new ContentValues();
        registro.put("id", MainActivity.settingsApp.getId());
        registro.put("audio", MainActivity.settingsApp.getAudio());
        registro.put("toblink", MainActivity.settingsApp.getToblink());
        registro.put("modeManual", MainActivity.settingsApp.getModeManual());
        registro.put("modeSensor", MainActivity.settingsApp.getModeSensor());
        registro.put("volumbutton", MainActivity.settingsApp.getVolumbutton());
        registro.put("blinktime", MainActivity.settingsApp.getBlinktime());

        // This only updates the row with id 1 and never inserts, so cantidad is 0 when that row
        // does not exist.
        int cantidad = MainActivity.database.update("settings", registro, " id = 1", null);

        if(cantidad==1){
            Toast.makeText( getApplicationContext(),R.string.messagecorrectsettigs, Toast.LENGTH_LONG ).show();

        }else{
            Toast.makeText( getApplicationContext(),R.string.messageincorrectsettigs, Toast.LENGTH_LONG ).show();
        }
        MainActivity.database.close();
    }

    /**
     * function when you clock into the checkbox
     */
    public void onCheckboxClicked(View view) {
        // Is the view now checked?
        boolean checked = ((CheckBox) view).isChecked();

        // Check which checkbox was clicked
        switch(view.getId()) {
            // Checking blink clears both modes, and checking either mode clears blink. The two
            // modes do not clear each other, and unchecking changes nothing else.
            case R.id.toblink:
                if (checked) {
                    ed1.setVisibility(View.VISIBLE);
                    ch3.setChecked(false);
                    ch4.setChecked(false);
                }
                break;
            case R.id.modemanual:
                if (checked) {
                    ch2.setChecked(false);
                    // Resetting to "0" makes a later save with blinking off store a blink time of
                    // 0.
                    ed1.setText("0");
                    ed1.setVisibility(View.GONE);
                }
                break;
            case R.id.modemsensor:
                if (checked) {
                    ch2.setChecked(false);
                    ed1.setText("0");
                    ed1.setVisibility(View.GONE);
                }
                break;
        }
    }

}
