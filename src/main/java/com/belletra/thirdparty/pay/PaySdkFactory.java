/*
 * Chooses which PayManager subclass createSingleton builds; exit does nothing unless a factory
 * overrides it.
 */
package com.belletra.thirdparty.pay;

import android.app.Activity;

public abstract class PaySdkFactory {

    public enum PaySdkType {
        MM, LianTong, DIAN_XIN, GAME_BASE, FREE
    }

    public abstract PayManager createPayManager(Activity activity);

    /**
     * 退出计费平台
     */
    public void exit(Activity context, ExitCallback callback) {
    }
}
