/*
 * Feeds a list view from three parallel arrays indexed by row position: display name, secondary
 * name and verse count. Each row is inflated or recycled, filled with text, and marked
 * "Downloaded" or "Online" depending on whether a matching mp3 exists in the download folder. The
 * getters hand out the same arrays, so callers can build names that match the file names this
 * adapter checks.
 */
package renberel.qoshiqlar.Adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import renberel.qoshiqlar.FileManager.FileManager;
import renberel.qoshiqlar.R;

import java.io.File;

public class SurahListAdapter extends BaseAdapter {
    private Context context;
    /**
     * All three arrays must have equal length, since getCount takes its length from surahNamesArb
     * while getView indexes all three by the same position.
     */
    private String[] surahNamesEng;
    private String[] surahNamesArb;

    private String[] surahTotalVersus;
    private File downloadDirectory;
    private Typeface arabicFont;

    public SurahListAdapter(Context context) {
        this.context = context;
        surahNamesEng = new String[]{
                "Janob Rasul - 90-60", "Janob Rasul - Oynonoy", "Janob Rasul - Shayton", "Janob Rasul - Yolg'on Dunyo", "Janob Rasul - Sinfdoshlarim",
                "Janob Rasul - Do'st", "Janob Rasul - Super", "Janob Rasul - Timpildop", "Jabob Rasul - Aldadi Yorim", "Janob Rasul - O'zbekiston",
                "Janob Rasul - Aldading  Remix", "Janob Rasul - Aldading", "Janob Rasul & Muhabbat - Parilarga O'xshaysan", "Janob Rasul & Sherzod - Ag'ayin Bo'layiq", "Janob Rasul - Jallimo",
                "Janob Rasul - Doma Doma", "Janob Rasul - Sanam", "Janob Rasul - Nahot", "Janob Rasul - Vatan 2017", "Janob Rasul - Ovodan",
                "Janob Rasul - Tamara", "Janob Rasul - Ona", "Janob Rasul - Erkak", "Janob Rasul - Tamara", "Janob Rasul - Yomonsan",
                "Janob Rasul - Moxinura", "Janob Rasul - Sanamgina", "Janob Rasul - Do'mbog'im", "Janob Rasul - Oyimcha", "Janob Rasul - Enajon Opa"};

        surahNamesArb = new String[]{"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
        surahTotalVersus = new String[]{"286", "200", "176", "120", "165", "286", "200", "176", "120", "165", "286", "200", "176", "120", "165", "286", "200", "176", "120", "165", "286", "200", "176", "120", "165", "286", "200", "176", "120", "286"};
        // Loaded once here and reused for every row, rather than read from assets on each bind.
        arabicFont = Typeface.createFromAsset(context.getAssets(), "aayat_quraan_1.ttf");
        // Cached at construction, so every row checks the same folder for the adapter's whole
        // lifetime.
        downloadDirectory = FileManager.getDownloadFolder();
    }

    @Override
    public int getCount() {
        // Row count comes from surahNamesArb alone; a shorter array would make getView throw for
        // the trailing positions.
        return surahNamesArb.length;
    }

    @Override
    public Object getItem(int position) {
        // The item is just the boxed position; callers look the data up in the arrays themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        // A recycled row is reused as is, so every field below is reassigned on each bind to avoid
        // showing a previous row's values.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.surah_list_item, parent, false);
        }
        TextView surahNameEng = view.findViewById(R.id.surah_name_eng);
        TextView surahNameArb = view.findViewById(R.id.surah_name_arb);
        TextView surahVersus = view.findViewById(R.id.surah_versus);
        TextView surahDownloadStatus = view.findViewById(R.id.surah_download_status);

        // Set on every bind because a recycled view might not carry it yet.
        surahNameArb.setTypeface(arabicFont);

        surahNameEng.setText(surahNamesEng[position]);
        surahNameArb.setText(surahNamesArb[position]);
        surahVersus.setText("Verses: " + surahTotalVersus[position]);

        // The expected file name is the display name, then the secondary name in parentheses, then
        // ".mp3". A file saved under any other pattern shows as "Online".
        File surahFile = new File(downloadDirectory, surahNamesEng[position] + "(" + surahNamesArb[position] + ").mp3");
        if (surahFile.exists())
            surahDownloadStatus.setText("Downloaded");
        else
            surahDownloadStatus.setText("Online");

        return view;
    }


    public String[] getSurahNamesEng() {
        return surahNamesEng;
    }

    public String[] getSurahNamesArb() {
        return surahNamesArb;
    }

    public String[] getSurahTotalVersus() {
        return surahTotalVersus;
    }
}
