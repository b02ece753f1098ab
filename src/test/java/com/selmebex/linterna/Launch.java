/*
 * Sets up the Robolectric device that every test here needs, then launches MainActivity once and
 * reports its first screen. device() must run before any activity is built: start() below and the
 * set-up methods of the other test classes call it first. torch() reads back the torch state that
 * the app sets through CameraManager. start() lets the main looper settle, prints the state of
 * three views and the torch, and draws the decor view into a bitmap that it saves as a PNG.
 */
package com.selmebex.linterna;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.util.DataSource;

import java.io.FileOutputStream;

/**
 * The start: sets up the device's part (a camera with a flash unit, proximity and gyroscope
 * sensors, media info for the sounds), starts MainActivity as Android does, prints what the screen
 * shows and saves it as target/screen.png. Run with: mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    /** The device's part of the host, for the start and for the tests. */
    public static void device() {
        Context context = RuntimeEnvironment.getApplication();
        // Camera "0" gets only the flash-unit characteristic, and torch() reads the same id.
        CameraCharacteristics camera = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(camera).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        shadowOf((CameraManager) context.getSystemService(Context.CAMERA_SERVICE)).addCamera("0", camera);
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // Each sensor's maximum range is 5, so the tests send 0 for a covered proximity sensor and
        // 5 for an uncovered one.
        for (int type : new int[] {Sensor.TYPE_PROXIMITY, Sensor.TYPE_GYROSCOPE}) {
            Sensor sensor = ShadowSensor.newInstance(type);
            shadowOf(sensor).setMaximumRange(5f);
            shadowOf(sensorManager).addSensor(sensor);
        }
        // Each sound is keyed by an android.resource URI made of the package name and the resource
        // id. MediaInfo(300, 0) gives it a 300 ms duration and no preparation delay, so players
        // opened on these resources can prepare and play.
        for (int sound : new int[] {R.raw.swordmove, R.raw.swordon, R.raw.swordoff, R.raw.shotlaser, R.raw.breathingvader}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + context.getPackageName() + "/" + sound),
                    new ShadowMediaPlayer.MediaInfo(300, 0));
        }
    }

    /** Whether the torch of camera "0" is on; it is off until first set. */
    public static boolean torch() {
        CameraManager camera = (CameraManager) RuntimeEnvironment.getApplication().getSystemService(Context.CAMERA_SERVICE);
        try {
            // The shadow has no torch entry for the camera until the app first sets one, and
            // reading that missing entry throws NullPointerException, which is taken as off.
            return shadowOf(camera).getTorchMode("0");
        } catch (NullPointerException neverSet) {
            return false;
        }
    }

    /**
     * INVISIBLE and GONE both print as hidden.
     */
    private static String shown(View view) {
        return view.getVisibility() == View.VISIBLE ? "visible" : "hidden";
    }

    @Test
    public void start() throws Exception {
        device();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the work posted during start-up, so layout has given the views their sizes before
        // they are read and drawn.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("sabre button: " + shown(activity.findViewById(R.id.imgb1)));
        System.out.println("sword image: " + shown(activity.findViewById(R.id.imgv1)));
        System.out.println("blink button: " + shown(MainActivity.bt1) + ", text \"" + MainActivity.bt1.getText() + "\"");
        System.out.println("torch: " + (torch() ? "on" : "off"));
        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size in ARGB_8888, so the PNG matches the
        // screen pixel for pixel.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so the target folder must already exist
        // or FileOutputStream throws. try-with-resources closes the file even if compress fails.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved as target/screen.png");
    }
}
