package com.RP.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.CALROMEX.database.model.OpportunityFeedBack;
import com.CALROMEX.database.model.OpportunityPhotos;
import com.CALROMEX.database.model.OpportunityTable;
import com.CALROMEX.database.model.ReserveTable;
import com.CALROMEX.database.model.VendorAddressTable;
import com.CALROMEX.database.model.VendorTable;
import com.CALROMEX.database.model.bargain;
import com.CALROMEX.database.model.friends;
import com.CALROMEX.database.model.gcm_users;
import com.CALROMEX.database.model.logcaterror;
import com.CALROMEX.database.model.messages;
import com.CALROMEX.database.model.offer_category_type;
import com.CALROMEX.database.model.offer_view_user_info;
import com.CALROMEX.database.model.offertable;
import com.CALROMEX.database.model.register;
import com.CALROMEX.database.model.users;
import com.belmeno.rprtgnet.LoadActivity;
import com.j256.ormlite.android.AndroidConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;

/**
 * Creates the database LoadActivity.NGIDDBName with a table for every model, the first time the
 * file is missing. The schema is the models' ORMLite annotations.
 */
public class DatabaseNGISInitializer {

	private static final Class<?>[] TABLES = { OpportunityTable.class, offer_category_type.class,
			users.class, register.class, messages.class, gcm_users.class, friends.class,
			logcaterror.class, offer_view_user_info.class, bargain.class, VendorTable.class,
			VendorAddressTable.class, OpportunityFeedBack.class, OpportunityPhotos.class,
			ReserveTable.class, offertable.class };

	private Context context;
	private SQLiteDatabase database;

	public DatabaseNGISInitializer(Context context) {
		this.context = context;
	}

	/**
	 * Leaves an existing database as it is. When the tables cannot be made, the new file is
	 * removed again, so the next start tries anew.
	 */
	public void createDataBase() throws IOException {
		File file = context.getDatabasePath(LoadActivity.NGIDDBName);
		if (file.exists()) {
			return;
		}
		file.getParentFile().mkdirs();
		database = SQLiteDatabase.openOrCreateDatabase(file, null);
		try {
			AndroidConnectionSource connectionSource = new AndroidConnectionSource(database);
			for (Class<?> table : TABLES) {
				TableUtils.createTable(connectionSource, table);
			}
		} catch (SQLException e) {
			close();
			context.deleteDatabase(LoadActivity.NGIDDBName);
			throw new IOException(e);
		}
	}

	public void close() {
		if (database != null) {
			database.close();
			database = null;
		}
	}
}
