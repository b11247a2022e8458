/*
 * Area id and name, read-only, plus a level field that is the only one with a setter.
 */
package com.velvizo.bean;

/**
 * 地区：省、市、县
 *
 */
public class CityInfo {

	private String area_id;
	private String area_name;
	private int level;

	public String getArea_id() {
		return area_id;
	}

	public String getArea_name() {
		return area_name;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}
}
