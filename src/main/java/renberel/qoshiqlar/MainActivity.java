package renberel.qoshiqlar;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.google.android.gms.ads.AdView;

import renberel.qoshiqlar.Adapters.SurahListAdapter;
import renberel.qoshiqlar.AdMob.AdManager;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ListView surahList = findViewById(R.id.surah_list);
        surahList.setAdapter(new SurahListAdapter(this));

        new AdManager(this).showAdmobBanner((AdView) findViewById(R.id.admob_banner));
    }
}
