/*
 * Response object with a department, two person names, an int type and an Overview, plus Base's
 * code and msg.
 */
package com.belrara.model;

public class CostProfitDetail extends Base<CostProfitDetail> {

	private String deptName;
	private String realName;
	private String areaRealName;
	/**
	 * type defaults to 0 when absent, and overview stays null until set, so readers must check it
	 * before use.
	 */
	private int type;
	private Overview overview;

	public String getDeptName() {
		return deptName;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getAreaRealName() {
		return areaRealName;
	}

	public void setAreaRealName(String areaRealName) {
		this.areaRealName = areaRealName;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public Overview getOverview() {
		return overview;
	}

	public void setOverview(Overview overview) {
		this.overview = overview;
	}
}
