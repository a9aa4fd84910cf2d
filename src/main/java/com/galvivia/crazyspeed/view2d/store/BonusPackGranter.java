package com.galvivia.crazyspeed.view2d.store;

import android.content.Context;

import com.galvivia.crazyspeed.pay.PayReporter;
import com.galvivia.crazyspeed.play.shop.ShopManager;
import com.galvivia.crazyspeed.view2d.init2d.GameData2;
import com.galvivia.crazyspeed.view2d.init2d.PlayerInfo;
import com.belletra.thirdparty.pay.PayResult;

public class BonusPackGranter extends PayResult {
    private Context context;

    public BonusPackGranter(Context context) {
        this.context = context;
    }

    @Override
    public void onSuccess(String receipt) {
        int packTimes = ShopManager.getInstance().getProduct(405).count;
        PlayerInfo.getInfo().setBonusPackCount(packTimes + PlayerInfo.getInfo().getBonusPackCount());
        PlayerInfo.getInfo().setCoins(PlayerInfo.getInfo().getCoins() + PackRewards.packGold);
        PlayerInfo.getInfo().setFirstToolCount(PlayerInfo.getInfo().getFirstToolCount() + PackRewards.packPowerA);
        PlayerInfo.getInfo().setSecondToolCount(PlayerInfo.getInfo().getSecondToolCount() + PackRewards.packPowerB);
        PlayerInfo.getInfo().setThirdToolCount(PlayerInfo.getInfo().getThirdToolCount() + PackRewards.packPowerD);
        PlayerInfo.getInfo().setFourthToolCount(PlayerInfo.getInfo().getFourthToolCount() + PackRewards.packPowerC);
        GameData2.save(context);
        PayReporter.getInstance().reportPay(receipt);
    }
}
