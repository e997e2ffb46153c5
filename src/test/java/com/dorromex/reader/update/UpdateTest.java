/*
 * Robolectric tests cover the update check made when MainActivity starts. The stub server reports
 * a version and an apk, and the app shows an update dialog, a toast, or nothing. Versions compare
 * as numbers. Confirming starts UpdateService, which shows a progress notification, downloads the
 * apk into storage and starts an install activity through the file provider, with or without a
 * content length. @Before mounts external storage, and @After puts the server's update answer back
 * for the next test.
 */
package com.dorromex.reader.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.dorromex.reader.R;
import com.dorromex.reader.ReaderTestSupport;
import com.dorromex.reader.ui.activity.MainActivity;
import com.dorromex.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    /**
     * Each test instance gets the stub server through ReaderTestSupport and changes its update
     * answer.
     */
    private final StubServer server = ReaderTestSupport.server();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void mountStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void offerTheDataFilesUpdate() {
        // Sets no version override, apk offered and not chunked, undoing what any test changed.
        server.setUpdateVersion(null);
        server.setUpdateApkOffered(true);
        server.setUpdateApkChunked(false);
    }

    private MainActivity start() {
        // Starts MainActivity with the launcher intent, as tapping the app icon would.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    }

    private Dialog updateDialog() {
        ReaderTestSupport.await("the update dialog", () -> ShadowDialog.getLatestDialog() != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void startWithNewerVersionShowsUpdateDialog() {
        // With the server's default answer, the dialog shows version 1.1.0.
        start();
        Dialog dialog = updateDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.new_version_info) + "1.1.0", ((TextView) dialog.findViewById(R.id.update_version)).getText().toString());
    }

    @Test
    public void versionsCompareByNumber() {
        // Installed 1.9 against offered 1.10. A text comparison would rank 1.9 higher, while a
        // number comparison shows the dialog.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.9";
        server.setUpdateVersion("1.10");
        start();
        assertEquals(app.getString(R.string.new_version_info) + "1.10", ((TextView) updateDialog().findViewById(R.id.update_version)).getText().toString());
    }

    @Test
    public void confirmDownloadsTheApkAndInstallsIt() throws Exception {
        // Granting storage and install permissions lets confirm go straight to the download.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        MainActivity activity = start();
        updateDialog().findViewById(R.id.confirm_button).performClick();
        assertEquals(app.getString(R.string.start_download_app), ShadowToast.getTextOfLatestToast());
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(UpdateService.class.getName(), start.getComponent().getClassName());

        // The service is built from the captured intent and started directly so the download runs
        // in the test.
        Robolectric.buildService(UpdateService.class, start).create().startCommand(0, 1);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The progress notification, read by its id, has a maximum of 100.
        Notification progress = shadowOf(notifications).getNotification(100000000);
        assertEquals(100, progress.extras.getInt(Notification.EXTRA_PROGRESS_MAX));
        byte[] apk = Files.readAllBytes(Paths.get("target/stub/update.apk"));
        // The download must equal the served apk byte for byte, at update.apk in
        // StoragePaths.getSubDir(1).
        File file = new File(StoragePaths.getSubDir(1), "update.apk");
        ReaderTestSupport.await("the install intent", () -> shadowOf(activity).peekNextStartedActivity() != null
                && Intent.ACTION_VIEW.equals(shadowOf(activity).peekNextStartedActivity().getAction()));
        assertTrue(Arrays.equals(apk, Files.readAllBytes(file.toPath())));
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install intent has the apk MIME type and points at the file through the app's file
        // provider.
        assertEquals("com.dorromex.reader.fileprovider", install.getData().getAuthority());
        assertTrue(install.getData().getPath().endsWith("/apk/update.apk"));
        // Only one activity was started.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Sent without a content length, the apk is downloaded and installed all the same.
        server.setUpdateApkChunked(true);
        // A second run rewrites the same file and starts an install for the same URI.
        Robolectric.buildService(UpdateService.class, start).create().startCommand(0, 1);
        ReaderTestSupport.await("the second install intent", () -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(install.getData(), shadowOf(activity).getNextStartedActivity().getData());
        assertTrue(Arrays.equals(apk, Files.readAllBytes(file.toPath())));
    }

    @Test
    public void emptyDownloadUrlOrInstalledVersionShowsNoDialog() {
        server.setUpdateApkOffered(false);
        start();
        // With no apk offered, the test waits for the log of a successful answer, then expects
        // neither a toast nor a dialog.
        ReaderTestSupport.await("the update answer", () -> ShadowLog.getLogsForTag("reader").stream().anyMatch(log -> log.msg.startsWith("result= success")));
        assertNull(ShadowToast.getLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        server.setUpdateApkOffered(true);
        // Offering 1.0.0, the installed version, gives the already-latest toast instead of the
        // dialog.
        server.setUpdateVersion("1.0.0");
        start();
        ReaderTestSupport.await("the toast", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(app.getString(R.string.update_version_already_lastest, "1.0.0"), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
