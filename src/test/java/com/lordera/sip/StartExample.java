/*
 * Runs the app from its launcher intent under Robolectric with native graphics, against a
 * ServerStandIn whose URL is stored in the default preferences as both message and phonebook
 * server. It then follows every activity the current screen starts until one starts nothing more.
 * It prints the visible texts of that last screen and draws its window into a PNG. The server is
 * stopped in the finally block whether or not any step fails.
 */
package com.lordera.sip;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import host.contacts.PhonebookProvider;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import server.ServerStandIn;

/**
 * The start command (README), not a test: starts the app from its launcher intent under Robolectric,
 * against the server stand-in, follows it to the screen it shows, prints that screen and saves it as
 * target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ServerStandIn server = new ServerStandIn(0);
        try {
            // commit writes synchronously, so both server URLs are in the preferences before
            // StartActivity is built and reads them.
            PreferenceManager.getDefaultSharedPreferences(app).edit()
                    .putString("messageserver", server.url()).putString("phonebookserver", server.url()).commit();
            // Registers PhonebookProvider under the contacts authority, so the app's contact
            // queries reach it instead of finding no provider.
            Robolectric.setupContentProvider(PhonebookProvider.class, ContactsContract.AUTHORITY);
            shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);

            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            // setup drives the activity through create, start and resume and makes it visible, so
            // any activity it starts on the way is already queued on its shadow.
            Activity screen = Robolectric.buildActivity(StartActivity.class, intent).setup().get();
            // getNextStartedActivity takes the intent off the queue, so each started activity is
            // built exactly once. The last one built, which starts nothing further, is the screen
            // that gets printed and saved.
            while ((intent = shadowOf(screen).getNextStartedActivity()) != null) {
                screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                        .asSubclass(Activity.class), intent).setup().get();
                for (int i = 0; i < 100; i++) { // let its background tasks finish
                    // Sleeping lets worker threads progress, and idle then runs what they posted
                    // to the main looper; 100 rounds of 20 ms give each screen roughly 2 s.
                    Thread.sleep(20);
                    shadowOf(Looper.getMainLooper()).idle();
                }
            }

            // The decor view covers the whole window, action bar included, so the picture matches
            // what the user sees.
            View window = screen.getWindow().getDecorView();
            System.out.println("Screen: " + screen.getClass().getName() + " (server stand-in at " + server.url() + ")");
            printTexts(window);
            // Sized from the laid-out window; a zero width or height would make createBitmap
            // throw.
            Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
            window.draw(new Canvas(picture));
            // The path is relative to the working directory, and the target directory must already
            // exist.
            FileOutputStream out = new FileOutputStream("target/start-screen.png");
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            System.out.println("Saved target/start-screen.png");
        } finally {
            server.stop();
        }
    }

    /**
     * Walks the view tree depth-first in child order. A view that is not shown returns at once, so
     * a hidden container hides its whole subtree.
     */
    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty field with a hint prints the hint; a view with neither text nor hint prints
            // nothing.
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                System.out.println("  " + view.getClass().getSimpleName() + ": " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
