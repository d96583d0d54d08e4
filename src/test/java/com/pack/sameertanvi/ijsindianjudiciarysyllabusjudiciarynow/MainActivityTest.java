/*
 * Robolectric tests drive MainActivity through its start-up dialogs, its card list, its options
 * menu and its about dialog. They check what it stores in the "state_selected" preferences, what
 * it writes to the database and which activities it starts. The helpers start the activity and
 * drain the main looper, then act on the latest dialog, so each helper call must follow the step
 * that shows that dialog. The stored "pos" picks the start path: unset shows the disclaimer and
 * then the prompt, 19 shows the list alone, and a card index reopens that PDF.
 */
package com.pack.sameertanvi.ijsindianjudiciarysyllabusjudiciarynow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** The cards in the order of the pos each one sends, an index into PdfActivity.states. */
    static final int[] CARDS = {R.id.card_delhi, R.id.card_haryana, R.id.card_up, R.id.card_mp,
            R.id.card_rajasthan, R.id.card_bihar, R.id.card_hp, R.id.card_punjab, R.id.card_gujarat,
            R.id.card_uttarakhand, R.id.card_jharkhand, R.id.card_chattisgarh, R.id.card_maharashtra,
            R.id.card_manipur, R.id.card_orissa, R.id.card_kerala, R.id.card_assam,
            R.id.card_tamilnadu, R.id.card_table};

    /**
     * Tests write "pos" and "email" here before start() and read them back afterwards.
     */
    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("state_selected", Context.MODE_PRIVATE);
    }

    static MainActivity start() {
        // setup() takes the activity through create, start and resume, as a launch does.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs whatever the activity posted to the main looper during setup, so a dialog it shows
        // from there is up before the test looks for it.
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static AlertDialog shownAlert(String title) {
        // The cast fails if the latest dialog is not an AlertDialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(title, ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        return dialog;
    }

    static void closeWithOk(AlertDialog disclaimer) {
        // Matching the message text tells the disclaimer apart from other dialogs titled the same
        // way.
        assertTrue(((TextView) disclaimer.findViewById(android.R.id.message)).getText().toString()
                .startsWith("This app does not contain any legal advice"));
        disclaimer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(disclaimer.isShowing());
    }

    /** Types the address into the subscribe prompt and submits it. */
    static EditText submit(String address) {
        AlertDialog prompt = shownAlert("Subscribe Now");
        // The address field is the first child of the dialog's custom frame.
        EditText field = (EditText) ((ViewGroup) prompt.findViewById(R.id.custom)).getChildAt(0);
        field.setText(address);
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the database write and the toast that the click queues happen before the caller
        // asserts.
        idle();
        return field;
    }

    static void assertSubscribed(String address) {
        // Exactly one write is expected, so any earlier refused or empty attempt must not have
        // logged a successful setValue.
        assertEquals(1, ShadowLog.getLogsForTag("FirebaseDatabase").size());
        // The key under Email is random, so it is matched as one path segment and not compared.
        assertTrue(ShadowLog.getLogsForTag("FirebaseDatabase").get(0).msg.matches("setValue Email/[^/]+ = " + address));
        assertEquals("Thank You for subscribing!", ShadowToast.getTextOfLatestToast());
        assertTrue(prefs().getBoolean("email", false));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void homeShowsTheCardsAndTheMenu() {
        MainActivity activity = start();
        for (int card : CARDS) {
            assertTrue(activity.findViewById(card) instanceof CardView);
        }
        Menu menu = new RoboMenu(activity);
        assertTrue(activity.onCreateOptionsMenu(menu));
        assertEquals("About", menu.findItem(R.id.action_about).getTitle().toString());
        assertEquals("Disclaimer", menu.findItem(R.id.action_disclaimer).getTitle().toString());
    }

    @Test
    public void firstStartOnceSubscribedShowsNoPrompt() {
        // With "email" already set, closing the disclaimer must not open the prompt.
        prefs().edit().putBoolean("email", true).commit();
        start();
        AlertDialog disclaimer = shownAlert("Disclaimer");
        closeWithOk(disclaimer);
        // The latest dialog is still the disclaimer, so no new dialog appeared after OK.
        assertEquals(disclaimer, ShadowDialog.getLatestDialog());
    }

    @Test
    public void firstStartDisclaimerThenSubscribeWritesUnderEmail() {
        start();
        closeWithOk(shownAlert("Disclaimer"));
        submit("reader@example.com");
        assertSubscribed("reader@example.com");
    }

    @Test
    public void subscribeRefusesAnEmptyAddressAndStaysOpen() {
        start();
        closeWithOk(shownAlert("Disclaimer"));
        // An empty address only sets an error on the field, and the prompt stays open for the next
        // submit().
        assertEquals("Enter valid mail", submit("").getError().toString());
        assertTrue(ShadowLog.getLogsForTag("FirebaseDatabase").isEmpty());
        assertFalse(prefs().getBoolean("email", false));
        submit("reader@example.com");
        assertSubscribed("reader@example.com");
    }

    @Test
    public void refusedWriteIsNotTakenForASubscription() {
        // While this is set, setValue logs a warning and returns a failed Task without storing
        // anything.
        FirebaseDatabase.getInstance().refuseWrites = true;
        try {
            start();
            closeWithOk(shownAlert("Disclaimer"));
            submit("reader@example.com");
            // The second start takes the reopen path, and the prompt shows again because "email"
            // was never stored.
            prefs().edit().putInt("pos", 15).commit();
            start();
            submit("reader@example.com");
            // Neither refused attempt may show the thanks toast.
            assertNull(ShadowToast.getLatestToast());
            assertFalse(prefs().getBoolean("email", false));
        } finally {
            // The database is one static instance that outlives this test, so it is reset here or
            // later tests would see their writes refused.
            FirebaseDatabase.getInstance().refuseWrites = false;
        }
    }

    @Test
    public void startAfterBackShowsTheListAlone() {
        // pos 19 stands for a return from the PDF by back, so no dialog shows and no activity
        // starts.
        prefs().edit().putInt("pos", 19).commit();
        MainActivity activity = start();
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void startReopensTheLastPdfWithThePromptUnderIt() {
        prefs().edit().putInt("pos", 15).commit();
        MainActivity activity = start();
        Intent pdf = shadowOf(activity).getNextStartedActivity();
        assertEquals(PdfActivity.class.getName(), pdf.getComponent().getClassName());
        assertEquals(15, pdf.getIntExtra("pos", -1));
        // The subscribe prompt still shows on this path, and no disclaimer comes first.
        assertEquals("Enter valid mail", submit("").getError().toString());
        submit("reader@example.com");
        assertSubscribed("reader@example.com");
    }

    @Test
    public void startReopensTheLastPdfWithoutPromptOnceSubscribed() {
        // pos 0 is a real card index, so the PDF is still reopened.
        prefs().edit().putInt("pos", 0).putBoolean("email", true).commit();
        MainActivity activity = start();
        assertNotNull(shadowOf(activity).getNextStartedActivity());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aboutMailsCallsAndCloses() {
        // pos 19 keeps start-up dialogs out of the way of the about dialog.
        prefs().edit().putInt("pos", 19).commit();
        MainActivity activity = start();
        ShadowActivity shadow = shadowOf(activity);
        shadow.clickMenuItem(R.id.action_about);
        Dialog about = ShadowDialog.getLatestDialog();
        assertTrue(about.isShowing());

        about.findViewById(R.id.abhishek_mail).performClick();
        // The mail link wraps a mailto SENDTO intent in a chooser.
        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("support@syllabus-app.example", mail.getData().getSchemeSpecificPart());

        about.findViewById(R.id.abhishek_call).performClick();
        // Without the permission, the call link requests CALL_PHONE with request code 0 instead of
        // calling.
        assertEquals(0, shadow.getLastRequestedPermission().requestCode);
        assertEquals(Manifest.permission.CALL_PHONE, shadow.getLastRequestedPermission().requestedPermissions[0]);
        // The request itself starts the permission screen; nothing else may start.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadow.getNextStartedActivity().getAction());
        assertNull(shadow.getNextStartedActivity());
        // Once the permission is granted, the same click places the call directly.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        about.findViewById(R.id.abhishek_call).performClick();
        Intent call = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:5550100123", call.getData().toString());

        about.findViewById(R.id.dialog_ok).performClick();
        assertFalse(about.isShowing());
    }

    @Test
    public void disclaimerFromTheMenuShowsAndCloses() {
        prefs().edit().putInt("pos", 19).commit();
        // The menu opens the same disclaimer, with the same message, as a first start.
        shadowOf(start()).clickMenuItem(R.id.action_disclaimer);
        closeWithOk(shownAlert("Disclaimer"));
    }
}
