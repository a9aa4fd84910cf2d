/*
 * Holds one pay catalog and one item table behind a shared instance that is created on first use.
 * The constructor picks the catalog class from PayManager's type and then builds a CarTable.
 * Callers look up products by key through getProduct and car or effect data through getItem. Two
 * static helpers turn tool numbers into a string key or a display label.
 */
package com.galvivia.crazyspeed.play.shop;

import com.belletra.thirdparty.pay.PayCatalog;
import com.belletra.thirdparty.pay.PayItem;
import com.belletra.thirdparty.pay.PayManager;

public final class ShopManager {
    /**
     * Set on the first getInstance call and reused after that. The public constructor can still
     * create separate instances.
     */
    private static ShopManager instance = null;
    private ItemTable itemTable;
    private PayCatalog paySdk;

    public ShopManager() {
        // initPaySdk runs first, so an unsupported pay type throws before the item table is built.
        initPaySdk();
        initItems();
    }

    public static ShopManager getInstance() {
        if (instance == null) {
            instance = new ShopManager();
        }
        return instance;
    }

    private void initItems() {
        itemTable = new CarTable();
    }

    private void initPaySdk() {
        // Each supported pay type maps to one catalog. Any other value reaches default and throws
        // with the type in the message.
        switch (PayManager.getSingleton().getType()) {
            case MM: {
                paySdk = new MmCatalog();
                break;
            }
            case LianTong: {
                paySdk = new LianTongCatalog();
                break;
            }
            case DIAN_XIN: {
                paySdk = new DianXinCatalog();
                break;
            }
            case GAME_BASE: {
                paySdk = new GameBaseCatalog();
                break;
            }
            case FREE: {
                paySdk = new PropCatalog();
                break;
            }
            default: {
                throw new RuntimeException("错误的FEE_SDK类型： " + PayManager.getSingleton().getType());
            }
        }
    }

    public final PayCatalog getPaySdk() {
        return paySdk;
    }

    /**
     * Returns what CarTable stored: CarStats for keys 1 and 2, BoostEffect for 4 and 9,
     * TimedEffect for 7 and 8, and null for any other key. Callers must check the type before
     * casting.
     */
    public final Object getItem(int id) {
        return itemTable.get(id);
    }

    /**
     * Delegates to the catalog chosen at construction, so the result depends on the pay type.
     */
    public final PayItem getProduct(int pType) {
        return paySdk.getProduct(pType);
    }

    public static String getToolKey(int toolType) {
        // Only 1 to 5 map to keys. Values 0 and 6, which getToolLabel accepts, throw here.
        switch (toolType) {
            case 1: {
                return "missile";
            }
            case 2: {
                return "mine";
            }
            case 3: {
                return "defense";
            }
            case 4: {
                return "speed";
            }
            case 5: {
                return "big_bomb";
            }
            default: {
                throw new RuntimeException("错误的道具类型： " + toolType);
            }
        }
    }

    /**
     * Ids 1 to 6, 401 and 404 are also DianXinCatalog product keys; any id outside these cases throws.
     */
    public static String getToolLabel(int toolType) {
        // Accepts 0 for coins as well as the product keys, so getToolLabel(404) returns 油桶 while
        // getToolKey(404) throws.
        switch (toolType) {
            case 0: {
                return "金币";
            }
            case 1: {
                return "飞弹";
            }
            case 2: {
                return "暴雷";
            }
            case 3: {
                return "壁垒";
            }
            case 4: {
                return "加速";
            }
            case 5: {
                return "雷霆万钧";
            }
            case 6: {
                return "黄金赛门票";
            }
            case 401: {
                return "奖杯";
            }
            case 404: {
                return "油桶";
            }
            default: {
                throw new RuntimeException("错误的道具类型： " + toolType);
            }
        }
    }
}
