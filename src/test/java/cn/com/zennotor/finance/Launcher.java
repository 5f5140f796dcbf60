/*
 * Brings the app up off-device through the Robolectric runner. The single test looks up the
 * manifest's launcher activity and builds it. For up to four hops it then polls the main looper in
 * 100 ms steps for the next activity started, and builds each one in turn. After the last hop it
 * prints the decor view tree with ids, texts and hidden marks, and draws that tree into a PNG
 * file. The system properties launcher.firstLaunch and launcher.seconds choose whether the guide
 * shows and how long each activity is watched.
 */
package cn.com.zennotor.finance;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.zennotor.finance.config.AppConfigHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Not a test (surefire skips it): started by {@link Start}. Starts the manifest's MAIN/LAUNCHER activity
 * with the real Application, follows the activities it goes on to, prints them and the view tree,
 * and saves target/screenshots/app.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + context.getClass().getName());
        // The guide shows on the first launch only and waits for a tap: start as a returning user unless -Dlauncher.firstLaunch=true.
        if (!Boolean.getBoolean("launcher.firstLaunch")) AppConfigHelper.getInstance(context).setFirstLaunch(false);
        // setPackage limits the query to this app's own activities.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(intent, 0);
        if (found.isEmpty()) {
            System.out.println("The manifest declares no MAIN/LAUNCHER activity yet: nothing to start.");
            return;
        }
        // When several launcher activities are declared, the first one the package manager returns
        // is started.
        intent.setClassName(context, found.get(0).activityInfo.name);
        // Defaults to 5 s per activity, which is 50 polls of 100 ms.
        long seconds = Long.getLong("launcher.seconds", 5);
        Activity activity = null;
        // At most four activities are built, so screens that keep starting one another cannot loop
        // forever; the loop stops sooner when an activity starts nothing within the wait.
        for (int hop = 0; intent != null && hop < 4; hop++) {
            System.out.println("Started: " + intent.getComponent().getClassName());
            // setup() takes the activity through create, start and resume and makes it visible, so
            // its views are laid out for printing and the screenshot.
            activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                    .setup().get();
            // Cleared so the inner loop waits for a start request made after this activity was
            // built.
            intent = null;
            for (long ms = 0; ms < seconds * 1000 && intent == null; ms += 100) {
                // The real sleep gives background threads time to post their work; idleFor then
                // moves the main looper's clock 100 ms so delayed messages due by then run.
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                intent = shadowOf(activity).getNextStartedActivity();
                // An intent without a component cannot be built as an activity class, so it is
                // printed and the next one is taken.
                while (intent != null && intent.getComponent() == null) {
                    System.out.println("Went on to: " + intent);
                    intent = shadowOf(activity).getNextStartedActivity();
                }
            }
        }
        // activity is the last one built; the loop always builds at least one, because found is
        // not empty here.
        View root = activity.getWindow().getDecorView();
        print(root, "");
        save(root, new File("target/screenshots/app.png"));
    }

    private static void print(View view, String indent) {
        // Only positive ids are looked up; View.NO_ID is -1.
        String id = view.getId() > 0 ? safeName(view) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text
                + (view.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent + "  ");
        }
    }

    private static String safeName(View view) {
        try {
            // An id made at runtime has no resource entry, so getResourceEntryName throws
            // Resources.NotFoundException, a RuntimeException, and the view is printed without a
            // name.
            return " #" + view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }

    private static void save(View root, File file) throws Exception {
        // A view that was never laid out has zero size, and createBitmap rejects zero, so each
        // side is at least 1 px.
        int width = Math.max(root.getWidth(), 1), height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Creates target/screenshots relative to the working directory; the result is ignored,
        // since the folder may already exist.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath() + " (" + width + "x" + height + ")");
    }
}
