package com.valbelix.mqa.models;

/**
 * A product category.
 */
public class Category {
    private long id;
    private String code;
    private String category;
    private long modifiedOn;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public long getModifiedOn() {
        return modifiedOn;
    }
}
