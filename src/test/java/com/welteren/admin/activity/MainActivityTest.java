/*
 * Opens the main list with an empty intent and checks, from the texts it shows, that only today's
 * tasks appear with their stops and statuses.
 */
package com.welteren.admin.activity;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.welteren.admin.Screens.start;
import static com.welteren.admin.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsOnTodaysTasks() {
        MainActivity main = start(MainActivity.class, new Intent());
        // The checks are by membership in this list of screen texts, so the order of rows on
        // screen is not tested here.
        List<String> texts = texts(main);
        // Today's five tasks of the stand-in's data, by contact, stops and status; tomorrow's not.
        for (String contact : new String[]{"Zhang Wei", "Li Na", "Sun Li", "Guo Fang", "He Yu"}) {
            assertTrue(contact, texts.contains(contact));
        }
        assertTrue(texts.contains("Hongqiao Station"));
        assertTrue(texts.contains("Driver to notify"));
        // Two of today's tasks have no driver yet, so the label must occur exactly twice, not just
        // be present.
        assertEquals(2, texts.stream().filter("No driver"::equals).count());
        assertFalse(texts.contains("08:00"));
    }
}
