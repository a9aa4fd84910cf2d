/*
 * Callback that CarCarousel invokes with the index of the newly selected car.
 */
package com.galvivia.crazyspeed.view2d.selectcar;

interface CarSelectListener {
	void onCarSelected(int id);
}
