/*
 * Base subclass carrying two independent lists, one of KaoqinQiandaoList and one of QiandaoItem.
 * Each is null until its setter runs and is returned by reference.
 */
package com.belrara.model;

import java.util.List;

public class QiandaoList extends Base<QiandaoList> {

	private List<KaoqinQiandaoList> kaoqinQiandaoList;
	private List<QiandaoItem> qiandaoList;

	public List<KaoqinQiandaoList> getKaoqinQiandaoList() {
		return kaoqinQiandaoList;
	}

	public void setKaoqinQiandaoList(List<KaoqinQiandaoList> kaoqinQiandaoList) {
		this.kaoqinQiandaoList = kaoqinQiandaoList;
	}

	public List<QiandaoItem> getQiandaoList() {
		return qiandaoList;
	}

	public void setQiandaoList(List<QiandaoItem> qiandaoList) {
		this.qiandaoList = qiandaoList;
	}
}
