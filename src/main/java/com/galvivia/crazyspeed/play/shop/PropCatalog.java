/*
 * Fills a pay catalog with every purchasable product, each a PayItem registered under an integer
 * id through the inherited addProduct. The products are consumable props, cars, car enhancements,
 * gold-race items, prop slots, a cup pack, a new-player gift and six gold-coin packs taken from
 * GoldCoinTable. A price of 600 matches the "6元" in its description, so price is in hundredths of
 * a yuan. The ids set here are all distinct and are not in registration order.
 */
package com.galvivia.crazyspeed.play.shop;

import com.belletra.thirdparty.pay.PayCatalog;
import com.belletra.thirdparty.pay.PayItem;

class PropCatalog extends PayCatalog {

	/**
	 * Sets only the fields each product uses and leaves the rest unset: cars and enhancements get
	 * no count, gold-race and slot items get no coinPrice, and gold packs get coinAmount instead
	 * of coinPrice.
	 */
	@Override
	protected void fill() {
		// The oil pack is registered under id 404, far from the other props. Its count of 10 and
		// price of 600 agree with "6元10个" in its description.
		PayItem prop = new PayItem();
		prop.name = "道具: 油箱";
		prop.coinPrice = 100000;
		prop.price = 600;
		prop.count = 10;
		prop.payCode = "Oil";
		prop.description = "加油桶，用以进行在线PK，6元10个！";
		addProduct(404, prop);

		// The consumable props use ids 1 to 5, but they are not registered in id order: Defense
		// (3) is added after SpeedUp (4).
		PayItem prop2 = new PayItem();
		prop2.name = "流星飞弹";
		prop2.coinPrice = 60000;
		prop2.price = 100;
		prop2.count = 5;
		prop2.payCode = "Missile";
		prop2.description = "流星飞弹，追踪索敌，1元5枚！";
		addProduct(1, prop2);

		PayItem prop3 = new PayItem();
		prop3.name = "霹雳暴雷";
		prop3.coinPrice = 60000;
		prop3.price = 100;
		prop3.count = 5;
		prop3.payCode = "Mine";
		prop3.description = "霹雳暴雷，阻敌利器，1元5枚！";
		addProduct(2, prop3);

		PayItem prop4 = new PayItem();
		prop4.name = "雷霆极速";
		prop4.coinPrice = 50000;
		prop4.price = 100;
		prop4.count = 6;
		prop4.payCode = "SpeedUp";
		prop4.description = "风驰电掣，雷霆极速，1元6枚！";
		addProduct(4, prop4);

		PayItem prop5 = new PayItem();
		prop5.name = "钢铁壁垒";
		prop5.coinPrice = 50000;
		prop5.price = 100;
		prop5.count = 5;
		prop5.payCode = "Defense";
		prop5.description = "钢铁壁垒，逢凶化吉，1元5枚";
		addProduct(3, prop5);

		PayItem prop6 = new PayItem();
		prop6.name = "雷霆万钧";
		prop6.coinPrice = 3880000;
		prop6.price = 600;
		prop6.count = 2;
		prop6.payCode = "Big";
		prop6.description = "雷霆万钧，绝世杀器，6元2枚, 其他道具各加10枚！";
		addProduct(5, prop6);

		// The cars use ids 102 to 108. Their coinPrice doubles from car to car, from 2560000 to
		// 20480000, and the last three stay at 40960000.
		PayItem car = new PayItem();
		car.name = "车：宝马";
		car.price = 600;
		car.coinPrice = 2560000;
		car.payCode = "Car_2";
		car.description = "购买宝马需6元，支付6元即可直接购买，是否购买？";
		addProduct(102, car);

		PayItem car2 = new PayItem();
		car2.name = "车：迈凯轮";
		car2.price = 600;
		car2.coinPrice = 5120000;
		car2.payCode = "Car_3";
		car2.description = "购买迈凯轮需6元，支付6元即可直接购买，是否购买？";
		addProduct(103, car2);

		PayItem car3 = new PayItem();
		car3.name = "车：兰博基尼";
		car3.price = 600;
		car3.coinPrice = 10240000;
		car3.payCode = "Car_4";
		car3.description = "购买兰博基尼需6元，支付6元即可直接购买，是否购买？";
		addProduct(104, car3);

		PayItem car4 = new PayItem();
		car4.name = "车：科尼塞克";
		car4.price = 600;
		car4.coinPrice = 20480000;
		car4.payCode = "Car_5";
		car4.description = "购买科尼塞克需6元，支付6元即可直接购买，是否购买？";
		addProduct(105, car4);

		// chargeType 5001 is set only on the three cars priced at 3000. All other items keep the
		// field's default.
		PayItem car5 = new PayItem();
		car5.name = "车：布加迪";
		car5.price = 3000;
		car5.coinPrice = 40960000;
		car5.payCode = "Car_6";
		car5.description = "购买布加迪需30元，支付30元即可直接购买，是否购买？";
		car5.chargeType = 5001;
		addProduct(106, car5);

		PayItem car6 = new PayItem();
		car6.name = "车：法拉利";
		car6.price = 3000;
		car6.coinPrice = 40960000;
		car6.payCode = "Car_7";
		car6.description = "购买法拉利需30元，支付30元即可直接购买，是否购买？";
		car6.chargeType = 5001;
		addProduct(107, car6);

		PayItem car7 = new PayItem();
		car7.name = "车：公牛";
		car7.price = 3000;
		car7.coinPrice = 40960000;
		car7.payCode = "Car_8";
		car7.description = "购买公牛需30元，支付30元即可直接购买，是否购买？";
		car7.chargeType = 5001;
		addProduct(108, car7);

		// car ench
		PayItem car_ench = new PayItem();
		car_ench.name = "强化: 大黄蜂";
		car_ench.price = 400;
		car_ench.coinPrice = 1280000;
		car_ench.payCode = "EnchanceCar_1";
		car_ench.description = "全方位强化大黄蜂，极限超越，永久有效，仅需4元！";
		addProduct(201, car_ench);

		PayItem car_ench2 = new PayItem();
		car_ench2.name = "强化: 宝马";
		car_ench2.price = 400;
		car_ench2.coinPrice = 1280000;
		car_ench2.payCode = "EnchanceCar_2";
		car_ench2.description = "全方位强化宝马，极限超越，永久有效，仅需4元！";
		addProduct(202, car_ench2);

		PayItem car_ench3 = new PayItem();
		car_ench3.name = "强化: 迈凯轮";
		car_ench3.price = 400;
		car_ench3.coinPrice = 2560000;
		car_ench3.payCode = "EnchanceCar_3";
		car_ench3.description = "全方位强化迈凯轮，极限超越，永久有效，仅需4元！";
		addProduct(203, car_ench3);

		PayItem car_ench4 = new PayItem();
		car_ench4.name = "强化: 兰博基尼";
		car_ench4.price = 400;
		car_ench4.coinPrice = 5120000;
		car_ench4.payCode = "EnchanceCar_4";
		car_ench4.description = "全方位强化兰博基尼，极限超越，永久有效，仅需4元！";
		addProduct(204, car_ench4);

		PayItem car_ench5 = new PayItem();
		car_ench5.name = "强化: 科尼塞克";
		car_ench5.price = 400;
		car_ench5.coinPrice = 7680000;
		car_ench5.payCode = "EnchanceCar_5";
		car_ench5.description = "全方位强化科尼塞克，极限超越，永久有效，仅需4元！";
		addProduct(205, car_ench5);

		PayItem car_ench6 = new PayItem();
		car_ench6.name = "强化: 布加迪";
		car_ench6.price = 400;
		car_ench6.coinPrice = 10240000;
		car_ench6.payCode = "EnchanceCar_6";
		car_ench6.description = "全方位强化布加迪，极限超越，永久有效，仅需4元！";
		addProduct(206, car_ench6);

		PayItem car_ench7 = new PayItem();
		car_ench7.name = "强化: 法拉利";
		car_ench7.price = 400;
		car_ench7.coinPrice = 12800000;
		car_ench7.payCode = "EnchanceCar_7";
		car_ench7.description = "全方位强化法拉利，极限超越，永久有效，仅需4元！";
		addProduct(207, car_ench7);

		PayItem car_ench8 = new PayItem();
		car_ench8.name = "强化: 公牛";
		car_ench8.price = 2000;
		car_ench8.coinPrice = 16400000;
		car_ench8.payCode = "EnchanceCar_8";
		car_ench8.description = "全方位强化公牛，极限超越，永久有效，仅需20元！";
		addProduct(208, car_ench8);

		// 道具 加速
		PayItem skill = new PayItem();
		skill.name = "黄金赛道具：加速";
		skill.price = 200;
		skill.payCode = "AddSpeed";
		skill.description = "越快钱越多！“迅捷”功能提升你的爱车速度！仅需2元！";
		skill.count = 1;
		addProduct(9, skill);

		PayItem addT = new PayItem();
		addT.name = "黄金赛道具：加时";
		addT.payCode = "AddTime";
		addT.count = 1;
		addT.price = 200;
		addT.description = "续光阴！“加时”功能让你拥有两倍的比赛时间！仅需2元！";
		addProduct(7, addT);

		PayItem dp = new PayItem();
		dp.name = "黄金赛道具：双倍";
		dp.payCode = "DoublePrize";
		dp.count = 1;
		dp.price = 200;
		dp.description = "钱生钱！“双倍”功能使你所获得的金币数量在本场比赛中加倍！仅需2元！";
		addProduct(10, dp);

		PayItem ag = new PayItem();
		ag.name = "黄金赛道具：吸金";
		ag.payCode = "AutoEatGold";
		ag.count = 1;
		ag.price = 200;
		ag.description = "所见即所得！  “吸金石”能自动拾取你所看见的全部金币！仅需2元！";
		addProduct(8, ag);

		PayItem gt = new PayItem();
		gt.name = "黄金赛门票";
		gt.payCode = "GoldRaceTicket";
		gt.count = 1;
		gt.price = 200;
		gt.description = "时间未到，花费2元购买“黄金狂飙赛门票”，即可直接进入！";
		addProduct(6, gt);

		// The slot ids 301 and 302 sit just below the gold packs, which start at 303, so the two
		// ranges do not overlap.
		PayItem cs4 = new PayItem();
		cs4.name = "道具槽4";
		cs4.payCode = "AddSlot_4";
		cs4.count = 1;
		cs4.price = 100;
		cs4.description = "道具槽，可多带一种道具，1元一个！";
		addProduct(301, cs4);

		PayItem cs5 = new PayItem();
		cs5.name = "道具槽5";
		cs5.payCode = "AddSlot_5";
		cs5.count = 1;
		cs5.price = 100;
		cs5.description = "道具槽，可多带一种道具，1元一个！";
		addProduct(302, cs5);

		PayItem prop_cup = new PayItem();
		prop_cup.name = "奖杯";
		prop_cup.payCode = "Cup";
		prop_cup.count = 10;
		prop_cup.price = 600;
		prop_cup.description = "奖杯，用以解锁关卡，6元10个！";
		addProduct(401, prop_cup);

		PayItem newplayerGift = new PayItem();
		newplayerGift.name = "新手礼包";
		newplayerGift.payCode = "NewPlayerGift";
		newplayerGift.count = 1;
		newplayerGift.price = 200;
		newplayerGift.description = "新手礼包，超值划算，只能购买一次，2元一个！";
		addProduct(405, newplayerGift);

		// 金币包，编号从303起
		for (int i = 0; i < 6; i++) {
			PayItem gold = new PayItem();
			gold.name = GoldCoinTable.coinLabels[i];
			gold.price = GoldCoinTable.coinPrices[i];
			gold.coinAmount = GoldCoinTable.coinAmounts[i];
			gold.payCode = GoldCoinTable.coinKeys[i];
			gold.description = GoldCoinTable.coinDescriptions[i];
			addProduct(i + 303, gold);
		}
	}
}
