/*
 * Maps one row of the bargain table through ORMLite. A row holds a message text between two user
 * ids about an offer, sent and read times as strings, a read flag and a row status.
 */
package com.CALROMEX.database.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "bargain")
public class bargain {
    /**
     * This field is not marked as an id column, so ORMLite does not treat it as the row key.
     */
    @DatabaseField
    int id;
    @DatabaseField
    int fromuid;
    @DatabaseField
     int touid;
    @DatabaseField
     int OfferID;
    /**
     * Sent and read times are plain strings, so their format is whatever the code that writes them
     * uses.
     */
    @DatabaseField
     String sentdt;
    @DatabaseField
    String readdt;
    @DatabaseField
    String messagetext;
    /**
     * The int read flag is stored apart from readdt, and nothing in this class keeps the two
     * consistent.
     */
    @DatabaseField
    int read;
    @DatabaseField
    int BargainID;
    @DatabaseField
    String RowStatus;

    public String getRowStatus() {
        return RowStatus;
    }

    public void setRowStatus(String rowStatus) {
        RowStatus = rowStatus;
    }

    public int getFromuid() {
        return fromuid;
    }

    public void setFromuid(int fromuid) {
        this.fromuid = fromuid;
    }

    public int getTouid() {
        return touid;
    }

    public void setTouid(int touid) {
        this.touid = touid;
    }

    public int getOfferID() {
        return OfferID;
    }

    public void setOfferID(int offerID) {
        OfferID = offerID;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSentdt(String sentdt) {
        this.sentdt = sentdt;
    }

    public String getReaddt() {
        return readdt;
    }

    public void setReaddt(String readdt) {
        this.readdt = readdt;
    }

    public String getMessagetext() {
        return messagetext;
    }

    public void setMessagetext(String messagetext) {
        this.messagetext = messagetext;
    }


}
