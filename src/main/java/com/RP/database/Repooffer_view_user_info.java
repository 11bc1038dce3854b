/*
 * Wraps the offer_view_user_info DAO from DatabaseNGISHelper with write calls that print and
 * swallow SQLException and return 0. save is an upsert: it looks the row up by
 * OfferViewUserInfoID, then calls create when nothing is found and update otherwise. The lookup
 * returns null both when nothing matches and when the query fails.
 */
package com.RP.database;

import com.CALROMEX.database.model.offer_view_user_info;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;

public class Repooffer_view_user_info {

	private Dao<offer_view_user_info, String> offer_view_user_infoDao;
	
	public Repooffer_view_user_info(DatabaseNGISHelper db) throws SQLException{	
	
		offer_view_user_infoDao = db.getoffer_view_user_infoDao();	
	
	}
	
		
	public int create(offer_view_user_info action){
        int status = 0;
        try {

            // Returns the ORMLite row count, 1 for an insert; 0 means the call threw.
            status = offer_view_user_infoDao.create(action);

        } catch (SQLException e1) {
            e1.printStackTrace();
        }
        return status;
		
	}
	
	public int update(offer_view_user_info action){
	      int status = 0;
	        try {

	            status = offer_view_user_infoDao.update(action);

	        } catch (SQLException e1) {
	            e1.printStackTrace();
	        }
	        return status;
		
	}
	
	public int delete(offer_view_user_info action){
	      int status = 0;
	        try {

	            status = offer_view_user_infoDao.delete(action);

	        } catch (SQLException e1) {
	            e1.printStackTrace();
	        }
	        return status;
		
	}
	
	public int save(offer_view_user_info uinfo){
        int status = 0;

         offer_view_user_info queryObj = this.getByOfferViewUserInfoID(uinfo.getOfferViewUserInfoID());
        //update if it already exists, otherwise create
        if (queryObj == null) {

            status = this.create(uinfo);
        } else {
            // ORMLite's update finds the row by uinfo's id field, so it changes a stored row only
            // when that id matches; the OfferViewUserInfoID lookup alone does not choose which row
            // is written.
            status = this.update(uinfo);
        }
        return status;
	}
	
	/**
	 * This matches the OfferViewUserInfoID column and applies no
	 * RowStatus filter.
	 */
	public offer_view_user_info getByOfferViewUserInfoID(int offerViewUserInfoID){
		offer_view_user_info action = null;
		try {
			QueryBuilder<offer_view_user_info, String> qb = offer_view_user_infoDao.queryBuilder();
			Where<offer_view_user_info, String> where = qb.where();
			where.eq("OfferViewUserInfoID", offerViewUserInfoID);
			PreparedQuery<offer_view_user_info> pq = qb.prepare();

			// Returns the first match or null, and a query error also ends here as null.
			action = offer_view_user_infoDao.queryForFirst(pq);
			
		} catch (SQLException e1) {
            e1.printStackTrace();
        }
        return action;
	}
	
}
