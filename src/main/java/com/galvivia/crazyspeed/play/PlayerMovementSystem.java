package com.galvivia.crazyspeed.play;

/**
 * The player car's position and heading in the race world.
 */
public class PlayerMovementSystem {
	private static float x, y, z, rotation;

	public static void setPosition(float px, float py, float pz) {
		x = px;
		y = py;
		z = pz;
	}

	public static void setRotation(float r) {
		rotation = r;
	}

	public static float getX() { return x; }
	public static float getY() { return y; }
	public static float getZ() { return z; }
	public static float getRotation() { return rotation; }
}
