/*
 * These tests check that each home card stores its index as "pos", starts PdfActivity with it, and
 * that PdfActivity loads the matching asset. They also check that leaving PdfActivity by back
 * stores the list marker. The card table and helpers come from MainActivityTest, so the card order
 * there fixes each expected index.
 */
package com.pack.sameertanvi.ijsindianjudiciarysyllabusjudiciarynow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PdfActivityTest {

    static PdfActivity open(Intent intent) {
        // Runs the activity up to resume with the given intent, as if it had been started with it.
        return Robolectric.buildActivity(PdfActivity.class, intent).setup().get();
    }

    @Test
    public void eachCardOpensItsSyllabus() {
        MainActivity home = MainActivityTest.start();
        for (int pos = 0; pos < MainActivityTest.CARDS.length; pos++) {
            home.findViewById(MainActivityTest.CARDS[pos]).performClick();
            assertEquals(pos, MainActivityTest.prefs().getInt("pos", -1));
            Intent intent = shadowOf(home).getNextStartedActivity();
            assertEquals(PdfActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(pos, intent.getIntExtra("pos", -1));
            // Each asset is named after its states entry with ".pdf" appended.
            String file = open(intent).states[pos] + ".pdf";
            // Each iteration opens one PdfActivity and so adds one load log, which makes the
            // pos-th entry the one for this card.
            ShadowLog.LogItem last = ShadowLog.getLogsForTag("PDFView").get(pos);
            assertEquals(Log.INFO, last.type);
            // A missing or non-PDF asset would log an error and fail this check.
            assertTrue(last.msg, last.msg.startsWith("loaded " + file + " "));
        }
    }

    @Test
    public void backStoresTheListMarker() {
        MainActivityTest.prefs().edit().putInt("pos", 4).commit();
        open(new Intent().putExtra("pos", 4)).onBackPressed();
        // Back replaces the opened index, 4 here, with 19.
        assertEquals(19, MainActivityTest.prefs().getInt("pos", -1));
    }
}
