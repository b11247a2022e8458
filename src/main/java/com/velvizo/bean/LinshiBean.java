/*
 * Carries one record's values as a Serializable holder with only the implicit no-argument
 * constructor and a getter and setter for each field, so a caller creates an empty instance and
 * fills it field by field. Most values are Strings, grade is a primitive int, and product_img_list
 * holds nested ProductImgListBean objects that are written out with the outer bean when it is
 * serialized. Setters come in two styles: some return void and others return the bean itself, so
 * only the second kind can be chained. No method validates, copies or converts what it is given.
 */
package com.velvizo.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java computes one from the class's shape; adding, removing
 * or retyping a field or method changes that number, and bytes written before such a change then
 * fail to read back with InvalidClassException.
 */
public class LinshiBean  implements Serializable {

    private String province_name;
    private String shengname;
    private String shiname;
    private String quname;
    private String county_name;
    private String area_name;
    /**
     * A primitive int, so an instance on which setGrade was never called reports 0, the same as
     * one given setGrade(0), and it can never be null the way the String fields can.
     */
    private int grade;
    private String county;
    /**
     * The String values from here down are held as text and never parsed, so "12.50" and "12.5"
     * stay two distinct values.
     */
    private String bulk_density;
    private String crude_ash;
    private String crude_fiber;
    private String crude_protein;
    private String protein_solubility;
    private String protein_solubility_back;
    private String urea_enzyme_activity;
    private String urea_enzyme_activity_back;
    private String delivery_address;
    private String delivery_city_id;
    private String delivery_province_id;
    private String particular_year;
    private String product_desc;
    private String product_name;
    private String product_number;
    private String product_pricce;
    private String product_status;
    private String product_type;
    private String province_id;
    private String source_area;
    private String subject_img_path;
    private String tradename_id;
    private String mildew;
    /**
     * Serializing the bean also serializes this list and each element, so the List implementation
     * in use must itself be Serializable, as ArrayList is, or writing the bean fails with
     * NotSerializableException; a null list is simply written as null.
     */
    private List<ProductImgListBean> product_img_list;
    private String followNum;
    private String add_user;

    private String impurity;
    private String water_content;
    private String imperfect_grain;
    private String color_smell;
    private String is_powder;
    private String now_state;
    private String listing_close_date;
    private String remark;
    private String isfollow;

    public String getIsfollow() {
        return isfollow;
    }

