/*
 * Manages bargain rows by offer through an ORMLite DAO from the shared helper. The write wrappers
 * return the DAO's affected-row count, or 0 after printing an SQLException. save picks insert or
 * update from getByOfferID, and getAllCommentsbyOfferid lists every active row for one offer; both
 * filter on RowStatus "A".
 */
package com.RP.database;

import com.CALROMEX.database.model.bargain;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.List;

public class Repobargain {

	private Dao<bargain, String> bargainDao;

	public Repobargain(DatabaseNGISHelper db) throws SQLException {
		this.bargainDao = db.getbargainDao();
	}

	public int create(bargain action) {
		int success = 0;
		try {
			success = bargainDao.create(action);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return success;
	}

	public int update(bargain action) {
		int success = 0;
		try {
			success = bargainDao.update(action);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return success;
	}

	public int delete(bargain action) {
		int success = 0;
		try {
			success = bargainDao.delete(action);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return success;
	}

	/**
	 * Upsert keyed on OfferID: it inserts when no active row exists and otherwise updates with the
	 * incoming object as given. No field is copied over from the stored row.
	 */
	public int save(bargain bargi) {
		int success = 0;
		bargain queryObj = getByOfferID(bargi.getOfferID());
		if (queryObj == null) {
			// OfferID does not exist.. insert
			success = create(bargi);
		} else {
			if (queryObj.getRowStatus().equals("A")) {
				// OfferID is found and is active . Update it
				success = update(bargi);
			} else {
				// OfferID is found and is deactivate
				bargi.setRowStatus("A");
				success = update(bargi);
			}
		}
		return success;
	}

	/**
	 * offerId is compared with the OfferID column. Returns the first active row, or null when none
	 * matches or on SQLException.
	 */
	public bargain getByOfferID(int offerId) {
		try {
			QueryBuilder<bargain, String> q = bargainDao.queryBuilder();
			Where<bargain, String> w = q.where();

			w.eq("OfferID", offerId);
			w.and();
			w.eq("RowStatus", "A");
			PreparedQuery<bargain> pq = q.prepare();
			return bargainDao.queryForFirst(pq);

		} catch (SQLException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * offerId arrives as text and is parsed to an int. A non-numeric value such as "12a" throws
	 * NumberFormatException, which is not caught here. Returns an empty list when no row matches
	 * and null on SQLException.
	 */
	public List<bargain> getAllCommentsbyOfferid(String offerId) {
		try {
			QueryBuilder<bargain, String> q = bargainDao.queryBuilder();
			Where<bargain, String> w = q.where();
			w.eq("RowStatus", "A");
			w.and();
			w.eq("OfferID", Integer.parseInt(offerId));

			PreparedQuery<bargain> pq = q.prepare();
			return bargainDao.query(pq); // get all details
		} catch (SQLException e) {
			e.printStackTrace();
			return null;
		}

	}

}
