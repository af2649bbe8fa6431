/*
 * Prints what the main screen shows instead of asserting anything. It starts an account server on
 * a free loopback port and points ADSDK.HOST at it, then builds MainActivity through a full
 * Robolectric setup. It prints the tab titles and, for each book in the first grid, the title,
 * author, detail and time, then stops the server.
 */
package com.zenmeza.ycwritetool;

import android.support.design.widget.TabLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.zenmeza.ycwritetool.AD.ADSDK;
import com.zenmeza.ycwritetool.Activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import accountserver.AccountServer;

/**
 * Starts the app under Robolectric from its launcher entry, with the stand-in account server, and
 * prints what the main screen shows (README: mvn test -Dtest=StartApp).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Port 0 lets the system pick a free port, and host() reads back the port that was picked.
        AccountServer server = AccountServer.start(0);
        ADSDK.HOST = server.host();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = main.findViewById(R.id.id_tb_three);
        StringBuilder out = new StringBuilder("tabs:");
        for (int i = 0; i < tabs.getTabCount(); i++) {
            out.append(' ').append(tabs.getTabAt(i).getText());
        }
        out.append("\nfirst tab's books:");
        // findViewById returns the first id_listview found in the view tree, which is taken here
        // as the first tab's grid.
        GridView grid = main.findViewById(R.id.id_listview);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Each row is built straight from the adapter with no recycled view, so rows that are
            // off screen are printed too.
            android.view.View row = grid.getAdapter().getView(i, null, grid);
            out.append("\n  ").append(((TextView) row.findViewById(R.id.tv_title)).getText())
                    .append(" | ").append(((TextView) row.findViewById(R.id.tv_author)).getText())
                    .append(" | ").append(((TextView) row.findViewById(R.id.tv_detail)).getText())
                    .append(" | ").append(((TextView) row.findViewById(R.id.tv_time)).getText());
        }
        System.out.println(out);
        server.stop();
    }
}
