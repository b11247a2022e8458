/*
 * Holds one record's values as forty String fields, each with a plain getter and a void setter, so
 * an instance is built with the implicit no-argument constructor and then filled one call at a
 * time. Every value, grade included, is stored as text exactly as given, with no parsing,
 * validation or default beyond null. It shares many field names with LinshiBean and LinshiBean2
 * but also has fields those lack, such as product_id, tradename, cust_name, cust_state,
 * card_status, oper_time and rsrv_str1, and lacks others, such as product_img_list,
 * listing_close_date and followNum.
 */
package com.velvizo.bean;

/**
 * Does not implement Serializable, so unlike LinshiBean it cannot be written with
 * ObjectOutputStream, alone or as a field of a serialized object; trying throws
 * NotSerializableException.
 */
public class My_maimaiBean {

    private String delivery_city_id;
    private String shengname;
    private String protein_solubility;
    private String delivery_address;
    private String bulk_density;
    private String impurity;
    private String water_content;
    private String add_user;
    /**
     * Stored alongside tradename_id with no link between them; setting one leaves the other
     * unchanged.
     */
    private String tradename;
    /**
     * A String here, unlike the int grade in LinshiBean, so an unset grade is null rather than 0;
     * copying between them needs a conversion such as Integer.parseInt("2") giving 2 or
     * String.valueOf(2) giving "2", and parseInt throws NumberFormatException on null or on text
     * like "A".
     */
    private String grade;
    private String crude_ash;
    private String remark;
    private String crude_protein;
    private String protein_solubility_back;
    private String urea_enzyme_activity_back;
    private String product_number;
    /**
     * Has no counterpart in LinshiBean, which carries product_number but no product_id; here both
     * exist and are set separately, so one never fills in the other.
     */
    private String product_id;
    private String quname;
    private String province_name;
    private String product_pricce;
    private String cust_name;
    private String color_smell;
    private String urea_enzyme_activity;
    private String now_state;
    private String shiname;
    /**
     * Kept as a String, so ordering two values with compareTo goes by characters, not by time or
     * number: "9" sorts after "10" unless the caller parses them first.
     */
    private String oper_time;
    private String rsrv_str1;
    private String subject_img_path;
    private String cust_state;
    private String county_name;
    private String product_name;
    private String delivery_province_id;
    private String card_status;
    private String imperfect_grain;
    private String product_type;
    private String tradename_id;
    private String area_name;
    private String is_powder;
    private String mildew;
    private String crude_fiber;

    /**
     * Getters and setters appear in a different order from the fields and do nothing beyond
     * reading or assigning one field; every setter returns void, so unlike LinshiBean's none can
     * be chained.
     */
    public String getDelivery_city_id() {
        return delivery_city_id;
    }

    public void setDelivery_city_id(String delivery_city_id) {
        this.delivery_city_id = delivery_city_id;
    }

    public String getArea_name() {
        return area_name;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }

    public String getProtein_solubility() {
        return protein_solubility;
    }

    public void setProtein_solubility(String protein_solubility) {
        this.protein_solubility = protein_solubility;
    }

    public String getDelivery_address() {
        return delivery_address;
    }

