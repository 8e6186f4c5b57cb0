/*
 * Exercises purchases from the store grid under Robolectric, with the test publisher server and a
 * purchasing service stub whose store is a static field. openStore starts the server, builds the
 * store activity and idles while the feed is parsed; unpaid puts back a plain store after each
 * test. Tests find views by their visible text, click them, idle the main looper, then read
 * purchase_status from the issue or subscription row with status. Checks cover failed unpaid buys,
 * free unlocks, the subscription dialog, restoring purchases and the print subscription form.
 */
package com.torritra.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.amazon.device.iap.PurchasingService;
import com.amazon.device.iap.model.Receipt;
import com.torritra.dsnmagazine.R;
import com.torritra.provider.PublicationProvider.IssueData;
import com.torritra.provider.PublicationProvider.SubscriptionData;
import com.torritra.ui.MagAppZineApp.PurchaseStatus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import publisher.PublisherServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PurchasesTest {

    static final String FREE = "com.torritra.dsnmagazine.spring2024";
    static final String PAID = "com.torritra.dsnmagazine.summer2024";
    /**
     * The free trial button's purchase is recorded under this subscription id.
     */
    static final String SUB4 = "com.torritra.dsnmagazine.sub4";

    PublicationGridActivity store;

    /** A paid store, set only here: it owns the paid issue. */
    static class PaidStore extends PurchasingService.Store {
        @Override
        public List<Receipt> owned() {
            // Each call returns one receipt, for the paid issue, dated at the call.
            return Collections.singletonList(new Receipt(PAID, new Date()));
        }
    }

    @Before
    public void openStore() throws Exception {
        PublisherServer.start();
        store = Robolectric.buildActivity(PublicationGridActivity.class).setup().get();
        idle(40); // the feed is parsed on worker threads
    }

    @After
    public void unpaid() {
        // The store is static, so without this reset PaidStore would stay in place for later
        // tests.
        PurchasingService.store = new PurchasingService.Store();
    }

    /**
     * Each round sleeps 50 ms for worker threads, then runs main-looper tasks due within the next
     * 50 ms; idle(40) thus waits about 2 seconds.
     */
    static void idle(int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Reads the row with this id under an issue or subscription base URI; the row must exist.
     */
    int status(Uri base, String id) {
        Cursor c = store.getContentResolver().query(Uri.withAppendedPath(base, id), null, null, null, null);
        assertTrue(c.moveToFirst());
        int status = c.getInt(c.getColumnIndex("purchase_status"));
        c.close();
        return status;
    }

    /** The grid cell's purchase button of the issue with this title. */
    TextView purchaseButton(String title) {
        // Climbs from the title's text view through its parents until one holds a purchase button,
        // which is that issue's grid cell; a title not on screen leaves cell null.
        View cell = find(store.getWindow().getDecorView(), title);
        while (cell.findViewById(R.id.purchase_button) == null) {
            cell = (View) cell.getParent();
        }
        return (TextView) cell.findViewById(R.id.purchase_button);
    }

    /**
     * Depth-first search for the first TextView whose text equals text exactly, checking a view
     * before its children; returns null when nothing matches.
     */
    static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void buyFailsUnpaidWhileFreeIssueAndFreeSubscriptionUnlock() throws Exception {
        purchaseButton("Summer 2024").performClick();
        // The click marks the purchase initiated at once; the unpaid store fails it only after
        // idling.
        assertEquals(PurchaseStatus.INITIATED.value, status(IssueData.CONTENT_ID_URI_BASE, PAID));
        idle(10);
        assertEquals(PurchaseStatus.FAILED.value, status(IssueData.CONTENT_ID_URI_BASE, PAID));
        // After a failure the button shows the price again.
        assertEquals("$2.99", purchaseButton("Summer 2024").getText().toString());

        store.findViewById(R.id.freetrialsubscribe).performClick();
        assertEquals(PurchaseStatus.INITIATED.value, status(SubscriptionData.CONTENT_ID_URI_BASE, SUB4));
        idle(10);
        assertEquals(PurchaseStatus.FAILED.value, status(SubscriptionData.CONTENT_ID_URI_BASE, SUB4));

        purchaseButton("Spring 2024").performClick();
        // The free issue succeeds at once, without idling.
        assertEquals(PurchaseStatus.SUCCESSFUL.value, status(IssueData.CONTENT_ID_URI_BASE, FREE));

        // The subscription dialog lists the feed's subscriptions, cheapest first, with period, trial and
        // the unpaid store's price (the free row says free).
        store.findViewById(R.id.subscribeFor).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        CharSequence privacy = dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText();
        assertEquals(1, ((Spanned) privacy).getSpans(0, privacy.length(), StyleSpan.class).length); // its font's style
        TableLayout table = (TableLayout) dialog.findViewById(R.id.subscription_table);
        String[] periods = {"Subscribe for free", "Subscribe for 1 month with a 7 days free trial",
                "Subscribe for 1 year with a 1 month free trial"};
        String[] prices = {"free", "$2.99", "$24.99"};
        // One row per feed subscription, in the order checked here.
        assertEquals(periods.length, table.getChildCount());
        for (int i = 0; i < periods.length; i++) {
            TableRow row = (TableRow) table.getChildAt(i);
            assertEquals(periods[i], ((TextView) row.findViewById(R.id.subscription_period)).getText().toString());
            assertEquals(prices[i], ((TextView) row.findViewById(R.id.subscription_price)).getText().toString());
        }
        TextView free = (TextView) table.getChildAt(0).findViewById(R.id.subscription_price);
        // Clicking the free row's price subscribes, closes the dialog and swaps the subscribe
        // button for the active subscription view.
        free.performClick();
        idle(10);
        assertTrue(!dialog.isShowing());
        assertEquals(View.VISIBLE, store.findViewById(R.id.active_digital_subscription).getVisibility());
        assertEquals(View.GONE, store.findViewById(R.id.subscribeFor).getVisibility());
        // the free subscription starts today and unlocks the latest issue before it
        assertEquals(PurchaseStatus.SUCCESSFUL.value, status(IssueData.CONTENT_ID_URI_BASE, PAID));
    }

    @Test
    public void restoreFromSettingsFindsNothingUnpaidAndTheOwnedIssueWhenPaid() throws Exception {
        // Settings is started for a result; replying with RESTORE_PURCHASES set makes the store
        // restore purchases.
        store.onOptionsItemSelected(shadowOf(store).getOptionsMenu().findItem(R.id.menu_settings));
        Intent settings = shadowOf(store).getNextStartedActivityForResult().intent;
        Intent result = new Intent().putExtra(PublicationGridActivity.RESTORE_PURCHASES, true);
        shadowOf(store).receiveResult(settings, PublicationGridActivity.RESULT_OK, result);
        idle(10);
        // With nothing owned, the paid issue stays UNKNOW.
        assertEquals(PurchaseStatus.UNKNOW.value, status(IssueData.CONTENT_ID_URI_BASE, PAID));

        // a paid store (set by this test alone) gives its owned issue back, and its prices
        PurchasingService.store = new PaidStore();
        // The same settings result is replayed, now against the paid store.
        shadowOf(store).receiveResult(settings, PublicationGridActivity.RESULT_OK, result);
        idle(10);
        assertEquals(PurchaseStatus.SUCCESSFUL.value, status(IssueData.CONTENT_ID_URI_BASE, PAID));
        assertEquals("Purchased", purchaseButton("Summer 2024").getText().toString());
    }

    @Test
    public void printFormRejectsBadEmailAndReportsRefusalOnEachSubmit() throws Exception {
        store.findViewById(R.id.printsubscribe).performClick();
        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        EditText email = (EditText) form.findViewById(R.id.edit_email);
        email.setText("not-an-email");
        form.findViewById(R.id.button_login).performClick();
        assertNotNull(email.getError());
        // A rejected email leaves the print task unstarted (PENDING) and opens no new dialog.
        assertEquals(android.os.AsyncTask.Status.PENDING, store.getTheApp().getPrintSubTask().getStatus());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() == form);

        email.setText("reader@example.com");
        ((EditText) form.findViewById(R.id.edit_password)).setText("12345");
        AlertDialog previous = form;
        // Two submits check that each one, not only the first, reports the refusal.
        for (int submit = 0; submit < 2; submit++) {
            form.findViewById(R.id.button_login).performClick();
            AlertDialog message = null;
            // Idles up to 100 rounds until a dialog newer than the last one appears that holds the
            // result view.
            for (int i = 0; i < 100 && ((message = ShadowAlertDialog.getLatestAlertDialog()) == previous
                    || message.findViewById(R.id.printSubResult) == null); i++) {
                idle(1);
            }
            String text = ((TextView) message.findViewById(R.id.printSubResult)).getText().toString();
            assertTrue(text, text.contains("refused"));
            // Closing the message leaves the form showing for another try.
            message.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            idle(1);
            assertTrue(form.isShowing());
            previous = message;
        }
        // Refused submits grant no subscription.
        assertTrue(!store.getTheApp().hasSubscriptionPurchased());
    }
}
