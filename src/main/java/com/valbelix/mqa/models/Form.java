/*
 * A read-only form entry: its fields have getters but no setters and no constructor, so they can
 * only be filled by reflection, such as a deserializer; otherwise every getter returns null.
 */
package com.valbelix.mqa.models;

/**
 * A form entry of the form table.
 */
public class Form {
    private String formId;
    private String parentFormId;
    private String name;
    /**
     * options and inputType stay raw strings, and nothing here parses them.
     */
    private String options;
    private String inputType;

    public String getFormId() {
        return formId;
    }

    public String getParentFormId() {
        return parentFormId;
    }

    public String getName() {
        return name;
    }

    public String getOptions() {
        return options;
    }

    public String getInputType() {
        return inputType;
    }
}
