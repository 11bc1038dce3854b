/*
 * Wraps the register DAO from DatabaseNGISHelper with create, update and delete calls and two
 * lookups. Each method turns SQLException into a printed stack trace and a neutral result, 0 for
 * writes and null for reads. getAllActions filters on RowStatus A, while getByUserID matches
 * UserId whatever the status.
 */
package com.RP.database;

import com.CALROMEX.database.model.register;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.List;

public class Reporegister {

    private Dao<register, String> registerDao;

    /**
     * Throws SQLException if the helper cannot supply the DAO, so an instance never exists without
     * one.
     */
    public Reporegister(DatabaseNGISHelper db) throws SQLException {

        registerDao = db.getregisterDao();

    }


    public int create(register action) {
        int status = 0;
        try {

            status = registerDao.create(action);

        } catch (SQLException e1) {
            e1.printStackTrace();
        }
        return status;

    }


    public int update(register action) {
        int status = 0;
        try {

            // ORMLite matches the row by the object's id field; if no row has that id, the result
            // is 0, the same value a failure returns.
            status = registerDao.update(action);

        } catch (SQLException e1) {
            e1.printStackTrace();
        }
        return status;

    }

    public int delete(register action) {
        int status = 0;
        try {

            status = registerDao.delete(action);

        } catch (SQLException e1) {
            e1.printStackTrace();
        }
        return status;

    }

    public List<register> getAllActions() {
        List<register> list = null;
        try {
            QueryBuilder<register, String> qb = registerDao.queryBuilder();
            qb.where().eq("RowStatus","A");
            PreparedQuery<register> pq = qb.prepare();
            list = registerDao.query(pq);

        } catch (SQLException e1) {
            e1.printStackTrace();
        }
        return list;

    }

    public register getByUserID(int smartUserID) {
        register action = null;
        try {
            QueryBuilder<register, String> qb = registerDao.queryBuilder();
            Where<register, String> where = qb.where();
            where.eq("UserId", smartUserID);
            PreparedQuery<register> pq = qb.prepare();
            // Returns the first row with this UserId, or null, and null also covers a failed
            // query.
            action = registerDao.queryForFirst(pq);

        } catch (SQLException e1) {
            e1.printStackTrace();
        }
        return action;
    }


}
