package com.galvivia.crazyspeed.config;

public class ConfigConstants {
	/** Name of the tasks database. */
	public static final String DATABASE_NAME = "crazyspeed.db";
}
