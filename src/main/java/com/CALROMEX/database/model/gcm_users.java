package com.CALROMEX.database.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Push-message users, looked up by Repogcm_users. UserId is the key, so the repository's update
 * and delete can find the row.
 */
@DatabaseTable(tableName = "gcm_users")
public class gcm_users {
	@DatabaseField(id = true)
	int UserId;

	@DatabaseField
	String RowStatus;
}
