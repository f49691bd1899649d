/*
 * Holder pairing one FactoryEvaluation.FACTORY_AUDIT item with comment, image, type and points
 * Result fields.
 */
package com.valbelix.mqa.models;

public class FEQuestion {
    public FactoryEvaluation.FACTORY_AUDIT factoryAudit;
    public Result commentsResult;
    public Result imageResult;
    public Result typeResult;
    public Result pointsResult;
}
