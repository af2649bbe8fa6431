/*
 * Drives the main screen's drawer against an account server started for each test: logging in, a
 * session the server no longer knows, logging out and deleting the account, a VIP purchase that
 * ends unpaid, and the drawer's other pages. Requests run on a background thread, so each check
 * that follows one waits for its result first.
 */
package com.zenmeza.ycwritetool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zenmeza.ycwritetool.AD.ADSDK;
import com.zenmeza.ycwritetool.Activity.MainActivity;
import com.zenmeza.ycwritetool.Activity.WebViewActivity;
import com.zenmeza.ycwritetool.wxapi.AboutUsActivity;
import com.zenmeza.ycwritetool.wxapi.DelUserActivity;
import com.zenmeza.ycwritetool.wxapi.LoginActivity;
import com.zenmeza.ycwritetool.wxapi.PayVIPActivity;
import com.zenmeza.ycwritetool.wxapi.PhoneUtil;
import com.zenmeza.ycwritetool.wxapi.YYPaySDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import accountserver.AccountServer;

/**
 * The drawer's account part against the stand-in account server, and its pages.
 */
public class AccountTest extends AppTestBase {
    private AccountServer mServer;
    private ActivityController<MainActivity> mShelf;
    private MainActivity mMain;

    @Before
    public void startServerAndShelf() throws Exception {
        // A fresh server per test, with ADSDK.HOST pointed at it so HttpUtilXYPro's requests reach
        // it.
        mServer = AccountServer.start(0);
        ADSDK.HOST = mServer.host();
        // setup runs the screen through create, start and resume.
        mShelf = Robolectric.buildActivity(MainActivity.class).setup();
        mMain = mShelf.get();
    }

    @After
    public void stopServer() {
        // Stopped after each test so the next test starts with its own server.
        mServer.stop();
    }

    private String shown(int id) {
        return text(mMain.getWindow().getDecorView(), id);
    }

    private String session() {
        return YYPaySDK.getSessionID(mMain);
    }

    /**
     * Logs in through the drawer and the login screen, then pauses and resumes the main screen so
     * the drawer shows the logged-in user.
     */
    private void login() throws InterruptedException {
        mMain.findViewById(R.id.id_login_layout).performClick();
        LoginActivity login = startNext(LoginActivity.class);
        login.findViewById(R.id.id_login).performClick();
        // The login answer arrives later, so wait until the session is stored.
        waitFor(() -> !session().isEmpty());
        assertTrue(login.isFinishing());
        mShelf.pause().resume();
        // This label text marks the drawer as refreshed for an ordinary, non-VIP user.
        waitFor(() -> "普通用户".equals(shown(R.id.id_offtime)));
    }

