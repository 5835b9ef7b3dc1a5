/*
 * Carries monthly and daily quality figures for one date: inspection ranks, counts of points
 * needing improvement with average scores per category, rectification counts with average hours,
 * project averages, a complaint rate, and rank and complaint lists. Counts are ints, and scores,
 * averages and hours are doubles, so a missing numeric value reads as 0 and cannot be told apart
 * from a real zero. Averages are stored as set, and none is derived from the counts here. toString
 * prints the scalar fields and tousuList.
 */
package com.belrara.model;

import java.util.List;

/**
 * 品质.
 */
public class PinzhiList extends Base<PinzhiList>{
	/**
	 * Query date string, kept separate from the display form in dateShow.
	 */
	private String dateQuery;
	/** 页面显示的日期格式(周三). */
	private String dateShow;
	/** 月验证. */
	private double woPzAvgScore;
	/** 月稽查排名. */
	private int woByRank;
	/** 日稽查排名. */
	private int woSyRank;
	/** 中岗总稽查须改善点位. */
	private int woZgJcSum;
	/** 中岗总平均改善分数. */
	private double woZgAvgScore;
	/** 中岗收集须改善点位. */
	private int woSjJcSum;
	/** 中岗收集平均改善分数. */
	private double woSjAvgScore;
	/** 中岗培工须改善点位. */
	private int woPgJcSum;
	/** 中岗培工平均改善分数. */
	private double woPgAvgScore;
	/** 中岗将返须改善点位. */
	private int woJfJcSum;
	/** 中岗将返平均改善分数. */
	private double woJfAvgScore;
	/** 中岗总整改数量. */
	private int woByZgSum;
	/** 中岗收集整改数. */
	private int woSjZgSum;
	/** 中岗总收集整改平均用时. */
	private double woSjZgAvgHour;
	/** 中岗培工整改数. */
	private int woPgZgSum;
	/** 中岗总培工整改平均用时. */
	private double woPgZgAvgHour;
	/** 中岗将返整改数. */
	private int woJfZgSum;
	/** 中岗总将返整改平均用时. */
	private double woJfZgAvgHour;
	/** 项目整改平均数. */
	private double xmZgAvgSum;
	/** 项目整改平均用时. */
	private double xmZgAvgHour;
	/** 月投诉平均 每万平方每分钟投诉. */
	private double xmTsAvgSum;
	/** 排名列表. */
	private List<RankItem> rankList;
	/** 月度收集验证次数 woSjYzgSum. */
	private int woSjYzgSum;
	/** 月度培工验证次数 woPgYzgSum. */
	private int woPgYzgSum;
	/** 月度将返验证次数 woJfYzgSum. */
	private int woJfYzgSum;

	/**
	 * Complaint item list; null until set.
	 */
	private List<TousuItem> tousuList;

	/**
	 * Returns the live rank list; null if never set.
	 */
	public List<RankItem> getRankList() {
		return rankList;
	}

	/**
	 * Stores the reference without copying.
	 */
	public void setRankList(List<RankItem> rankList) {
		this.rankList = rankList;
	}

	/**
	 * Count as an int; reads 0 when never set.
	 */
	public int getWoSjYzgSum() {
		return woSjYzgSum;
	}

	/**
	 * Any int is accepted, including negatives.
	 */
	public void setWoSjYzgSum(int woSjYzgSum) {
		this.woSjYzgSum = woSjYzgSum;
	}

	public int getWoPgYzgSum() {
		return woPgYzgSum;
	}

	public void setWoPgYzgSum(int woPgYzgSum) {
		this.woPgYzgSum = woPgYzgSum;
	}

	public int getWoJfYzgSum() {
		return woJfYzgSum;
	}

	public void setWoJfYzgSum(int woJfYzgSum) {
		this.woJfYzgSum = woJfYzgSum;
	}

	/**
	 * Returns the query date string as set.
	 */
	public String getDateQuery() {
		return dateQuery;
	}

	/**
	 * Stores the value with no format check.
	 */
	public void setDateQuery(String dateQuery) {
		this.dateQuery = dateQuery;
	}

	/** 页面显示的日期格式(周三). */
	public String getDateShow() {
		return dateShow;
	}

