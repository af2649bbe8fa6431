/*
 * Helpers that tests extend to drive app screens under Robolectric. After each action the main
 * looper is idled, so posted work runs before the test reads results. Screens are started through
 * Robolectric activity controllers. The intent a screen asks for is read back from the shadow
 * application and started by hand, because nothing launches it otherwise. Dialog, toast and popup
 * helpers read the latest one Robolectric recorded, so they must be called after the action that
 * opens it. View searches walk the tree depth first and return the first match.
 */
package com.zenmeza.ycwritetool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.zenmeza.ycwritetool.AD.TouTiao.TTSplashActivity;
import com.zenmeza.ycwritetool.Activity.MainActivity;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/**
 * Drives the app's screens as a user would: start screens, click, read dialogs and toasts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * Runs every task now queued on the main looper, so clicks and posted callbacks take effect
     * before the next assertion.
     */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main thread until the condition holds (work on background threads included).
     */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 500 times with a 20 ms sleep each, about ten seconds in all. If the
        // condition never holds it returns anyway and leaves the failure to the caller's
        // assertions.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(20);
        }
        // One last idle so that work posted by the final background step also runs.
        idle();
    }

    protected static MainActivity startMain() {
        // setup() takes the screen through create, start, post-create and resume, and makes it
        // visible.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    protected static Intent nextStarted() {
        // Idling first lets a click that posts a start finish doing so. getNextStartedActivity
        // then removes that intent, so each started intent is returned once, and null comes back
        // when none is pending.
        idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Starts the screen that was asked for last, which must be of that class.
     */
    protected static <T extends Activity> T startNext(Class<T> cls) {
        Intent intent = nextStarted();
        assertNotNull("no screen started", intent);
        // The intent must name its component, because the check compares class names.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return start(cls, intent);
    }

    /**
     * Like startNext, but first runs the splash ad when one was drawn.
     */
    protected static <T extends Activity> T startNextPastAd(Class<T> cls) {
        Intent intent = nextStarted();
        // When the next intent is for the splash ad screen, that screen is run first and is
        // expected to ask for the real target, whose intent is then read.
        if (intent.getComponent().getClassName().equals(TTSplashActivity.class.getName())) {
            start(TTSplashActivity.class, intent);
            intent = nextStarted();
        }
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return start(cls, intent);
    }

    protected static String toast() {
        idle();
        return ShadowToast.getTextOfLatestToast();
    }

    protected static AlertDialog alert() {
        idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    protected static Dialog dialog() {
        idle();
        return ShadowDialog.getLatestDialog();
    }

    protected static void clickItem(int position) {
        // Clicks the list item at that position in the latest alert, through its shadow.
        shadowOf(alert()).clickOnItem(position);
        idle();
    }

    protected static void clickButton(int which) {
        // which is one of the AlertDialog.BUTTON_ constants; the button must exist on the latest
        // alert.
        alert().getButton(which).performClick();
        idle();
    }

    /**
     * Types into the open edit dialog (EditDialogUtil) and presses sure.
     */
    protected static void typeAndSure(String text) {
        AlertDialog dialog = alert();
        // The first EditText found in the dialog window takes the text, so the wanted field must
        // come first in the tree.
        EditText editText = findByClass(dialog.getWindow().getDecorView(), EditText.class);
        editText.setText(text);
        clickButton(AlertDialog.BUTTON_POSITIVE);
    }

    protected static void clickPopup(int position) {
        idle();
        PopupMenu popupMenu = ShadowPopupMenu.getLatestPopupMenu();
        MenuItem item = popupMenu.getMenu().getItem(position);
        // The listener is called directly with the item at that position, because the popup is
        // never drawn for a real click.
        shadowOf(popupMenu).getOnMenuItemClickListener().onMenuItemClick(item);
        idle();
    }

    /**
     * The view that shows exactly this text, below root.
     */
    protected static View findText(View root, String text) {
        // contentEquals compares characters whatever the CharSequence type, so styled text still
        // matches. The root is tested before its children.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static void clickText(View root, String text) {
        View view = findText(root, text);
        assertNotNull("no view shows " + text, view);
        view.performClick();
        idle();
    }

    @SuppressWarnings("unchecked")
    protected static <T extends View> T findByClass(View root, Class<T> cls) {
        // The root itself counts, so passing an EditText returns it at once.
        if (cls.isInstance(root)) {
            return (T) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = findByClass(((ViewGroup) root).getChildAt(i), cls);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Row i of an adapter view, made by its adapter as the screen makes it.
     */
    protected static View row(AdapterView<?> list, int position) {
        Adapter adapter = list.getAdapter();
        // With no view to recycle, the adapter builds a fresh row with whatever listeners it sets
        // on it. The row is not a child of the list, so clicks wired on the list itself do not
        // fire from it.
        return adapter.getView(position, null, list);
    }

    protected static String text(View root, int id) {
        // The view with that id must exist and be a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * The shelf's fragment of tab i, its view created.
     */
    protected static View tab(MainActivity main, int position) {
        ViewPager pager = main.findViewById(R.id.id_view_pager);
        // false jumps to the page without a smooth scroll; the idle then lets the pager create
        // that page's fragment.
        pager.setCurrentItem(position, false);
        idle();
        // The adapter hands back the fragment that the pager already holds at that position.
        Fragment fragment = (Fragment) pager.getAdapter().instantiateItem(pager, position);
        return fragment.getView();
    }
}
