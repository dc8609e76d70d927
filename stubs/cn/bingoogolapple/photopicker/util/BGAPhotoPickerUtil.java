// Stands for the BGAPhotoPicker library's helpers: a toast of a text resource, and the application context they use.
package cn.bingoogolapple.photopicker.util;

import android.app.Application;
import android.widget.Toast;

public class BGAPhotoPickerUtil {

    /**
     * Shows the text resource as a short toast.
     */
    public static void show(int resId) {
        Toast.makeText(app(), resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * The running application, for the helpers that are given no context.
     */
    static Application app() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException("no running application", e);
        }
    }
}
