/*
 * Checks how H5View requests the two permissions in PERMS, using the EasyPermissions settings
 * flow, and moves on to Main once both are held. setUp builds the activity, captures its
 * permission request and clears started intents, so each test begins with the request pending.
 * answer replays that request with the same result for both permissions, then idles. Grants are
 * also set on the app so any later check of held permissions agrees. Denial with a rationale
 * allowed shows a dialog that asks again. Denial without one opens the app-settings screen, and
 * returning from it checks again.
 */
package com.tools.flashlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.AppSettingsDialogHolderActivity;

@RunWith(RobolectricTestRunner.class)
public class H5ViewTest {
    private static final String[] PERMS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    private H5View activity;
    private ShadowActivity.PermissionsRequest request;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(H5View.class).setup().get();
        // The request made during setup; answer reuses its code and permission list.
        request = shadowOf(activity).getLastRequestedPermission();
        shadowOf(activity).clearNextStartedActivities();
    }

    private void answer(int result) {
        // One result per requested permission.
        int[] results = {result, result};
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        // Idling lets any posted dialog or activity start happen before the checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void assertOpensMain() {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Opening Main must also finish H5View, so Back cannot return to it.
        assertEquals(Main.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void asksForBothPermissionsThenOpensMainOnceGranted() {
        assertEquals(PERMS.length, request.requestedPermissions.length);
        // While the request is pending, Back neither finishes nor navigates.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Grant on the app first so a recheck of held permissions matches the result passed in.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMS);
        answer(PackageManager.PERMISSION_GRANTED);
        assertOpensMain();
    }

    @Test
    public void plainDenialAsksAgain() {
        for (String perm : PERMS) {
            // A rationale flag of true marks a plain denial. Without it, as in the next test, the
            // denial is treated as permanent.
            shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(perm, true);
        }
        answer(PackageManager.PERMISSION_DENIED);

        AlertDialog rationale = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(rationale.isShowing());
        rationale.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A new request object shows the permissions were asked for again.
        assertNotSame(request, shadowOf(activity).getLastRequestedPermission());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void permanentDenialOpensAppSettingsAndReturningChecksAgain() {
        answer(PackageManager.PERMISSION_DENIED);

        // Settings open for a result with the library's default request code, through its holder
        // activity.
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE, settings.requestCode);
        assertEquals(AppSettingsDialogHolderActivity.class.getName(), settings.intent.getComponent().getClassName());
        // Building the holder activity from that intent shows the settings dialog.
        Robolectric.buildActivity(AppSettingsDialogHolderActivity.class, settings.intent).setup();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMS);
        // Returning from settings with both permissions now granted leads on to Main.
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_OK, null);
        assertOpensMain();
    }
}
