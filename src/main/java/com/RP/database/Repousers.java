/*
 * Gives row-level access to users through the DAO from DatabaseNGISHelper: create, update and
 * delete, a list of active rows, and a lookup by UserId. Failures are printed and reported only
 * through the return value, 0 rows for writes and null for reads.
 */
package com.RP.database;

import com.CALROMEX.database.model.users;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.List;

public class Repousers {

    private Dao<users, String> usersDao;

    public Repousers(DatabaseNGISHelper db) throws SQLException {

        usersDao = db.getusersDao();

    }


    public int create(users action) {
        int status = 0;
        try {

            status = usersDao.create(action);

        } catch (SQLException e1) {
            e1.printStackTrace();
        }
        return status;

    }


    public int update(users action) {
        int status = 0;
        try {

            status = usersDao.update(action);

        } catch (SQLException e1) {
            e1.printStackTrace();
        }
        return status;

    }

    public int delete(users action) {
        int status = 0;
        try {

            // Deletes by the object's id field and returns the row count, so 0 means either no
            // such row or an error.
            status = usersDao.delete(action);

        } catch (SQLException e1) {
            e1.printStackTrace();
        }
        return status;

    }

    public List<users> getAllActions() {
        List<users> list = null;
        try {
            QueryBuilder<users, String> qb = usersDao.queryBuilder();
            // Active rows only: RowStatus must equal A.
            qb.where().eq("RowStatus","A");
            PreparedQuery<users> pq = qb.prepare();
            list = usersDao.query(pq);

        } catch (SQLException e1) {
            e1.printStackTrace();
        }
        return list;

    }

    public users getByUserID(int smartUserID) {
        users action = null;
        try {
            QueryBuilder<users, String> qb = usersDao.queryBuilder();
            Where<users, String> where = qb.where();
            where.eq("UserId", smartUserID);
            PreparedQuery<users> pq = qb.prepare();
            // Returns null when no row has this UserId or when the query throws, so callers must
            // check the result before using it.
            action = usersDao.queryForFirst(pq);

        } catch (SQLException e1) {
            e1.printStackTrace();
        }
        return action;
    }


}
