/*
 * Data holder for one company's purchase-price record, with only getters and setters and no logic.
 * The price adapter reads name, need, price, logo, region, old_price, company_flag and oper_id;
 * pinzhong, renzheng, time and id are carried but not read there. Every field but company_id is a
 * string, so prices and flags stay as text and are parsed or compared where they are displayed.
 */
package com.velvizo.an;

public class HuaBeiBean {
    private int company_id;
    private String company_name;
    private String company_pinzhong;
    /**
     * Shown with the unit appended; when empty, the row shows the suspension text instead, and for
     * non-owners without membership the last two characters are masked.
     */
    private String company_price;
    private String company_renzheng;
    private String company_tou;
    private String company_diqu;
    private String company_need;
    private String company_time;
    /**
     * The adapter treats this as the signed change amount and parses it as a double; an empty or
     * non-numeric value displays as flat.
     */
    private String old_price;
    /**
     * Only the value "2" greys the row out; any other value, null included, shows it normally.
     */
    private String company_flag;
    /**
     * Compared with the stored user id so that users see the full price on their own records.
     */
    private String oper_id;

    public String getOper_id() {
        return oper_id;
    }

    public void setOper_id(String oper_id) {
        this.oper_id = oper_id;
    }

    public String getCompany_flag() {
        return company_flag;
    }

    public void setCompany_flag(String company_flag) {
        this.company_flag = company_flag;
    }

    public String getOld_price() {
        return old_price;
    }

    public void setOld_price(String old_price) {
        this.old_price = old_price;
    }

    public String getCompany_diqu() {
        return company_diqu;
    }

    public void setCompany_diqu(String company_diqu) {
        this.company_diqu = company_diqu;
    }

    public String getCompany_need() {
        return company_need;
    }

    public void setCompany_need(String company_need) {
        this.company_need = company_need;
    }

    public String getCompany_time() {
        return company_time;
    }

    public void setCompany_time(String company_time) {
        this.company_time = company_time;
    }

    public int getCompany_id() {
        return company_id;
    }

    public void setCompany_id(int company_id) {
        this.company_id = company_id;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getCompany_pinzhong() {
        return company_pinzhong;
    }

    public void setCompany_pinzhong(String company_pinzhong) {
        this.company_pinzhong = company_pinzhong;
    }

    public String getCompany_price() {
        return company_price;
    }

    public void setCompany_price(String company_price) {
        this.company_price = company_price;
    }

    public String getCompany_renzheng() {
        return company_renzheng;
    }

    public void setCompany_renzheng(String company_renzheng) {
        this.company_renzheng = company_renzheng;
    }

    public String getCompany_tou() {
        return company_tou;
    }

    public void setCompany_tou(String company_tou) {
        this.company_tou = company_tou;
    }
}
