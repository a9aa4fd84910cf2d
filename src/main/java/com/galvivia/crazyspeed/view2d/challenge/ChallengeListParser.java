/*
 * Turns server JSON for the challenge ladder into ChallengerInfo objects and, on request, fills in
 * one challenger's AI race data. parseList walks the "top" array and then the "before" array into
 * one list, giving each entry its id, name, base info and prizes. parseAIData is called separately
 * for a single entry and relies on the car index and grade that parseBaseInfo stored earlier.
 * Missing required keys surface as JSONException from getInt or getString, and an equip item type
 * outside 1 to 5 aborts with a RuntimeException.
 */
package com.galvivia.crazyspeed.view2d.challenge;

import com.galvivia.crazyspeed.play.data.EquipItemInfo;
import com.galvivia.crazyspeed.play.data.EquipItemInfo.EquipItem;
import com.galvivia.crazyspeed.play.data.MultiPlayerData;
import com.galvivia.crazyspeed.play.shop.ShopManager;
import com.galvivia.crazyspeed.play.normalrace.SkillTree;
import com.galvivia.crazyspeed.save.PersistenceHelper;
import com.belletra.f3d.debug.Logger2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ChallengeListParser {

    /**
     * 解析ai数据对应的道具使用情况
     */
    private void parseItemUsage(MultiPlayerData aIData, JSONObject jsonSub)
            throws JSONException {
        Logger2.log("ChallengeListParser", "parseItemUsage......");
        // Only the item types already set as equipped on aIData are looked up, so equip items must
        // be stored before this runs; each type's keys are its shop tool key plus a suffix.
        int[] desTypes = aIData.getEquipItemInfo().getTypes();

        for (int i = 0; i < desTypes.length; i++) {
            final int type = desTypes[i];
            final String key = ShopManager.getToolKey(type);

            // 拾取道具
            String nKey = key + "-N";
            // An absent key leaves the record's value for that type untouched; e.g. a tool key K
            // with only K-N present sets the use count alone.
            if (jsonSub.has(nKey)) {
                int useNum = jsonSub.getInt(nKey);
                aIData.getItemRecord().setUseNum(type, useNum);
                Logger2.log("ChallengeListParser", nKey + ": " + useNum);
            }

            // 命中率
            String hKey = key + "-H";
            if (jsonSub.has(hKey)) {
                int percentage = jsonSub.getInt(hKey);
                aIData.getItemRecord().setHitRate(type, percentage);
                Logger2.log("ChallengeListParser", hKey + ": " + percentage);
            }

            // 使用时机
            String tKey = key + "-TP";
            if (jsonSub.has(tKey)) {
                JSONArray timePoints = jsonSub.optJSONArray(tKey);
                // The -TP value must be an array; each element is read with getLong, so a
                // non-numeric element throws JSONException, and the times keep the array's order.
                long[] useTimes = new long[timePoints.length()];
                for (int j = 0; j < useTimes.length; j++) {
                    useTimes[j] = timePoints.getLong(j);
                    Logger2.log("ChallengeListParser", tKey + ": " + useTimes[j]);
                }
                aIData.getItemRecord().setUseTimePoints(type, useTimes);
            }
        }
    }

    /**
     * Rebuilds mPrize to the size of the awards array; each award needs integer type and num, and
     * index j of the array becomes mPrize[j].
     */
    private void parsePrizes(ChallengerInfo challengerInfo, JSONObject jsonSub)
            throws JSONException {
        JSONArray jsonArray_rewards = jsonSub.optJSONArray("awards");

        challengerInfo.mPrize = new ChallengePrize[jsonArray_rewards.length()];
        for (int j = 0; j < jsonArray_rewards.length(); j++) {
            ChallengePrize prize = new ChallengePrize();
            JSONObject jsonObject_item = jsonArray_rewards.getJSONObject(j);
            prize.type = jsonObject_item.getInt("type");
            prize.num = jsonObject_item.getInt("num");
            challengerInfo.mPrize[j] = prize;
        }
    }

    private long[] parseFaultTp(JSONObject jsonSub) throws JSONException {
        Logger2.log("ChallengeListParser", "parseFaultTp.....");
        // Without a faultTP key the result is the one-element array {-1}; with the key, e.g.
        // [1200, 3400], it is exactly those values, and an empty array gives length 0.
        long[] faultTps = new long[]{-1L};
        String key = null;
        if (jsonSub.has(key = "faultTP")) {
            JSONArray timePoint = jsonSub.optJSONArray(key);
            faultTps = new long[timePoint.length()];
            for (int j = 0; j < faultTps.length; j++) {
                faultTps[j] = timePoint.getLong(j);
            }

        }
        return faultTps;
    }

    private SkillTree parseSkillTree(JSONObject jsonSub) throws JSONException {
        Logger2.log("ChallengeListParser", "parseSkillTree......");
        SkillTree skillTree = new SkillTree();

        String skills = null;
        String key = null;
        if (jsonSub.has(key = "skills")) {
            skills = jsonSub.getString("skills");
            // skills is a comma-separated list in which each item's first two characters are the
            // tree and the rest is the level; e.g. "0103,1205" sets tree 1 to 3 and tree 12 to 5.
            String[] sks = skills.split(",");
            for (int j = 0; j < sks.length; j++) {
                String item = sks[j];
                // An item shorter than three characters or holding non-digits throws
                // StringIndexOutOfBoundsException or NumberFormatException, neither of which is a
                // JSONException.
                int itemTree = Integer.parseInt(item.substring(0, 2));
                int itemIndex = Integer.parseInt(item.substring(2));
                skillTree.setLevel(itemTree, itemIndex);
            }
        }
        return skillTree;
    }

    /**
     * rank, power, car, grade, state, ispk and prank are required integers; me and lastwin are
     * only tested for presence, and their values are never read.
     */
    private void parseBaseInfo(ChallengerInfo challengerInfo,
                               JSONObject jsonSub) throws JSONException {
        int rank = jsonSub.getInt("rank");
        challengerInfo.mRanking = rank;
        // Only the player's own entry ("me") holds the player's rank.
        if (jsonSub.has("me")) {
            // The rank is stored under the current player's id, cast to int.
            PersistenceHelper.getInstance().saveRank(
                    (int) PersistenceHelper.getInstance().getPlayerId(), rank);
        }
        challengerInfo.mFighting = jsonSub
                .getInt("power");
        challengerInfo.mUseCarIndex = jsonSub
                .getInt("car");
        challengerInfo.mCarLevel = jsonSub
                .getInt("grade");
        challengerInfo.mState = jsonSub
                .getInt("state");

        challengerInfo.ispk = jsonSub
                .getInt("ispk");
        // Only the player's own entry gets mType 1; other entries leave mType unset here.
        if (jsonSub.has("me")) {
            challengerInfo.mType = 1;
        }

        // isBeChallenge becomes 1 when lastwin is present and is otherwise left as it was.
        if (jsonSub.has("lastwin")) {
            challengerInfo.isBeChallenge = 1;
        }

        int oldRank = jsonSub
                .getInt("prank");
        // A lower number is a better rank. With prank 5, rank 3 or 5 gives 0 (up) and rank 7 gives 1.
        if (rank <= oldRank) {
            challengerInfo.mTendency = 0;
        } else {
            challengerInfo.mTendency = 1;
        }
    }

    /**
     * 解析选中的装备道具
     */
    private EquipItemInfo parseEquipItems(ChallengerInfo challengerInfo,
                                          JSONObject jsonSub) throws JSONException {
        Logger2.log("ChallengeListParser", "parseItem......");
        // Without an equipItems key the returned EquipItemInfo wraps a zero-length item array.
        EquipItem[] items = new EquipItem[0];
        String key = null;
        if (jsonSub.has(key = "equipItems")) {
            // 获取道具id数组
            JSONArray itemsData = jsonSub
                    .optJSONArray("equipItems");
            items = new EquipItem[itemsData.length()];
            for (int i = 0; i < itemsData.length(); i++) {
                // Each element goes through String.valueOf before parseInt, so both 3 and "3" read
                // as type 3; a non-integer value throws NumberFormatException.
                final int type = Integer.parseInt(String
                        .valueOf(itemsData.get(i)));

                // Types 1 to 5 each become an EquipItem built with 0 and true; any other value
                // throws and ends the whole AI parse.
                switch (type) {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                        // 当前只允许使用这5种道具
                        items[i] = new EquipItem(
                                type, 0, true);
                        Logger2.log("ChallengeListParser", "select "
                                + ShopManager.getToolKey(type));
                        break;

                    default:
                        throw new RuntimeException("not find the type = " + type);
                }
            }
        }
        return new EquipItemInfo(items);
    }

    // 解析挑战列表的数据
    public ArrayList parseList(JSONObject data) throws JSONException {
        // The list is raw-typed and starts with capacity 16; parseChallengeArray appends to it in
        // place.
        ArrayList challengerList = new ArrayList(16);

        Logger2.log("ChallengeListParser", "parse challenge list...");

        // 解析列表数据
        JSONArray jsonArray = null;

        // The top entries come first, then the before entries; a missing array is skipped, so an
        // object with neither key yields an empty list.
        jsonArray = data
                .optJSONArray("top");
        parseChallengeArray(jsonArray, challengerList);

        jsonArray = data
                .optJSONArray("before");
        parseChallengeArray(jsonArray, challengerList);

        return challengerList;
    }

    /**
     * 解析ai数据
     */
    public void parseAIData(ChallengerInfo challengerInfo, JSONObject jsonSub)
            throws JSONException {
        Logger2.log("ChallengeListParser", "parseAIData......");
        Logger2.log("ChallengeListParser", "All: " + jsonSub);

        // 初始化车
        challengerInfo.AIData.getCarInfo().setCarId(challengerInfo.mUseCarIndex);
        challengerInfo.AIData.getCarInfo().setEnhanced(
                challengerInfo.mCarLevel == 1);
        // 初始化道具
        EquipItemInfo items = parseEquipItems(challengerInfo, jsonSub);
        // Equip items are stored before parseItemUsage runs at the end, because it reads the
        // equipped types back from AIData.
        challengerInfo.AIData.setEquipItemInfo(items);

        // 解析技能
        SkillTree skillTree = parseSkillTree(jsonSub);
        challengerInfo.AIData.setSkillTree(skillTree);

        // 解析特殊属性
        if (jsonSub.has("specialattr")) {
            // specialattr is applied only when the key exists, while accNum below falls back to 0
            // through optInt when it is absent.
            Logger2.log("ChallengeListParser", "jsonSub.getInt(PKProtocol.KEY_SPECIAL_ATTR):" + jsonSub.optInt("specialattr"));
            challengerInfo.AIData.getItemRecord().setSpecialAttr(
                    jsonSub.optInt("specialattr"));
        }

        // 设置加速道具使用次数
        challengerInfo.AIData.getItemRecord().setAccNum(jsonSub.optInt("accNum"));

        //解析失误
        long[] faultTp = parseFaultTp(jsonSub);
        challengerInfo.AIData.getItemRecord().setFaultTimePoints(faultTp);

        //解析道具使用数据
        parseItemUsage(challengerInfo.AIData, jsonSub);
    }

    /**
     * 解析挑战列表某一个array
     */
    public void parseChallengeArray(JSONArray array,
                                    List<ChallengerInfo> challengerList) throws JSONException {
        // A null array, which comes from a missing key in parseList, adds nothing.
        if (array != null) {
            JSONObject jsonSub;

            Logger2.log("ChallengeListParser", "parseChallengeArray... array size: " + array.length());

            for (int i = 0; i < array.length(); i++) {
                final ChallengerInfo challengerInfo = new ChallengerInfo();

                jsonSub = array.getJSONObject(i);
                // id and name are required; a missing one throws JSONException and stops the loop,
                // with earlier entries already added to the list.
                challengerInfo.mId = jsonSub.getInt("id");
                challengerInfo.mName = jsonSub.getString("name");

                Logger2.log("ChallengeListParser", "---------------------------------------");
                Logger2.log("ChallengeListParser", "解析挑战列表数据：" + challengerInfo.mName);

                // Only base info and prizes are parsed here; AI data is left to parseAIData.
                parseBaseInfo(challengerInfo, jsonSub);
                parsePrizes(challengerInfo, jsonSub);

                challengerList.add(challengerInfo);
            }
        }
    }

}
