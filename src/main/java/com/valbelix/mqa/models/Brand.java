package com.valbelix.mqa.models;

import java.io.Serializable;

/**
 * A brand and its sub brand.
 */
public class Brand implements Serializable {
    private Long id;
    private String code;
    private String name;
    private String subBrand;
    private long modifiedOn;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSubBrand() {
        return subBrand;
    }

    public void setSubBrand(String subBrand) {
        this.subBrand = subBrand;
    }

    public long getModifiedOn() {
        return modifiedOn;
    }
}
