package com.galvivia.crazyspeed.play.shop;

import com.belletra.thirdparty.pay.PayCatalog;

/**
 * Catalog of the GameBase pay channel; this build sells nothing through it.
 */
class GameBaseCatalog extends PayCatalog {
    @Override
    protected void fill() {
    }
}
