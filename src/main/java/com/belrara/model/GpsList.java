/*
 * Wraps a single LiveGpsItem in a Base subclass, with a getter, a setter and a toString.
 */
package com.belrara.model;

public class GpsList extends Base<GpsList> {
	private LiveGpsItem gps;

	public LiveGpsItem getGps() {
		return gps;
	}

	public void setGps(LiveGpsItem gps) {
		this.gps = gps;
	}

	@Override
	public String toString() {
		return "GpsList{" +
				"gps=" + gps +
				'}';
	}
}
