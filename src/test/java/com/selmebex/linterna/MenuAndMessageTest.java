/*
 * Robolectric tests of the screens reached from MainActivity's menu, and of push messages.
 * openSettings() clicks the menu entry, checks the request code and builds the settings screen
 * from the exact intent that MainActivity sent. The settings tests use the check boxes, the save
 * button and the toast, and they read the stored row through MainActivityTest.stored. They then
 * hand MainActivity the result so it applies the new settings. Other tests cover help from both
 * menus, quitting through System.exit, and the dialog that MyFirebaseMessagingService shows for a
 * data message.
 */
package com.selmebex.linterna;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.hardware.Sensor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MenuAndMessageTest {
    /**
     * Built before each test; its menu starts the other screens, and its result handler applies
     * what they change.
     */
    private MainActivity main;

    @Before
    public void start() {
        Launch.device();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Opens the settings screen from MainActivity's menu, as Android starts it. */
    private settings openSettings() {
        shadowOf(main).clickMenuItem(R.id.settings);
        // Settings is started for a result with CODIGO_ACTIVIDAD, the code whose result
        // MainActivity handles.
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MainActivity.CODIGO_ACTIVIDAD, started.requestCode);
        return Robolectric.buildActivity(settings.class, started.intent).setup().get();
    }

    @Test
    public void settingsShowTheRowApplyTheRulesSaveAndReturn() {
        settings screen = openSettings();
        CheckBox audio = screen.findViewById(R.id.audio);
        CheckBox blink = screen.findViewById(R.id.toblink);
        CheckBox manual = screen.findViewById(R.id.modemanual);
        CheckBox sensor = screen.findViewById(R.id.modemsensor);
        EditText time = screen.findViewById(R.id.blinktime);
        // The boxes show the default row: audio and manual checked. The time field is hidden while
        // blink is off, and mp4 plays while settings are open.
        assertTrue(audio.isChecked() && manual.isChecked());
        assertFalse(blink.isChecked() || sensor.isChecked());
        assertEquals(View.GONE, time.getVisibility());
        assertTrue(MainActivity.mp4.isPlaying());

        // Checking sensor and then blink leaves neither mode checked, because blink clears both
        // modes and shows the time field.
        sensor.performClick();
        blink.performClick();
        assertFalse(manual.isChecked() || sensor.isChecked());
        assertEquals(View.VISIBLE, time.getVisibility());
        // Checking manual in turn clears blink and hides the time field again.
        manual.performClick();
        assertFalse(blink.isChecked());
        assertEquals(View.GONE, time.getVisibility());
        blink.performClick();
        // Blink with a time of 3 is saved; modeManual is stored as 0 because blink had cleared it.
        time.setText("3");
        screen.findViewById(R.id.save).performClick();
        assertEquals(screen.getString(R.string.messagecorrectsettigs), ShadowToast.getTextOfLatestToast());
        assertEquals(1, MainActivityTest.stored("toblink"));
        assertEquals(3, MainActivityTest.stored("blinktime"));
        assertEquals(0, MainActivityTest.stored("modeManual"));

        // MainActivity gets RESULT_CANCELED with no data yet still rereads the row: the sabre is
        // hidden, the blink button is shown and mp4 becomes null.
        shadowOf(main).receiveResult(new Intent(main, settings.class), Activity.RESULT_CANCELED, null);
        assertEquals(View.GONE, main.findViewById(R.id.imgb1).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.toblinkbutton).getVisibility());
        assertEquals(null, MainActivity.mp4);
    }

    @Test
    public void blinkWithoutATimeIsRefusedAndNothingStored() {
        settings screen = openSettings();
        // Blink checked with an empty time is refused with a toast, and the row keeps its
        // defaults: toblink 0 and modeManual 1.
        screen.findViewById(R.id.toblink).performClick();
        ((EditText) screen.findViewById(R.id.blinktime)).setText("");
        screen.findViewById(R.id.save).performClick();
        assertEquals(screen.getString(R.string.messageincorrectblinktime), ShadowToast.getTextOfLatestToast());
        assertEquals(0, MainActivityTest.stored("toblink"));
        assertEquals(1, MainActivityTest.stored("modeManual"));
    }

    @Test
    public void helpOpensFromBothMenusAndSensorsActAgainAfterIt() {
        // Sensor mode is stored first, so only the activity's own state decides whether a reading
        // acts.
        MainActivityTest.store("modeSensor", 1);
        shadowOf(main).clickMenuItem(R.id.help);
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(help.class.getName(), started.intent.getComponent().getClassName());
        Robolectric.buildActivity(help.class, started.intent).setup();

        // While help is open, before MainActivity has its result, a covered reading leaves the
        // torch off. Once the result arrives, the same reading turns the torch on.
        MainActivityTest.sense(Sensor.TYPE_PROXIMITY, 0f);
        assertFalse(Launch.torch());
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        MainActivityTest.sense(Sensor.TYPE_PROXIMITY, 0f);
        assertTrue(Launch.torch());

        settings screen = openSettings();
        // The help entry in the settings screen's own menu also starts help.
        shadowOf(screen).clickMenuItem(R.id.help);
        assertEquals(help.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void quitFinishesAndEndsTheProcess() {
        // System.exit can't be caught, so this manager turns the exit into a SecurityException
        // that carries the status. checkPermission allows everything else, including setting the
        // manager back to null in finally.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            shadowOf(main).clickMenuItem(R.id.quit);
            // Reaching this line means the exit was never called.
            fail("the process did not end");
        } catch (SecurityException exit) {
            assertEquals("exit 0", exit.getMessage());
        } finally {
            System.setSecurityManager(null);
        }
        // The activity was finishing before the exit call.
        assertTrue(main.isFinishing());
    }

    @Test
    public void pushMessageShowsADialogThatOpensItsUrl() {
        // The message text is keyed by the device's language code, so "Hello" is shown for
        // whatever language the test runs in; the url entry adds a way to open that address.
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        Map<String, String> data = new HashMap<>();
        data.put(Locale.getDefault().getLanguage(), "Hello");
        data.put("url", "https://example.org/news");
        service.onMessageReceived(new RemoteMessage("title", "body", data));
        // The dialog is posted to the main looper, so the looper is idled before the latest dialog
        // is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.app_name), shadowOf(dialog).getTitle().toString());
        assertEquals("Hello", shadowOf(dialog).getMessage().toString());
        // The neutral button is visible only while the data has a url.
        assertEquals(View.VISIBLE, dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getVisibility());
        // Positive opens the url through a chooser that wraps an ACTION_VIEW intent for it; the
        // chooser is read from the application's shadow.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://example.org/news"), view.getData());

        // Without a url, positive becomes OK and the neutral button is GONE.
        data.remove("url");
        service.onMessageReceived(new RemoteMessage("title", "body", data));
        shadowOf(Looper.getMainLooper()).idle();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(android.R.string.ok), dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getVisibility());

        // A null title and body make a message with no notification, and the dialog is still built
        // from the data.
        service.onMessageReceived(new RemoteMessage(null, null, data));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Hello", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
