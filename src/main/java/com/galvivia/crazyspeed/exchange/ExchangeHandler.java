package com.galvivia.crazyspeed.exchange;

/**
 * Starts the exchange (redeem code) flow of the main menu.
 */
public interface ExchangeHandler {
	void start();
}
