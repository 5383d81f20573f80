package renberel.qoshiqlar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import renberel.qoshiqlar.FileManager.FileManager;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String FIRST_SONG = "Janob Rasul - 90-60().mp3";

    private MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void download(String fileName) throws Exception {
        File folder = FileManager.getDownloadFolder();
        folder.mkdirs();
        new File(folder, fileName).createNewFile();
    }

    @Test
    public void startShowsTheSongListAndTheBanner() {
        MainActivity activity = start();
        ListView list = activity.findViewById(R.id.surah_list);
        assertEquals(30, list.getAdapter().getCount());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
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
        assertEquals("Downloaded", text(list.getAdapter().getView(0, null, list), R.id.surah_download_status));
        assertEquals("Online", text(list.getAdapter().getView(1, null, list), R.id.surah_download_status));
    }

    @Test
    public void bannerIsGoneWithoutNetwork() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals(View.GONE, start().findViewById(R.id.admob_banner).getVisibility());
    }
}
