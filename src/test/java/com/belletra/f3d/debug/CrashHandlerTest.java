package com.belletra.f3d.debug;

import static org.junit.Assert.assertSame;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

	@Test
	public void uncaughtExceptionReachesTheListener() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		final AtomicReference<Object[]> crash = new AtomicReference<Object[]>();
		CrashHandler handler = new CrashHandler(context);
		handler.setListener((c, t) -> crash.set(new Object[] {c, t}));
		final RuntimeException boom = new RuntimeException("boom");
		Thread thread = new Thread(() -> {
			throw boom;
		});
		thread.setUncaughtExceptionHandler(handler);
		thread.start();
		thread.join();
		assertSame(context, crash.get()[0]);
		assertSame(boom, crash.get()[1]);
	}
}
