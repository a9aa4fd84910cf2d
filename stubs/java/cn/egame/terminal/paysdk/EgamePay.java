// Stand-in for China Telecom's egame pay SDK (billing): answers unpaid; only a test's own call sets it paid.
package cn.egame.terminal.paysdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.util.Map;

public final class EgamePay {
	public static final int ERROR_UNPAID = -1;

	private static boolean paid;

	private EgamePay() {
	}

	public static void init(Activity activity) {
	}

	/** For tests only: the answer every later pay call gets. */
	public static void setPaidForTest(boolean paid) {
		EgamePay.paid = paid;
	}

	/** Answers on the main looper: paySuccess only when a test has set it paid, else payFailed. */
	public static void pay(Activity activity, final Map<String, String> params, final EgamePayListener listener) {
		final boolean ok = paid;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (ok) {
					listener.paySuccess(params);
				} else {
					listener.payFailed(params, ERROR_UNPAID);
				}
			}
		});
	}

	/** Stand-in for the SDK's more-games page, which it can't reach: a toast says so. */
	public static void moreGame(Activity activity) {
		Toast.makeText(activity, "更多游戏（计费替身，无游戏列表）", Toast.LENGTH_SHORT).show();
	}
}
