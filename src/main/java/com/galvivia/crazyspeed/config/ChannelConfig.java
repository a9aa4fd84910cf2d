package com.galvivia.crazyspeed.config;

import com.belletra.thirdparty.pay.PaySdkFactory;

/**
 * The build's sales channel and its pay SDK.
 */
public final class ChannelConfig {
    public static String channel = "egame";
    public static PaySdkFactory.PaySdkType paySdkType = PaySdkFactory.PaySdkType.DIAN_XIN;
}