	/** 页面显示的日期格式(周三). */
	public void setDateShow(String dateShow) {
		this.dateShow = dateShow;
	}

	/** 月验证. */
	public double getWoPzAvgScore() {
		// Double average; reads 0.0 when never set.
		return woPzAvgScore;
	}

	/** 月验证. */
	public void setWoPzAvgScore(double woPzAvgScore) {
		this.woPzAvgScore = woPzAvgScore;
	}

	/** 月稽查排名. */
	public int getWoByRank() {
		// Rank held as an int; unset reads 0, and no range is enforced.
		return woByRank;
	}

	/** 月稽查排名. */
	public void setWoByRank(int woByRank) {
		this.woByRank = woByRank;
	}

	/** 日稽查排名. */
	public int getWoSyRank() {
		return woSyRank;
	}

	/** 日稽查排名. */
	public void setWoSyRank(int woSyRank) {
		this.woSyRank = woSyRank;
	}

	/** 中岗总稽查须改善点位. */
	public int getWoZgJcSum() {
		return woZgJcSum;
	}

	/** 中岗总稽查须改善点位. */
	public void setWoZgJcSum(int woZgJcSum) {
		this.woZgJcSum = woZgJcSum;
	}

	/** 中岗总平均改善分数. */
	public double getWoZgAvgScore() {
		return woZgAvgScore;
	}

	/** 中岗总平均改善分数. */
	public void setWoZgAvgScore(double woZgAvgScore) {
		this.woZgAvgScore = woZgAvgScore;
	}

	/** 中岗收集须改善点位. */
	public int getWoSjJcSum() {
		return woSjJcSum;
	}

	/** 中岗收集须改善点位. */
	public void setWoSjJcSum(int woSjJcSum) {
		this.woSjJcSum = woSjJcSum;
	}

	/** 中岗收集平均改善分数. */
	public double getWoSjAvgScore() {
		return woSjAvgScore;
	}

	/** 中岗收集平均改善分数. */
	public void setWoSjAvgScore(double woSjAvgScore) {
		this.woSjAvgScore = woSjAvgScore;
	}

	/** 中岗培工须改善点位. */
	public int getWoPgJcSum() {
		return woPgJcSum;
	}

	/** 中岗培工须改善点位. */
	public void setWoPgJcSum(int woPgJcSum) {
		this.woPgJcSum = woPgJcSum;
	}

	/** 中岗培工平均改善分数. */
	public double getWoPgAvgScore() {
		return woPgAvgScore;
	}

	/** 中岗培工平均改善分数. */
	public void setWoPgAvgScore(double woPgAvgScore) {
		this.woPgAvgScore = woPgAvgScore;
	}

	/** 中岗将返须改善点位. */
	public int getWoJfJcSum() {
		return woJfJcSum;
	}

	/** 中岗将返须改善点位. */
	public void setWoJfJcSum(int woJfJcSum) {
		this.woJfJcSum = woJfJcSum;
	}

	/** 中岗将返平均改善分数. */
	public double getWoJfAvgScore() {
		return woJfAvgScore;
	}

	/** 中岗将返平均改善分数. */
	public void setWoJfAvgScore(double woJfAvgScore) {
		this.woJfAvgScore = woJfAvgScore;
	}

	/** 中岗总整改数量. */
	public int getWoByZgSum() {
		// Stored on its own and not derived from woSjZgSum, woPgZgSum and woJfZgSum, so the total
		// is not kept in step with those three.
		return woByZgSum;
	}

	/** 中岗总整改数量. */
	public void setWoByZgSum(int woByZgSum) {
		this.woByZgSum = woByZgSum;
	}

	/** 中岗收集整改数. */
	public int getWoSjZgSum() {
		return woSjZgSum;
	}

	/** 中岗收集整改数. */
	public void setWoSjZgSum(int woSjZgSum) {
		this.woSjZgSum = woSjZgSum;
	}

	/** 中岗总收集整改平均用时. */
	public double getWoSjZgAvgHour() {
		// Average hours as a double; no unit conversion or rounding happens here.
		return woSjZgAvgHour;
	}

	/** 中岗总收集整改平均用时. */
	public void setWoSjZgAvgHour(double woSjZgAvgHour) {
		this.woSjZgAvgHour = woSjZgAvgHour;
	}

