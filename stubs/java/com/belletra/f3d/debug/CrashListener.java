// Stand-in for the f3d engine's crash listener.
package com.belletra.f3d.debug;

import android.content.Context;

public interface CrashListener {
	void onCrash(Context context, Throwable throwable);
}
