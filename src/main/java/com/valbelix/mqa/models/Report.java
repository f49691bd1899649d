/*
 * Serializable container grouping a report's defects, results, style codes and factory images with
 * a size string, each stored and returned as given through plain getters and setters.
 */
package com.valbelix.mqa.models;

import java.io.Serializable;
import java.util.List;

public class Report implements Serializable {
    /**
     * Fixed serialization version; changing it makes previously serialized Report data fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Java serialization also needs the list implementations and their Defect, Result, Stylecode
     * and FactoryImage elements to be serializable, or writing throws NotSerializableException.
     */
    private List<Defect> defects;
    private List<Result> results;
    private List<Stylecode> stylecodes;
    private List<FactoryImage> factoryImages;
    private String size;

    public List<Result> getResults() {
        return results;
    }

    public void setResults(List<Result> results) {
        this.results = results;
    }

    public List<Defect> getDefects() {
        return defects;
    }

    public void setDefects(List<Defect> defects) {
        this.defects = defects;
    }

    public List<Stylecode> getStylecodes() {
        return stylecodes;
    }

    public void setStylecodes(List<Stylecode> stylecodes) {
        this.stylecodes = stylecodes;
    }

    public List<FactoryImage> getFactoryImages() {
        return factoryImages;
    }

    public void setFactoryImages(List<FactoryImage> factoryImages) {
        this.factoryImages = factoryImages;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }
}
