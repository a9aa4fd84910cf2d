package com.galvivia.crazyspeed.view2d.challenge;

/**
 * Passed to showTip, which shows the same tip whatever value it receives.
 */
public enum ChallengeListShower$RefusePK {
	CANT_PK, CANT_REVENGE;
}
