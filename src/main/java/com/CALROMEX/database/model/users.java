package com.CALROMEX.database.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Users of the app, looked up by Repousers. UserId is the key, so the repository's update and
 * delete can find the row.
 */
@DatabaseTable(tableName = "users")
public class users {
	@DatabaseField(id = true)
	int UserId;

	@DatabaseField
	String RowStatus;
}
