/*
 * Drives the app's first-run path under Robolectric and prints what each screen shows, without
 * asserting anything. It opens the launcher and dumps the consent dialog it raises, then taps
 * agree. It builds LoginActivity from the intent that tap started, reaches the signed-in main page
 * through Screens, and dumps the tab bar and both tab pages.
 */
package com.branoto.main;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branoto.main.activity.LoginActivity;
import com.branoto.main.activity.MainActivity;
import com.branoto.main.activity.SplashActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.branoto.main.Screens.nextStarted;

/**
 * The app's start on this host (README): runs the stand-in backend, points base_url at it, opens
 * the launcher, agrees, signs the stand-in's candidate in and prints what each screen shows.
 * Run: mvn -B -o test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * collect starts every line with a newline, so the screen label stays alone on the first line
     * of each block.
     */
    private static void print(String screen, View root) {
        StringBuilder out = new StringBuilder();
        collect(root, out);
        System.out.println("== " + screen + ":" + out);
    }

    private static void collect(View view, StringBuilder out) {
        // Both INVISIBLE and GONE stop the walk, so nothing inside a hidden container is printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty field still reports what it asks for through its bracketed hint; a TextView
            // with neither text nor hint adds nothing.
            if (text.getText().length() > 0) {
                out.append("\n   ").append(text.getText());
            } else if (text.getHint() != null) {
                out.append("\n   [").append(text.getHint()).append(']');
            }
        }
        // Because of the instanceof test in the condition, a plain view runs zero iterations and
        // the cast is never reached.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    @Test
    public void start() {
        System.out.println("== stand-in backend: " + backend.server.url());
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog consent = ShadowDialog.getLatestDialog();
        print(splash.getClass().getSimpleName() + " (consent dialog)", consent.getWindow().getDecorView());
        consent.findViewById(R.id.tv_ok).performClick();
        // The intent recorded by the agree tap builds the login page, so the page gets the extras
        // the app launched it with.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, nextStarted()).setup().get();
        print("LoginActivity", login.getWindow().getDecorView());
        MainActivity main = Screens.signedInMainPage();
        print("MainActivity, tab bar", main.findViewById(R.id.tab_layout));
        print("MainActivity, tab 首页", Screens.tab(main, 0));
        print("MainActivity, tab 我的", Screens.tab(main, 1));
    }
}
