/*
 * Serializable record of one challenge race: pkid, two player ids, prizes and extra coins, held in
 * public fields with no logic.
 */
package com.galvivia.crazyspeed.view2d.challenge;

import java.io.Serializable;

public class ChallengeRaceInfo implements Serializable{
	private static final long serialVersionUID = 1L;
	public long pkid;
	public int playerId;
	public int mulitPlayerId;
	public ChallengePrize[] prize;
	public int extraCoin;
}
