/*
 * Registers the product list for this pay type, with each PayItem added under an integer key
 * through addProduct. Keys fall in groups: 1 to 5 are the tools that ShopManager.getToolKey names,
 * 6 to 10 are gold race extras, 102 to 108 are cars and 201 to 208 are upgrades. Keys 301 and 302
 * are item slots, 303 to 308 are the CoinTable packs, and 401, 402, 404 and 405 are trophies, the
 * map unlock, fuel and the starter pack. Lookups go by key, since the same pay code can appear on
 * several products.
 */
package com.galvivia.crazyspeed.play.shop;

import com.belletra.thirdparty.pay.PayCatalog;
import com.belletra.thirdparty.pay.PayItem;

class DianXinCatalog extends PayCatalog {
    @Override
    protected void fill() {
        // Reassigned to a new PayItem before every addProduct, so no two keys share an item
        // object.
        PayItem payItem = null;

        payItem = new PayItem();
        payItem.name = "道具: 油箱";
        payItem.coinPrice = 100000;
        // A price of 600 matches the 6元 in the description, so prices count hundredths of a yuan.
        // coinPrice is a separate figure set alongside it.
        payItem.price = 600;
        payItem.count = 10;
        payItem.payCode = "TOOL1";
        payItem.description = "加油桶，用以进行在线PK，6元10个！";
        // Key 404 is the fuel item that ShopManager.getToolLabel labels 油桶, and its count of 10
        // matches the 10个 in the description.
        addProduct(404, payItem);

        payItem = new PayItem();
        payItem.name = "流星飞弹";
        payItem.coinPrice = 60000;
        payItem.price = 100;
        payItem.count = 5;
        payItem.payCode = "002";
        payItem.description = "流星飞弹，追踪索敌，1元5枚！";
        // Key 1 is the missile in getToolKey. Its pay code "002" is also set on key 204, so a pay
        // code alone does not identify a product.
        addProduct(1, payItem);

        payItem = new PayItem();
        payItem.name = "霹雳暴雷";
        payItem.coinPrice = 60000;
        payItem.price = 100;
        payItem.count = 5;
        payItem.payCode = "003";
        payItem.description = "霹雳暴雷，阻敌利器，1元5枚！";
        addProduct(2, payItem);

        payItem = new PayItem();
        payItem.name = "雷霆极速";
        payItem.coinPrice = 50000;
        payItem.price = 100;
        payItem.count = 6;
        payItem.payCode = "004";
        payItem.description = "风驰电掣，雷霆极速，1元6枚！";
        addProduct(4, payItem);

        payItem = new PayItem();
        payItem.name = "钢铁壁垒";
        payItem.coinPrice = 50000;
        payItem.price = 100;
        payItem.count = 5;
        payItem.payCode = "005";
        payItem.description = "钢铁壁垒，逢凶化吉，1元5枚";
        // Key 3, the defense tool, is added after key 4. Lookups go by key, so the order of
        // registration does not matter.
        addProduct(3, payItem);

        payItem = new PayItem();
        payItem.name = "雷霆万钧";
        payItem.coinPrice = 3880000;
        payItem.price = 600;
        payItem.count = 2;
        payItem.payCode = "TOOL2";
        payItem.description = "雷霆万钧，绝世杀器，6元2枚, 其他道具各加10枚！";
        // Key 5 is the big bomb in getToolKey. Its count of 2 covers only the bomb, because the
        // extra tools named in the description are not fields of this item.
        this.addProduct(5, payItem);

        payItem = new PayItem();
        payItem.name = "车：宝马";
        payItem.price = 600;
        payItem.coinPrice = 2560000;
        payItem.payCode = "007";
        payItem.description = "购买兰博基尼需6元，支付6元即可直接购买，是否购买？";
        // Car coinPrice doubles from one car to the next: 2560000, 5120000, 10240000, 20480000,
        // then 40960000 for each of keys 106 to 108. Car entries leave count unset.
        this.addProduct(102, payItem);

        payItem = new PayItem();
        payItem.name = "车：迈凯轮";
        payItem.price = 600;
        payItem.coinPrice = 5120000;
        payItem.payCode = "008";
        payItem.description = "购买兰博基尼需6元，支付6元即可直接购买，是否购买？";
        this.addProduct(103, payItem);

        payItem = new PayItem();
        payItem.name = "车：兰博基尼";
        payItem.price = 600;
        payItem.coinPrice = 10240000;
        payItem.payCode = "009";
        payItem.description = "购买兰博基尼需6元，支付6元即可直接购买，是否购买？";
        this.addProduct(104, payItem);

        payItem = new PayItem();
        payItem.name = "车：科尼塞克";
        payItem.price = 600;
        payItem.coinPrice = 20480000;
        payItem.payCode = "010";
        payItem.description = "购买科尼塞克需6元，支付6元即可直接购买，是否购买？";
        this.addProduct(105, payItem);

        payItem = new PayItem();
        payItem.name = "车：布加迪";
        payItem.price = 3000;
        payItem.coinPrice = 40960000;
        payItem.payCode = "011";
        payItem.description = "购买柯尼塞格需30元，支付30元即可直接购买，是否购买？";
        // chargeType 5001 is set only on the three cars priced 3000, keys 106 to 108.
        payItem.chargeType = 5001;
        this.addProduct(106, payItem);

        payItem = new PayItem();
        payItem.name = "车：法拉利";
        payItem.price = 3000;
        payItem.coinPrice = 40960000;
        payItem.payCode = "012";
        payItem.description = "购买法拉利需30元，支付30元即可直接购买，是否购买？";
        payItem.chargeType = 5001;
        this.addProduct(107, payItem);

        payItem = new PayItem();
        payItem.name = "车：公牛";
        payItem.price = 3000;
        payItem.coinPrice = 40960000;
        payItem.payCode = "013";
        payItem.description = "购买公牛需30元，支付30元即可直接购买，是否购买？";
        payItem.chargeType = 5001;
        this.addProduct(108, payItem);

        payItem = new PayItem();
        payItem.name = "强化: 大黄蜂";
        payItem.price = 400;
        payItem.coinPrice = 1280000;
        payItem.payCode = "014";
        payItem.description = "全方位强化大黄蜂，极限超越，永久有效，仅需4元！";
        // Upgrade keys 201 to 208 follow the same order of car names. Each costs 400 except key
        // 208, which costs 2000 to match the 20元 in its description.
        this.addProduct(201, payItem);

        payItem = new PayItem();
        payItem.name = "强化: 宝马";
        payItem.price = 400;
        payItem.coinPrice = 1280000;
        payItem.payCode = "015";
        payItem.description = "全方位强化宝马，极限超越，永久有效，仅需4元！";
        this.addProduct(202, payItem);

        payItem = new PayItem();
        payItem.name = "强化: 迈凯轮";
        payItem.price = 400;
        payItem.coinPrice = 2560000;
        // Pay codes "001" to "006" start again here and repeat codes used by keys 1 to 4 and by
        // CoinTable.codes, for example "003" on keys 2, 205 and coin pack 305.
        payItem.payCode = "001";
        payItem.description = "全方位强化迈凯轮，极限超越，永久有效，仅需4元！";
        this.addProduct(203, payItem);

        payItem = new PayItem();
        payItem.name = "强化: 兰博基尼";
        payItem.price = 400;
        payItem.coinPrice = 5120000;
        payItem.payCode = "002";
        payItem.description = "全方位强化兰博基尼，极限超越，永久有效，仅需4元！";
        this.addProduct(204, payItem);

        payItem = new PayItem();
        payItem.name = "强化: 科尼塞克";
        payItem.price = 400;
        payItem.coinPrice = 7680000;
        payItem.payCode = "003";
        payItem.description = "全方位强化科尼塞克，极限超越，永久有效，仅需4元！";
        this.addProduct(205, payItem);

        payItem = new PayItem();
        payItem.name = "强化: 布加迪";
        payItem.price = 400;
        payItem.coinPrice = 10240000;
        payItem.payCode = "004";
        payItem.description = "全方位强化布加迪，极限超越，永久有效，仅需4元！";
        this.addProduct(206, payItem);

        payItem = new PayItem();
        payItem.name = "强化: 法拉利";
        payItem.price = 400;
        payItem.coinPrice = 12800000;
        payItem.payCode = "005";
        payItem.description = "全方位强化法拉利，极限超越，永久有效，仅需4元！";
        this.addProduct(207, payItem);

        payItem = new PayItem();
        payItem.name = "强化: 公牛";
        payItem.price = 2000;
        payItem.coinPrice = 16400000;
        payItem.payCode = "006";
        payItem.description = "全方位强化公牛，极限超越，永久有效，仅需20元！";
        this.addProduct(208, payItem);

        payItem = new PayItem();
        payItem.name = "黄金狂飙赛道具：加速";
        // The gold race extras set no coinPrice, only a price of 200 and a count of 1. They are
        // registered as keys 9, 7, 10, 8 and 6, out of numeric order.
        payItem.price = 200;
        payItem.payCode = "TOOL3";
        payItem.description = "越快钱越多！提升你的爱车速度！仅需2元！";
        payItem.count = 1;
        this.addProduct(9, payItem);
        payItem = new PayItem();
        payItem.name = "黄金狂飙赛道具：加时";
        payItem.payCode = "TOOL4";
        payItem.count = 1;
        payItem.price = 200;
        payItem.description = "续光阴！让你拥有两倍的比赛时间！仅需2元！";
        this.addProduct(7, payItem);
        payItem = new PayItem();
        payItem.name = "黄金狂飙赛道具：双倍";
        payItem.payCode = "TOOL5";
        payItem.count = 1;
        payItem.price = 200;
        payItem.description = "钱生钱！“双倍”功能使你所获得的金币数量在本场比赛中加倍！仅需2元！";
        // Key 10 has no matching effect in CarTable, unlike keys 7, 8 and 9.
        this.addProduct(10, payItem);
        payItem = new PayItem();
        payItem.name = "黄金狂飙赛道具：吸金石";
        payItem.payCode = "TOOL6";
        payItem.count = 1;
        payItem.price = 200;
        payItem.description = "所见即所得！  “吸金石”能自动拾取你所看见的全部金币！仅需2元！";
        this.addProduct(8, payItem);
        payItem = new PayItem();
        payItem.name = "黄金狂飙赛门票";
        payItem.payCode = "TOOL7";
        payItem.count = 1;
        payItem.price = 200;
        payItem.description = "时间未到，花费2元购买“黄金狂飙赛门票”，即可直接进入！";
        // Key 6 is the ticket that getToolLabel labels 黄金赛门票.
        this.addProduct(6, payItem);

        payItem = new PayItem();
        payItem.name = "道具槽4";
        // The slot pay codes "012" and "013" are also set on cars 107 and 108.
        payItem.payCode = "012";
        payItem.count = 1;
        payItem.price = 100;
        payItem.description = "道具槽，可多带一种道具，1元一个！";
        this.addProduct(301, payItem);
        // This new PayItem is the one filled in as slot 5 below, despite the blank line that
        // follows it.
        payItem = new PayItem();

        payItem.name = "道具槽5";
        payItem.payCode = "013";
        payItem.count = 1;
        payItem.price = 100;
        payItem.description = "道具槽，可多带一种道具，1元一个！";
        this.addProduct(302, payItem);

        payItem = new PayItem();
        payItem.name = "奖杯";
        payItem.payCode = "TOOL8";
        payItem.count = 10;
        payItem.price = 600;
        payItem.description = "奖杯，用以解锁关卡，6元10个！";
        // Key 401 is the trophy that getToolLabel labels 奖杯, sold 10 at a time.
        this.addProduct(401, payItem);

        payItem = new PayItem();
        payItem.name = "地图";
        payItem.payCode = "TOOL13";
        payItem.count = 1;
        payItem.price = 200;
        payItem.description = "解锁本杯赛，无需先在前一杯赛中获得奖杯，仅需2元！";
        // Key 402 is the map unlock that SelectMap pays for.
        this.addProduct(402, payItem);

        payItem = new PayItem();
        payItem.name = "新手礼包";
        payItem.payCode = "TOOL9";
        payItem.count = 1;
        payItem.price = 200;
        payItem.description = "新手礼包，超值划算，只能购买一次，2元一个！";
        this.addProduct(405, payItem);

        // 金币包，编号从 303 起
        for (int i = 0; i < CoinTable.costs.length; i++) {
            // Each index maps to key i + 303, so i = 2 gives key 305 with price 600, coinAmount
            // 6000000 and code "003". Coin packs set coinAmount rather than coinPrice.
            payItem = new PayItem();
            payItem.name = CoinTable.names[i];
            payItem.price = CoinTable.costs[i];
            payItem.coinAmount = CoinTable.values[i];
            payItem.payCode = CoinTable.codes[i];
            payItem.description = CoinTable.descriptions[i];
            // Keys 303 to 308 stay clear of the slot keys 301 and 302 and of the 400 range.
            this.addProduct(i + 303, payItem);
        }
    }
}
