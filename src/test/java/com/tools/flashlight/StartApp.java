/*
 * Plays the app's start as a single test. It resolves the launcher activity from the manifest,
 * builds it, grants whatever permissions it asked for and reports them as allowed, then builds the
 * activity it started. The visible views of each screen are printed to standard output with their
 * resource name, class and text. Only one hop after the permission answer is followed.
 */
package com.tools.flashlight;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * Starts the app as Android would, with Robolectric as the host: the launcher activity from the
 * manifest, a user tapping Allow on the permission request, then each activity it starts.
 * Run with the README's start command; it prints what each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Takes the first activity that answers a MAIN/LAUNCHER intent in this package.
        ResolveInfo launcher = app.getPackageManager().queryIntentActivities(launch, 0).get(0);
        // The class is set on the same intent, so the activity still receives ACTION_MAIN and the
        // launcher category.
        Intent intent = launch.setClassName(app, launcher.activityInfo.name);

        Activity activity = start(intent);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // A null request means nothing was asked for, so the test goes straight to the next
        // started activity.
        if (request != null) {
            System.out.println("Permission request: " + Arrays.toString(request.requestedPermissions) + " -> Allow");
            shadowOf(app).grantPermissions(request.requestedPermissions);
            // One GRANTED per requested permission, in the same order.
            int[] results = new int[request.requestedPermissions.length];
            Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        }
        Intent next = shadowOf(activity).getNextStartedActivity();
        // When the launcher started nothing, the run ends after the first screen.
        if (next != null) start(next);
    }

    private static Activity start(Intent intent) throws Exception {
        // The class comes from the intent's component name. asSubclass throws ClassCastException
        // if it is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Screens that finished during setup are still printed, with a marker.
        System.out.println("== " + type.getSimpleName() + (activity.isFinishing() ? " (finishing)" : ""));
        print(activity.getWindow().getDecorView().findViewById(android.R.id.content));
        return activity;
    }

    private static void print(View view) {
        // A view that is not VISIBLE is skipped along with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        // Views with an app id print their entry name and class, plus their text if they are
        // TextViews. The content root is not printed itself, and views without an id print only
        // when they show text.
        if (view.getId() != View.NO_ID && view.getId() != android.R.id.content) {
            String line = "  " + view.getResources().getResourceEntryName(view.getId()) + " " + view.getClass().getSimpleName();
            if (view instanceof TextView) line += " \"" + ((TextView) view).getText() + "\"";
            System.out.println(line);
        } else if (view instanceof TextView) {
            System.out.println("  " + view.getClass().getSimpleName() + " \"" + ((TextView) view).getText() + "\"");
        }
        if (view instanceof ViewGroup) {
            // Children are walked depth-first in order, but the output is not indented by depth.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
