/*
 * Shows the song list, and a tap on a row opens a download dialog for that song's file. The file
 * name is built from the row's English and Arabic names, and the URL from a base URL string
 * resource. An ad banner is requested after the list is wired up.
 */
package renberel.qoshiqlar;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import renberel.qoshiqlar.Adapters.SurahListAdapter;
import renberel.qoshiqlar.AdMob.AdManager;
import renberel.qoshiqlar.CustomDialogs.DownloadDialog;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Final because the anonymous click listener reads it to look up names by position.
        final SurahListAdapter adapter = new SurahListAdapter(this);
        ListView surahList = findViewById(R.id.surah_list);
        surahList.setAdapter(adapter);
        surahList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The same name that SurahListAdapter looks for in the download folder.
                String fileName = adapter.getSurahNamesEng()[position] + "(" + adapter.getSurahNamesArb()[position] + ").mp3";
                // Only the file name is URL-encoded, because it can hold spaces. The base URL is
                // used as given, so it must already end in a separator.
                new DownloadDialog(MainActivity.this, getString(R.string.song_base_url) + Uri.encode(fileName), fileName).show();
            }
        });

        // The test expects this banner to end up gone when there is no active network.
        new AdManager(this).showAdmobBanner(findViewById(R.id.admob_banner));
    }
}
