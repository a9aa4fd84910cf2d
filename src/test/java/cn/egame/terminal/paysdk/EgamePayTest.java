package cn.egame.terminal.paysdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class EgamePayTest {

	@After
	public void unpaid() {
		EgamePay.setPaidForTest(false);
	}

	@Test
	public void answersUnpaidUnlessTheTestSetsItPaid() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final List<String> answers = new ArrayList<String>();
		EgamePayListener listener = new EgamePayListener() {
			@Override
			public void paySuccess(Map<String, String> params) {
				answers.add("paid");
			}

			@Override
			public void payFailed(Map<String, String> params, int errorCode) {
				answers.add("failed");
			}

			@Override
			public void payCancel(Map<String, String> params) {
				answers.add("cancelled");
			}
		};
		EgamePay.init(activity);
		EgamePay.pay(activity, new HashMap<String, String>(), listener);
		EgamePay.setPaidForTest(true);
		EgamePay.pay(activity, new HashMap<String, String>(), listener);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of("failed", "paid"), answers);
	}
}
