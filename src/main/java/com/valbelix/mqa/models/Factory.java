package com.valbelix.mqa.models;

/**
 * The factory an audit takes place in.
 */
public class Factory {
    private String name;
    private String code;
    private String addressLine1;
    private String addressLine2;
    private String city;
    private String pincode;
    private double latitude;
    private double longitude;
    private int riskLevel;
    private long validUpto;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getAddressLine1() {
        return addressLine1;
    }

    public String getAddressLine2() {
        return addressLine2;
    }

    public String getCity() {
        return city;
    }

    public String getPincode() {
        return pincode;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getRiskLevel() {
        return riskLevel;
    }

    public long getValidUpto() {
        return validUpto;
    }
}
