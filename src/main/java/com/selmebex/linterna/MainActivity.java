/*
 * Runs the main screen of a flashlight that turns the camera torch on and off, slides a sword
 * image, plays sounds, and can blink the torch while the background cycles through colours.
 * Settings live in one SQLite row, and settingsLoad reads that row into the static settingsApp
 * again before most events, so changes made on the settings screen take effect at once. The torch
 * can be toggled by the image button, by the volume keys, or by the proximity sensor, and
 * buttonOnOFF keeps powerButton as the current on or off state. Blinking runs on a Timer thread as
 * three TimerTasks that hand animations and colour steps to a static Handler. Most state is kept
 * in static fields so the nested tasks can reach it, and componentLoad must run before anything
 * touches the views, the camera or the sensors.
 */
package com.selmebex.linterna;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends AppCompatActivity {

    private AdView mAdView;
    public static AudioManager audioManager;
    public static CameraManager camManager;
    public static SensorManager sensorManager;
    public static PowerManager power;
    public static String cameraId;
    /**
     * True while blink mode runs; toBlinkOnOff flips it and activateButton sets it back to false.
     */
    public static boolean loopBlink;
    public static Intent intentnotification;
    public static ImageButton imb1;
    public static Button bt1;
    public static RelativeLayout bgElement;
    public static ImageView imgv1;
    public static PowerManager.WakeLock wl;
    public static MediaPlayer mp, mp2, mp3, mp4, mp5;
    /**
     * powerButton is the torch state that buttonOnOFF toggles; the gyroscope sound and the volume
     * keys both check it.
     */
    public static boolean isScreenOn, powerButton;
    /**
     * Step counter for changeColorWindow, from 0 to 4. Each torch-on tick resets it to 0, and so
     * does each call of toBlinkOnOff.
     */
    public static  int colorBlink;
    /**
     * Request codes for the settings and help screens, matched again in onActivityResult.
     */
    public static final int CODIGO_ACTIVIDAD = 1, CODIGO_ACTIVIDAD2 = 2;
    public static Sensor proximitySensor, gyroscopeSensor;
    public static SensorEventListener gyroscopeSensorListener;
    public static WindowManager.LayoutParams layout;
    /**
     * Window brightness as it was read at load time; it is restored when blinking stops or sensor
     * mode ends.
     */
    public static float brilloOriginal;
    public static ObjectAnimator animatorY;
    /**
     * Milliseconds each slide of the sword image takes.
     */
    public static long animationDuration = 100;
    public static long y;
    /**
     * Shared copy of the settings row; settingsLoad overwrites its fields in place rather than
     * replacing the object.
     */
    public static EntitySettings settingsApp;
    public static SQLiteDatabase database;
    public static AdminSQLite admin;
    public static Uri uri;
    /**
     * moveSensor is true after a near proximity reading has put the screen into its bright white
     * mode. activitySettigs is true while settings or help is open, and both sensor listeners
     * ignore their events during that time.
     */
    public static boolean moveSensor, activitySettigs;
    public static String language;
    public static AlertDialog.Builder builder;
    /**
     * A new Timer is created each time blinking starts, because a Timer that has been cancelled
     * cannot schedule tasks again.
     */
    Timer timer;
    SensorEventListener proximitySensorListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Log.d("application Start", "Mensaje recibido de: " );
        builder = new AlertDialog.Builder(this);
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // Loads a banner ad into the layout's AdView; the initialization callback does nothing.
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        //Ocultar flashlihgt
        powerButton = false;
        loopBlink = false;
        // A Timer exists from the start, so onDestroy and the stop branch of blinking can cancel
        // it even if blinking never ran.
        timer = new Timer();
        //avoid sleep mode
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        try {
            // Must come before settingsLoad and activateButton, because those use imb1 and bt1,
            // which this call looks up.
            componentLoad();
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
        //FIREBASE Notification
        notification();
        // settingsApp must exist before settingsLoad fills it; activateButton then shows or hides
        // the two buttons based on the loaded values.
        settingsApp=new EntitySettings();
        settingsLoad();
        activateButton();
        audioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    private void notification(){
        // Subscribes to a messaging topic named after the device language code, such as en or es;
        // a failure is only logged.
        language = Locale.getDefault().getLanguage();
        FirebaseMessaging.getInstance().subscribeToTopic(language)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if (!task.isSuccessful()) {
                            Log.d("Notification", "Failed" );
                        }
                    }
                });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if(id== R.id.quit){
            // finishAffinity closes this task's activities, and System.exit then ends the process.
            finishAffinity();
            System.exit(0);
        }
        // Settings and help only open on Lollipop or later. Setting the flag makes the sensor
        // listeners return early, and on Marshmallow or later initializeScreen first turns the
        // torch, blinking and sensor mode off.
        if(id==R.id.settings){
            Intent intent=new Intent(this, settings.class);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                activitySettigs=true;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    try {
                        initializeScreen();
                    } catch (CameraAccessException e) {
                        e.printStackTrace();
                    }
                }
                // The result comes back to onActivityResult under CODIGO_ACTIVIDAD.
                startActivityForResult(intent,CODIGO_ACTIVIDAD);
            }
        }
        if(id==R.id.help) {
            Intent intent=new Intent(this, help.class);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                activitySettigs=true;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    try {
                        initializeScreen();
                    } catch (CameraAccessException e) {
                        e.printStackTrace();
                    }
                }
                startActivityForResult(intent,CODIGO_ACTIVIDAD2);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //Avoid sleep mode
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT_WATCH){
            // isInteractive takes the place of isScreenOn from KitKat Watch onward.
            isScreenOn = power.isInteractive();
        }
        else{
            isScreenOn = power.isScreenOn();
        }
        //Proximity sensor activate; the listeners of an earlier resume go first
        sensorManager.unregisterListener(proximitySensorListener);
        // On each reading the listener reloads settings. When sensor mode is on and no other
        // screen is open, a value below the sensor's maximum range counts as near. For example, a
        // reading of 0 on a sensor with a 5 cm range turns the torch on, wakes the screen and
        // paints it white at full brightness, while a reading at the maximum restores the normal
        // screen.
        proximitySensorListener = new SensorEventListener() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onSensorChanged(SensorEvent event) {
                // Cleared first, so it stays true only when this reading takes the near branch.
                moveSensor=false;
                settingsLoad();
            // With sensor mode at 0, the listener does nothing apart from reloading settings.
            if(settingsApp.getModeSensor()==0){
                return;
            }
            //control activity
            if(activitySettigs){
                return;
            }
                Log.d("Sensor 2", "Sensor Value maximu" + proximitySensor.getMaximumRange());
                Log.d("Sensor 2", "Sensor Value " + event.values[0]);
                try {
                    //flashlihgt active
                    if (event.values[0] < proximitySensor.getMaximumRange()) {
                        camManager.setTorchMode(cameraId, true);
                        //screen active
                        wl = power.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK |
                                PowerManager.ACQUIRE_CAUSES_WAKEUP, "myApp:notificationLock");
                        // Acquiring the lock with ACQUIRE_CAUSES_WAKEUP switches the screen on;
                        // the lock is released right after.
                        wl.acquire(3000);
                        wl.release();
                        //manual brightness
                        layout.screenBrightness = 1F;
                        getWindow().setAttributes(layout);
                        //Disable button flashlihgt
                        imb1.setVisibility(View.GONE);
                        imb1.setEnabled(false);
                        //screen color white
                        bgElement.setBackgroundColor(Color.WHITE);
                        //disable image
                        imgv1.setVisibility(View.GONE);
                        imgv1.setEnabled(false);
                        // Tells initializeScreen that sensor mode has to be undone before another
                        // screen opens.
                        moveSensor=true;
                        } else {
                        //restore flashlihgt
                        windowRestore();
                    }
                } catch (CameraAccessException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onAccuracyChanged(Sensor sensor, int i) {
                Log.d("Sensor 3", "Sensor time " );
            }
        };
        // The third argument is a sampling period in microseconds, here 5000.
        sensorManager.registerListener(proximitySensorListener, proximitySensor, 5000);
        //fin proximity sensor

        //Gyroscope Sensor active
        sensorManager.unregisterListener(gyroscopeSensorListener);
        // Plays the swing sound when any axis turns faster than 0.5 rad/s in either direction, the
        // torch is on and audio is 1. The isPlaying check stops a sound from restarting while it
        // plays, so a run of readings such as 0.8 on x starts it only once.
        gyroscopeSensorListener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                settingsLoad();
                //control activity
                if(activitySettigs){
                    return;
                }
                if ((event.values[0] > .5f || event.values[0] < -.5f) && powerButton && !mp.isPlaying()&& settingsApp.getAudio()==1) {
                    mp.start();
                }
                if ((event.values[1] > .5f || event.values[1] < -.5f) && powerButton && !mp.isPlaying()&& settingsApp.getAudio()==1) {
                    mp.start();
                }
                if ((event.values[2] > .5f || event.values[2] < -.5f) && powerButton && !mp.isPlaying()&& settingsApp.getAudio()==1) {
                    mp.start();
                }
            }
            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }
        };
        sensorManager.registerListener(gyroscopeSensorListener, gyroscopeSensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listeners stay registered while paused, as the proximity listener wakes the screen;
        // they and a running blink timer end with this screen.
        sensorManager.unregisterListener(proximitySensorListener);
        sensorManager.unregisterListener(gyroscopeSensorListener);
        timer.cancel();
    }

    //************* Load global components*****************//
    public void componentLoad() throws CameraAccessException {
        //screen
        bgElement = findViewById(R.id.container);
        // Starts with the primary colour, the same background that buttonOnOFF sets.
        bgElement.setBackground(getDrawable(R.color.colorPrimary));
        //button flashlihgt
        imb1 = findViewById(R.id.imgb1);
        imb1.setImageResource(R.drawable.sable);
        imb1.setBackground(null);
        //image sword
        imgv1 = findViewById(R.id.imgv1);
        // Rest position of the sword image, read once the layout has placed it. Every off
        // animation moves the image back to this value.
        imgv1.post(new Runnable() {
            @Override
            public void run() {
                y = imgv1.getTop();
            }
        });
        //toBlink button
        bt1 = findViewById(R.id.toblinkbutton);
        //obtener sensor
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        //obtener camara
        camManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
        // The torch uses the first camera in the list; an empty list makes the index 0 lookup
        // throw.
        cameraId = camManager.getCameraIdList()[0];
        gyroscopeSensor = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
        //Control brightness
        brilloOriginal = getWindow().getAttributes().screenBrightness;
        power = (PowerManager) getApplicationContext().getSystemService(Context.POWER_SERVICE);
        //avoid sleep mode
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT_WATCH){
            isScreenOn = power.isInteractive();
        }
        else{
            isScreenOn = power.isScreenOn();
        }
        //control brightness
        layout = getWindow().getAttributes();
        //sound activate
        //reset sounds to avoid corruption multiple instances
        destroySound();
        // mp is the swing sound that the gyroscope listener uses, mp2 the on sound and mp3 the off
        // sound; buttonOnOFF and the blink tasks play the last two.
        mp = MediaPlayer.create(this, R.raw.swordmove);
        mp2 = MediaPlayer.create(this, R.raw.swordon);
        mp3 = MediaPlayer.create(this, R.raw.swordoff);
    }

    //************* load settigs in to SQLite*****************//
    public void settingsLoad(){
        // Opens the database on every call, which is why the event handlers call this first to
        // pick up changes made by the settings screen.
        admin = new AdminSQLite(this, "administration", null, 1);
        database = admin.getReadableDatabase();
        // Only the row with id 1 is read, and its columns are taken by position in the order
        // AdminSQLite declares them.
        Cursor fila = database.rawQuery("select * from settings where id = 1", null);
        //initial load save info
        if (fila.moveToFirst()) {
            settingsApp.setId(fila.getInt(0));
            settingsApp.setAudio(fila.getInt(1));
            settingsApp.setToblink(fila.getInt(2));
            settingsApp.setModeManual(fila.getInt(3));
            settingsApp.setModeSensor(fila.getInt(4));
            settingsApp.setVolumbutton(fila.getInt(5));
            settingsApp.setBlinktime(fila.getInt(6));
        }else{
            // An empty table gets the default row, written through the database handle that is
            // still open, so dataInsert has to run before the close below.
            dataInsert();
        }
        fila.close();
        database.close();
    }

    public void activateButton(){
        //button initializer
        loopBlink=false;
        // A modeManual of 0 hides the torch button and any other value shows it; a toblink of 1
        // shows the blink button.
        if(settingsApp.getModeManual()==0){
            //disable button flash
            imb1.setVisibility(View.GONE);
        }else{
            imb1.setVisibility(View.VISIBLE);
        }
        if(settingsApp.getToblink()==1){
            //Show button toblink
            bt1.setVisibility(View.VISIBLE);
        }else{
            bt1.setVisibility(View.GONE);
        }
    }

    //************* insert settings in to SQLite*****************//
    public void dataInsert (){
        // Defaults: audio and manual mode on; blinking, sensor mode and volume-key control off;
        // blink time 0.
        settingsApp.setId(1);
        settingsApp.setAudio(1);
        settingsApp.setToblink(0);
        settingsApp.setModeManual(1);
        settingsApp.setModeSensor(0);
        settingsApp.setVolumbutton(0);
        settingsApp.setBlinktime(0);
        ContentValues registro = new ContentValues();
        registro.put("id", settingsApp.getId());
        registro.put("audio", settingsApp.getAudio());
        registro.put("toblink", settingsApp.getToblink());
        registro.put("modeManual", settingsApp.getModeManual());
        registro.put("modeSensor", settingsApp.getModeSensor());
        registro.put("volumbutton", settingsApp.getVolumbutton());
        registro.put("blinktime", settingsApp.getBlinktime());
        // Uses the database field opened by settingsLoad, so this only works inside that call,
        // before the close.
        database.insert("settings", null, registro);
    }

    //************* flashlight button Event*****************//
    public void buttonPower(View view) throws CameraAccessException {
        try {
            //activate button manual
            buttonOnOFF(powerButton);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    //*************btn FLASHLIGHT button Event*****************//
    public void toBlink(View view) throws CameraAccessException {
        // Reloads settings so the blink time and the toblink flag are current; passing loopBlink
        // makes the call a toggle.
        settingsLoad();
        // activate button flash
        toBlinkOnOff(loopBlink);
    }
    //************* FLASHLIGHT control*****************//
    public boolean toBlinkOnOff (boolean blink) throws CameraAccessException {
        // Returns the new blink state, which is the opposite of the argument, and stores it in
        // loopBlink even when toblink is 0 and nothing else happens.
        boolean deueltoBlink = !blink;
        // Blink time is given in seconds. For a blinktime of 2 the period is 2000 ms: the torch
        // turns on at 1000, 3000 and 5000 ms and off at 2000 and 4000 ms, while the colour steps
        // every 1000 ms. A blinktime of 0 gives a period of 0, which scheduleAtFixedRate rejects
        // with IllegalArgumentException, so blinking needs a value of at least 1.
        int time=settingsApp.getBlinktime()*1000;
        colorBlink=0;
        if(settingsApp.getToblink()==1) {
            if (deueltoBlink) {
                // A laser sound is created for this run and released in the stop branch.
                mp5=MediaPlayer.create(this, R.raw.shotlaser);
                bt1.setText(R.string.buttonblinkstop);
                //manual brightness
                layout.screenBrightness=1F;
                getWindow().setAttributes(layout);
                // All three tasks share this timer, so a single cancel stops every one of them.
                timer = new Timer();
                // The package-level tasks run on the timer thread, so they start no animator.
                //flashlihgt active
                timer.scheduleAtFixedRate(new com.selmebex.linterna.tonBlinkOn(), 1000,time);
                //flashlihgt disable
                timer.scheduleAtFixedRate(new com.selmebex.linterna.tonBlinkOff(), time,time);
                //color change
                timer.scheduleAtFixedRate(new com.selmebex.linterna.tonBlinkColor(), 1000,1000);
            } else {
                bt1.setText(R.string.buttonblink);
                camManager.setTorchMode(cameraId, false);
                // cancel ends the scheduled tasks, and purge removes them from the timer's queue.
                timer.cancel();
                timer.purge();
                //restore brightness
                layout.screenBrightness = brilloOriginal;
                getWindow().setAttributes(layout);
                //screen color dark
                bgElement.setBackgroundColor(Color.argb(255, 3, 3, 3));
                //Show image
                imgv1.setVisibility(View.VISIBLE);
                imgv1.setEnabled(true);
                //destroy sound
                if (mp5!=null) {
                    mp5.stop();
                    mp5.release();
                    mp5=null;
                }
            }
        }
        loopBlink = deueltoBlink;
        return loopBlink;
    }
    //************* Screen color event*****************//
    public static Handler handler =new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Every message advances the colour cycle, whatever its what value; tonBlinkColor
            // sends 0.
            changeColorWindow();
        }
    };

    //*********changing bg on Blink screen***********//
    public static void changeColorWindow() {
       // Cycles through four colours, 1 to 4, then back to 0.
       colorBlink=colorBlink+1;
       Log.d("colorBlink", "colorBlink " + colorBlink);
        // Starting from 0, four calls pass through cases 1 to 4, and the fourth resets the counter
        // to 0, so the fifth call shows case 1 again. Each case also hides the sword image.
        switch (colorBlink) {
            case 1:
                Log.d("colorBlink", "case1 " );
                bgElement.setBackgroundColor(Color.argb(255, 139, 195, 74));
                imgv1.setVisibility(View.GONE);
                imgv1.setEnabled(false);
                break;
            case 2:
                Log.d("colorBlink", "case2 " );
                bgElement.setBackgroundColor(Color.argb(255, 54, 134, 255));
                imgv1.setVisibility(View.GONE);
                imgv1.setEnabled(false);
                break;
            case 3:
                Log.d("colorBlink", "case3 " );
                bgElement.setBackgroundColor(Color.argb(255, 255, 103, 54));
                imgv1.setVisibility(View.GONE);
                imgv1.setEnabled(false);
                break;
            case 4:
                Log.d("colorBlink", "case4 " );
                bgElement.setBackgroundColor(Color.argb(255, 177, 46, 234));
                imgv1.setVisibility(View.GONE);
                imgv1.setEnabled(false);
                //reset
                colorBlink=0;
                break;
        }
    }
    //*********Volum Button event***********//
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Reloads settings so the volume-key option chosen on the settings screen applies.
        settingsLoad();
        int action = event.getAction();
        int keyCode = event.getKeyCode();
        // Both volume keys are consumed by returning true whether the option is on or not, so they
        // never change the volume on this screen. Only the press toggles the torch, not the
        // release.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (action == KeyEvent.ACTION_DOWN && settingsApp.getVolumbutton()==1) {
                    try {
                        //activate PowerButton
                        buttonOnOFF(powerButton);
                    } catch (CameraAccessException e) {
                        e.printStackTrace();
                    }
                }
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (action == KeyEvent.ACTION_DOWN && settingsApp.getVolumbutton()==1) {
                    try {
                        //activate PowerButton
                        buttonOnOFF(powerButton);
                    } catch (CameraAccessException e) {
                        e.printStackTrace();
                    }
                }
                return true;
            default:
                // All other keys take the normal dispatch route.
                return super.dispatchKeyEvent(event);
        }
    }

    //************* buttonOnOFF*****************//
    public boolean buttonOnOFF(boolean onOff) throws CameraAccessException {
        // Returns and stores the new torch state, the opposite of the argument: passing
        // powerButton toggles the torch, and passing true forces it off.
        boolean cambio= !onOff;
        if(cambio){
            imb1.setImageResource(R.drawable.sable);
            camManager.setTorchMode(cameraId, true);
            bgElement.setBackground(getDrawable(R.color.colorPrimary));
            //move image up
            animatorY = ObjectAnimator.ofFloat(imgv1, "y", -1000);
            //duration
            animatorY.setDuration(animationDuration);
            //declare Animator Set
            AnimatorSet set = new AnimatorSet();
            set.playTogether(animatorY);
            set.start();
            if(settingsApp.getAudio()==1){mp2.start();}
        }else{
            imb1.setImageResource(R.drawable.sable);
            camManager.setTorchMode(cameraId, false);
            bgElement.setBackground(getDrawable(R.color.colorPrimary));
            //original translation
            animatorY = ObjectAnimator.ofFloat(imgv1, "y",y);
            //duration
            animatorY.setDuration(animationDuration);
            //declare Animator Set
            AnimatorSet set = new AnimatorSet();
            set.playTogether(animatorY);
            //animitaion runt
            set.start();
            if(settingsApp.getAudio()==1){mp3.start();}
        }
        powerButton=cambio;
        return  powerButton;
    }
    //************* destroySound*****************//
    public void destroySound(){
        // Only releases the players; the fields keep pointing at them until componentLoad assigns
        // new ones.
        if(mp!=null){
            mp.release();
        }
        if(mp2!=null){
            mp2.release();
        }
        if(mp3!=null){
            mp3.release();
        }
    }

    //*********on Blink event on***********//
    static class tonBlinkOn extends TimerTask {
        /**
         * Runs on the Timer thread and reaches the camera, the players and the views through the
         * outer class's static fields.
         */
        public void run() {
            // Restarts the colour count on every torch-on tick.
            colorBlink=0;
            Log.d("Timer", "run " + colorBlink);
            try {
                //flashlihgt
                camManager.setTorchMode(cameraId, true);
            } catch (CameraAccessException e) {
                e.printStackTrace();
            }
            //reproducir audio
            if(settingsApp.getAudio()==1){
                mp2.start();
            }
            //image position
            ObjectAnimator animator1 = ObjectAnimator.ofFloat(imgv1, "y",-1000);
            //duration
            animator1.setDuration(animationDuration);
            //declare Animator Set
            AnimatorSet set1 = new AnimatorSet();
            //Directive transformation
            set1.playTogether(animator1);
            //animation runt, on the handler's thread, as the timer thread has no Looper
            handler.post(new Runnable() {
                @Override
                public void run() {
                    set1.start();
                }
            });
        }
    }

    //*********on Blink event off***********//
    static class tonBlinkOff extends TimerTask {
        /**
         * Works like tonBlinkOn in reverse: torch off, off sound, and the sword back to y;
         * colorBlink is left alone.
         */
        public void run() {
            Log.d("Timer", "run2 "+colorBlink);
            try {
                //flashlihgt disable
                camManager.setTorchMode(cameraId, false);
            } catch (CameraAccessException e) {
                e.printStackTrace();
            }
            // reproducir audio
            if(settingsApp.getAudio()==1){
                mp3.start();
            }
            //image position
            ObjectAnimator animator1 = ObjectAnimator.ofFloat(imgv1, "y", y);
            //image duration
            animator1.setDuration(animationDuration);
            //declrae Animator Set
            AnimatorSet set1 = new AnimatorSet();
            //Directive transformation
            set1.playTogether(animator1);
            //animation run, on the handler's thread, as the timer thread has no Looper
            handler.post(new Runnable() {
                @Override
                public void run() {
                    set1.start();
                }
            });
        }
    }
    //*********Scree Color change***********//
    static class tonBlinkColor extends TimerTask {
        public void run() {
            Log.d("Timer", "run3 " +colorBlink);
            // Only sends a message; the Handler then runs changeColorWindow, which keeps the view
            // changes off the timer thread.
            handler.sendEmptyMessage(0);
        }
    }

    //********* restore initial setting***********//
    public void windowRestore() throws CameraAccessException {
        //turn off flashlihgt
        camManager.setTorchMode(cameraId, false);
        //manual screen brightness
        layout.screenBrightness = brilloOriginal;
        getWindow().setAttributes(layout);
        //Enable button flashlight
        if(settingsApp.getModeManual()== 1){
            imb1.setVisibility(View.VISIBLE);
            imb1.setEnabled(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try {
                    if(settingsApp.getVolumbutton()==1 && powerButton){
                        buttonOnOFF(true);
                    }
                } catch (CameraAccessException e) {
                    e.printStackTrace();
                }
            }
        }
        //image background
        bgElement.setBackground(getDrawable(R.color.colorPrimary));
        //Enable Image
        imgv1.setVisibility(View.VISIBLE);
        imgv1.setEnabled(true);
    }

    //********* Initialize Screen ***********//
    public void initializeScreen() throws CameraAccessException {
        //control flashlihgt
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                // Runs before settings or help opens. A torch switched on through the volume keys
                // is turned off, blinking is forced to stop, and sensor mode is undone.
                if(settingsApp.getVolumbutton()==1 && powerButton){
                    buttonOnOFF(true);
                }
            } catch (CameraAccessException e) {
                e.printStackTrace();
            }
        }
        //control toblink
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                // Passing true makes toBlinkOnOff take its stop branch, so blinking ends whatever
                // loopBlink was; with toblink off, only loopBlink changes.
                toBlinkOnOff (true);
            } catch (CameraAccessException e) {
                e.printStackTrace();
            }
        }
        //control sensor
        if(moveSensor){
            // Only done when the last proximity reading was near.
            windowRestore();
            moveSensor=false;
        }
    }
    //************* Get message setting activity************//
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("Control activity", "setings " + requestCode);
        switch(requestCode) {
            case CODIGO_ACTIVIDAD:
                //control initial activity
                Log.d("Control activity", "setings " + resultCode);
                // Clearing the flag lets the sensor listeners act again, and the reloaded settings
                // then decide which buttons are shown.
                activitySettigs=false;
                //stop music
                if(mp4!=null){
                    mp4.stop();
                    mp4.release();
                    mp4=null;
                }
                settingsLoad();
                activateButton();
                break;
            case CODIGO_ACTIVIDAD2:
                Log.d("Control activity", "help " + resultCode);
                activitySettigs=false;
                settingsLoad();
                activateButton();
                break;
        }
    }
}
