/*
 * Exercises the launcher's screens under Robolectric against the stub server, restarted with fresh
 * seed data before each test. Screens are opened with the intents the previous screen actually
 * started, forms are filled by view id, and results are read from toasts, tip dialogs, the
 * "userInfo" preferences and the server's database. Sent codes and mailed passwords are not
 * captured in the app: outbox reads them from the server's outbox table, so each flow can type
 * back exactly what the server sent.
 */
package com.veldalin.pordine.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.provider.Settings;
import android.widget.Button;
import android.widget.EditText;

import com.veldalin.pordine.MenuActivity;
import com.veldalin.pordine.R;
import com.veldalin.pordine.TestServer;
import com.veldalin.pordine.util.MainControll;
import com.veldalin.pordine.util.OApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The launcher's jobs through their screens against stubs/server: first start, email login,
 * registration by phone and by email, the code screen and both password resets. The phone login
 * itself is StartTest's.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Before
    public void server() throws Exception {
        TestServer.restart();
    }

    /**
     * The same preferences file the app writes its login and language into.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
    }

    /**
     * setup runs create, start, resume and visible; a null intent stands for a launch from the
     * launcher.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The screen from's next started activity, which must be a screen, opened. */
    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        // getNextStartedActivity pops the oldest started intent, so each started screen can be
        // checked once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return open(screen, intent);
    }

    private static void fill(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Clicks view id on screen and waits for the toast of string message. */
    private static void toast(Activity screen, int id, int message) throws Exception {
        // Reset first so a toast left by an earlier step cannot satisfy the wait.
        ShadowToast.reset();
        screen.findViewById(id).performClick();
        TestServer.waitFor(() -> screen.getString(message).equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Submits a registration form empty (toast blank), with the account taken but no password, with
     * the second password missing, then whole (toast exists), leaving password 777777 in it.
     */
    private static void checks(Activity form, int submit, int blank, String taken, int exists) throws Exception {
        // The steps build on each other, as each fill stays in the form: first empty, then account
        // only, then one password, then both.
        toast(form, submit, blank);
        fill(form, R.id.username, taken);
        toast(form, submit, R.string.noPass);
        fill(form, R.id.pass1, "777777");
        toast(form, submit, R.string.passNoMatch);
        fill(form, R.id.pass2, "777777");
        // Only this last step reaches the account check, which fails because taken is a seeded
        // account.
        toast(form, submit, exists);
    }

    /** Waits for the tip dialog with string message and taps its OK. */
    private static void ok(Activity screen, int message) throws Exception {
        // The dialog comes after the server's answer, so the wait is for one that is showing.
        TestServer.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(screen.getString(message), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs what the OK click posted, such as finishing the screen, before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The codes the server has put in its outbox for recipient, oldest first. */
    private static ArrayList<String> outbox(String kind, String recipient) {
        ArrayList<String> codes = new ArrayList<>();
        // The database is opened read-only on each call so rows the server has just written are
        // seen; ORDER BY id puts the first code sent at index 0.
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(TestServer.db.getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor c = db.rawQuery("SELECT Code FROM outbox WHERE Kind = ? AND Recipient = ? ORDER BY id",
                     new String[]{kind, recipient})) {
            while (c.moveToNext()) {
                codes.add(c.getString(0));
            }
        }
        return codes;
    }

    /** Logs user in on a login screen (a phone number after the default +39) and lands on the menu. */
    private static void logsIn(Activity login, String user, String pass) throws Exception {
        fill(login, R.id.username, user);
        fill(login, R.id.password, pass);
        login.findViewById(R.id.login).performClick();
        // The login screen finishes only on a successful login, so a rejected one ends in
        // waitFor's timeout.
        TestServer.waitFor(login::isFinishing);
        assertEquals(MenuActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * With empty preferences the first start writes Chinese as the language and applies zh_CN to
     * the screen's configuration, and the screen stays open.
     */
    @Test
    public void firstStartStoresChineseAndASavedLoginLogsInByItself() throws Exception {
        TelLoginActivity login = open(TelLoginActivity.class, null);
        assertEquals("zh_CN", prefs().getString("languageCode", ""));
        assertEquals("中文", prefs().getString("language", ""));
        assertEquals(new Locale("zh", "CN"), login.getResources().getConfiguration().getLocales().get(0));
        assertFalse(login.isFinishing());

        // With a saved user name and password, a new login screen logs in with no tap, finishes
        // and starts the menu; the seed gives this email account id 1002.
        prefs().edit().putString("userName", "shop@example.com").putString("passWord", "654321").commit();
        TelLoginActivity again = open(TelLoginActivity.class, null);
        TestServer.waitFor(again::isFinishing);
        assertEquals(MenuActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertEquals("1002", MainControll.userID);
    }

    /**
     * The "it" qualifier gives the device an Italian locale, so the first start stores Italian
     * instead of the Chinese default.
     */
    @Test
    @Config(qualifiers = "it")
    public void firstStartOnAnItalianDeviceStoresItalian() {
        open(TelLoginActivity.class, null);
        assertEquals("it_IT", prefs().getString("languageCode", ""));
        assertEquals("italiano", prefs().getString("language", ""));
    }

    /**
     * A missing password and a wrong one give the same toast, and nothing is stored.
     */
    @Test
    public void phoneLoginWantsAPasswordAndTheRightOne() throws Exception {
        TelLoginActivity login = open(TelLoginActivity.class, null);
        fill(login, R.id.username, "3331234567");
        toast(login, R.id.login, R.string.noUser);
        fill(login, R.id.password, "654321");
        toast(login, R.id.login, R.string.noUser);
        assertFalse(login.isFinishing());
        assertEquals("", prefs().getString("userName", ""));
    }

    @Test
    public void aLoginReplyWithoutItsKeysEndsTheWaitWithAToast() throws Exception {
        // Pointing the login at another endpoint makes the reply lack the login fields; the screen
        // must end its progress dialog and show the network toast.
        String login = OApi.URL_LOGIN;
        OApi.URL_LOGIN = OApi.url + "language&opr=getAll";
        try {
            TelLoginActivity screen = open(TelLoginActivity.class, null);
            fill(screen, R.id.username, "3331234567");
            fill(screen, R.id.password, "123456");
            toast(screen, R.id.login, R.string.noNetWork);
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            // Restored in finally so a failed assertion still leaves the real address for later
            // tests.
            OApi.URL_LOGIN = login;
        }
    }

    @Test
    public void emailLoginOpensTheMenu() throws Exception {
        TelLoginActivity tel = open(TelLoginActivity.class, null);
        // button6 leads to the email login, and that screen's registTel button to the email
        // registration.
        tel.findViewById(R.id.button6).performClick();
        EmailLoginActivity email = next(tel, EmailLoginActivity.class);
        email.findViewById(R.id.registTel).performClick();
        assertEquals(EmailRegisterActivity.class.getName(), shadowOf(email).getNextStartedActivity().getComponent().getClassName());
        logsIn(email, "shop@example.com", "654321");
        assertEquals("1002", prefs().getString("userID", ""));
    }

    @Test
    public void phoneRegistrationChecksTheFormAndTheCodeThenTheNumberLogsIn() throws Exception {
        // a later start: the device id must still reach the server
        prefs().edit().putString("languageCode", "zh_CN").commit();
        // The id is set in the settings and the cached copy cleared, so the app reads it again on
        // this start.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "dev42");
        MainControll.androidId = null;
        TelLoginActivity login = open(TelLoginActivity.class, null);
        login.findViewById(R.id.registTel).performClick();
        TelRegisterActivity form = next(login, TelRegisterActivity.class);
        checks(form, R.id.nextButton, R.string.tel, "3331234567", R.string.IsExistedPhone);

        // An unused number passes every check and moves on to the code screen.
        fill(form, R.id.username, "3400000001");
        form.findViewById(R.id.nextButton).performClick();
        TestServer.waitFor(form::isFinishing);
        VerficaCodeActivity verify = next(form, VerficaCodeActivity.class);
        // The server writes the SMS code to its outbox after the request, so the test waits for
        // it.
        TestServer.waitFor(() -> !outbox("sms", "+393400000001").isEmpty());
        fill(verify, R.id.code, "0000");
        toast(verify, R.id.nextButton, R.string.CodeError);
        // The first code the server sent for this number is the one it accepts.
        fill(verify, R.id.code, outbox("sms", "+393400000001").get(0));
        verify.findViewById(R.id.nextButton).performClick();
        ok(verify, R.string.regSuccess);
        assertTrue(verify.isFinishing());

        // The device id set above must be stored with the new account.
        assertEquals("dev42", TestServer.server("SELECT Udid FROM users WHERE Login = ?", "+393400000001"));
        logsIn(open(TelLoginActivity.class, null), "3400000001", "777777");
    }

    @Test
    public void theCodeScreenSendsTheCodeAndAgainAfterItsCountdown() throws Exception {
        // The code screen sends a code as soon as it opens.
        Intent intent = new Intent().putExtra("telNum", "+393331234567").putExtra("type", "ForgetPassActivity");
        VerficaCodeActivity verify = open(VerficaCodeActivity.class, intent);
        TestServer.waitFor(() -> outbox("sms", "+393331234567").size() == 1);
        Button getCode = verify.findViewById(R.id.getCode);
        // At 59 s the countdown still holds the button; after 2 s more it is enabled with its
        // first label again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertFalse(getCode.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(getCode.isEnabled());
        assertEquals(verify.getString(R.string.getVerifyCode), getCode.getText().toString());
        // A second click disables the button at once and sends a second code.
        getCode.performClick();
        assertFalse(getCode.isEnabled());
        TestServer.waitFor(() -> outbox("sms", "+393331234567").size() == 2);
        // a code is any four digits, not only 1000 to 1999
        HashSet<Character> first = new HashSet<>();
        // Each opening makes a new static verifyCode; across 20 codes more than one distinct first
        // digit must show up.
        for (int i = 0; i < 20; i++) {
            open(VerficaCodeActivity.class, intent);
            first.add(VerficaCodeActivity.verifyCode.charAt(0));
        }
        assertTrue(first.size() > 1);
    }

    @Test
    public void emailRegistrationChecksTheFormThenTheEmailLogsIn() throws Exception {
        // Email registration is reached from the phone registration screen through its emailRegist
        // button.
        TelRegisterActivity tel = open(TelRegisterActivity.class, null);
        tel.findViewById(R.id.emailRegist).performClick();
        EmailRegisterActivity form = next(tel, EmailRegisterActivity.class);
        checks(form, R.id.finish, R.string.noEmail, "shop@example.com", R.string.emailExist);

        fill(form, R.id.username, "new@example.com");
        form.findViewById(R.id.finish).performClick();
        ok(form, R.string.registSuccess);
        // A successful email registration closes both registration screens and starts the email
        // login.
        assertTrue(tel.isFinishing());
        assertTrue(form.isFinishing());
        logsIn(next(form, EmailLoginActivity.class), "new@example.com", "777777");
    }

    @Test
    public void phoneResetTakesTheCodeThenTheNewPasswordLogsIn() throws Exception {
        TelLoginActivity login = open(TelLoginActivity.class, null);
        login.findViewById(R.id.updatePass).performClick();
        TelForgetPassActivity forget = next(login, TelForgetPassActivity.class);
        // An empty field and a number with no account give the same noPhone toast.
        toast(forget, R.id.nextButton, R.string.noPhone);
        fill(forget, R.id.telNum, "3400000009");
        toast(forget, R.id.nextButton, R.string.noPhone);
        fill(forget, R.id.telNum, "3331234567");
        forget.findViewById(R.id.nextButton).performClick();
        TestServer.waitFor(forget::isFinishing);

        VerficaCodeActivity verify = next(forget, VerficaCodeActivity.class);
        TestServer.waitFor(() -> !outbox("sms", "+393331234567").isEmpty());
        fill(verify, R.id.code, outbox("sms", "+393331234567").get(0));
        verify.findViewById(R.id.nextButton).performClick();
        // The right code leads to the screen that sets the new password.
        UpdatePassActivity update = next(verify, UpdatePassActivity.class);
        toast(update, R.id.finish, R.string.noPass);
        fill(update, R.id.pass1, "222222");
        fill(update, R.id.pass2, "222223");
        toast(update, R.id.finish, R.string.passNoMatch);
        fill(update, R.id.pass2, "222222");
        update.findViewById(R.id.finish).performClick();
        // The update screen finishes once the server has stored the password, which the phone
        // login then accepts.
        TestServer.waitFor(update::isFinishing);
        logsIn(open(TelLoginActivity.class, null), "3331234567", "222222");
    }

    @Test
    public void emailResetMailsANewPasswordThatLogsIn() throws Exception {
        EmailLoginActivity login = open(EmailLoginActivity.class, null);
        login.findViewById(R.id.updatePass).performClick();
        EmaillForgetPassActivity forget = next(login, EmaillForgetPassActivity.class);
        // An address with no account gives noEmail, and a known one gets a new password mailed.
        fill(forget, R.id.username, "nobody@example.com");
        toast(forget, R.id.finish, R.string.noEmail);
        fill(forget, R.id.username, "shop@example.com");
        forget.findViewById(R.id.finish).performClick();
        ok(forget, R.string.passSuccess);
        assertTrue(forget.isFinishing());
        // The email login screen is still open, so the password read from the mail outbox is typed
        // into it.
        logsIn(login, "shop@example.com", outbox("mail", "shop@example.com").get(0));
    }
}
