/*
 * Robolectric tests of MainActivity's sabre, volume keys, blinking, proximity mode and swing
 * sound. Each test starts from Launch.device() and a resumed activity. The tests steer behaviour
 * through the settings row with id 1 in the "administration" database, using store(), and check it
 * with stored(). sense() fires sensor readings at the registered listeners. store, stored and
 * sense are package-level so that MenuAndMessageTest can reuse them. Results are read from the
 * torch state, view visibility, the container's background colour and MainActivity's static
 * players and button.
 */
package com.selmebex.linterna;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Built fresh for each test in start(); some tests drive its lifecycle through pause, resume
     * and destroy.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void start() {
        Launch.device();
        // setup() runs create, start and resume, so the defaults row is stored and the sensor
        // listeners are registered before each test.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    /** Sets one column of the settings row, where MainActivity reads its settings from. */
    static void store(String column, int value) {
        // The column name is pasted into the SQL, so callers pass only literal column names; the
        // value is bound. Each call opens and closes its own connection, so later reads see the
        // change.
        SQLiteDatabase db = new AdminSQLite(RuntimeEnvironment.getApplication(), "administration", null, 1).getWritableDatabase();
        db.execSQL("update settings set " + column + " = ? where id = 1", new Object[] {value});
        db.close();
    }

    /** One column of the stored settings row; it fails when the row is missing. */
    static int stored(String column) {
        // try-with-resources closes the cursor and then the database, even when the assertion
        // fails.
        try (SQLiteDatabase db = new AdminSQLite(RuntimeEnvironment.getApplication(), "administration", null, 1).getReadableDatabase();
             Cursor row = db.rawQuery("select " + column + " from settings where id = 1", null)) {
            assertTrue(row.moveToFirst());
            return row.getInt(0);
        }
    }

    /**
     * The reading goes in values[0]; for example, sense(TYPE_PROXIMITY, 0f) sends {0, 0, 0}. It
     * reaches every listener registered for the default sensor of that type, and no one if none is
     * registered.
     */
    static void sense(int type, float value) {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensors.getDefaultSensor(type);
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(sensor).setValues(new float[] {value, 0f, 0f}).build(), sensor);
    }

    private int background() {
        // This assumes the container's background is a ColorDrawable; any other drawable throws
        // ClassCastException.
        return ((ColorDrawable) activity.findViewById(R.id.container).getBackground()).getColor();
    }

    @Test
    public void firstStartStoresTheDefaultsAndShowsTheSabreOnly() {
        String[] columns = {"audio", "toblink", "modeManual", "modeSensor", "volumbutton", "blinktime"};
        // The values pair with columns by index: audio and modeManual are 1, and the other four
        // columns are 0.
        int[] expected = {1, 0, 1, 0, 0, 0};
        for (int i = 0; i < columns.length; i++) {
            assertEquals(columns[i], expected[i], stored(columns[i]));
        }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.imgb1).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.toblinkbutton).getVisibility());
        assertFalse(Launch.torch());
    }

    @Test
    public void sabreButtonTurnsTheTorchOnThenOffAndTheSwordBackToRest() {
        // Layout must run before getY() is read, so that rest is the laid-out position.
        shadowOf(Looper.getMainLooper()).idle();
        View sword = activity.findViewById(R.id.imgv1);
        float rest = sword.getY();
        View sabre = activity.findViewById(R.id.imgb1);
        sabre.performClick();
        assertTrue(Launch.torch());
        assertTrue(MainActivity.mp2.isPlaying());
        // One second of looper time lets the work started by the first click run before the second
        // click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        sabre.performClick();
        assertFalse(Launch.torch());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(rest, sword.getY(), 0f);
    }

    @Test
    public void volumeKeysToggleTheTorchOnlyWhenSetAndAreAlwaysConsumed() {
        KeyEvent up = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP);
        // With volumbutton 0 the key is still consumed but the torch stays off. Because storing 1
        // works without rebuilding the activity, the setting is read at each key press.
        assertTrue(activity.dispatchKeyEvent(up));
        assertFalse(Launch.torch());
        store("volumbutton", 1);
        assertTrue(activity.dispatchKeyEvent(up));
        assertTrue(Launch.torch());
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertFalse(Launch.torch());
    }

    @Test
    public void blinkFlashesTheTorchAndCyclesColoursUntilStopped() throws Exception {
        // The activity is rebuilt after storing because the blink button's visibility is decided
        // at start-up; it was GONE in the default test.
        store("toblink", 1);
        store("blinktime", 2);
        ActivityController<MainActivity> blinking = Robolectric.buildActivity(MainActivity.class).setup();
        activity = blinking.get();
        Button blink = activity.findViewById(R.id.toblinkbutton);
        assertEquals(View.VISIBLE, blink.getVisibility());
        try {
            blink.performClick();
            assertEquals(activity.getString(R.string.buttonblinkstop), blink.getText().toString());
            assertEquals(1f, activity.getWindow().getAttributes().screenBrightness, 0f);
            // The torch changes arrive in real time rather than on the looper, so the test sleeps:
            // on at 1.5 s, off again 1 s later.
            Thread.sleep(1500);
            assertTrue(Launch.torch());
            assertTrue(MainActivity.mp5.isPlaying());
            // The colour change is posted to the main looper, which is idled before the background
            // is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(Color.argb(255, 139, 195, 74), background());
            Thread.sleep(1000);
            assertFalse(Launch.torch());
            // Stopping restores the button text and the dark background, and the torch stays off
            // 1.5 s later.
            blink.performClick();
            assertEquals(activity.getString(R.string.buttonblink), blink.getText().toString());
            assertEquals(Color.argb(255, 3, 3, 3), background());
            Thread.sleep(1500);
            assertFalse(Launch.torch());
            // A third click restarts the blink, and then the activity is torn down. The torch is
            // still off 1.5 s later, so destroying the activity stops the blink.
            blink.performClick();
            blinking.pause().stop().destroy();
            Thread.sleep(1500);
            assertFalse(Launch.torch());
        } finally {
            // Cancelling the timer keeps blink work from running on into later tests, even when an
            // assertion fails.
            activity.timer.cancel();
        }
    }

    @Test
    public void proximityModeLightsTheScreenWhenCoveredAndRestoresItUntilDestroyed() {
        // With modeSensor still 0, a covered reading does nothing; after 1 is stored, the very
        // next reading acts.
        sense(Sensor.TYPE_PROXIMITY, 0f);
        assertFalse(Launch.torch());
        store("modeSensor", 1);
        sense(Sensor.TYPE_PROXIMITY, 0f);
        assertTrue(Launch.torch());
        assertEquals(Color.WHITE, background());
        assertEquals(View.GONE, activity.findViewById(R.id.imgb1).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.imgv1).getVisibility());
        // 5 is the maximum range, so this reads as uncovered and restores the torch and both
        // views.
        sense(Sensor.TYPE_PROXIMITY, 5f);
        assertFalse(Launch.torch());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.imgb1).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.imgv1).getVisibility());
        // After a pause and resume, exactly two listeners remain, for proximity and gyroscope, so
        // registration is not doubled.
        controller.pause().resume();
        assertEquals(2, shadowOf((SensorManager) activity.getSystemService(Context.SENSOR_SERVICE)).getListeners().size());
        controller.pause().stop().destroy();
        // Once the activity is destroyed, a covered reading no longer turns the torch on.
        sense(Sensor.TYPE_PROXIMITY, 0f);
        assertFalse(Launch.torch());
    }

    @Test
    public void swingPlaysOnlyWhileTheSabreIsOn() {
        // A swing before the sabre is on plays nothing; after the click, a reading of -1 plays it,
        // so a negative rotation counts too.
        sense(Sensor.TYPE_GYROSCOPE, 1f);
        assertFalse(MainActivity.mp.isPlaying());
        activity.findViewById(R.id.imgb1).performClick();
        sense(Sensor.TYPE_GYROSCOPE, -1f);
        assertTrue(MainActivity.mp.isPlaying());
    }
}
