/*
 * Attaches each BaseFragment subclass to a plain Activity and checks that it creates a view. It
 * then calls ZipFragment.load against StubServer, which serves stubs/server-files on m_Server's
 * port, and checks in the server's console output that both expected paths were requested.
 */
package com.zentemex.yipin.fragement;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import backend.StubServer;

import com.zentemex.yipin.utils.CommenValues;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.URI;

@RunWith(RobolectricTestRunner.class)
public class FragmentsTest {
    @Test
    public void eachFragmentShowsItsViewAndZipAsksBothAddresses() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ZipFragment zip = new ZipFragment();
        for (BaseFragment fragment : new BaseFragment[]{new CacheFragment(), new ElementaryFragment(), new MapFragment(),
                new TokenAdvancedFragment(), new TokenFragment(), zip}) {
            // commitNow runs the transaction synchronously, so getView is already set when it is
            // checked.
            host.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
            assertNotNull(fragment.getView());
        }

        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // The server's request lines are read from System.out, so output is captured into a buffer
        // with autoflush.
        System.setOut(new PrintStream(log, true));
        StubServer server = new StubServer(new File("stubs/server-files"), URI.create(CommenValues.m_Server).getPort()).start();
        try {
            zip.load();
            // Polls up to 500 times 20 ms for the second path; the first path is checked
            // afterwards, so arrival order does not matter.
            for (int i = 0; i < 500 && !log.toString().contains("GET /urlimage/search"); i++) {
                Thread.sleep(20);
            }
        } finally {
            server.stop();
            // Restored in finally so later tests print to the console again.
            System.setOut(out);
        }
        assertTrue(log.toString(), log.toString().contains("GET /gank/api/data/200/1"));
        assertTrue(log.toString(), log.toString().contains("GET /urlimage/search"));
    }
}
