/*
 * Holds a name and a canshu String as a pair, both given to the constructor and changeable later
 * through setters.
 */
package com.velvizo.bean;

public class MaimaiGuigeBean {
    private String name;

    /**
     * Declaring this constructor drops the implicit no-argument one, so both values must be
     * supplied at creation.
     */
    public MaimaiGuigeBean(String name, String canshu) {
        this.name = name;
        this.canshu = canshu;
    }

    private String canshu;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCanshu() {
        return canshu;
    }

    public void setCanshu(String canshu) {
        this.canshu = canshu;
    }
}
