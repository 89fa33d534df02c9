package com.dorvetra.pad;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.dorvetra.pad.model.FlexibleDetailBean;
import com.dorvetra.pad.model.FlexibleSeriesBean;
import com.dorvetra.pad.moudle.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The README's start command (not a test of surefire's default set; run it by name):
 * starts the content-server stand-in, launches the manifest's launcher activity, lets the 3 s
 * splash pass and prints the screen reached and what the home shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land")
public class StartApp {

    @Test
    public void start() {
        System.out.println("content server: " + RobolectricHooks.server().url());

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app().getPackageName());
        List<ResolveInfo> found = app().getPackageManager().queryIntentActivities(launcher, 0);
        String launcherClass = found.get(0).activityInfo.name;
        System.out.println("launcher: " + launcherClass);

        Activity activity = Robolectric.buildActivity(activityClass(launcherClass),
                launcher.setClassName(app(), launcherClass)).setup().get();
        // Follows the screens the app opens, as the system would, until one stays.
        for (int hops = 0; hops < 3; hops++) {
            shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
            Intent next = shadowOf(activity).getNextStartedActivity();
            // Skips what the screen asks of the system (the storage permission request).
            while (next != null && next.getComponent() == null) {
                next = shadowOf(activity).getNextStartedActivity();
            }
            if (next == null) {
                break;
            }
            activity = Robolectric.buildActivity(activityClass(next.getComponent().getClassName()), next).setup().get();
        }
        System.out.println("screen reached: " + activity.getClass().getName());
        if (!(activity instanceof HomeActivity)) {
            return;
        }
        HomeActivity home = (HomeActivity) activity;
        TestSupport.waitUntil("home page from the server", () -> !home.beanString.isEmpty());
        System.out.println("home components (from zxottpad/home/bottom):");
        for (FlexibleSeriesBean component : home.seriesBeans) {
            List<String> titles = new ArrayList<>();
            for (FlexibleDetailBean item : component.getData()) {
                titles.add(item.getTitle());
            }
            System.out.println("  " + component.getComponentType() + ": " + titles);
        }
    }

    private static android.content.Context app() {
        return org.robolectric.RuntimeEnvironment.getApplication();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(String name) {
        try {
            return (Class<? extends Activity>) Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
