package com.galvivia.crazyspeed.play.shop;

import com.belletra.thirdparty.pay.PayCatalog;

/**
 * Catalog of the LianTong pay channel; this build sells nothing through it.
 */
class LianTongCatalog extends PayCatalog {
    @Override
    protected void fill() {
    }
}
