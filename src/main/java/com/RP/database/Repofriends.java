/*
 * Gives access to friends rows through an ORMLite DAO from the shared helper. The write wrappers
 * return the DAO's affected-row count, or 0 after printing an SQLException. The reads return null
 * on SQLException.
 */
package com.RP.database;

import com.CALROMEX.database.model.friends;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.List;

public class Repofriends {

	private Dao<friends, String> friendsDao;

	public Repofriends(DatabaseNGISHelper db) throws SQLException {
		this.friendsDao = db.getfriendsDao();
	}

	public int create(friends action) {
		int success = 0;
		try {
			success = friendsDao.create(action);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return success;
	}

	public int update(friends action) {
		int success = 0;
		try {
			success = friendsDao.update(action);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return success;
	}

	public int delete(friends action) {
		int success = 0;
		try {
			success = friendsDao.delete(action);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return success;
	}

	/**
	 * Returns every row whose RowStatus is "A", or an empty list when there are none.
	 */
	public List<friends> getAllActions() {
		try {
			QueryBuilder<friends, String> q = friendsDao.queryBuilder();
			Where<friends, String> w = q.where();

			w.eq("RowStatus", "A");
			PreparedQuery<friends> pq = q.prepare();
			return friendsDao.query(pq); // get all details
		} catch (SQLException e) {
			e.printStackTrace();
			return null;
		}

	}

	/**
	 * Matches UserId only and ignores RowStatus, returning the first row found, so an inactive row
	 * can come back. Returns null when nothing matches.
	 */
	public friends getByUserID(int smartUserID) {
		try {
			QueryBuilder<friends, String> q = friendsDao.queryBuilder();
			Where<friends, String> w = q.where();

			w.eq("UserId", smartUserID);
			PreparedQuery<friends> pq = q.prepare();
			return friendsDao.queryForFirst(pq);

		} catch (SQLException e) {
			e.printStackTrace();
			return null;
		}
	}

}
