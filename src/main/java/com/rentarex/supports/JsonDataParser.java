/*
 * Turns JSON text into objects with Gson, building a new Gson for every call with the date format
 * "yyyy-MM-dd HH:mm:ss"; parseInt and parseStr parse an integer or pass the text through.
 */
package com.rentarex.supports;

import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class JsonDataParser<K> implements DataParser<K, Object> {

	@SuppressWarnings("unchecked")
	@Override
	public List<K> parseList(String text, Type type) {
		List<K> tList = (List<K>) new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create().fromJson(text, type);
		// Gson returns null for empty input, which becomes an empty list here, while parse and
		// parseMap pass that null on.
		return tList == null? new ArrayList<K>(): tList;
	}

	@SuppressWarnings("unchecked")
	@Override
	public Map<K, Object> parseMap(String text, Type type) {
		return (Map<K, Object>) new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create().fromJson(text, type);
	}

	@Override
	public Integer parseInt(String text) {
		// Throws NumberFormatException for null or non-numeric text.
		return Integer.valueOf(text);
	}

	@SuppressWarnings("unchecked")
	@Override
	public K parse(String text, Class<?> clazz) {
		// The cast to K is unchecked, so a clazz that does not match K fails only where the caller
		// uses the result.
		return (K) new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create().fromJson(text, clazz);
	}
	
	@Override
	public String parseStr(String text) {
		return text;
	}

}
