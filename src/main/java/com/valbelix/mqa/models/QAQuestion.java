/*
 * Holder pairing one QualityAudit.QUALITY_AUDIT checkpoint with its comment, image and type Result
 * fields.
 */
package com.valbelix.mqa.models;

public class QAQuestion {
    public QualityAudit.QUALITY_AUDIT qualityAudit;
    public Result commentsResult;
    public Result imageResult;
    public Result typeResult;
}
