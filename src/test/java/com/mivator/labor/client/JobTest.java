package com.mivator.labor.client;

import static org.junit.Assert.assertTrue;

import android.support.v4.content.FileProvider;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import host.AppHost;
import server.LaborServer;

/** Jobs run as a person runs them through ./run: the app from its launcher, against the server replacement. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class JobTest {
    protected static LaborServer server;
    protected AppHost phone;
    private static Path sdCard;

    @BeforeClass
    public static void startServer() {
        server = LaborServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void takePhone() throws Exception {
        // one storage card for all: the app keeps folder paths in static fields
        if (sdCard == null) sdCard = Files.createTempDirectory("sdcard");
        ShadowEnvironment.setExternalStorageDirectory(sdCard);
        // each test has its own storage folders: FileProvider keeps the first one's roots
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        phone = new AppHost();
        phone.open();
    }

    /** Runs the commands in turn; returns what the last one printed. */
    protected String does(String... commands) {
        String out = "";
        for (String c : commands) {
            out = phone.does(c);
        }
        return out;
    }

    /** Asserts that the printed screen holds each of the parts. */
    protected static void has(String out, String... parts) {
        for (String p : parts) assertTrue(p + " in:\n" + out, out.contains(p));
    }

    /** Starts the app and logs in from the login screen; returns the screen after it. */
    protected String login(String account, String password) {
        does("launch", "tap guide_login");
        return does("type login_name " + account, "type login_password " + password, "tap btnLogin");
    }

    /** Logs out through Mine → settings, then logs in as another account. */
    protected String relogin(String account) {
        does("tap main_tab_mine", "tap fragment_mine_setting", "tap login_out_btn");
        return does("type login_name " + account, "type login_password 123456", "tap btnLogin");
    }
}
