/*
 * Shows a list of two rows built by ChooseCityAdapter and returns the city that the adapter
 * reports. start opens the screen for a result. The selection listener in initView puts the city
 * into the result Intent under this file's key and finishes the screen. start's callback then
 * reads that key back and hands the value to the listener.
 */
package xdqc.com.like.ui.activity;

import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import xdqc.com.like.R;
import xdqc.com.like.aop.Log;
import xdqc.com.like.app.AppActivity;
import xdqc.com.like.support.MultipleItemChildEntity;
import xdqc.com.like.ui.adapter.ChooseCityAdapter;

/**
 * Choosing a city among the hot cities; the chosen one goes back to the caller's listener.
 */
public final class ChooseCityActivity extends AppActivity {

    /**
     * The extra key is shared by the result written in initView and the read in start, so both
     * sides must use this same string.
     */
    private static final String INTENT_KEY_OUT_CITY = "city";

    @Log
    public static void start(BaseActivity activity, OnChooseCityListener listener) {
        activity.startActivityForResult(new Intent(activity, ChooseCityActivity.class), (resultCode, data) -> {
            // A back press, any non-OK result or a missing listener ends here, so onSucceed only
            // runs after a real choice.
            if (listener == null || data == null || resultCode != RESULT_OK) {
                return;
            }
            listener.onSucceed(data.getStringExtra(INTENT_KEY_OUT_CITY));
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.choose_city_activity;
    }

    @Override
    protected void initView() {
        RecyclerView recyclerView = findViewById(R.id.rv_choose_city);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // A title row, then the row of hot cities.
        List<MultipleItemChildEntity> data = new ArrayList<>();
        // Item types 0 and 1 are handed to the adapter as they are; ChooseCityAdapter decides how
        // each one is drawn.
        data.add(new MultipleItemChildEntity(0));
        data.add(new MultipleItemChildEntity(1));
        ChooseCityAdapter adapter = new ChooseCityAdapter(data);
        adapter.setOnCitySelectedListener(city -> {
            // RESULT_OK is the value start's callback checks before it calls onSucceed with this
            // extra.
            setResult(RESULT_OK, new Intent().putExtra(INTENT_KEY_OUT_CITY, city));
            finish();
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
    }

    public interface OnChooseCityListener {

        /** The chosen cities, the first one foremost. */
        void onSucceed(String... citys);
    }
}
