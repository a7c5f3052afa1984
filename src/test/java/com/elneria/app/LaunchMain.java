package com.elneria.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.elneria.server.ForumServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the forum server stand-in as the JVM's HTTPS proxy, runs the app's launcher activity under
 * Robolectric and prints the texts it shows.
 * Not a *Test class, so `mvn test` skips it; start it with `mvn -q test-compile exec:java`
 * (the pom's exec plugin names this class and sets robolectric.usePreinstrumentedJars=false).
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchMain {
    @Rule
    public ForumServerRule server = new ForumServerRule();

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(LaunchMain.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            throw new AssertionError("no launcher activity in the manifest");
        }
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
        System.out.println("== " + launcher.getName() + " (" + activity.getTitle() + ")");
        print(activity.getWindow().getDecorView());
    }

    /** Prints every shown TextView (EditText and Button included) of the view tree, depth first. */
    private static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String shown = text.getText().toString();
            if (shown.isEmpty() && text.getHint() != null) {
                shown = "(hint) " + text.getHint();
            }
            if (!shown.isEmpty() || view instanceof EditText) {
                System.out.println(view.getClass().getSimpleName() + ": " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
