/*
 * Walks the launched app screen by screen inside Robolectric. start() starts the server
 * replacement and resolves the launcher intent. It then builds each activity from the intent the
 * previous one started, lets it settle() and prints it through report(). userStep() acts where a
 * screen waits for input; when it answers true, the same screen is reported again under the next
 * number. The loop ends when no activity was started, when an intent has no component, or when
 * MAX_SCREENS numbers are used.
 */
package com.EVVEZO.laikeNewLife;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The app's start under Robolectric (README: "Start the app"); not one of the tests. It creates the
 * manifest's Application and launcher as Android would, lets each screen go where it goes by
 * itself, taps where a user must, prints the visible texts of every screen it reaches and, where
 * the machine can draw (x86, -Drobolectric.graphicsMode=NATIVE), saves a PNG of each under
 * target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    /**
     * This limits report numbers, not activities. A screen reported twice uses two numbers, so the
     * loop can stop before eight different activities.
     */
    private static final int MAX_SCREENS = 8;

    @Test
    public void start() throws Exception {
        System.out.println("Server: " + TestServer.start());
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        String launcher = intent.getComponent().getClassName();
        // The loop's screen++ adds to the ++screen inside the body, so numbers stay consecutive.
        // For example, screen 1 plus its second report uses 1 and 2, and the next activity is 3.
        for (int screen = 1; intent != null && screen <= MAX_SCREENS; screen++) {
            String name = intent.getComponent().getClassName();
            Class<? extends Activity> type;
            try {
                // asSubclass throws ClassCastException when the class is not an Activity; only a
                // missing class becomes the AssertionError below.
                type = Class.forName(name).asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                throw new AssertionError(name + (name.equals(launcher) ? " (the launcher)" : "")
                        + " is not yet built: see the README's \"not yet built\" list", e);
            }
            // setup() takes the activity through creation, start, resume and making it visible, as
            // a real launch would.
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            settle();
            report(screen, activity);
            if (userStep(activity)) {
                settle();
                report(++screen, activity);
            }
            // The intent the screen started is taken off the application's started-activity queue;
            // null ends the loop.
            intent = shadowOf(app).getNextStartedActivity();
            // An intent without a component names no class to build, so it is printed and the walk
            // stops there.
            if (intent != null && intent.getComponent() == null) {
                System.out.println("   opens outside the app: " + intent);
                intent = null;
            }
        }
    }

    /**
     * Where the screen waits for the user, does what a user does there: taps the guide's last page,
     * accepts the privacy agreement (the box ticked) and allows the permissions asked for. Answers
     * whether the screen stays to be shown again.
     */
    private static boolean userStep(Activity activity) {
        BGABanner guide = activity.findViewById(R.id.banner_splash);
        // isShown() is false once the guide or one of its parents is hidden, so a guide that has
        // already been passed is ignored.
        if (guide != null && guide.isShown()) {
            guide.setCurrentItem(guide.getItemCount() - 1);
            // Gives the page change 100 ms, so the scroll offset has reached the last page before
            // the pages are compared.
            TestServer.idle(100);
            ViewGroup pages = (ViewGroup) guide.getChildAt(0);
            for (int i = 0; i < pages.getChildCount(); i++) {
                // The page whose left edge equals the pager's scroll offset is the one on screen,
                // which is the last page after setCurrentItem.
                if (pages.getChildAt(i).getLeft() == pages.getScrollX()) {
                    tap(pages.getChildAt(i), "guide page " + guide.getItemCount() + " of " + guide.getItemCount());
                }
            }
            // Answers false, so this screen is not reported again; anything the tap started is
            // picked up by the loop.
            return false;
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a showing dialog that holds the acb_check box is handled; any other dialog leaves
        // the screen as it is.
        if (dialog == null || !dialog.isShowing() || dialog.findViewById(R.id.acb_check) == null) {
            return false;
        }
        // The box is ticked before the accept button is tapped, as the agreement needs it ticked.
        tap(dialog.findViewById(R.id.acb_check), "我已阅读并同意");
        tap(dialog.findViewById(R.id.tv_isee), "同意");
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        if (asked != null) {
            System.out.println("   tap: 允许 " + Arrays.toString(asked.requestedPermissions));
            shadowOf(activity.getApplication()).grantPermissions(asked.requestedPermissions);
            // A new int array is all zeros, which is PackageManager.PERMISSION_GRANTED, so every
            // requested permission is reported as granted.
            int[] granted = new int[asked.requestedPermissions.length];
            activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
            // Takes one started-activity intent off the queue and drops it, so the loop's next
            // getNextStartedActivity does not return it.
            shadowOf(activity).getNextStartedActivity();
        }
        // Answers true, so start() settles and reports this screen a second time.
        return true;
    }

    private static void tap(View view, String what) {
        System.out.println("   tap: " + what);
        view.performClick();
    }

    /** Lets the screen's timers and its server answers run for a few seconds of app time. */
    private static void settle() throws InterruptedException {
        // Thirty rounds of a 100 ms real sleep and 200 ms of main-looper time: about 3 s of real
        // time and 6 s of app time. The sleeps let answers from background threads arrive before
        // the looper runs their callbacks.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Prints the screen's texts and those of a dialog or popup shown over it; the picture has them
     * drawn over the screen, in its middle.
     */
    private static void report(int screen, Activity activity) throws Exception {
        String name = activity.getClass().getSimpleName();
        // Marks screens that have already called finish().
        System.out.println("== Screen " + screen + ": " + name + (activity.isFinishing() ? " (finishing)" : ""));
        List<View> windows = new ArrayList<>();
        // The activity's decor view comes first, because its size sets the picture's size.
        windows.add(activity.getWindow().getDecorView());
        System.out.println("   texts: " + texts(windows.get(0), new ArrayList<>()));
        // The latest dialog may belong to an earlier screen; it is included only while it is still
        // showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            windows.add(dialog.getWindow().getDecorView());
            System.out.println("   dialog: " + texts(dialog.getWindow().getDecorView(), new ArrayList<>()));
        }
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) {
            // The popup's root view is drawn, while its texts are read from the content view.
            windows.add(popup.getContentView().getRootView());
            System.out.println("   popup: " + texts(popup.getContentView(), new ArrayList<>()));
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
        }
        if ("NATIVE".equals(System.getProperty("robolectric.graphicsMode"))) {
            View root = windows.get(0);
            // Math.max keeps the bitmap at least 1x1, because createBitmap rejects a zero size
            // from a view that has not been laid out.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            for (View window : windows) {
                canvas.save();
                // Centres each window on the screen. For example, a 1080x1920 root and an 800x400
                // dialog give a translation of (140, 760).
                canvas.translate((root.getWidth() - window.getWidth()) / 2f, (root.getHeight() - window.getHeight()) / 2f);
                window.draw(canvas);
                canvas.restore();
            }
            File dir = new File("target/screens");
            dir.mkdirs();
            // The screen number is in the file name, so a screen reported twice gets two pictures.
            File png = new File(dir, screen + "-" + name + ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("   picture: " + png);
        }
    }

    private static List<String> texts(View view, List<String> out) {
        // isShown() is false when the view or any ancestor is not visible, so hidden subtrees are
        // skipped whole.
        if (!view.isShown()) {
            return out;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Texts are trimmed, and blank ones are left out.
            if (text != null && text.toString().trim().length() > 0) {
                out.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out);
            }
        }
        return out;
    }
}