    /**
     * Returns void, as do the setters from here through setFollowNum apart from
     * setListing_close_date, plus setProduct_img_list, so any of them can only come last in a
     * chained call.
     */
    public void setIsfollow(String isfollow) {
        this.isfollow = isfollow;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getWater_content() {
        return water_content;
    }

    public void setWater_content(String water_content) {
        this.water_content = water_content;
    }

    public String getImperfect_grain() {
        return imperfect_grain;
    }

    public void setImperfect_grain(String imperfect_grain) {
        this.imperfect_grain = imperfect_grain;
    }

    public String getBulk_density() {
        return bulk_density;
    }

    public void setBulk_density(String bulk_density) {
        this.bulk_density = bulk_density;
    }

    public String getImpurity() {
        return impurity;
    }

    public void setImpurity(String impurity) {
        this.impurity = impurity;
    }

    public String getColor_smell() {
        return color_smell;
    }

    public void setColor_smell(String color_smell) {
        this.color_smell = color_smell;
    }

    public String getCrude_protein() {
        return crude_protein;
    }

    public void setCrude_protein(String crude_protein) {
        this.crude_protein = crude_protein;
    }

    public String getCrude_ash() {
        return crude_ash;
    }

    public void setCrude_ash(String crude_ash) {
        this.crude_ash = crude_ash;
    }

    public String getCrude_fiber() {
        return crude_fiber;
    }

    public void setCrude_fiber(String crude_fiber) {
        this.crude_fiber = crude_fiber;
    }

    public String getUrea_enzyme_activity() {
        return urea_enzyme_activity;
    }

    public void setUrea_enzyme_activity(String urea_enzyme_activity) {
        this.urea_enzyme_activity = urea_enzyme_activity;
    }

    public String getUrea_enzyme_activity_back() {
        return urea_enzyme_activity_back;
    }

    public void setUrea_enzyme_activity_back(String urea_enzyme_activity_back) {
        this.urea_enzyme_activity_back = urea_enzyme_activity_back;
    }

    public String getProtein_solubility() {
        return protein_solubility;
    }

    public void setProtein_solubility(String protein_solubility) {
        this.protein_solubility = protein_solubility;
    }

    public String getProtein_solubility_back() {
        return protein_solubility_back;
    }

    public void setProtein_solubility_back(String protein_solubility_back) {
        this.protein_solubility_back = protein_solubility_back;
    }

    public String getIs_powder() {
        return is_powder;
    }

    public void setIs_powder(String is_powder) {
        this.is_powder = is_powder;
    }

    public String getNow_state() {
        return now_state;
    }

    public void setNow_state(String now_state) {
        this.now_state = now_state;
    }

    public String getListing_close_date() {
        return listing_close_date;
    }

    /**
     * Returns this, as do setMildew through setTradename_id, so new
     * LinshiBean().setMildew(m).setGrade(2).setCounty(c) compiles, while .setRemark(r) fits only
     * at the end of such a chain because it yields no bean to call on.
     */
    public LinshiBean setListing_close_date(String listing_close_date) {
        this.listing_close_date = listing_close_date;
        return this;
    }

    public String getAdd_user() {
        return add_user;
    }

    public void setAdd_user(String add_user) {
        this.add_user = add_user;
    }

    public String getFollowNum() {
        return followNum;
    }

    public void setFollowNum(String followNum) {
        this.followNum = followNum;
    }

    /**
     * Returns the stored reference rather than a copy, so adding or removing elements through the
     * result changes this bean's list; on a new bean it is null until setProduct_img_list is
     * called.
     */
    public List<ProductImgListBean> getProduct_img_list() {
        return product_img_list;
    }

    /**
     * Keeps the caller's list object itself, so later changes the caller makes to that list are
     * seen here too; passing null clears the field.
     */
    public void setProduct_img_list(List<ProductImgListBean> product_img_list) {
        this.product_img_list = product_img_list;
    }

    public String getMildew() {
        return mildew;
    }

    public LinshiBean setMildew(String mildew) {
        this.mildew = mildew;
        return this;
    }

    public String getProvince_name() {
        return province_name;
    }

    /**
     * This and the setters down to setCounty each assign one field on their own; nothing ties
     * their values to each other or to province_id and delivery_province_id.
     */
    public LinshiBean setProvince_name(String province_name) {
        this.province_name = province_name;
        return this;
    }

    public String getShengname() {
        return shengname;
    }

    public LinshiBean setShengname(String shengname) {
        this.shengname = shengname;
        return this;
    }

    public String getShiname() {
        return shiname;
    }

    public LinshiBean setShiname(String shiname) {
        this.shiname = shiname;
        return this;
    }

    public String getQuname() {
        return quname;
    }

    public LinshiBean setQuname(String quname) {
        this.quname = quname;
        return this;
    }

    public String getCounty_name() {
        return county_name;
    }

    public LinshiBean setCounty_name(String county_name) {
        this.county_name = county_name;
        return this;
    }

    public String getArea_name() {
        return area_name;
    }

    public LinshiBean setArea_name(String area_name) {
        this.area_name = area_name;
        return this;
    }

    public int getGrade() {
        return grade;
    }

    /**
     * Accepts any int, zero and negatives included, with no range check, so getGrade returns
     * exactly the last value stored.
     */
    public LinshiBean setGrade(int grade) {
        this.grade = grade;
        return this;
    }

    public String getCounty() {
        return county;
    }

    public LinshiBean setCounty(String county) {
        this.county = county;
        return this;
    }

    public String getDelivery_address() {
        return delivery_address;
    }

    public LinshiBean setDelivery_address(String delivery_address) {
        this.delivery_address = delivery_address;
        return this;
    }

    public String getDelivery_city_id() {
        return delivery_city_id;
    }

    public LinshiBean setDelivery_city_id(String delivery_city_id) {
        this.delivery_city_id = delivery_city_id;
        return this;
    }

    public String getDelivery_province_id() {
        return delivery_province_id;
    }

    public LinshiBean setDelivery_province_id(String delivery_province_id) {
        this.delivery_province_id = delivery_province_id;
        return this;
    }

    public String getParticular_year() {
        return particular_year;
    }

    public LinshiBean setParticular_year(String particular_year) {
        this.particular_year = particular_year;
        return this;
    }

    public String getProduct_desc() {
        return product_desc;
    }

    public LinshiBean setProduct_desc(String product_desc) {
        this.product_desc = product_desc;
        return this;
    }

    public String getProduct_name() {
        return product_name;
    }

    public LinshiBean setProduct_name(String product_name) {
        this.product_name = product_name;
        return this;
    }

    public String getProduct_number() {
        return product_number;
    }

    public LinshiBean setProduct_number(String product_number) {
        this.product_number = product_number;
        return this;
    }

    public String getProduct_pricce() {
        return product_pricce;
    }

    /**
     * Stored exactly as passed; a caller doing arithmetic must parse it, and new
     * BigDecimal(getProduct_pricce()) throws NullPointerException while the field is still unset.
     */
    public LinshiBean setProduct_pricce(String product_pricce) {
        this.product_pricce = product_pricce;
        return this;
    }

    public String getProduct_status() {
        return product_status;
    }

    public LinshiBean setProduct_status(String product_status) {
        this.product_status = product_status;
        return this;
    }

    public String getProduct_type() {
        return product_type;
    }

    public LinshiBean setProduct_type(String product_type) {
        this.product_type = product_type;
        return this;
    }

    public String getProvince_id() {
        return province_id;
    }

    public LinshiBean setProvince_id(String province_id) {
        this.province_id = province_id;
        return this;
    }

    public String getSource_area() {
        return source_area;
    }

    public LinshiBean setSource_area(String source_area) {
        this.source_area = source_area;
        return this;
    }

    public String getSubject_img_path() {
        return subject_img_path;
    }

    /**
     * Independent of product_img_list: setting this path never adds to or changes the list, and
     * setting the list never changes this path.
     */
    public LinshiBean setSubject_img_path(String subject_img_path) {
        this.subject_img_path = subject_img_path;
        return this;
    }

    public String getTradename_id() {
        return tradename_id;
    }

    /**
     * Like the other chaining setters, it replaces the previous value outright, null included, and
     * returns the same instance rather than a modified copy.
     */
    public LinshiBean setTradename_id(String tradename_id) {
        this.tradename_id = tradename_id;
        return this;
    }

    /**
     * Static and Serializable, so it is created without any outer LinshiBean and can travel inside
     * a serialized product_img_list; it is a different type from LinshiBean2.ProductImgListBean
     * even though both hold one detail_img_path String, so neither can be assigned to the other.
     */
    public static class ProductImgListBean implements Serializable {
        private String detail_img_path;

        public String getDetail_img_path() {
            return detail_img_path;
        }

        /**
         * A void setter, so one instance carries exactly one detail_img_path; a record with three
         * such paths needs three instances in product_img_list.
         */
        public void setDetail_img_path(String detail_img_path) {
            this.detail_img_path = detail_img_path;
        }
    }
}
