package com.galvivia.crazyspeed.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belletra.net.Fixtures;
import com.belletra.net.NetManager;
import com.belletra.net.http.UrlProvider;
import com.belletra.stub.GameServer;
import com.belletra.stub.ReportServer;
import com.belletra.thirdparty.pay.PayManager;
import com.galvivia.crazyspeed.save.PersistenceHelper;
import com.galvivia.crazyspeed.view2d.challenge.Challenge;
import com.galvivia.crazyspeed.view2d.game.GameViewManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Runs the app as the system would: the stand-in servers on loopback, the launcher intent, then
 * each activity the app starts created and shown in turn, finished ones closed and the one below
 * shown again.
 */
public class AppRunner {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    public ReportServer reportServer;
    public GameServer gameServer;

    /** Starts the servers and the app's launcher activity; a fresh process each time. */
    public Activity launch() throws Exception {
        stop();
        newProcess();
        reportServer = new ReportServer(0);
        NetManager.init(app);
        UrlProvider.baseUrl = reportServer.url();
        gameServer = new GameServer(reportServer.server);
        open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        return top();
    }

    /** Stops the servers and closes the app's screens, so no thread of theirs runs on. */
    public void stop() {
        if (reportServer != null) {
            reportServer.server.stop(0);
        }
        for (boolean top = true; !stack.isEmpty(); top = false) {
            ActivityController<? extends Activity> c = stack.pop();
            try {
                // A test may have reset the app's statics, so a screen may fail to close cleanly;
                // it has stopped being in front all the same.
                (top ? c.pause().stop() : c).destroy();
            } catch (RuntimeException e) {
            }
        }
    }

    /** Fresh statics of the game and its libraries, as a new process of the app would have. */
    public static void newProcess() throws Exception {
        Fixtures.newProcess();
        set(GameInitializer.class, "initialized", false);
        set(MainActivity.class, "firstCreateDone", false);
        set(DailyRewardManager.class, "noticeShown", false);
        set(PayManager.class, "mInstance", null);
        Challenge.pkType = 0;
        set(GameViewManager.class, "instance", null);
        RaceActivity.resumePending = false;
        PersistenceHelper.lastTaskDate = null;
        Class<?> info = Class.forName("com.galvivia.crazyspeed.view2d.init2d.PlayerInfo$Info");
        java.lang.reflect.Constructor<?> c = info.getDeclaredConstructor();
        c.setAccessible(true);
        set(Class.forName("com.galvivia.crazyspeed.view2d.init2d.PlayerInfo"), "info", c.newInstance());
    }

    private static void set(Class<?> c, String name, Object value) throws Exception {
        field(c, name).set(null, value);
    }

    public Activity top() {
        return stack.peek().get();
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent) throws Exception {
        ActivityController<? extends Activity> below = stack.peek();
        if (below != null) {
            below.pause();
        }
        Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        stack.push(Robolectric.buildActivity(c, intent).setup());
        if (below != null) {
            below.stop();
            if (below.get().isFinishing()) {
                below.destroy();
                stack.remove(below);
            }
        }
    }

    /**
     * Lets the app run for up to ms milliseconds, or until it has nothing more to do: runs the main
     * thread's work of the next tenth of a second, opens what the app started, closes what it
     * finished.
     */
    public Activity settle(long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            for (ActivityController<? extends Activity> c : stack.toArray(new ActivityController[0])) {
                if (c != stack.peek() && c.get().isFinishing()) {
                    c.destroy();
                    stack.remove(c);
                }
            }
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                open(next);
            } else if (top().isFinishing() && stack.size() > 1) {
                ActivityController<? extends Activity> done = stack.pop();
                done.pause().stop().destroy();
                stack.peek().restart().resume();
            } else if (System.currentTimeMillis() >= end) {
                return top();
            } else {
                Thread.sleep(20);
            }
        }
    }

    /** Waits (up to 30 s) until an activity of this class is in front. */
    public Activity waitFor(Class<? extends Activity> c) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!c.isInstance(settle(0)) && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        return top();
    }

    public Activity click(int id) throws Exception {
        top().findViewById(id).performClick();
        return settle(0);
    }

    /** Clicks the view that the screen's layout binds to this onClick method. */
    public Activity press(String method) throws Exception {
        View v = boundTo(top().getWindow().getDecorView(), method);
        if (v == null) {
            throw new AssertionError("no view calls " + method + " on " + top());
        }
        v.performClick();
        return settle(0);
    }

    private static View boundTo(View v, String method) throws Exception {
        Object info = field(View.class, "mListenerInfo").get(v);
        Object listener = info == null ? null : field(info.getClass(), "mOnClickListener").get(info);
        if (listener != null && listener.getClass().getSimpleName().equals("DeclaredOnClickListener")
                && method.equals(field(listener.getClass(), "mMethodName").get(listener))) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = boundTo(((ViewGroup) v).getChildAt(i), method);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static Field field(Class<?> c, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    /** Clicks a view of the dialog shown last. */
    public Activity clickInDialog(int id) throws Exception {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        return settle(0);
    }

    public Activity back() throws Exception {
        top().onBackPressed();
        return settle(0);
    }

    /** The views of the screen in front with an id or a text: id name, text and visibility. */
    public String describe() {
        StringBuilder s = new StringBuilder(top().getClass().getName()).append('\n');
        describe(top().getWindow().getDecorView(), "", s);
        return s.toString();
    }

    private void describe(View v, String indent, StringBuilder s) {
        String id = v.getId() > 0 && (v.getId() >>> 24) == 0x7f ? v.getResources().getResourceEntryName(v.getId()) : null;
        String text = v instanceof TextView ? ((TextView) v).getText().toString() : null;
        if (id != null || (text != null && !text.isEmpty())) {
            String[] shown = { "VISIBLE", "INVISIBLE", "GONE" };
            s.append(indent).append(v.getClass().getSimpleName()).append(id == null ? "" : " #" + id)
                    .append(text == null ? "" : " \"" + text.replace('\n', ' ') + "\"")
                    .append(' ').append(shown[v.getVisibility() / 4]).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                describe(((ViewGroup) v).getChildAt(i), indent + "  ", s);
            }
        }
    }

    /** Draws the screen in front into a PNG under target/. */
    public File screenshot(String name) throws Exception {
        View decor = top().getWindow().getDecorView();
        if (decor.getWidth() == 0) {
            DisplayMetrics d = top().getResources().getDisplayMetrics();
            decor.measure(View.MeasureSpec.makeMeasureSpec(d.widthPixels, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(d.heightPixels, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, d.widthPixels, d.heightPixels);
        }
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File("target", name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
