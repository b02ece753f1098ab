package com.selmebex.linterna;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;

    @Before
    public void start() {
        Launch.device();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void firstStartStoresTheDefaultsAndShowsTheSabreOnly() {
        SQLiteDatabase db = new AdminSQLite(RuntimeEnvironment.getApplication(), "administration", null, 1).getReadableDatabase();
        try (Cursor row = db.rawQuery("select audio, toblink, modeManual, modeSensor, volumbutton, blinktime from settings where id = 1", null)) {
            assertTrue(row.moveToFirst());
            int[] expected = {1, 0, 1, 0, 0, 0};
            for (int i = 0; i < expected.length; i++) {
                assertEquals(row.getColumnName(i), expected[i], row.getInt(i));
            }
        }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.imgb1).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.toblinkbutton).getVisibility());
        assertFalse(Launch.torch());
    }
}
