/*
 * Checks that the Users getters read the "ID" shared-preferences file and return an empty string
 * for keys never stored.
 */
package com.privoria.homer.utils;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UsersTest {
    @Test
    public void gettersReadTheIdFileAndGiveEmptyWhereNothingIsStored() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Nothing has been written yet, so these show the empty-string default.
        assertEquals("", Users.getID(activity));
        assertEquals("", Users.getDESCS(activity));

        // commit() writes synchronously, so the getters below see the values at once.
        activity.getSharedPreferences("ID", Context.MODE_PRIVATE).edit()
                .putString("ID", "42").putString("NICK", "homer").putString("ICON", "icon.png").putString("DESCS", "reader").commit();
        assertEquals("42", Users.getID(activity));
        assertEquals("homer", Users.getNICK(activity));
        assertEquals("icon.png", Users.getICON(activity));
        assertEquals("reader", Users.getDESCS(activity));
    }
}
