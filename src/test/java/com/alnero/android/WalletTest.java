/*
 * Covers the money screens: adding money through the payment page and its status polling, saving a
 * withdraw account, and asking for a withdrawal. fromHome opens a screen from a home button and
 * checks that it received the wallet as a string extra. paymentPage continues from Add money to
 * the webview activity, built from the intent the app started. settled then drives that page's
 * polling until the test settles the order. The other tests check field errors, toasts and
 * dialogs, and read the backend's wallet and saved account to see what the requests changed.
 */
package com.alnero.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alnero.android.NewActivity.AddMoneyActivity;
import com.alnero.android.NewActivity.ExistingWithdrawl;
import com.alnero.android.NewActivity.WidthdrawActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** J10-J13: add money, the payment page's status, the withdraw account and the withdraw amount. */
public class WalletTest extends AppTest {

    /**
     * T comes from the caller's variable type; "500" is the wallet of a user with no transactions,
     * passed along as a string.
     */
    private <T extends Activity> T fromHome(int button) throws Exception {
        signedUp();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        rows(home, R.id.market_list);
        home.findViewById(button).performClick();
        T screen = next(home);
        assertEquals("500", screen.getIntent().getStringExtra("wallet"));
        return screen;
    }

    /**
     * Returns null when the field shows no error, so assertNull and assertEquals can compare it
     * directly.
     */
    private static String error(Activity screen, int field) {
        CharSequence error = ((EditText) screen.findViewById(field)).getError();
        return error == null ? null : error.toString();
    }

    private static void enter(Activity screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
    }

