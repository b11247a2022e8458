/*
 * Serializable area entry: id and name with getters and setters, plus an int sale type written
 * through setSale_type.
 */
package com.velvizo.bean;

import java.io.Serializable;

/**
 * 经营区域：地区与经营类型
 *
 */
public class VarietiesArea implements Serializable {

	private String area_id;
	private String area_name;
	private int sale_type;

	public String getArea_id() {
		return area_id;
	}

	public void setArea_id(String area_id) {
		this.area_id = area_id;
	}

	public String getArea_name() {
		return area_name;
	}

	public void setArea_name(String area_name) {
		this.area_name = area_name;
	}

	public void setSale_type(int sale_type) {
		this.sale_type = sale_type;
	}
}
