package com.privovio.chipk;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import backend.StandInBackend;

/**
 * The README's start command (not part of the test suite; its name matches no test pattern):
 *
 *     mvn -o test -Dtest=StartApp [-Dstart.member=ACCOUNT -Dstart.password=PASSWORD]
 *         [-Dstart.activity=CLASS -Dstart.extras=key=value,count:int=3] [-Dstart.seconds=20]
 *
 * Starts the stand-in backend on 127.0.0.1, points the app's server settings at it, boots the app from its
 * manifest through the login library (a guest, or the named member) to the main page, or then opens the named
 * activity with its extras, writes target/start/screen.png and prints the texts on screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    static final String MAIN_PAGE = "com.privovio.chipk.screen.mainpage.MainPageActivity";

    @Test
    public void start() throws Exception {
        long wait = Long.getLong("start.seconds", 20L) * 1000;
        try (StandInBackend backend = StandInBackend.start(0)) {
            System.out.println("[start] stand-in backend on " + backend.baseUrl());
            AppStart.pointAppAt(backend.baseUrl());
            AppStart start = new AppStart(System.getProperty("start.member"), System.getProperty("start.password"));
            Activity shown = start.launch(MAIN_PAGE, 60_000, wait);
            String named = System.getProperty("start.activity", "");
            if (!named.isEmpty() && shown != null) {
                shown = start.open(shown, named, extras(System.getProperty("start.extras", "")), 60_000, wait);
            }
            if (shown == null) throw new AssertionError("no activity is showing");
            File png = AppStart.screenshot(shown, new File("target/start/screen.png"));
            System.out.println("[start] showing " + shown.getClass().getName() + "; screen written to " + png.getPath());
            System.out.println("[start] texts on screen:");
            for (String text : AppStart.textsOnScreen()) System.out.println("  " + text.replace('\n', ' '));
        }
    }

    /** Extras as "key=value" pairs split by commas; "key:int=", ":long=", ":boolean=" give other types. */
    static Intent extras(String spec) {
        Intent intent = new Intent();
        for (String pair : spec.split(",")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            String key = pair.substring(0, eq).trim();
            String value = pair.substring(eq + 1);
            String type = "string";
            int colon = key.indexOf(':');
            if (colon > 0) {
                type = key.substring(colon + 1);
                key = key.substring(0, colon);
            }
            switch (type) {
                case "int": intent.putExtra(key, Integer.parseInt(value)); break;
                case "long": intent.putExtra(key, Long.parseLong(value)); break;
                case "boolean": intent.putExtra(key, Boolean.parseBoolean(value)); break;
                default: intent.putExtra(key, value);
            }
        }
        return intent;
    }
}
