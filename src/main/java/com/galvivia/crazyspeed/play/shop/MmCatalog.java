package com.galvivia.crazyspeed.play.shop;

import com.belletra.thirdparty.pay.PayCatalog;

/**
 * Catalog of the Mm pay channel; this build sells nothing through it.
 */
class MmCatalog extends PayCatalog {
    @Override
    protected void fill() {
    }
}
