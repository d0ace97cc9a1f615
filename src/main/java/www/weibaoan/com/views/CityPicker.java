/*
 * Two-list province and city picker. The constructor loads city.txt into parallel lists, then
 * fills the left list with provinces and the right with the cities of the chosen province. Tapping
 * a province swaps in its cities and selects the first one, while tapping a city records it.
 * Either tap notifies the listener, and getCity joins the current names.
 */
package www.weibaoan.com.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import www.weibaoan.com.R;

/**
 * 城市选择：左边选省，右边选市；省市表在 res/raw/city.txt（每行“省:市,市,...”）
 */
public class CityPicker extends LinearLayout {
    private List<String> provinces = new ArrayList<String>();
    /**
     * cities.get(i) holds the cities of provinces.get(i); both lists grow together, so their
     * indices stay aligned.
     */
    private List<List<String>> cities = new ArrayList<List<String>>();
    /**
     * Backs cityAdapter and is refilled in place, so the adapter keeps the same list reference.
     */
    private List<String> showCities = new ArrayList<String>();
    private ListView lvProvince, lvCity;
    private ArrayAdapter<String> cityAdapter;
    /**
     * Current indices: province into provinces, city into showCities.
     */
    private int province, city;
    private OnSelectingListener onSelectingListener;

    public interface OnSelectingListener {
        /**
         * Called with true after every province or city tap.
         */
        void selected(boolean selected);
    }

    public CityPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_city_picker, this);
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    getResources().openRawResource(R.raw.city), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                // A line like P:A,B adds province P with cities A and B. A blank line, a line with
                // no colon, a line like P: and a line with two colons are all skipped.
                String[] s = line.split(":");
                if (s.length == 2) {
                    provinces.add(s[0]);
                    // The fixed-size list is only copied into showCities, never changed.
                    cities.add(Arrays.asList(s[1].split(",")));
                }
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        lvProvince = (ListView) findViewById(R.id.lv_city_province);
        lvCity = (ListView) findViewById(R.id.lv_city_city);
        lvProvince.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        lvCity.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        lvProvince.setAdapter(new ArrayAdapter<String>(context, R.layout.item_city, provinces));
        cityAdapter = new ArrayAdapter<String>(context, R.layout.item_city, showCities);
        lvCity.setAdapter(cityAdapter);
        // This must follow the cityAdapter assignment because showProvince refreshes it; with no
        // provinces it returns at once.
        showProvince(0);
        lvProvince.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showProvince(position);
                select();
            }
        });
        lvCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                city = position;
                select();
            }
        });
    }

    private void showProvince(int position) {
        // Out-of-range positions are ignored, which also covers an empty province list at
        // start-up.
        if (position >= provinces.size()) {
            return;
        }
        province = position;
        // Changing province resets the city to the first entry, matching the row checked below.
        city = 0;
        lvProvince.setItemChecked(position, true);
        showCities.clear();
        showCities.addAll(cities.get(position));
        // Notifying after the clear and addAll makes the right list redraw with the new cities.
        cityAdapter.notifyDataSetChanged();
        lvCity.setItemChecked(0, true);
    }

    private void select() {
        if (onSelectingListener != null) {
            onSelectingListener.selected(true);
        }
    }

    public void setOnSelectingListener(OnSelectingListener onSelectingListener) {
        this.onSelectingListener = onSelectingListener;
    }

    /** 当前选中的省市，如“广东省广州市” */
    public String getCity() {
        // Names are joined with no separator: with province P from the line P:A,B and city index
        // 1, the result is PB.
        return provinces.isEmpty() ? "" : provinces.get(province) + showCities.get(city);
    }
}