	/** 中岗培工整改数. */
	public int getWoPgZgSum() {
		return woPgZgSum;
	}

	/** 中岗培工整改数. */
	public void setWoPgZgSum(int woPgZgSum) {
		this.woPgZgSum = woPgZgSum;
	}

	/** 中岗总培工整改平均用时. */
	public double getWoPgZgAvgHour() {
		return woPgZgAvgHour;
	}

	/** 中岗总培工整改平均用时. */
	public void setWoPgZgAvgHour(double woPgZgAvgHour) {
		this.woPgZgAvgHour = woPgZgAvgHour;
	}

	/** 中岗将返整改数. */
	public int getWoJfZgSum() {
		return woJfZgSum;
	}

	/** 中岗将返整改数. */
	public void setWoJfZgSum(int woJfZgSum) {
		this.woJfZgSum = woJfZgSum;
	}

	/** 中岗总将返整改平均用时. */
	public double getWoJfZgAvgHour() {
		return woJfZgAvgHour;
	}

	/** 中岗总将返整改平均用时. */
	public void setWoJfZgAvgHour(double woJfZgAvgHour) {
		this.woJfZgAvgHour = woJfZgAvgHour;
	}

	/** 项目整改平均数. */
	public double getXmZgAvgSum() {
		return xmZgAvgSum;
	}

	/** 项目整改平均数. */
	public void setXmZgAvgSum(double xmZgAvgSum) {
		this.xmZgAvgSum = xmZgAvgSum;
	}

	/** 项目整改平均用时. */
	public double getXmZgAvgHour() {
		return xmZgAvgHour;
	}

	/** 项目整改平均用时. */
	public void setXmZgAvgHour(double xmZgAvgHour) {
		this.xmZgAvgHour = xmZgAvgHour;
	}

	/** 月投诉平均 每万平方每分钟投诉. */
	public double getXmTsAvgSum() {
		// Stored as set; the rate per area and time is not computed here.
		return xmTsAvgSum;
	}

	/** 月投诉平均 每万平方每分钟投诉. */
	public void setXmTsAvgSum(double xmTsAvgSum) {
		this.xmTsAvgSum = xmTsAvgSum;
	}

	/**
	 * Returns the live complaint list; null if never set.
	 */
	public List<TousuItem> getTousuList() {
		return tousuList;
	}

	/**
	 * Stores the reference without copying.
	 */
	public void setTousuList(List<TousuItem> tousuList) {
		this.tousuList = tousuList;
	}

	/**
	 * Replaces the inherited toString for logging.
	 */
	@Override
	public String toString() {
		// Prints every scalar field plus tousuList; rankList is not included in the output.
		return "PinzhiList [dateQuery=" + dateQuery + ", dateShow=" + dateShow + ", woPzAvgScore=" + woPzAvgScore
				+ ", woByRank=" + woByRank + ", woSyRank=" + woSyRank + ", woZgJcSum=" + woZgJcSum + ", woZgAvgScore="
				+ woZgAvgScore + ", woSjJcSum=" + woSjJcSum + ", woSjAvgScore=" + woSjAvgScore + ", woPgJcSum="
				+ woPgJcSum + ", woPgAvgScore=" + woPgAvgScore + ", woJfJcSum=" + woJfJcSum + ", woJfAvgScore="
				+ woJfAvgScore + ", woByZgSum=" + woByZgSum + ", woSjZgSum=" + woSjZgSum + ", woSjZgAvgHour="
				+ woSjZgAvgHour + ", woPgZgSum=" + woPgZgSum + ", woPgZgAvgHour=" + woPgZgAvgHour + ", woJfZgSum="
				+ woJfZgSum + ", woJfZgAvgHour=" + woJfZgAvgHour + ", xmZgAvgSum=" + xmZgAvgSum + ", xmZgAvgHour="
				+ xmZgAvgHour + ", xmTsAvgSum=" + xmTsAvgSum + ", woSjYzgSum=" + woSjYzgSum + ", woPgYzgSum="
				+ woPgYzgSum + ", woJfYzgSum=" + woJfYzgSum + ", tousuList=" + tousuList + "]";
	}
	
}
