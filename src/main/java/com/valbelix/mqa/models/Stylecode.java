/*
 * Carries one style line of an audit: order and offer quantities, carton, location, comments,
 * status, and links to a product type and brand. It can cross Android component boundaries as a
 * Parcelable and can also be written with Java serialization. The Parcel constructor reads values
 * in exactly the order writeToParcel writes them. Identity for equals and hashCode rests on id
 * alone.
 */
package com.valbelix.mqa.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class Stylecode implements Parcelable, Serializable {

    public int offerQty;
    public int orderQty;
    public String auditId;
    public String stylecode;
    public String poNumber;
    public String channel;
    public long id;
    public String fabricCode;

    public String getFabricCode() {
        return fabricCode;
    }

    public void setFabricCode(String fabricCode) {
        this.fabricCode = fabricCode;
    }
    public int offerQty2;
    public int getofferQty2() {
        return offerQty2;
    }

    public void setofferQty2(int offerQty2) {
        this.offerQty2 = offerQty2;
    }


    public int offerQty3;
    public int getOfferQty3() {
        return offerQty3;
    }

    public void setOfferQty3(int offerQty3) {
        this.offerQty3 = offerQty3;
    }


    public String carton;
    public String location;
    public String comments;
    private String goldSeal;
    /**
     * Plain int with no range check here, while Status.Value.getStatusValue accepts only -1 to 4.
     */
    public int status;
    /**
     * Only productTypeId and brandId cross a Parcel, so after unparcelling productType and brand
     * are null and only the two ids remain.
     */
    public ProductType productType;

    public Brand brand;
    public  String productTypeId;
    public long brandId;
    /**
     * Leaves every field at its Java default: ids and quantities 0, references null.
     */
    public Stylecode() {}
    /**
     * The parameter order differs from the parcel order: offerQty2 and offerQty3 follow offerQty
     * here but are assigned near the end.
     */
    public Stylecode(long id, String auditId, String stylecode, String poNumber, int orderQty, int offerQty, int offerQty2, int offerQty3, String carton,
                     String location, String comments, int status, String goldSeal, String channel, ProductType productType, Brand brand,String productTypeId,long brandId, String fabricCode) {
        this.id = id;
        this.auditId = auditId;
        this.stylecode = stylecode;
        this.poNumber = poNumber;
        this.orderQty = orderQty;
        this.offerQty = offerQty;
        this.carton = carton;
        this.location = location;
        this.comments = comments;
        this.status = status;
        this.goldSeal = goldSeal;
        this.channel = channel;
        this.productType = productType;
        this.brand = brand;
        this.productTypeId = productTypeId;
        this.brandId = brandId;
        this.offerQty2 = offerQty2;
        this.offerQty3 = offerQty3;
        this.fabricCode = fabricCode;

    }



    /**
     * A Parcel carries no field names, so values are read in the exact order writeToParcel wrote
     * them, and reordering either side shifts every later value into the wrong field.
     */
    protected Stylecode(Parcel in) {
        id = in.readLong();
        auditId = in.readString();
        stylecode = in.readString();
        poNumber = in.readString();
        orderQty = in.readInt();
        offerQty = in.readInt();
        carton = in.readString();
        location = in.readString();
        comments = in.readString();
        status = in.readInt();
        goldSeal = in.readString();
        channel = in.readString();
        productTypeId = in.readString();
        brandId = in.readLong();
        offerQty2 = in.readInt();
        offerQty3 = in.readInt();
        fabricCode = in.readString();
    }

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

    public String getStylecode() {
        return stylecode;
    }

    public void setStylecode(String stylecode) {
        this.stylecode = stylecode;
    }

    public String getPoNumber() {
        return poNumber;
    }

    public void setPoNumber(String poNumber) {
        this.poNumber = poNumber;
    }

    public int getOrderQty() {
        return orderQty;
    }

    public void setOrderQty(int orderQty) {
        this.orderQty = orderQty;
    }

    public int getOfferQty() {
        return offerQty;
    }

    public void setOfferQty(int offerQty) {
        this.offerQty = offerQty;
    }

    public String getCarton() {
        return carton;
    }

    public void setCarton(String carton) {
        this.carton = carton;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getGoldSeal() {
        return goldSeal;
    }

    public void setGoldSeal(String goldSeal) {
        this.goldSeal = goldSeal;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }


    public ProductType getProductType() {
        return productType;
    }

    public void setProductType(ProductType productType) {
        this.productType = productType;
    }



    /**
     * Required by the Parcelable contract: the framework calls createFromParcel to rebuild an
     * instance and newArray to make typed arrays.
     */
    public static final Creator<Stylecode> CREATOR = new Creator<Stylecode>() {
        @Override
        public Stylecode createFromParcel(Parcel in) {
            return new Stylecode(in);
        }

        @Override
        public Stylecode[] newArray(int size) {
            return new Stylecode[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the format read back by Stylecode(Parcel), with offerQty2 and
        // offerQty3 after brandId and fabricCode last, so any new field must be added at the same
        // point in both.
        dest.writeLong(id);
        dest.writeString(auditId);
        dest.writeString(stylecode);
        dest.writeString(poNumber);
        dest.writeInt(orderQty);
        dest.writeInt(offerQty);
        dest.writeString(carton);
        dest.writeString(location);
        dest.writeString(comments);
        dest.writeInt(status);
        dest.writeString(goldSeal);
        dest.writeString(channel);

        dest.writeString(productTypeId);
        dest.writeLong(brandId);
        dest.writeInt(offerQty2);
        dest.writeInt(offerQty3);

        dest.writeString(fabricCode);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Stylecode that = (Stylecode) o;

        // Two Stylecodes are equal whenever their ids match, whatever their other fields, so two
        // new objects both still at id 0 compare equal.
        if (id != that.id) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Folds the high 32 bits of id into the low 32, as Long.hashCode does: id 5 gives 5, and
        // id 2^32 gives 1 because (2^32 ^ 1) truncated to int is 1.
        return (int) (id ^ (id >>> 32));
    }
}
