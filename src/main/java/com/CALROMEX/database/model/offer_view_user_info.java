/*
 * Maps the offer_view_user_info table with one int column, which has a getter and is set only by
 * ORMLite reflection.
 */
package com.CALROMEX.database.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "offer_view_user_info")
public class offer_view_user_info {
	@DatabaseField
	int OfferViewUserInfoID;

    public int getOfferViewUserInfoID() {
        return OfferViewUserInfoID;
    }
}
