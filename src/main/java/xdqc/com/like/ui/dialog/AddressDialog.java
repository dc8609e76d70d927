/*
 * Builds a bottom dialog with three linked NumberPicker columns for province, city and district.
 * The Builder reads the region tree from the raw JSON with Gson and fills the province column.
 * Each column change refills the columns below it through refreshCities and refreshDistricts.
 * Confirm looks up the chosen names by picker index and passes them to the listener; cancel only
 * notifies it.
 */
package xdqc.com.like.ui.dialog;

import android.content.Context;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.base.BaseDialog;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.List;

import xdqc.com.like.R;

/**
 * Picking a province, a city and a district at the bottom of the screen, from the regions listed
 * in res/raw/xlib_address.json.
 */
public final class AddressDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private final TextView mTitleView;
        private final NumberPicker mProvinceView;
        private final NumberPicker mCityView;
        private final NumberPicker mDistrictView;
        /**
         * Parsed once in the constructor; the picker values are indexes into this list and its
         * nested lists.
         */
        private final List<Province> mProvinces;
        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.address_dialog);
            setAnimStyle(BaseDialog.ANIM_BOTTOM);
            mTitleView = findViewById(R.id.tv_address_title);
            mProvinceView = findViewById(R.id.np_address_province);
            mCityView = findViewById(R.id.np_address_city);
            mDistrictView = findViewById(R.id.np_address_district);
            // readProvinces wraps a read failure in IllegalStateException, so a failed read makes
            // the constructor throw.
            mProvinces = readProvinces(context);

            String[] names = new String[mProvinces.size()];
            for (int i = 0; i < names.length; i++) {
                names[i] = mProvinces.get(i).name;
            }
            setColumn(mProvinceView, names);
            // Fills the city and district columns for province 0 before the user changes anything.
            refreshCities();
            // A province change refills the cities, which in turn refills the districts, so the
            // lower columns never show names from another province.
            mProvinceView.setOnValueChangedListener((picker, oldVal, newVal) -> refreshCities());
            mCityView.setOnValueChangedListener((picker, oldVal, newVal) -> refreshDistricts());

            findViewById(R.id.tv_address_cancel).setOnClickListener(v -> {
                dismiss();
                if (mListener != null) {
                    mListener.onCancel(getDialog());
                }
            });
            findViewById(R.id.tv_address_confirm).setOnClickListener(v -> {
                // Both buttons dismiss the dialog before the listener is called.
                dismiss();
                if (mListener != null) {
                    Province province = mProvinces.get(mProvinceView.getValue());
                    City city = province.city.get(mCityView.getValue());
                    // The picker values index straight into the lists. For province 2, city 0 and
                    // district 3, this passes mProvinces.get(2).name, that province's city 0 name
                    // and that city's area at index 3.
                    mListener.onSelected(getDialog(), province.name, city.name, city.area.get(mDistrictView.getValue()));
                }
            });
        }

        public Builder setTitle(CharSequence text) {
            mTitleView.setText(text);
            return this;
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        private void refreshCities() {
            List<City> cities = mProvinces.get(mProvinceView.getValue()).city;
            String[] names = new String[cities.size()];
            for (int i = 0; i < names.length; i++) {
                names[i] = cities.get(i).name;
            }
            setColumn(mCityView, names);
            refreshDistricts();
        }

        private void refreshDistricts() {
            City city = mProvinces.get(mProvinceView.getValue()).city.get(mCityView.getValue());
            // The district names come straight from the city's area list.
            setColumn(mDistrictView, city.area.toArray(new String[0]));
        }

        private static void setColumn(NumberPicker picker, String[] values) {
            // The old values must go before the range shrinks below their count.
            picker.setDisplayedValues(null);
            picker.setMinValue(0);
            // A range of 0..length-1 matches the array indexes that the lookups use to read the
            // selection.
            picker.setMaxValue(values.length - 1);
            picker.setDisplayedValues(values);
            // Each refill returns the column to its first entry, which keeps the value within the
            // new range.
            picker.setValue(0);
            // Wrapping is turned off, so the wheel stops at the first and last names.
            picker.setWrapSelectorWheel(false);
        }

        private static List<Province> readProvinces(Context context) {
            try (Reader reader = new InputStreamReader(context.getResources().openRawResource(R.raw.xlib_address), StandardCharsets.UTF_8)) {
                // The TypeToken gives Gson the generic List<Province> type, so the nested City
                // objects are built as well; JSON keys are matched to the field names name, city
                // and area.
                return new Gson().fromJson(reader, new TypeToken<List<Province>>() {}.getType());
            } catch (IOException e) {
                // Rethrows the checked IOException as an unchecked exception, so the constructor
                // does not declare it.
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * The field names are the JSON keys that Gson reads, so renaming a field breaks parsing.
     */
    private static final class Province {
        String name;
        List<City> city;
    }

    private static final class City {
        String name;
        List<String> area;
    }

    public interface OnListener {

        void onSelected(BaseDialog dialog, String province, String city, String district);

        default void onCancel(BaseDialog dialog) {
        }
    }
}
