package com.galvivia.crazyspeed.save.parser;

import org.json.JSONObject;

import java.lang.reflect.Field;

/**
 * Builds an object of a class from a JSON object: each key sets the field of the same name.
 */
public class JsonObjectParser {
	private final Class type;
	private final String json;

	public JsonObjectParser(Class type, String json) {
		this.type = type;
		this.json = json;
	}

	public Object parse() throws Exception {
		JSONObject o = new JSONObject(json);
		Object result = type.newInstance();
		for (Field f : type.getDeclaredFields()) {
			if (!o.has(f.getName())) {
				continue;
			}
			f.setAccessible(true);
			Class t = f.getType();
			if (t == int.class) {
				f.setInt(result, o.getInt(f.getName()));
			} else if (t == long.class) {
				f.setLong(result, o.getLong(f.getName()));
			} else if (t == String.class) {
				f.set(result, o.getString(f.getName()));
			}
		}
		return result;
	}
}
