/*
 * Saves and reads logcaterror rows through an ORMLite DAO from the shared helper. The write
 * wrappers return the DAO's affected-row count, or 0 after printing an SQLException. Unlike
 * getAllActions, which returns only active rows, save decides through getByDBLogID, which matches
 * any RowStatus.
 */
package com.RP.database;

import com.CALROMEX.database.model.logcaterror;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.List;

public class Repologcaterror {

	private Dao<logcaterror, String> logcaterrorDao;

	public Repologcaterror(DatabaseNGISHelper db) throws SQLException {
		this.logcaterrorDao = db.getlogcaterrorDao();
	}

	public int create(logcaterror action) {
		int success = 0;
		try {
			success = logcaterrorDao.create(action);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return success;
	}

	public int update(logcaterror action) {
		int success = 0;
		try {
			success = logcaterrorDao.update(action);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return success;
	}

	public int delete(logcaterror action) {
		int success = 0;
		try {
			success = logcaterrorDao.delete(action);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return success;
	}

	/**
	 * Returns only rows with RowStatus "A", or an empty list when there are none.
	 */
	public List<logcaterror> getAllActions() {
		try {
			QueryBuilder<logcaterror, String> q = logcaterrorDao.queryBuilder();
			Where<logcaterror, String> w = q.where();

			w.eq("RowStatus", "A");
			PreparedQuery<logcaterror> pq = q.prepare();
			return logcaterrorDao.query(pq); // get all details
		} catch (SQLException e) {
			e.printStackTrace();
			return null;
		}

	}

	/**
	 * This matches the DBLogID column and ignores RowStatus. Null when no row
	 * matches or on SQLException.
	 */
	public logcaterror getByDBLogID(int dbLogID) {
		try {
			QueryBuilder<logcaterror, String> q = logcaterrorDao.queryBuilder();
			Where<logcaterror, String> w = q.where();

			w.eq("DBLogID", dbLogID);
			PreparedQuery<logcaterror> pq = q.prepare();
			return logcaterrorDao.queryForFirst(pq);

		} catch (SQLException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Upsert keyed on DBLogID: any existing row, active or not, leads to an update, and RowStatus
	 * stays as the caller set it. For DBLogID 9 with no row, create runs; a second save of 9 then
	 * updates.
	 */
	public int save(logcaterror logcat) {
		int success = 0;
		logcaterror queryObj = getByDBLogID(logcat.getDBLogID());
		if (queryObj == null) {

			success = create(logcat);
		} else {
			success = update(logcat);
		}
		return success;
	}
}
