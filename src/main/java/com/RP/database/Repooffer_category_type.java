/*
 * Keeps offer_category_type rows in the DAO supplied by DatabaseNGISHelper. save looks a category
 * up by CategoryID, ignoring RowStatus. It creates the row if none is found and otherwise updates
 * it, setting RowStatus to A when the stored row had another status. The create, update and delete
 * methods swallow SQLException and return 0, and lookups return null on failure or no match.
 */
package com.RP.database;

import com.CALROMEX.database.model.offer_category_type;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.List;

public class Repooffer_category_type {

	private Dao<offer_category_type, String> offer_category_typeDao;
	
	public Repooffer_category_type(DatabaseNGISHelper db) throws SQLException{	
	
		offer_category_typeDao = db.getoffer_category_typeDao();	
	
	}
	
		
	public int create(offer_category_type action){
        int status = 0;
        try {

            status = offer_category_typeDao.create(action);

        } catch (SQLException e1) {
            e1.printStackTrace();
        }
        return status;
		
	}
	
	public int update(offer_category_type action){
	      int status = 0;
	        try {

	            status = offer_category_typeDao.update(action);

	        } catch (SQLException e1) {
	            e1.printStackTrace();
	        }
	        return status;
		
	}
	
	public int delete(offer_category_type action){
	      int status = 0;
	        try {

	            status = offer_category_typeDao.delete(action);

	        } catch (SQLException e1) {
	            e1.printStackTrace();
	        }
	        return status;
		
	}
	
	public offer_category_type getByCategoryID(int CategoryID){
		offer_category_type action = null;
		try {
			QueryBuilder<offer_category_type, String> qb = offer_category_typeDao.queryBuilder();
			// Any RowStatus, so save() updates (and reactivates) a stored category rather than
			// creating its key again.
			Where<offer_category_type, String> where = qb.where();
			where.eq("CategoryID", CategoryID);
			PreparedQuery<offer_category_type> pq = qb.prepare();
			action = offer_category_typeDao.queryForFirst(pq);
			
		} catch (SQLException e1) {
            e1.printStackTrace();
        }
        return action;
	}
	
	public int save(offer_category_type catListMod){
		int status = 0;
		// A failed lookup also returns null, so a database error at this step leads to a create
		// attempt.
		offer_category_type queryObj = this.getByCategoryID(catListMod.getCategoryID());
		
		if (queryObj == null){
			status = this.create(catListMod);
		}else{
			// Throws NullPointerException if the stored row's RowStatus is null.
			if(queryObj.getRowStatus().equals("A")){
				catListMod.setCategoryID(catListMod.getCategoryID());
				status = this.update(catListMod);
			}else{
				// Reactivates the row by writing the incoming object, not the stored one, so all
				// of its columns replace the stored values.
				catListMod.setRowStatus("A");
				catListMod.setCategoryID(catListMod.getCategoryID());
				status = this.update(catListMod);
			}
		}
		return status;
	}
	
	public List<offer_category_type> getAllcategorytype(){
		List<offer_category_type> list = null;
		try {
			QueryBuilder<offer_category_type, String> qb = offer_category_typeDao.queryBuilder();
			// Only rows with RowStatus A are listed, so a row saved with any other status stays
			// hidden until save reactivates it.
			qb.where().eq("RowStatus","A");
			PreparedQuery<offer_category_type> pq = qb.prepare();
			list = offer_category_typeDao.query(pq);			
		} catch (SQLException e1) {
            e1.printStackTrace();
        }
		
		return list;
	}
}
