/*
 * Wraps a list of WeiboItem posts in a Base-derived container; the list reference is stored and
 * returned unchanged.
 */
package com.belrara.model;

import java.util.List;

public class Weibo extends Base<Weibo> {
	private List<WeiboItem> weibos;

	public List<WeiboItem> getWeibos() {
		return weibos;
	}

	public void setWeibos(List<WeiboItem> weibos) {
		this.weibos = weibos;
	}
}
