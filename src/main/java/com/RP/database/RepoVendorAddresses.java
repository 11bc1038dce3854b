/*
 * Persists vendor address rows through an ORMLite DAO supplied by the shared helper. Each write
 * wrapper returns the DAO's affected-row count, or 0 after printing an SQLException. save first
 * looks the address up by VendorAddressId among rows with RowStatus "A", then inserts or updates.
 * The lookup is public, so callers can also read a single active address.
 */
package com.RP.database;

import com.CALROMEX.database.model.VendorAddressTable;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;

public class RepoVendorAddresses {

	private Dao<VendorAddressTable, String> VendorAddressdao;

	public RepoVendorAddresses(DatabaseNGISHelper db) throws SQLException {
		this.VendorAddressdao = db.getVendorAddressDao();
	}

	public int create(VendorAddressTable vendor) {
		int success = 0;
		try {
			success = VendorAddressdao.create(vendor);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return success;
	}
	public int update(VendorAddressTable vendor) {
		int success = 0;
		try {
			success = VendorAddressdao.update(vendor);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return success;
	}

	public int delete(VendorAddressTable vendor) {
		int success = 0;
		try {
			success = VendorAddressdao.delete(vendor);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return success;
	}
	
	public VendorAddressTable getByVendorAddressId(int vendorAddressId) {
		try {
			
			QueryBuilder<VendorAddressTable, String> q = VendorAddressdao.queryBuilder();
			Where<VendorAddressTable, String> w = q.where();

			w.eq("VendorAddressId", vendorAddressId);
			w.and();
			w.eq("RowStatus", "A");
			
			
			PreparedQuery<VendorAddressTable> pq = q.prepare();
			return VendorAddressdao.queryForFirst(pq);

		} catch (SQLException e) {
			e.printStackTrace();
			return null;
		}
	}
	/**
	 * Upsert keyed on VendorAddressID. When a stored row is found, its MobVendorAddressID is
	 * copied onto the incoming object before update, since the DAO writes the object's own field
	 * values. For address 5 with no active row, create runs and its row count is returned.
	 */
	public int save(VendorAddressTable vendoraddresses) {
		int success = 0;
		VendorAddressTable queryObj = getByVendorAddressId(vendoraddresses.getVendorAddressID());
		if (queryObj == null) {
			// VendorID does not exist.. insert
			success = create(vendoraddresses);
		} else {
			if (queryObj.getRowStatus().equals("A")) {
				// VendorID is found and is active . Update it
				vendoraddresses.setMobVendorAddressID(queryObj.getMobVendorAddressID());
				success = update(vendoraddresses);
			} else {
				// VendorID is found and is deactivate
				vendoraddresses.setRowStatus("A");
				vendoraddresses.setMobVendorAddressID(queryObj.getMobVendorAddressID());
				success = update(vendoraddresses);
			}
		}
		return success;
	}
}
