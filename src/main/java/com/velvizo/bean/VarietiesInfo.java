/*
 * One variety the user deals in, with id, name and its list of areas. The list is held by
 * reference, so changes made through getAreas reach this object.
 */
package com.velvizo.bean;

import java.util.List;

/**
 * 经营品种及其经营区域
 *
 */
public class VarietiesInfo {

	private String varieties_id;
	private String varieties_name;
	private List<VarietiesArea> areas;

	public String getVarieties_id() {
		return varieties_id;
	}

	public String getVarieties_name() {
		return varieties_name;
	}

	public List<VarietiesArea> getAreas() {
		return areas;
	}

	public void setVarieties_id(String varieties_id) {
		this.varieties_id = varieties_id;
	}

	public void setVarieties_name(String varieties_name) {
		this.varieties_name = varieties_name;
	}

	public void setAreas(List<VarietiesArea> areas) {
		this.areas = areas;
	}
}
