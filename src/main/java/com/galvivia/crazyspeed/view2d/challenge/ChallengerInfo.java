/*
 * Serializable data for one row of the challenge list; ChallengeListShower treats mType 1 as the
 * player's own row. mPrize starts as an empty array and AIData as a new MultiPlayerData, so
 * neither is null by default.
 */
package com.galvivia.crazyspeed.view2d.challenge;

import com.galvivia.crazyspeed.play.data.MultiPlayerData;

import java.io.Serializable;

public class ChallengerInfo implements Serializable{
	  
	private static final long serialVersionUID = 1L;
	public int mId;
	public int mUseCarIndex;
	public int mRanking;
	public String mName;
	public int mType;
	public int mFighting;
	// 0表示正常状态 1表示已完成
	public int mState;
	public int mCarLevel;
	public int ispk;
	public int mTendency; //0为上升 1为下降
	public int isBeChallenge;
	public ChallengePrize[] mPrize = new ChallengePrize[0];
	public MultiPlayerData AIData = new MultiPlayerData();
}
