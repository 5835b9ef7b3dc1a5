/*
 * Combines Base, parameterized with this class, with a list of JiangfaItem and two summary
 * strings.
 */
package com.belrara.model;

import java.util.List;

public class JiangfaList extends Base<JiangfaList> {

	private List<JiangfaItem> jiangfaList;
	/**
	 * rewardSum and punishSum are text that is set independently; nothing here adds up the list's
	 * scores to produce them.
	 */
	private String rewardSum;
	private String punishSum;

	public List<JiangfaItem> getJiangfaList() {
		return jiangfaList;
	}

	public void setJiangfaList(List<JiangfaItem> jiangfaList) {
		this.jiangfaList = jiangfaList;
	}

	public String getRewardSum() {
		return rewardSum;
	}

	public void setRewardSum(String rewardSum) {
		this.rewardSum = rewardSum;
	}

	public String getPunishSum() {
		return punishSum;
	}

	public void setPunishSum(String punishSum) {
		this.punishSum = punishSum;
	}
}
