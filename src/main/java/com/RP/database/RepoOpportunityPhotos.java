/*
 * Stores and looks up opportunity photo rows through an ORMLite DAO taken from the shared helper.
 * create, update and delete wrap the DAO calls and turn an SQLException into a printed trace and a
 * result of 0, so 0 means either no row affected or an error. save combines a lookup by PhotoID
 * with create or update, and getByOppID serves reads by opportunity. Both lookups match only rows
 * whose RowStatus is "A".
 */
package com.RP.database;

import com.CALROMEX.database.model.OpportunityPhotos;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;

public class RepoOpportunityPhotos {

	private Dao<OpportunityPhotos, String> photosDao;

	public RepoOpportunityPhotos(DatabaseNGISHelper db) throws SQLException {
		this.photosDao = db.getPhotosDao();
	}

	public int create(OpportunityPhotos action) {
		int success = 0;
		try {
			success = photosDao.create(action);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return success;
	}

	public int update(OpportunityPhotos action) {
		int success = 0;
		try {
			success = photosDao.update(action);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return success;
	}

	public int delete(OpportunityPhotos action) {
		int success = 0;
		try {
			success = photosDao.delete(action);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return success;
	}

	/**
	 * Upsert keyed on PhotoID: with no active match it inserts, otherwise it updates. For example,
	 * saving photo 7 when an active row for 7 exists sends an update and returns the DAO's
	 * affected-row count. The stored MobPhotoID is copied onto the incoming object first, because
	 * the DAO writes the object's own field values.
	 */
	public int save(OpportunityPhotos photos) {
		int success = 0;
		OpportunityPhotos queryObj = getByPhotoID(photos.getPhotoID());
		if (queryObj == null) {
			// PhotoID does not exist.. insert
			success = create(photos);
		} else {
			if (queryObj.getRowStatus().equals("A")) {
				// PhotoID is found and is active . Update it
				photos.setMobPhotoID(queryObj.getMobPhotoID());
				success = update(photos);
			} else {
				// PhotoID is found and is deactivate
				photos.setRowStatus("A");
				photos.setMobPhotoID(queryObj.getMobPhotoID());
				success = update(photos);
			}
		}
		return success;
	}

	private OpportunityPhotos getByPhotoID(int photoID) {
		try {
			QueryBuilder<OpportunityPhotos, String> q = photosDao.queryBuilder();
			Where<OpportunityPhotos, String> w = q.where();

			w.eq("PhotoID", photoID);
			w.and();
			w.eq("RowStatus", "A");
			PreparedQuery<OpportunityPhotos> pq = q.prepare();
			return photosDao.queryForFirst(pq);

		} catch (SQLException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Returns the first active photo of the opportunity, or null when there is none or on error.
	 */
	public OpportunityPhotos getByOppID(int opportunityId) {
		try {
			QueryBuilder<OpportunityPhotos, String> q = photosDao.queryBuilder();
			Where<OpportunityPhotos, String> w = q.where();

			w.eq("OpportunityID", opportunityId);
			w.and();
			w.eq("RowStatus", "A");
			PreparedQuery<OpportunityPhotos> pq = q.prepare();
			return photosDao.queryForFirst(pq);

		} catch (SQLException e) {
			e.printStackTrace();
			return null;
		}
	}
}
