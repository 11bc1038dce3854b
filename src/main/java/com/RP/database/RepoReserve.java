/*
 * Keeps reservation rows keyed by OpportunityID through an ORMLite DAO from the shared helper. The
 * create, update and delete wrappers return the DAO's affected-row count, or 0 after printing an
 * SQLException. save chooses between insert and update by first calling getByOpportunityId, which
 * sees only rows with RowStatus "A".
 */
package com.RP.database;

import com.CALROMEX.database.model.ReserveTable;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;

public class RepoReserve {

	private Dao<ReserveTable, String> reserveDao;

	public RepoReserve(DatabaseNGISHelper db) throws SQLException {
		this.reserveDao = db.getReserveDao();
	}

	public int create(ReserveTable action) {
		int success = 0;
		try {
			success = reserveDao.create(action);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return success;
	}

	public int update(ReserveTable action) {
		int success = 0;
		try {
			success = reserveDao.update(action);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return success;
	}

	public int delete(ReserveTable action) {
		int success = 0;
		try {
			success = reserveDao.delete(action);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return success;
	}

	/**
	 * Inserts when getByOpportunityId finds nothing for the object's OpportunityID, otherwise
	 * updates with the incoming object. With OpportunityID 42 already stored as active, the result
	 * is update's affected-row count. On error, either path yields 0.
	 */
	public int save(ReserveTable keys) {
		int success = 0;
		ReserveTable queryObj = getByOpportunityId(keys.getOpportunityID());
		if (queryObj == null) {
			// OpportunityID does not exist.. insert
			success = create(keys);
		} else {
			if (queryObj.getRowStatus().equals("A")) {
				// OpportunityID is found and is active . Update it
				keys.setOpportunityID(keys.getOpportunityID());
				success = update(keys);
			} else {
				// OpportunityID is found and is deactivate
				keys.setRowStatus("A");
				keys.setOpportunityID(keys.getOpportunityID());
				success = update(keys);
			}
		}
		return success;
	}

	public ReserveTable getByOpportunityId(int OpportunityId) {
		try {
			QueryBuilder<ReserveTable, String> q = reserveDao.queryBuilder();
			Where<ReserveTable, String> w = q.where();

			w.eq("OpportunityID", OpportunityId);
			w.and();
			w.eq("RowStatus", "A");
			PreparedQuery<ReserveTable> pq = q.prepare();
			return reserveDao.queryForFirst(pq);

		} catch (SQLException e) {
			e.printStackTrace();
			return null;
		}
	}

}
