package com.RP.database;

import com.CALROMEX.database.model.OpportunityFeedBack;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.List;

/**
 * Wraps the feedback DAO. create, update and delete return the DAO's affected-row count, or 0 when
 * an SQLException was caught and printed.
 */
public class RepoOpportunityFeedback {

	private Dao<OpportunityFeedBack, String> feedbackDao;

	public RepoOpportunityFeedback(DatabaseNGISHelper db) throws SQLException {
		this.feedbackDao = db.getOpportunityfeedbackDao();
	}

	public int create(OpportunityFeedBack action) {
		int success = 0;
		try {
			success = feedbackDao.create(action);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return success;
	}

	public int update(OpportunityFeedBack action) {
		int success = 0;
		try {
			success = feedbackDao.update(action);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return success;
	}

	public int delete(OpportunityFeedBack action) {
		int success = 0;
		try {
			success = feedbackDao.delete(action);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return success;
	}

	/**
	 * offerID must parse as an int, or Integer.parseInt throws NumberFormatException, which is not
	 * caught here. Returns only rows with RowStatus "A": an empty list when none match, null on
	 * SQLException.
	 */
	public List<OpportunityFeedBack> getAllfeedbacksbyOppid(String offerID) {
		try {
			QueryBuilder<OpportunityFeedBack, String> q = feedbackDao.queryBuilder();
			Where<OpportunityFeedBack, String> w = q.where();
			w.eq("OpportunityID", Integer.parseInt(offerID));
			w.and();
			w.eq("RowStatus", "A");

			PreparedQuery<OpportunityFeedBack> pq = q.prepare();
			return feedbackDao.query(pq); // get all details
		} catch (SQLException e) {
			e.printStackTrace();
			return null;
		}

	}

	/**
	 * Keyed on FeedbackId. Inserts when getByFeedbackId finds no row, otherwise updates the stored
	 * row (an inactive one becomes active again).
	 * Returns the affected-row count, or 0 on error.
	 */
	public int save(OpportunityFeedBack feedbacks) {
		int success = 0;
		OpportunityFeedBack queryObj = getByFeedbackId(feedbacks.getFeedbackId());
		if (queryObj == null) {
			// FeedbackId does not exist.. insert
			success = create(feedbacks);
		} else {
			if (queryObj.getRowStatus().equals("A")) {
				// FeedbackId is found and is active . Update it
				feedbacks.setMobFeedbackId(queryObj.getMobFeedbackId());
				success = update(feedbacks);
			} else {
				// FeedbackId is found and is deactivate
				feedbacks.setRowStatus("A");
				feedbacks.setMobFeedbackId(queryObj.getMobFeedbackId());
				success = update(feedbacks);
			}
		}
		return success;
	}

	/**
	 * First row with this FeedbackId, whatever its RowStatus. Null when none matches or on SQLException.
	 */
	private OpportunityFeedBack getByFeedbackId(int feedbackid) {
		try {
			QueryBuilder<OpportunityFeedBack, String> q = feedbackDao.queryBuilder();
			Where<OpportunityFeedBack, String> w = q.where();

			w.eq("FeedbackId", feedbackid);
			PreparedQuery<OpportunityFeedBack> pq = q.prepare();
			return feedbackDao.queryForFirst(pq);

		} catch (SQLException e) {
			e.printStackTrace();
			return null;
		}
	}

}
