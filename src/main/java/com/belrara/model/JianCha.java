/*
 * Aggregates one patrol result on top of Base parameterised with its own type: a department and
 * patrol name, a numeric score, and three lists of ScoreList, Biaozhun and JianChaDetail entries.
 */
package com.belrara.model;

import java.util.List;

/**
 * 巡查
 *
 */
public class JianCha extends Base<JianCha>  {
	private String deptName, patrolName;
	/**
	 * Held as a double here, whereas JianChaDetail keeps its score as a String, so moving a value
	 * between them needs a conversion.
	 */
	private double score;
	private List<ScoreList> scoreList;
	private List<Biaozhun> nameList;
	private List<JianChaDetail> jianchaList;
	/**
	 * A plain int; nothing in this class reads it or filters the lists by it.
	 */
	private int isDel;

	
	public double getScore() {
		return score;
	}
	public void setScore(double score) {
		this.score = score;
	}
	
	public List<ScoreList> getScoreList() {
		return scoreList;
	}
	
	public void setScoreList(List<ScoreList> scoreList) {
		this.scoreList = scoreList;
	}
	public List<Biaozhun> getNameList() {
		return nameList;
	}
	public void setNameList(List<Biaozhun> nameList) {
		this.nameList = nameList;
	}
	public String getDeptName() {
		return deptName;
	}
	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}
	public String getPatrolName() {
		return patrolName;
	}
	public void setPatrolName(String patrolName) {
		this.patrolName = patrolName;
	}
	public List<JianChaDetail> getJianchaList() {
		return jianchaList;
	}
	public void setJianchaList(List<JianChaDetail> jianchaList) {
		this.jianchaList = jianchaList;
	}
	public int getIsDel() {
		return isDel;
	}
	public void setIsDel(int isDel) {
		this.isDel = isDel;
	}
	@Override
	public String toString() {
		return "JianCha [deptName=" + deptName + ", patrolName=" + patrolName + ", score=" + score + ", scoreList="
				+ scoreList + ", nameList=" + nameList + ", jianchaList=" + jianchaList + ", isDel=" + isDel + "]";
	}

}
