/*
 * Stores gcm_users rows through an ORMLite DAO from the shared helper. create, update and delete
 * pass each call to the DAO and return its affected-row count, or 0 once an SQLException is
 * printed. The two reads return null on SQLException.
 */
package com.RP.database;

import com.CALROMEX.database.model.gcm_users;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.List;

public class Repogcm_users {

	private Dao<gcm_users, String> gcm_usersDao;

	public Repogcm_users(DatabaseNGISHelper db) throws SQLException {
		this.gcm_usersDao = db.getgcm_usersDao();
	}

	public int create(gcm_users action) {
		int success = 0;
		try {
			success = gcm_usersDao.create(action);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return success;
	}

	public int update(gcm_users action) {
		int success = 0;
		try {
			success = gcm_usersDao.update(action);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return success;
	}

	public int delete(gcm_users action) {
		int success = 0;
		try {
			success = gcm_usersDao.delete(action);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return success;
	}

	/**
	 * Lists rows with RowStatus "A"; when there are none it gives an empty list rather than null.
	 */
	public List<gcm_users> getAllActions() {
		try {
			QueryBuilder<gcm_users, String> q = gcm_usersDao.queryBuilder();
			Where<gcm_users, String> w = q.where();

			w.eq("RowStatus", "A");
			PreparedQuery<gcm_users> pq = q.prepare();
			return gcm_usersDao.query(pq); // get all details
		} catch (SQLException e) {
			e.printStackTrace();
			return null;
		}

	}

	/**
	 * Returns the first row whose UserId equals smartUserID, regardless of RowStatus. If user 3
	 * has two rows, which one comes first is left to the database.
	 */
	public gcm_users getByUserID(int smartUserID) {
		try {
			QueryBuilder<gcm_users, String> q = gcm_usersDao.queryBuilder();
			Where<gcm_users, String> w = q.where();

			w.eq("UserId", smartUserID);
			PreparedQuery<gcm_users> pq = q.prepare();
			return gcm_usersDao.queryForFirst(pq);

		} catch (SQLException e) {
			e.printStackTrace();
			return null;
		}
	}

}
