/*
 * Wraps the messages DAO taken from DatabaseNGISHelper with create, update and delete calls and
 * two queries. Every method catches SQLException, prints the stack trace and returns a neutral
 * value, 0 for writes and null for reads. So a caller cannot tell a failure from an empty result
 * or a missing row. The constructor fetches the DAO once and lets its SQLException pass to the
 * caller.
 */
package com.RP.database;

import com.CALROMEX.database.model.messages;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.List;

public class Repomessages {

    private Dao<messages, String> messagesDao;

    public Repomessages(DatabaseNGISHelper db) throws SQLException {
        messagesDao = db.getmessagesDao();
    }


    public int create(messages action) {
        int status = 0;
        try {

            // ORMLite returns the number of rows inserted, normally 1; status stays 0 if the call
            // throws.
            status = messagesDao.create(action);

        } catch (SQLException e1) {
            e1.printStackTrace();
        }
        return status;

    }


    public int update(messages action) {
        int status = 0;
        try {

            status = messagesDao.update(action);

        } catch (SQLException e1) {
            e1.printStackTrace();
        }
        return status;

    }

    public int delete(messages action) {
        int status = 0;
        try {

            status = messagesDao.delete(action);

        } catch (SQLException e1) {
            e1.printStackTrace();
        }
        return status;

    }

    public List<messages> getAllActions() {
        List<messages> list = null;
        try {
            QueryBuilder<messages, String> qb = messagesDao.queryBuilder();
            // Only rows whose RowStatus equals A are listed, and a failed query returns null
            // rather than an empty list.
            qb.where().eq("RowStatus","A");
            PreparedQuery<messages> pq = qb.prepare();
            list = messagesDao.query(pq);

        } catch (SQLException e1) {
            e1.printStackTrace();
        }
        return list;

    }

    public messages getByUserID(int smartUserID) {
        messages action = null;
        try {
            QueryBuilder<messages, String> qb = messagesDao.queryBuilder();
            Where<messages, String> where = qb.where();
            where.eq("UserId", smartUserID);
            PreparedQuery<messages> pq = qb.prepare();
            // Returns one row whose UserId matches, or null when none does; with several matches,
            // the query sets no order, so which one comes first is not fixed.
            action = messagesDao.queryForFirst(pq);

        } catch (SQLException e1) {
            e1.printStackTrace();
        }
        return action;
    }





}
