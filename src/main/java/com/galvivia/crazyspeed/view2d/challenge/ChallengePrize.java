package com.galvivia.crazyspeed.view2d.challenge;

import java.io.Serializable;

/**
 * One prize of a challenge: its type (an item, part or fuel code) and count.
 */
public class ChallengePrize implements Serializable {
	private static final long serialVersionUID = 1L;
	public int type;
	public int num;

	public ChallengePrize() {
	}

	public ChallengePrize(int type, int num) {
		this.type = type;
		this.num = num;
	}
}
