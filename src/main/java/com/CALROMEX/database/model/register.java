/*
 * Maps a shop registration row through ORMLite. With no @DatabaseTable annotation, the table name
 * is taken from the class name, and each annotated field is a column named after the field.
 */
package com.CALROMEX.database.model;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

import java.util.Date;

public class register {
	/**
	 * ShopRegID is a plain column, not an id, so ORMLite neither generates it nor uses it for
	 * id-based lookups; the caller sets it, and it is 0 by default.
	 */
	@DatabaseField
    int ShopRegID;

    @DatabaseField
    String ShopName;

    public int getShopRegID() {
        return ShopRegID;
    }

    public void setShopRegID(int shopRegID) {
        ShopRegID = shopRegID;
    }

    public String getShopName() {
        return ShopName;
    }

    public void setShopName(String shopName) {
        ShopName = shopName;
    }

    public String getEmailID() {
        return EmailID;
    }

    public void setEmailID(String emailID) {
        EmailID = emailID;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public void setMobileNo(String mobileNo) {
        MobileNo = mobileNo;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public String getImagaName() {
        return ImagaName;
    }

    public void setImagaName(String imagaName) {
        ImagaName = imagaName;
    }

    public String getPasswordHash() {
        return PasswordHash;
    }

    public void setPasswordHash(String passwordHash) {
        PasswordHash = passwordHash;
    }

    public String getAPIKey() {
        return APIKey;
    }

    public void setAPIKey(String APIKey) {
        this.APIKey = APIKey;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public Date getCreatedDat() {
        return CreatedDat;
    }

    public void setCreatedDat(Date createdDat) {
        CreatedDat = createdDat;
    }

    /**
     * EmailID, MobileNo and the other String fields below are ordinary text columns, and no unique
     * or not-null constraint is declared for them here.
     */
    @DatabaseField
    String EmailID;

    @DatabaseField
    String MobileNo;

    @DatabaseField
    String Password;

    @DatabaseField
    String ImagaName;


    @DatabaseField
    String PasswordHash;

    @DatabaseField
    String APIKey;

    @DatabaseField
    int Status;

    /**
     * CreatedDat is stored as a long millisecond count. Its field name is also the column name and
     * the stem of its accessors, so renaming the field renames the column.
     */
    @DatabaseField(dataType = DataType.DATE_LONG)
    Date CreatedDat;
}
