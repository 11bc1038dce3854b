/*
 * Maps one row of the RT_ReserveTable table through ORMLite, pairing an opportunity id with a text
 * key value and a row status.
 */
package com.CALROMEX.database.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Table structure for reserved opportunity key values
 *
 */
@DatabaseTable(tableName = "RT_ReserveTable")
public class ReserveTable {

	/**
	 * No column is marked as an id, so ORMLite's id-based update and delete cannot be used on this
	 * table.
	 */
	@DatabaseField
	int OpportunityID;
	@DatabaseField
	 String RowStatus;
	@DatabaseField
	 String KeyValue;

	public String getRowStatus() {
		return RowStatus;
	}

	public void setRowStatus(String rowStatus) {
		RowStatus = rowStatus;
	}

	public int getOpportunityID() {
		return OpportunityID;
	}

	public void setOpportunityID(int opportunityID) {
		OpportunityID = opportunityID;
	}

	public String getKeyValue() {
		return KeyValue;
	}

	public void setKeyValue(String keyValue) {
		KeyValue = keyValue;
	}

	
	
}