    public void setDelivery_address(String delivery_address) {
        this.delivery_address = delivery_address;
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

    public String getWater_content() {
        return water_content;
    }

    public void setWater_content(String water_content) {
        this.water_content = water_content;
    }

    public String getTradename() {
        return tradename;
    }

    public void setTradename(String tradename) {
        this.tradename = tradename;
    }

    public String getCrude_ash() {
        return crude_ash;
    }

    public void setCrude_ash(String crude_ash) {
        this.crude_ash = crude_ash;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCrude_protein() {
        return crude_protein;
    }

    public void setCrude_protein(String crude_protein) {
        this.crude_protein = crude_protein;
    }

    public String getUrea_enzyme_activity_back() {
        return urea_enzyme_activity_back;
    }

    public void setUrea_enzyme_activity_back(String urea_enzyme_activity_back) {
        this.urea_enzyme_activity_back = urea_enzyme_activity_back;
    }

    public String getProduct_number() {
        return product_number;
    }

    public void setProduct_number(String product_number) {
        this.product_number = product_number;
    }

    public String getShengname() {
        return shengname;
    }

    public void setShengname(String shengname) {
        this.shengname = shengname;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getQuname() {
        return quname;
    }

    public void setQuname(String quname) {
        this.quname = quname;
    }

    public String getProduct_pricce() {
        return product_pricce;
    }

    /**
     * Stores the text as given under the same name as in LinshiBean, so a field-by-field copy
     * between the two classes can pass it through unchanged.
     */
    public void setProduct_pricce(String product_pricce) {
        this.product_pricce = product_pricce;
    }

    public String getCust_name() {
        return cust_name;
    }

    public void setCust_name(String cust_name) {
        this.cust_name = cust_name;
    }

    public String getColor_smell() {
        return color_smell;
    }

    public void setColor_smell(String color_smell) {
        this.color_smell = color_smell;
    }

    public String getUrea_enzyme_activity() {
        return urea_enzyme_activity;
    }

    public void setUrea_enzyme_activity(String urea_enzyme_activity) {
        this.urea_enzyme_activity = urea_enzyme_activity;
    }

    public String getNow_state() {
        return now_state;
    }

    public void setNow_state(String now_state) {
        this.now_state = now_state;
    }

    public String getShiname() {
        return shiname;
    }

    public void setShiname(String shiname) {
        this.shiname = shiname;
    }

    public String getOper_time() {
        return oper_time;
    }

    public void setOper_time(String oper_time) {
        this.oper_time = oper_time;
    }

    public String getRsrv_str1() {
        return rsrv_str1;
    }

    /**
     * Accepts any String, null included; within this class only getRsrv_str1 reads it back.
     */
    public void setRsrv_str1(String rsrv_str1) {
        this.rsrv_str1 = rsrv_str1;
    }

    public String getSubject_img_path() {
        return subject_img_path;
    }

    public void setSubject_img_path(String subject_img_path) {
        this.subject_img_path = subject_img_path;
    }

    public String getCust_state() {
        return cust_state;
    }

    /**
     * cust_state, card_status and now_state are separate text fields; setting any one leaves the
     * other two unchanged.
     */
    public void setCust_state(String cust_state) {
        this.cust_state = cust_state;
    }

    public String getCounty_name() {
        return county_name;
    }

    public void setCounty_name(String county_name) {
        this.county_name = county_name;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getDelivery_province_id() {
        return delivery_province_id;
    }

    public void setDelivery_province_id(String delivery_province_id) {
        this.delivery_province_id = delivery_province_id;
    }

    public String getProvince_name() {
        return province_name;
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }

    public String getCard_status() {
        return card_status;
    }

    public void setCard_status(String card_status) {
        this.card_status = card_status;
    }

    public String getImperfect_grain() {
        return imperfect_grain;
    }

    public void setImperfect_grain(String imperfect_grain) {
        this.imperfect_grain = imperfect_grain;
    }

    public String getProduct_type() {
        return product_type;
    }

    public void setProduct_type(String product_type) {
        this.product_type = product_type;
    }

    public String getTradename_id() {
        return tradename_id;
    }

    public void setTradename_id(String tradename_id) {
        this.tradename_id = tradename_id;
    }

    public String getIs_powder() {
        return is_powder;
    }

    public void setIs_powder(String is_powder) {
        this.is_powder = is_powder;
    }

    public String getCrude_fiber() {
        return crude_fiber;
    }

    public void setCrude_fiber(String crude_fiber) {
        this.crude_fiber = crude_fiber;
    }

    public String getGrade() {
        return grade;
    }

    /**
     * Takes text, so a caller holding LinshiBean's int grade must convert it first; the value is
     * stored unchecked, so text that is not a number is accepted too.
     */
    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getMildew() {
        return mildew;
    }

    public void setMildew(String mildew) {
        this.mildew = mildew;
    }

    public String getAdd_user() {
        return add_user;
    }

    public void setAdd_user(String add_user) {
        this.add_user = add_user;
    }

    public String getProtein_solubility_back() {
        return protein_solubility_back;
    }

    /**
     * Assigns only this field; protein_solubility and its _back counterpart, like the two
     * urea_enzyme_activity fields, are independent and nothing keeps either pair in step.
     */
    public void setProtein_solubility_back(String protein_solubility_back) {
        this.protein_solubility_back = protein_solubility_back;
    }
}