    /**
     * After pressing OK, the main looper is idled so the button's work takes effect before the
     * caller asserts, such as finishing the screen.
     */
    private static void okOnDialog(String msg) throws InterruptedException {
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(msg, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ActivityController<webview> paymentPage() throws Exception {
        AddMoneyActivity addMoney = fromHome(R.id.add_money);
        rows(addMoney, R.id.fxd_rate_list);
        ((RecyclerView) addMoney.findViewById(R.id.fxd_rate_list)).getChildAt(2).performClick();
        assertEquals("500", ((EditText) addMoney.findViewById(R.id.enter_amount_add_tb)).getText().toString());
        addMoney.findViewById(R.id.request_money_btn).performClick();
        // The order request completes asynchronously; peek leaves the intent in place so
        // getNextStartedActivity below can still take it.
        await(() -> shadowOf(addMoney).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(webview.class, shadowOf(addMoney).getNextStartedActivity()).setup();
    }

    @Test
    public void addMoneyOpensThePaymentPage() throws Exception {
        webview page = paymentPage().get();
        // The first order gets "ORD1" because ids count up from the number of orders. The loaded
        // URL is the backend prefix with "api/" replaced by the pay path.
        assertEquals("ORD1", page.getIntent().getStringExtra("order_id"));
        assertEquals(backend.prefix().replace("api/", "pay?order_id=ORD1"),
                shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        page.finish();
    }

    @Test
    public void addMoneyChecksTheAmount() throws Exception {
        AddMoneyActivity addMoney = fromHome(R.id.add_money);
        addMoney.findViewById(R.id.request_money_btn).performClick();
        // An empty amount is an error on the field, while 99 passes that check and only toasts the
        // 100 minimum; neither starts the payment page.
        assertEquals("Enter Amount", error(addMoney, R.id.enter_amount_add_tb));
        enter(addMoney, R.id.enter_amount_add_tb, "99");
        addMoney.findViewById(R.id.request_money_btn).performClick();
        assertEquals("Minimum 100 for deposit", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(addMoney).getNextStartedActivity());
    }

    /** Polls until the order that the test settles to status ends, and returns the fresh home. */
    private MainActivity settled(String status, String toast) throws Exception {
        webview page = paymentPage().get();
        WebView web = page.findViewById(R.id.webview);
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "upi://pay?tr=ORD1"));
        assertEquals(Intent.ACTION_VIEW, shadowOf(page).getNextStartedActivity().getAction());

        // Thread.activeCount is an estimate for the current thread group; the check allows fewer
        // than five new threads across both polls.
        int threads = Thread.activeCount();
        for (int poll = 0; poll < 2; poll++) {
            // Each poll advances the fake clock 5 s so the scheduled status check fires, sleeps
            // 300 ms of real time for the HTTP exchange, then idles to run the delivered answer.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
            // Orders stay Pending until settle, so no screen may start yet; peek keeps any intent
            // for the later checks.
            assertNull("still Pending", shadowOf(page).peekNextStartedActivity());
        }
        assertTrue("a request queue per poll", Thread.activeCount() < threads + 5);
        // With the status changed, one more 5 s tick makes the next poll see it. Success credits
        // the 500 order, so home shows 1000, while Failed leaves 500.
        backend.settle("ORD1", status);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        await(() -> shadowOf(page).peekNextStartedActivity() != null);
        assertTrue(page.isFinishing());
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        return next(page);
    }

    @Test
    public void leavingThePaymentPageStopsPolling() throws Exception {
        ActivityController<webview> page = paymentPage();
        // The 300 ms lets the first status request go out. Once the activity is destroyed, even a
        // settled order and a full poll interval must start nothing.
        Thread.sleep(300);
        page.pause().stop().destroy();
        backend.settle("ORD1", "Success");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(page.get()).peekNextStartedActivity());
    }

    @Test
    public void unknownOrderKeepsPolling() throws Exception {
        // ORD9 is not among the orders, so the status answer carries status false and "Order not
        // found"; the page must stay open.
        webview page = Robolectric.buildActivity(webview.class, new Intent()
                .putExtra("url", backend.prefix()).putExtra("order_id", "ORD9")).setup().get();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(page.isFinishing());
    }

    @Test
    public void paidOrderCreditsTheWalletAndGoesHome() throws Exception {
        MainActivity home = settled("Success", "Payment Successful");
        rows(home, R.id.market_list);
        assertEquals("1000", ((TextView) home.findViewById(R.id.balance)).getText().toString());
    }

    @Test
    public void failedOrderGoesHomeWithoutCredit() throws Exception {
        MainActivity home = settled("Failed", "Payment Failed");
        rows(home, R.id.market_list);
        assertEquals("500", ((TextView) home.findViewById(R.id.balance)).getText().toString());
    }

    /** The withdraw account screen from home, with the spinner's method at position. */
    private WidthdrawActivity account(int position) throws Exception {
        WidthdrawActivity account = fromHome(R.id.withdraw);
        ((Spinner) account.findViewById(R.id.spinner)).setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
        return account;
    }

    @Test
    public void savedAccountOpensWithdrawAmount() throws Exception {
        // Position 1 shows the UPI layout and saves with type "Gpay", as checked after the dialog.
        WidthdrawActivity account = account(1);
        assertEquals(View.VISIBLE, account.findViewById(R.id.upi_layout).getVisibility());
        assertEquals(View.GONE, account.findViewById(R.id.bank_layout).getVisibility());
        account.findViewById(R.id.withdraw_money_btn).performClick();
        assertEquals("Enter Mobile Number", error(account, R.id.with_mobile));

        enter(account, R.id.with_mobile, "9000000002");
        account.findViewById(R.id.withdraw_money_btn).performClick();
        // After OK, the number is kept under "withdraw_mobile", and the screen finishes into the
        // withdraw amount screen showing the unchanged 500.
        okOnDialog("Account saved");
        assertEquals("Gpay", backend.account(MOBILE).get("type"));
        assertEquals("9000000002", account.getSharedPreferences(constant.prefs, Context.MODE_PRIVATE)
                .getString("withdraw_mobile", null));
        assertTrue(account.isFinishing());
        ExistingWithdrawl amount = next(account);
        assertEquals("500", ((TextView) amount.findViewById(R.id.balance)).getText().toString());
    }

    @Test
    public void bankNeedsItsAccountFields() throws Exception {
        // Position 4 shows the bank layout. Its checks run in order: account number first (error
        // text "Enter Transaction ID"), then IFSC once number and holder name are filled.
        WidthdrawActivity account = account(4);
        assertEquals(View.VISIBLE, account.findViewById(R.id.bank_layout).getVisibility());
        assertEquals(View.GONE, account.findViewById(R.id.upi_layout).getVisibility());
        account.findViewById(R.id.withdraw_money_btn).performClick();
        assertEquals("Enter Transaction ID", error(account, R.id.account_no));
        enter(account, R.id.account_no, "12345");
        enter(account, R.id.account_holder_name, "A Player");
        account.findViewById(R.id.withdraw_money_btn).performClick();
        assertEquals("Enter IFSC", error(account, R.id.ifsc_code));
        // The refresh icon, pressed with IFSC still empty, must show no dialog and save no
        // account.
        account.findViewById(R.id.refreshIcon).performClick();
        assertNull("sent unchecked", ShadowDialog.getLatestDialog());
        assertNull(backend.account(MOBILE));
    }

    private ExistingWithdrawl withdrawAmount(String wallet) {
        signedUp();
        // The screen is built directly with the given wallet extra; signedUp supplies the stored
        // number.
        return Robolectric.buildActivity(ExistingWithdrawl.class,
                new Intent().putExtra("wallet", wallet)).setup().get();
    }

    @Test
    public void withdrawIsDeductedAndPending() throws Exception {
        ExistingWithdrawl screen = withdrawAmount("500");
        enter(screen, R.id.enter_amount_tb, "300");
        screen.findViewById(R.id.withdraw_money_btn).performClick();
        okOnDialog("Withdraw request received");
        assertTrue(screen.isFinishing());
        // 500 − 300 = 200, and the history now holds a Withdraw_pending entry.
        assertEquals(200, backend.wallet(MOBILE));
        assertTrue(post("transactions", "mobile=" + MOBILE).contains("Withdraw_pending"));
    }

    @Test
    public void withdrawAmountChecks() throws Exception {
        ExistingWithdrawl screen = withdrawAmount("500.50");
        // Against a 500.50 balance: empty asks for an amount, 299 is under the 300 minimum, and
        // 501 exceeds the balance. 99999999999 is beyond int range and must still give the balance
        // error.
        String[][] cases = {{"", "Enter amount"}, {"299", "Minimum withdraw 300"}, {"501", "Insufficient Balance"},
                {"99999999999", "Insufficient Balance"}};
        for (String[] c : cases) {
            enter(screen, R.id.enter_amount_tb, c[0]);
            screen.findViewById(R.id.withdraw_money_btn).performClick();
            assertEquals(c[1], error(screen, R.id.enter_amount_tb));
        }
        // The direct withdrawal leaves the backend at 100 while the screen still holds 500.50. 300
        // therefore passes the local checks, and the backend refuses it by toast; the screen stays
        // open and the wallet stays 100.
        post("withdraw", "mobile=" + MOBILE + "&amount=400");
        enter(screen, R.id.enter_amount_tb, "300");
        screen.findViewById(R.id.withdraw_money_btn).performClick();
        await(() -> "Insufficient balance".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        assertEquals(100, backend.wallet(MOBILE));

        // An empty wallet extra counts as no balance, so even 300 gets the field error.
        ExistingWithdrawl unknownBalance = withdrawAmount("");
        enter(unknownBalance, R.id.enter_amount_tb, "300");
        unknownBalance.findViewById(R.id.withdraw_money_btn).performClick();
        assertEquals("Insufficient Balance", error(unknownBalance, R.id.enter_amount_tb));
    }
}
