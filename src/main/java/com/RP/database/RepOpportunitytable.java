/*
 * Reads and writes OpportunityTable rows through the DAO taken from
 * DatabaseNGISHelper.getoffertableDao. Apart from the plain delete, removal is soft:
 * deletebyOpportunityId marks a row RowStatus "D", save reactivates a stored inactive row, and
 * every list and lookup method filters on RowStatus "A". The list queries join that status test
 * with a radius limit (Radios at most the given value), category IDs, a module ID or a keyword
 * pattern, built as ORMLite Where chains. An SQLException is printed and turned into 0 for writes
 * or null for reads, so callers have to test for null.
 */
package com.RP.database;

import com.CALROMEX.database.model.OpportunityTable;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class RepOpportunitytable {
    private Dao<OpportunityTable, String> offerDao;

    /**
     * The DAO is fetched once here; an SQLException from its creation reaches the caller, so no
     * instance exists without a DAO.
     */
    public RepOpportunitytable(DatabaseNGISHelper helper) throws SQLException {
        offerDao = helper.getoffertableDao();
    }


    /**
     * Returns the DAO's count of inserted rows, normally 1, or 0 after a printed SQLException; it
     * is a count, not the new row's key.
     */
    public int create(OpportunityTable action) {
        int id = 0;
        try {
            id = offerDao.create(action);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return id;
    }

    /**
     * Writes every field of the object to the row matching its id and returns the number of rows
     * changed; 0 means no row matched or an SQLException was printed.
     */
    public int update(OpportunityTable action) {
        int id = 0;
        try {
            id = offerDao.update(action);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return id;
    }
    /**
     * Removes the row outright by id, unlike deletebyOpportunityId, which keeps it and marks it
     * "D".
     */
    public int delete(OpportunityTable action) {
        int id = 0;
        try {
            id = offerDao.delete(action);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return id;
    }

    /**
     * An empty ModuleId leaves the module out; any other value must match exactly. A null ModuleId
     * throws NullPointerException, which the SQLException catch does not stop.
     */
    public List<OpportunityTable> getAlloffers(int radios,String ModuleId) {
        QueryBuilder<OpportunityTable, String> queryBuilder;
        PreparedQuery<OpportunityTable> pq = null;
        List<OpportunityTable> queryObj = null;
        try {
            queryBuilder = offerDao.queryBuilder();
            // For radios 5 and an empty ModuleId the query reads RowStatus='A' AND Radios<=5,
            // ordered by Distance ascending.
            if(ModuleId.equals("")){
                Where<OpportunityTable, String> where = queryBuilder.where();
                where.eq("RowStatus", "A");
                where.and();
                where.le("Radios", radios);
            }else {
                Where<OpportunityTable, String> where = queryBuilder.where();
                where.eq("RowStatus", "A");
                where.and();
                where.eq("ModuleId", ModuleId);
                where.and();
                where.le("Radios", radios);
            }



            queryBuilder.orderByRaw("`Distance` ASC"); // nearest first
            pq = queryBuilder.prepare();
            queryObj = offerDao.query(pq);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return queryObj;
    }

    /**
     * Matches one category and, as in getAlloffers, an optional module; no ORDER BY is set, so
     * rows come back in database order.
     */
    public List<OpportunityTable> getAllCatOpp(int categoryId,String radios,String moduleid) {
        QueryBuilder<OpportunityTable, String> queryBuilder;
        PreparedQuery<OpportunityTable> pq = null;
        List<OpportunityTable> queryObj = null;
        try {
            queryBuilder = offerDao.queryBuilder();
            if(moduleid.equals("")){
                Where<OpportunityTable, String> where = queryBuilder.where();
                where.eq("RowStatus", "A");
                where.and();
                where.eq("CategoryID", categoryId);


            }else{
                Where<OpportunityTable, String> where = queryBuilder.where();
                where.eq("RowStatus", "A");
                where.and();
                where.eq("CategoryID", categoryId);
                where.and();
                where.eq("ModuleId", moduleid);

            }

            pq = queryBuilder.prepare();
            queryObj = offerDao.query(pq);

        } catch (SQLException e) {
            e.printStackTrace();
        }

        return queryObj;
    }

    /**
     * Upsert keyed by OpportunityID. With no stored row, a new row is inserted. Otherwise the
     * stored MobOpportunityID is copied onto the incoming object before it is updated (a
     * soft-deleted row becomes active again). Any
     * exception, including a null RowStatus, is printed and gives 0.
     */
    public int save(OpportunityTable offers) {
        int id = 0;
        try {
            // Any RowStatus, so a soft-deleted row is found and reactivated instead of inserted again
            OpportunityTable queryObj = offerDao.queryForFirst(offerDao.queryBuilder().where()
                    .eq("OpportunityID", offers.getOpportunityID()).prepare());
            if (queryObj == null) {
                id = create(offers);
            } else {
                // The two branches differ only in forcing RowStatus to "A": for an active stored
                // row the incoming RowStatus is written as given, so an incoming "D" would
                // deactivate it.
                if (queryObj.getRowStatus().equals("A")) {
                    offers.setMobOpportunityID(queryObj.getMobOpportunityID());
                    id = update(offers);
                } else {
                    offers.setRowStatus("A");
                    offers.setMobOpportunityID(queryObj.getMobOpportunityID());
                    id = update(offers);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return id;
    }

    /**
     * Returns null both when no active row has this OpportunityID and when the query fails; a row
     * marked "D" is not found here, although save still finds it.
     */
    public OpportunityTable getByOfferID(int opportunityID) {
        OpportunityTable queryObj = null;
        QueryBuilder<OpportunityTable, String> queryBuilder;
        PreparedQuery<OpportunityTable> pq = null;
        try {
            queryBuilder = offerDao.queryBuilder();
            Where<OpportunityTable, String> where = queryBuilder.where();
            where.eq("OpportunityID", opportunityID);
            where.and();
            where.eq("RowStatus", "A");

            pq = queryBuilder.prepare();
            queryObj = offerDao.queryForFirst(pq);

        } catch (SQLException e) {
            e.printStackTrace();
        }

        return queryObj;
    }


    /**
     * Starts from RowStatus='A' and narrows only for a non-empty list: if it holds "10" the
     * categories are dropped and only the radius applies, otherwise the IDs form an OR chain. An
     * empty list gets no radius limit and no ordering, unlike the time and distance sorts. A
     * non-numeric entry makes parseInt throw NumberFormatException, which is not caught.
     */
    public List<OpportunityTable> getAlloffersByDatesort(ArrayList<String> checkSelectedCat, String radios) {
        List<OpportunityTable> offerlist = null;
        QueryBuilder<OpportunityTable, String> queryBuilder;

        PreparedQuery<OpportunityTable> pq = null;
        try {
            queryBuilder = offerDao.queryBuilder();

            Where<OpportunityTable, String> where = queryBuilder.where();
            where.eq("RowStatus", "A");
            if (checkSelectedCat.size() != 0) {
                if (checkSelectedCat.contains("10")) {
                    where.and();

                    where.le("Radios", radios);
                    // false gives descending order, so the latest StartDate comes first.
                    queryBuilder.orderBy("StartDate", false);
                } else {

                    // For ["3","5"] the loop puts or() only between entries and yields
                    // CategoryID=3 OR CategoryID=5; the finished clause reads RowStatus='A' AND
                    // (CategoryID=3 OR CategoryID=5) AND Radios<=radios.
                    for (int i = 0; i < checkSelectedCat.size(); i++) {
                        where.eq("CategoryID", Integer.parseInt(checkSelectedCat.get(i)));
                        if (i != checkSelectedCat.size() - 1) {
                            where.or();
                        }

                    }

                    // RowStatus AND (the categories' OR chain), so the status holds for every category
                    where.and(2);
                    where.and();

                    where.le("Radios", radios);
                    queryBuilder.orderBy("StartDate", false);
                }

            }

            pq = queryBuilder.prepare();
            offerlist = offerDao.query(pq);

        } catch (SQLException e) {
            e.printStackTrace();
        }
        return offerlist;
    }

    /**
     * Same filter as the date sort, ordered by EndDate descending; here an empty list still
     * applies the radius limit and the ordering.
     */
    public List<OpportunityTable> getAlloffersByTimesort(ArrayList<String> checkSelectedCat, String radios) {
        List<OpportunityTable> offerlist = null;
        QueryBuilder<OpportunityTable, String> queryBuilder;

        PreparedQuery<OpportunityTable> pq = null;
        try {
            queryBuilder = offerDao.queryBuilder();

            Where<OpportunityTable, String> where = queryBuilder.where();
            where.eq("RowStatus", "A");

            if (checkSelectedCat.size() != 0) {
                if (checkSelectedCat.contains("10")) {
                    where.and();

                    where.le("Radios", radios);
                    queryBuilder.orderBy("EndDate", false);
                } else {

                    for (int i = 0; i < checkSelectedCat.size(); i++) {
                        where.eq("CategoryID", Integer.parseInt(checkSelectedCat.get(i)));
                        if (i != checkSelectedCat.size() - 1) {
                            where.or();
                        }

                    }

                    where.and(2);
                    where.and();

                    where.le("Radios", radios);
                    queryBuilder.orderBy("EndDate", false);
                }

            } else {
                where.and();
                where.le("Radios", radios);
                queryBuilder.orderBy("EndDate", false);
            }

            pq = queryBuilder.prepare();
            offerlist = offerDao.query(pq);

        } catch (SQLException e) {
            e.printStackTrace();
        }
        return offerlist;
    }


    /**
     * Same filter again, ordered by Distance ascending so the nearest comes first; an empty list
     * here also keeps the radius limit and the ordering.
     */
    public List<OpportunityTable> getAlloffersBydistancesort(ArrayList<String> checkSelectedCat, String radios) {
        List<OpportunityTable> offerlist = null;
        QueryBuilder<OpportunityTable, String> queryBuilder;

        PreparedQuery<OpportunityTable> pq = null;
        try {
            queryBuilder = offerDao.queryBuilder();

            Where<OpportunityTable, String> where = queryBuilder.where();
            where.eq("RowStatus", "A");

            if (checkSelectedCat.size() != 0) {
                if (checkSelectedCat.contains("10")) {
                    where.and();

                    where.le("Radios", radios);
                    queryBuilder.orderBy("Distance", true);
                } else {

                    for (int i = 0; i < checkSelectedCat.size(); i++) {
                        where.eq("CategoryID", Integer.parseInt(checkSelectedCat.get(i)));
                        if (i != checkSelectedCat.size() - 1) {
                            where.or();
                        }

                    }

                    where.and(2);
                    where.and();

                    where.le("Radios", radios);
                    queryBuilder.orderBy("Distance", true);

                }

            } else {
                where.and();
                where.le("Radios", radios);
                queryBuilder.orderBy("Distance", true);
            }

            pq = queryBuilder.prepare();
            offerlist = offerDao.query(pq);

        } catch (SQLException e) {
            e.printStackTrace();
        }
        return offerlist;
    }

    /**
     * Unlike the sort methods there is no "10" case: every entry becomes a CategoryID test. The
     * radius always applies, a non-empty ModuleId is joined last, and no ORDER BY is set.
     */
    public List<OpportunityTable> getAlloffersByFilter(ArrayList<String> checkSelectedCat, String radiosname,String ModuleId) {
        List<OpportunityTable> offerlist = null;
        QueryBuilder<OpportunityTable, String> queryBuilder;

        PreparedQuery<OpportunityTable> pq = null;
        try {
            queryBuilder = offerDao.queryBuilder();
            if(ModuleId.equals("")) {
                Where<OpportunityTable, String> where = queryBuilder.where();
                where.eq("RowStatus", "A");
                // and(2) joins RowStatus with the whole category chain, so the status holds for
                // every category; the and() after this block then joins the radius.
                if (checkSelectedCat.size() != 0) {
                    for (int i = 0; i < checkSelectedCat.size(); i++) {
                        where.eq("CategoryID", Integer.parseInt(checkSelectedCat.get(i)));
                        if (i != checkSelectedCat.size() - 1) {
                            where.or();
                        }
                    }
                    where.and(2);
                }
                where.and();

                where.le("Radios", radiosname);

            }else{
                Where<OpportunityTable, String> where = queryBuilder.where();
                where.eq("RowStatus", "A");
                if (checkSelectedCat.size() != 0) {

                        // With one entry, e.g. ["4"], the loop adds no or(), and and(2) still
                        // yields RowStatus='A' AND CategoryID=4, followed by AND
                        // Radios<=radiosname AND ModuleId equal to the given value.
                        for (int i = 0; i < checkSelectedCat.size(); i++) {
                            where.eq("CategoryID", Integer.parseInt(checkSelectedCat.get(i)));
                            if (i != checkSelectedCat.size() - 1) {
                                where.or();
                            }
                        }
                        where.and(2);

                }
                where.and();
                where.le("Radios", radiosname);
                where.and();
                where.eq("ModuleId", ModuleId);

            }



            pq = queryBuilder.prepare();
            offerlist = offerDao.query(pq);

        } catch (SQLException e) {
            e.printStackTrace();
        }
        return offerlist;
    }

    /**
     * Active rows of one vendor, with no ordering.
     */
    public List<OpportunityTable> getAlloffersByVendorID(String VendorID) {
        QueryBuilder<OpportunityTable, String> queryBuilder;
        PreparedQuery<OpportunityTable> pq = null;
        List<OpportunityTable> queryObj = null;
        try {
            queryBuilder = offerDao.queryBuilder();

            Where<OpportunityTable, String> where = queryBuilder.where();
            where.eq("RowStatus", "A");
            where.and();
            where.eq("VendorId", VendorID);

            pq = queryBuilder.prepare();
            queryObj = offerDao.query(pq);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return queryObj;
    }

    /**
     * Substring match: the query is wrapped in %, so a "%" or "_" inside it acts as a LIKE
     * wildcard, and a null query becomes the pattern %null% through string concatenation.
     */
    public List<OpportunityTable> getAlloffersbySearchKeyword(String query) {
        QueryBuilder<OpportunityTable, String> queryBuilder;
        PreparedQuery<OpportunityTable> pq = null;
        List<OpportunityTable> queryObj = null;
        try {
            queryBuilder = offerDao.queryBuilder();

            Where<OpportunityTable, String> where = queryBuilder.where();
            where.eq("RowStatus", "A");
            where.and();

            where.like("OpportunityKeywords", "%" + query + "%");

            pq = queryBuilder.prepare();
            queryObj = offerDao.query(pq);

        } catch (SQLException e) {
            e.printStackTrace();

        }

        return queryObj;
    }

    /**
     * Same keyword match as getAlloffersbySearchKeyword, limited by an int radius and an optional
     * module where an empty string means any, with the nearest rows first.
     */
    public List<OpportunityTable> getAlloffersBysearchtext(int radiosvalue, String searchtext,String Moduleid) {
        QueryBuilder<OpportunityTable, String> queryBuilder;
        PreparedQuery<OpportunityTable> pq = null;
        List<OpportunityTable> queryObj = null;
        try {
            queryBuilder = offerDao.queryBuilder();

            if(Moduleid.equals("")){
                Where<OpportunityTable, String> where = queryBuilder.where();
                where.eq("RowStatus", "A");
                where.and();
                where.le("Radios", radiosvalue);
                where.and();
                where.like("OpportunityKeywords", "%" + searchtext + "%");
            }else{
                Where<OpportunityTable, String> where = queryBuilder.where();
                where.eq("RowStatus", "A");
                where.and();
                where.le("Radios", radiosvalue);
                where.and();
                where.eq("ModuleId", Moduleid);

                where.and();
                where.like("OpportunityKeywords", "%" + searchtext + "%");
            }


            queryBuilder.orderByRaw("`Distance` ASC"); // nearest first
            pq = queryBuilder.prepare();
            queryObj = offerDao.query(pq);

        } catch (SQLException e) {
            e.printStackTrace();

        }

        return queryObj;
    }



    /**
     * Looks the row up through getByOfferID, so only an active row qualifies; returns 0 when none
     * is found, including after a failed lookup.
     */
    public int deletebyOpportunityId(OpportunityTable offers) {
        int id = 0;
        OpportunityTable queryObj = getByOfferID(offers.getOpportunityID());

        // soft delete: mark the row as deleted instead of removing it
        if (queryObj != null && queryObj.getRowStatus().equals("A")) {

            // The incoming object, not the stored one, is updated, so all of its fields are
            // written along with "D" and its id has to identify the stored row.
            offers.setRowStatus("D");
            id = update(offers);
        }

        return id;
    }
    
    /**
     * Unlike the other keyword searches, this compares OpportunityKeywords for exact equality
     * rather than as a substring.
     */
    public List<OpportunityTable> getAlloffersBySearchandVendorID(String VendorID,String query) {
        QueryBuilder<OpportunityTable, String> queryBuilder;
        PreparedQuery<OpportunityTable> pq = null;
        List<OpportunityTable> queryObj = null;
        try {
            queryBuilder = offerDao.queryBuilder();

            Where<OpportunityTable, String> where = queryBuilder.where();
            where.eq("RowStatus", "A");
            where.and();
            where.eq("VendorId", VendorID);
            where.and();
            where.eq("OpportunityKeywords", query);

            pq = queryBuilder.prepare();
            queryObj = offerDao.query(pq);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return queryObj;
    }

    public List<OpportunityTable> getAllcategorytypes() {
        QueryBuilder<OpportunityTable, String> queryBuilder;
        PreparedQuery<OpportunityTable> pq = null;
        List<OpportunityTable> queryObj = null;
        try {
            // DISTINCT over the CategoryID column of active rows, so the returned objects carry
            // category values rather than whole rows; read only CategoryID from them.
            queryBuilder = offerDao.queryBuilder().distinct().selectColumns("CategoryID");
            Where<OpportunityTable, String> where = queryBuilder.where();
            where.eq("RowStatus", "A");


            pq = queryBuilder.prepare();
            queryObj = offerDao.query(pq);
        } catch (SQLException e) {
            e.printStackTrace();

        }

        return queryObj;
    }


    /**
     * Same distinct category list limited to one ModuleId; here an empty string matches only rows
     * whose ModuleId is empty, unlike the methods where an empty ModuleId drops the module test.
     */
    public List<OpportunityTable> getAllcategorytypesbyModuleId(String ModuleId) {
        QueryBuilder<OpportunityTable, String> queryBuilder;
        PreparedQuery<OpportunityTable> pq = null;
        List<OpportunityTable> queryObj = null;
        try {
            queryBuilder = offerDao.queryBuilder().distinct().selectColumns("CategoryID");
            Where<OpportunityTable, String> where = queryBuilder.where();
            where.eq("RowStatus", "A");
                where.and();
            where.eq("ModuleId",ModuleId);


            pq = queryBuilder.prepare();
            queryObj = offerDao.query(pq);
        } catch (SQLException e) {
            e.printStackTrace();

        }

        return queryObj;
    }
}
