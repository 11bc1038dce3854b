/*
 * Maps one row of the logcaterror table through ORMLite annotations: each annotated field becomes
 * a column named exactly as the field, and the getters and setters only read and write those
 * fields. Besides log id, device id, timestamp, class name, message and row status, a row holds
 * one text column per Throwable or Object member name, plus an int hashCode column and a boolean
 * equals column. Nothing here fills the fields from a Throwable. A caller sets each value before
 * the object is written, and ORMLite sets them by reflection when rows are read.
 */
package com.CALROMEX.database.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "logcaterror")
public class logcaterror {
	/**
	 * This is a plain column, not declared as the id, so ORMLite generates no value for it; it
	 * holds whatever the caller sets, and 0 if nothing is set.
	 */
	@DatabaseField
	int DBLogID;

    @DatabaseField
    int MobileGCMID;
    public int getDBLogID() {
        return DBLogID;
    }

    public void setDBLogID(int DBLogID) {
        this.DBLogID = DBLogID;
    }
    public int getMobileGCMID() {
        return MobileGCMID;
    }
    public void setMobileGCMID(int mobileGCMID) {
        MobileGCMID = mobileGCMID;
    }

    /**
     * The timestamp is kept as text, so any ordering or range query on it compares strings rather
     * than times.
     */
    @DatabaseField
	String CurrentTimeStamp;

    @DatabaseField
	String ClassName;

    @DatabaseField
    String ErrorMSG;

    public String getCurrentTimeStamp() {
        return CurrentTimeStamp;
    }

    public void setCurrentTimeStamp(String currentTimeStamp) {
        CurrentTimeStamp = currentTimeStamp;
    }

    public String getClassName() {
        return ClassName;
    }

    public void setClassName(String className) {
        ClassName = className;
    }

    public String getErrorMSG() {
        return ErrorMSG;
    }

    public void setErrorMSG(String errorMSG) {
        ErrorMSG = errorMSG;
    }

    public String getRowStatus() {
        return RowStatus;
    }

    public void setRowStatus(String rowStatus) {
        RowStatus = rowStatus;
    }

    @DatabaseField
    String RowStatus;

	// Columns named after Throwable/Object members

	@DatabaseField
	int hashCode;
    @DatabaseField
	String getLocalizedMessage;

    @DatabaseField
	String getMessage ;

    @DatabaseField
	String toString;

    /**
     * Because equals and hashCode here are fields, they override nothing: Object.equals and
     * Object.hashCode keep their identity behaviour, so two objects with identical columns still
     * compare unequal.
     */
    @DatabaseField
	boolean equals;
	@DatabaseField
	String fillInStackTrace;
	@DatabaseField
	String getCause;
	@DatabaseField
	String getClass;
	@DatabaseField
	String getStackTrace;
	@DatabaseField
	String getSuppressed;

    public int getHashCode() {
        return hashCode;
    }

    public void setHashCode(int hashCode) {
        this.hashCode = hashCode;
    }

    /**
     * Each accessor name puts get or set in front of the column name, which yields doubled names
     * such as getGetLocalizedMessage for the getLocalizedMessage column.
     */
    public String getGetLocalizedMessage() {
        return getLocalizedMessage;
    }

    public void setGetLocalizedMessage(String getLocalizedMessage) {
        this.getLocalizedMessage = getLocalizedMessage;
    }

    public String getGetMessage() {
        return getMessage;
    }

    public void setGetMessage(String getMessage) {
        this.getMessage = getMessage;
    }

    public String getToString() {
        return toString;
    }

    public void setToString(String toString) {
        this.toString = toString;
    }

    /**
     * This is a boolean column, so its getter uses the is prefix that bean conventions expect for
     * a boolean property named equals.
     */
    public boolean isEquals() {
        return equals;
    }

    public void setEquals(boolean equals) {
        this.equals = equals;
    }

    public String getFillInStackTrace() {
        return fillInStackTrace;
    }

    public void setFillInStackTrace(String fillInStackTrace) {
        this.fillInStackTrace = fillInStackTrace;
    }

    public String getGetCause() {
        return getCause;
    }

    public void setGetCause(String getCause) {
        this.getCause = getCause;
    }

    public String getGetClass() {
        return getClass;
    }

    public void setGetClass(String getClass) {
        this.getClass = getClass;
    }

    public String getGetStackTrace() {
        return getStackTrace;
    }

    public void setGetStackTrace(String getStackTrace) {
        this.getStackTrace = getStackTrace;
    }

    public String getGetSuppressed() {
        return getSuppressed;
    }

    public void setGetSuppressed(String getSuppressed) {
        this.getSuppressed = getSuppressed;
    }

    @DatabaseField
    String initCause;

    public String getInitCause() {
        return initCause;
    }

    public void setInitCause(String initCause) {
        this.initCause = initCause;
    }
    @DatabaseField
    String addSuppressed;

    public String getAddSuppressed() {
        return addSuppressed;
    }

    public void setAddSuppressed(String addSuppressed) {
        this.addSuppressed = addSuppressed;
    }

    @DatabaseField
	String notify;

    public String getNotify() {
        return notify;
    }

    public void setNotify(String notify) {
        this.notify = notify;
    }

    public String getNotifyAll() {
        return notifyAll;
    }

    public void setNotifyAll(String notifyAll) {
        this.notifyAll = notifyAll;
    }

    public String getPrintStackTrace() {
        return printStackTrace;
    }

    public void setPrintStackTrace(String printStackTrace) {
        this.printStackTrace = printStackTrace;
    }

    public String getSetStackTrace() {
        return setStackTrace;
    }

    public void setSetStackTrace(String setStackTrace) {
        this.setStackTrace = setStackTrace;
    }

    @DatabaseField
	String notifyAll;
    @DatabaseField
	String printStackTrace;
    @DatabaseField
	String setStackTrace;

    public String getWait() {
        return wait;
    }

    public void setWait(String wait) {
        this.wait = wait;
    }

    /**
     * Like the other columns named after members, wait is a String field with no tie to
     * Object.wait, which is final and stays callable on this object.
     */
    @DatabaseField
    String wait;
}
