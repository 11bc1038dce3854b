/*
 * Maps a message between two user ids as an ORMLite row. With no @DatabaseTable annotation, the
 * table name is taken from the class name, and each annotated field is a column of the same name.
 */
package com.CALROMEX.database.model;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

import java.util.Date;

public class messages {
	@DatabaseField
    int id;

    @DatabaseField
    int fromuid;

    @DatabaseField
    int touid;

    /**
     * DATE_LONG stores the Date as a long count of milliseconds, so sentdt and readdt sort and
     * compare numerically in the database.
     */
    @DatabaseField(dataType = DataType.DATE_LONG)
    Date sentdt;

    /**
     * read is an int rather than a boolean, so any value can be stored, and readdt is a separate
     * column that the caller must set itself.
     */
    @DatabaseField
    int read;

    @DatabaseField(dataType = DataType.DATE_LONG)
    Date readdt;

    @DatabaseField
    String messagetext;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public Date getSentdt() {
        return sentdt;
    }

    public void setSentdt(Date sentdt) {
        this.sentdt = sentdt;
    }

    public int getRead() {
        return read;
    }

    public void setRead(int read) {
        this.read = read;
    }

    public Date getReaddt() {
        return readdt;
    }

    public void setReaddt(Date readdt) {
        this.readdt = readdt;
    }

    public String getMessagetext() {
        return messagetext;
    }

    public void setMessagetext(String messagetext) {
        this.messagetext = messagetext;
    }
}