    @Test
    public void loginShowsTheDeviceUserWhoseIdCopies() throws Exception {
        // Logged out: the login prompt is shown and the logout entry is hidden.
        assertEquals("登录账号", shown(R.id.id_user_name));
        assertEquals(View.GONE, mMain.findViewById(R.id.id_login_out).getVisibility());
        login();
        assertEquals("登录成功", toast());
        String id = PhoneUtil.getIMEI(mMain);
        // The name line joins brand and model with a carriage return.
        assertEquals(PhoneUtil.getBrand() + "\r" + PhoneUtil.getModel(), shown(R.id.id_user_name));
        assertEquals(id, shown(R.id.id_user_id));
        assertEquals(View.VISIBLE, mMain.findViewById(R.id.id_vip_layout).getVisibility());
        // The copy button must put exactly the shown device id on the clipboard.
        mMain.findViewById(R.id.id_user_id_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) mMain.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(id, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void aSessionTheServerForgotBringsTheExpiredLoginDialog() throws Exception {
        login();
        // A new server knows none of the old sessions, so the stored one is now unknown to it.
        mServer.stop();
        mServer = AccountServer.start(0);
        ADSDK.HOST = mServer.host();
        mShelf.pause().resume();
        // Resuming leads to a check with the server; the unknown session ends with the stored
        // state cleared and the expired-login dialog shown.
        waitFor(() -> session().isEmpty());
        assertEquals("您的登录信息已过期，请重新登录！", shadowOf(alert()).getMessage().toString());
        // Its sure button leads to the login screen.
        clickButton(AlertDialog.BUTTON_POSITIVE);
        startNext(LoginActivity.class);
        assertEquals("登录账号", shown(R.id.id_user_name));
    }

    @Test
    public void logOutAndDeleteAccountReturnToLoggedOut() throws Exception {
        login();
        mMain.findViewById(R.id.id_login_out).performClick();
        // Logging out takes effect as soon as it is confirmed, with no request to wait for.
        clickButton(AlertDialog.BUTTON_POSITIVE);
        assertEquals("", session());
        assertEquals("登录账号", shown(R.id.id_user_name));

        login();
        String deleted = session();
        mMain.findViewById(R.id.id_del_user).performClick();
        DelUserActivity del = startNext(DelUserActivity.class);
        // Confirming deletion sends the request; the screen closes once the server reports
        // success.
        del.findViewById(R.id.id_del).performClick();
        clickButton(AlertDialog.BUTTON_POSITIVE);
        waitFor(del::isFinishing);
        assertEquals("", session());
        // Puts the deleted session back by hand; commit writes at once so the resume below sees
        // it, and the expired-login dialog proves the server dropped the account.
        mMain.getSharedPreferences("ycwritetool_user", Context.MODE_PRIVATE).edit().putString("sessionID", deleted).commit();
        mShelf.pause().resume();
        waitFor(() -> session().isEmpty());
        assertEquals("您的登录信息已过期，请重新登录！", shadowOf(alert()).getMessage().toString());
    }

    @Test
    public void buyingVipEndsUnpaid() throws Exception {
        login();
        mMain.findViewById(R.id.id_vip_layout).performClick();
        PayVIPActivity pay = startNext(PayVIPActivity.class);
        pay.findViewById(R.id.id_pay).performClick();
        // The server refuses the payment, so the error toast appears, VIP stays false and the pay
        // screen stays open.
        waitFor(() -> "支付未完成，未开通会员".equals(toast()));
        assertEquals("支付未完成，未开通会员", toast());
        assertFalse(YYPaySDK.getVip(mMain));
        assertFalse(pay.isFinishing());
    }

    @Test
    public void drawerPagesOpen() {
        mMain.findViewById(R.id.id_server).performClick();
        Intent server = nextStarted();
        // Page addresses are built from ADSDK.HOST, so they follow the test server.
        assertEquals(mServer.host() + "/server.html", server.getStringExtra("url"));
        WebViewActivity web = start(WebViewActivity.class, server);
        assertTrue(findText(web.findViewById(R.id.id_title_bar), "《服务协议》") != null);
        mMain.findViewById(R.id.id_private).performClick();
        assertEquals(mServer.host() + "/private.html", startNext(WebViewActivity.class).getIntent().getStringExtra("url"));

        mMain.findViewById(R.id.id_about_us).performClick();
        assertEquals("当前版本1.0", text(startNext(AboutUsActivity.class).getWindow().getDecorView(), R.id.id_version));
        mMain.findViewById(R.id.id_bt_update).performClick();
        assertEquals("market://details?id=com.zenmeza.ycwritetool", nextStarted().getDataString());

        mMain.findViewById(R.id.id_bt_quetion).performClick();
        Intent mail = nextStarted();
        assertEquals("mailto:feedback@mail.example", mail.getDataString());
        // Subject and body come from string resources followed by the version and the device
        // brand.
        assertEquals(mMain.getString(R.string.bmd) + "1.0", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).startsWith(mMain.getString(R.string.pbb) + PhoneUtil.getBrand()));

        mMain.findViewById(R.id.id_bt_share).performClick();
        // Sharing starts a chooser, so the real share intent sits inside its EXTRA_INTENT.
        Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("com.zenmeza.ycwritetool"));
        mMain.findViewById(R.id.bt_share_sdk).performClick();
        // The two share buttons each show a dialog, told apart by title.
        assertEquals("分享平台", shadowOf(alert()).getTitle().toString());
        mMain.findViewById(R.id.bt_share_list).performClick();
        assertEquals("应用推荐", shadowOf(alert()).getTitle().toString());
    }
}
