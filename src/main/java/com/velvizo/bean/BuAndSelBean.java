/*
 * Read-only record for one buy or sell listing: product id, type, name and trade name, quantity,
 * price, operation time, three place names, a remark, quality measures (water content, impurity,
 * imperfect grain, mildew, colour and smell, crude protein, fiber and ash, bulk density), a powder
 * flag and current state. Nothing in the class assigns the fields, so the getters return null, or
 * 0 for grade, until something outside sets them.
 */
package com.velvizo.bean;

/**
 * 买卖信息
 *
 */
public class BuAndSelBean {

	private String product_id;
	private String add_user;
	private String product_type;
	private String product_name;
	private String tradename;
	/**
	 * grade is the only numeric field and defaults to 0 when unset.
	 */
	private int grade;
	private String product_number;
	private String product_pricce;
	private String oper_time;
	private String shengname;
	private String shiname;
	private String quname;
	private String remark;
	private String water_content;
	private String impurity;
	private String imperfect_grain;
	private String mildew;
	private String color_smell;
	private String crude_protein;
	private String crude_fiber;
	private String crude_ash;
	private String bulk_density;
	private String is_powder;
	private String now_state;

	public String getProduct_id() {
		return product_id;
	}

	public String getAdd_user() {
		return add_user;
	}

	public String getProduct_type() {
		return product_type;
	}

	public String getProduct_name() {
		return product_name;
	}

	public String getTradename() {
		return tradename;
	}

	public int getGrade() {
		return grade;
	}

	public String getProduct_number() {
		return product_number;
	}

	public String getProduct_pricce() {
		return product_pricce;
	}

	public String getOper_time() {
		return oper_time;
	}

	public String getShengname() {
		return shengname;
	}

	public String getShiname() {
		return shiname;
	}

	public String getQuname() {
		return quname;
	}

	public String getRemark() {
		return remark;
	}

	public String getWater_content() {
		return water_content;
	}

	public String getImpurity() {
		return impurity;
	}

	public String getImperfect_grain() {
		return imperfect_grain;
	}

	public String getMildew() {
		return mildew;
	}

	public String getColor_smell() {
		return color_smell;
	}

	public String getCrude_protein() {
		return crude_protein;
	}

	public String getCrude_fiber() {
		return crude_fiber;
	}

	public String getCrude_ash() {
		return crude_ash;
	}

	public String getBulk_density() {
		return bulk_density;
	}

	public String getIs_powder() {
		return is_powder;
	}

	public String getNow_state() {
		return now_state;
	}
}
