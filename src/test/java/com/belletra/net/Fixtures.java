package com.belletra.net;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.belletra.own.report.db.ReportDbHelper;
import com.belletra.own.report.helper.CacheHelper;
import com.belletra.own.report.helper.OwnReportHelper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/** Test helpers: a fresh process's singletons, the device's network, waiting for replies. */
public class Fixtures {
    /** Forgets the report SDK's and NetManager's singletons, as a new start of the game would. */
    public static void newProcess() throws Exception {
        clear(OwnReportHelper.class, "instance", "appAccount", "prefs", "registerState", "baseReportId");
        clear(ReportDbHelper.class, "instance");
        clear(CacheHelper.class, "instance");
        clear(NetManager.class, "instance");
    }

    private static void clear(Class<?> c, String... names) throws Exception {
        for (String name : names) {
            Field f = c.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, f.getType() == long.class ? (Object) 0L : null);
        }
    }

    /** Wi-Fi connected or not; the mobile network always off. */
    public static void online(boolean wifi) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo.DetailedState state = wifi ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED;
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
                ShadowNetworkInfo.newInstance(state, ConnectivityManager.TYPE_WIFI, 0, true, wifi));
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, false));
        shadowOf(cm).setActiveNetworkInfo(wifi ? cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI) : null);
    }

    /** Runs the main thread's posted work until done holds, up to 30 s (replies come from the net thread). */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
