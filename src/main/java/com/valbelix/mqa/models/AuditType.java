package com.valbelix.mqa.models;

/**
 * The kind of an audit; its name picks the Quality Audit or the Factory Evaluation screens.
 */
public class AuditType {
    private String name;

    public String getName() {
        return name;
    }
}
