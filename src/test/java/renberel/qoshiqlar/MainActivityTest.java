/*
 * Robolectric tests that start MainActivity and check the song list, each row's download status,
 * and the banner's visibility against network state. They also check the dialog's download and
 * set-as-tone options. Helpers fake a downloaded song by creating an empty file in FileManager's
 * folder, or tap the first row and then click one option in the newest dialog. Toasts,
 * DownloadManager requests and content-resolver inserts are read back through Robolectric shadows.
 */
package renberel.qoshiqlar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ContentResolver;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import renberel.qoshiqlar.FileManager.FileManager;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Expected file name for row 0: the English name, then the Arabic name in brackets, which are
     * empty here.
     */
    private static final String FIRST_SONG = "Janob Rasul - 90-60().mp3";

    private MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs tasks posted to the main looper, such as the stub AdView's load result, so the
        // banner's visibility is settled before any assertion.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * An empty file is enough, since FileManager only checks existence. mkdirs comes first because
     * createNewFile fails if the folder is missing.
     */
    private static void download(String fileName) throws Exception {
        File folder = FileManager.getDownloadFolder();
        folder.mkdirs();
        new File(folder, fileName).createNewFile();
    }

    private static Dialog tapFirstRowAndClick(MainActivity activity, int option) {
        ListView list = activity.findViewById(R.id.surah_list);
        // Null view and zero id are passed because MainActivity's listener only uses the position.
        list.performItemClick(null, 0, 0);
        // The click has just shown a DownloadDialog, so the latest dialog is that one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(option).performClick();
        return dialog;
    }

    @Test
    public void startShowsTheSongListAndTheBanner() {
        MainActivity activity = start();
        ListView list = activity.findViewById(R.id.surah_list);
        assertEquals(30, list.getAdapter().getCount());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // Rows are printed for inspection only; the count of 30 is the one thing asserted
            // here.
            System.out.println(text(row, R.id.surah_name_eng) + " | " + text(row, R.id.surah_name_arb) + " | "
                    + text(row, R.id.surah_versus) + " | " + text(row, R.id.surah_download_status));
        }
        int banner = activity.findViewById(R.id.admob_banner).getVisibility();
        System.out.println("Banner: " + (banner == View.VISIBLE ? "VISIBLE" : "GONE"));
        assertEquals(View.VISIBLE, banner);
    }

    @Test
    public void rowSaysDownloadedOnlyWhenItsFileIsInTheDownloadFolder() throws Exception {
        download(FIRST_SONG);
        ListView list = start().findViewById(R.id.surah_list);
        // Row 0 matches the file just created, while row 1 has no file and stays Online.
        assertEquals("Downloaded", text(list.getAdapter().getView(0, null, list), R.id.surah_download_status));
        assertEquals("Online", text(list.getAdapter().getView(1, null, list), R.id.surah_download_status));
    }

    @Test
    public void bannerIsGoneWithoutNetwork() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the stub AdView reports a failed load, and the banner is
        // expected to become GONE.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals(View.GONE, start().findViewById(R.id.admob_banner).getVisibility());
    }

    @Test
    public void downloadOptionEnqueuesTheSongOnce() throws Exception {
        MainActivity activity = start();
        // Choosing download is expected to dismiss the dialog.
        assertFalse(tapFirstRowAndClick(activity, R.id.download_option).isShowing());
        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = shadowOf(manager).getRequest(0);
        // The request URI is the base URL plus the encoded file name, matching how MainActivity
        // builds it.
        assertEquals(Uri.parse("http://localhost:8080/songs/" + Uri.encode(FIRST_SONG)), shadowOf(request).getUri());
        assertEquals(new File(FileManager.getDownloadFolder(), FIRST_SONG).getPath(), shadowOf(request).getDestination().getPath());
        assertEquals("Downloading File", ShadowToast.getTextOfLatestToast());

        // Once the file exists, a second click is refused with a toast, so the request count stays
        // at 1.
        download(FIRST_SONG);
        tapFirstRowAndClick(activity, R.id.download_option);
        assertEquals("Looks like this Surah is already downloaded", ShadowToast.getTextOfLatestToast());
        assertEquals(1, shadowOf(manager).getRequestCount());
    }

    @Test
    public void setAsOptionsMakeTheDownloadedSongTheDefaultTone() throws Exception {
        MainActivity activity = start();
        ContentResolver resolver = activity.getContentResolver();
        int[] options = {R.id.set_ringtone_option, R.id.set_notification_option, R.id.set_alarm_option};
        String[] settings = {Settings.System.RINGTONE, Settings.System.NOTIFICATION_SOUND, Settings.System.ALARM_ALERT};

        // Without the file, every option refuses with a toast and leaves its system setting unset.
        for (int i = 0; i < options.length; i++) {
            tapFirstRowAndClick(activity, options[i]);
            assertEquals("Before using, Please first download this file", ShadowToast.getTextOfLatestToast());
            assertNull(Settings.System.getString(resolver, settings[i]));
        }

        download(FIRST_SONG);
        for (int i = 0; i < options.length; i++) {
            tapFirstRowAndClick(activity, options[i]);
            assertEquals("Changes Saved Successfully", ShadowToast.getTextOfLatestToast());
            // Insert i belongs to option i because the refused clicks above made no inserts.
            ShadowContentResolver.InsertStatement insert = shadowOf(resolver).getInsertStatements().get(i);
            assertEquals(new File(FileManager.getDownloadFolder(), FIRST_SONG).getPath(), insert.getContentValues().getAsString(MediaStore.MediaColumns.DATA));
            // The setting holds the insert URI with a row id appended. The test expects ids 1, 2
            // and 3 in insert order, so option i gets id i + 1.
            assertEquals(insert.getUri() + "/" + (i + 1), Settings.System.getString(resolver, settings[i]));
        }
    }
}
