package xdqc.com.like.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The library part's key-value store, one SharedPreferences file of the application. init() must
 * run first; the library's screens call it when they are created.
 */
public final class SpUtils {

    private static final String FILE_NAME = "xdqc_like_local_data";

    private static volatile SpUtils sInstance;

    /** Opens the store for the application of this context; later calls do nothing. */
    public static void init(Context context) {
        if (sInstance == null) {
            synchronized (SpUtils.class) {
                if (sInstance == null) {
                    sInstance = new SpUtils(context.getApplicationContext());
                }
            }
        }
    }

    public static SpUtils getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException("SpUtils.init(context) was not called");
        }
        return sInstance;
    }

    private final SharedPreferences mPreferences;

    private SpUtils(Context context) {
        mPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public void putString(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return mPreferences.getString(key, defValue);
    }

    public boolean contains(String key) {
        return mPreferences.contains(key);
    }
}
