package com.rentarex.supports;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/**
 * 数据解析的一个接口
 * 
 * @param <K>
 * @param <V>
 */
public interface DataParser<K, V> {

	/**
	 * 解析数据
	 * 
	 * @param strJson
	 * @param cls
	 * @return
	 */
	public K parse(String strJson, Class<?> cls);

	/**
	 * 解析数组列表
	 * 
	 * @param strJson
	 * @param t
	 * @return
	 */
	public List<K> parseList(String strJson, Type t);

	/**
	 * 解析map对象
	 * 
	 * @param strJson
	 * @param t
	 * @return
	 */
	public Map<K, V> parseMap(String strJson, Type t);

	/**
	 * 把数据转换为String
	 * 
	 * @param data
	 * @return
	 */
	public String parseStr(String data);

	/**
	 * 把数据转换为Int
	 * 
	 * @param data
	 * @return
	 */
	public Integer parseInt(String data);

}
