/*
 * Tracks one pending upload: the ids and labels used to show it, a progress and total pair, the
 * current State object and the last NetworkError. Every field has its own setter, so whatever
 * drives the upload must update progress, state and error together. Nothing here keeps them
 * consistent.
 */
package com.valbelix.mqa.models;

import com.valbelix.mqa.network.NetworkError;
import com.valbelix.mqa.network.states.State;

/**
 * A signed audit waiting to be uploaded, with the step it has reached and its last error.
 */
public class Upload {
    private long id;
    private String auditId;
    private String factoryName;
    private long auditDate;
    /**
     * progress and total are unchecked longs that start at 0, so a caller that works out progress
     * / total must guard against a zero total, which would throw ArithmeticException.
     */
    private long progress;
    private long total;
    private State state;
    /**
     * error reads null until a failure is recorded.
     */
    private NetworkError error;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getAuditId() {
        return auditId;
    }

    public void setAuditId(String auditId) {
        this.auditId = auditId;
    }

    public String getFactoryName() {
        return factoryName;
    }

    public void setFactoryName(String factoryName) {
        this.factoryName = factoryName;
    }

    public long getAuditDate() {
        return auditDate;
    }

    public void setAuditDate(long auditDate) {
        this.auditDate = auditDate;
    }

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
    }

    public NetworkError getError() {
        return error;
    }

    public void setError(NetworkError error) {
        this.error = error;
    }
}
