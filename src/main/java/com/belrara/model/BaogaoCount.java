/*
 * Holds four integer counters, each defaulting to 0, with no total kept. The snake_case field
 * names carry into the accessors as getXx_count and similar. It extends Base typed on itself.
 */
package com.belrara.model;

public class BaogaoCount extends Base<BaogaoCount>{


	private int xx_count;
	private int sj_count;
	private int zg_count;
	private int yzg_count;

	public int getXx_count() {
		return xx_count;
	}
	public void setXx_count(int xx_count) {
		this.xx_count = xx_count;
	}
	public int getSj_count() {
		return sj_count;
	}
	public void setSj_count(int sj_count) {
		this.sj_count = sj_count;
	}
	public int getZg_count() {
		return zg_count;
	}
	public void setZg_count(int zg_count) {
		this.zg_count = zg_count;
	}
	public int getYzg_count() {
		return yzg_count;
	}
	public void setYzg_count(int yzg_count) {
		this.yzg_count = yzg_count;
	}

	
}
