/*
 * Process-wide static key-value map: put overwrites an existing key, get returns null for an
 * absent key.
 */
package com.rentarex.supports;

import java.util.HashMap;
import java.util.Map;

public class CacheHelper {
	private static Map<String, Object> cache=new HashMap<String, Object>();
	public static Object get(String key){
		return cache.get(key);
	}
	
	public static void put(String key, Object object){
		cache.put(key, object);
	}
}
