/*
 * Reads and writes vendor rows through an ORMLite DAO from the shared helper. Writes return the
 * DAO's affected-row count, or 0 after printing an SQLException. save uses getByVendorID, which
 * matches VendorId together with RowStatus "A", to choose between create and update.
 */
package com.RP.database;

import com.CALROMEX.database.model.VendorTable;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;

public class RepoVendors {

	private Dao<VendorTable, String> Vendordao;

	public RepoVendors(DatabaseNGISHelper db) throws SQLException {
		this.Vendordao = db.getVendorDao();
	}

	public int create(VendorTable vendor) {
		int success = 0;
		try {
			success = Vendordao.create(vendor);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return success;
	}

	public int update(VendorTable vendor) {
		int success = 0;
		try {
			success = Vendordao.update(vendor);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return success;
	}

	public int delete(VendorTable vendor) {
		int success = 0;
		try {
			success = Vendordao.delete(vendor);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return success;
	}

	/**
	 * Inserts when no active row carries the object's VendorId. Otherwise it keeps the stored
	 * MobVendotId on the incoming object and updates. If vendor 12 had no row before, a first save
	 * creates it and a second save finds the active row and updates it.
	 */
	public int save(VendorTable vendors) {
		int success = 0;
		VendorTable queryObj = getByVendorID(vendors.getVendorId());
		if (queryObj == null) {
			// VendorID does not exist.. insert
			success = create(vendors);
		} else {
			if (queryObj.getRowStatus().equals("A")) {
				// VendorID is found and is active . Update it
				vendors.setMobVendotId(queryObj.getMobVendotId());
				success = update(vendors);
			} else {
				// VendorID is found and is deactivate
				vendors.setRowStatus("A");
				vendors.setMobVendotId(queryObj.getMobVendotId());
				success = update(vendors);
			}
		}
		return success;
	}

	/**
	 * Null when nothing matches or on error.
	 */
	public VendorTable getByVendorID(int vendorId) {
		try {
			QueryBuilder<VendorTable, String> q = Vendordao.queryBuilder();
			Where<VendorTable, String> w = q.where();

			w.eq("VendorId", vendorId);
			w.and();
			w.eq("RowStatus", "A");

			PreparedQuery<VendorTable> pq = q.prepare();
			return Vendordao.queryForFirst(pq);

		} catch (SQLException e) {
			e.printStackTrace();
			return null;
		}
	}

	
}
