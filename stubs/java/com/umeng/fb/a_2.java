// Stand-in for Umeng's feedback agent (its own name): there is no feedback server, so nothing opens.
package com.umeng.fb;

import android.content.Context;

public class a_2 {
	public a_2(Context context) {
	}

	public void d() {
	}

	public void e() {
	}
}
