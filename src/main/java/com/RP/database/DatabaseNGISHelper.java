/*
 * Opens the app's SQLite database through ORMLite and hands out one cached DAO per model table,
 * each keyed by String. The constructor runs DatabaseNGISInitializer.createDataBase before any DAO
 * exists, using a name and version copied from LoadActivity's static fields. onCreate and
 * onUpgrade only log, so this helper builds no tables itself. Each getter creates its DAO on first
 * call and returns that same instance until close() clears every cached DAO; the next getter call
 * after that creates a new one.
 */
package com.RP.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.CALROMEX.database.model.OpportunityFeedBack;
import com.CALROMEX.database.model.OpportunityPhotos;
import com.CALROMEX.database.model.OpportunityTable;
import com.CALROMEX.database.model.ReserveTable;
import com.CALROMEX.database.model.VendorAddressTable;
import com.CALROMEX.database.model.VendorTable;
import com.CALROMEX.database.model.bargain;
import com.CALROMEX.database.model.friends;
import com.CALROMEX.database.model.gcm_users;
import com.CALROMEX.database.model.logcaterror;
import com.CALROMEX.database.model.messages;
import com.CALROMEX.database.model.offer_category_type;
import com.CALROMEX.database.model.offer_view_user_info;
import com.CALROMEX.database.model.register;
import com.CALROMEX.database.model.users;
import com.belmeno.rprtgnet.LoadActivity;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.support.ConnectionSource;

import java.io.IOException;
import java.sql.SQLException;

public class DatabaseNGISHelper extends OrmLiteSqliteOpenHelper {
    /**
     * Both values are copied once, when this class is first loaded, so a later change to
     * LoadActivity's fields does not reach helpers built afterwards.
     */
    private static String DATABASE_NAME = LoadActivity.NGIDDBName;
    private static int DATABASE_VERSION = LoadActivity.NGIDDBNameVersion;

    /**
     * Each DAO field stays null until its getter first succeeds, and close() sets every one of
     * them back to null.
     */
    private Dao<OpportunityTable, String> offertableDao = null;
    private Dao<offer_category_type, String> offer_category_typeDao = null;
    private Dao<users, String> usersDao = null;
    private Dao<register, String> registerDao = null;
    private Dao<messages, String> messagesDao = null;
    private Dao<gcm_users, String> gcm_usersDao = null;

    private Dao<friends, String> friendsDao = null;
    private Dao<logcaterror, String> logcaterrorDao = null;
    private Dao<offer_view_user_info, String> offer_view_user_infoDao=null;
    private Dao<bargain, String> bargainDao=null;
    private Dao<VendorTable, String> VendorDao=null;
    private Dao<VendorAddressTable, String> VendoraddressDao=null;
    private Dao<OpportunityFeedBack, String> FeedbackDao=null;
    private Dao<OpportunityPhotos, String> PhotosDao=null;
    private Dao<ReserveTable, String> ReserveDao=null;

    public DatabaseNGISHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        // The super call above only records name and version without opening the file, so the
        // initializer runs before any table is read through this helper.
        DatabaseNGISInitializer datainit = new DatabaseNGISInitializer(context);
        try {
            datainit.createDataBase();
            datainit.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Creates no tables, so any table a DAO queries has to exist in the database file already.
     */
    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        Log.i(DatabaseNGISHelper.class.getName(), "onCreate");
    }

    @Override
    public void onUpgrade(SQLiteDatabase myDatabase, ConnectionSource cs, int oldVersion, int newVersion) {
        Log.i(DatabaseNGISHelper.class.getName(), "onUpgrade");
        // Goes to the base class's one-argument onCreate, which leads back to the two-argument
        // onCreate above; as that only logs, a version bump changes no tables.
        onCreate(myDatabase);
    }


    /**
     * Lazy getter: the first call builds the OpportunityTable DAO from the connection source and
     * caches it, and later calls return that instance. An SQLException from DaoManager.createDao
     * passes to the caller and leaves the field null, so the next call tries again.
     */
    public Dao<OpportunityTable, String> getoffertableDao() throws SQLException {
        if (offertableDao == null) {
            getConnectionSource();
            offertableDao = DaoManager.createDao(getConnectionSource(), OpportunityTable.class);
        }
        return offertableDao;
    }

    public Dao<bargain, String> getbargainDao() throws SQLException {
        if (bargainDao == null) {
            getConnectionSource();
            bargainDao = DaoManager.createDao(getConnectionSource(), bargain.class);
        }
        return bargainDao;
    }

    /**
     * Same lazy pattern as getoffertableDao; each getter caches on its own, so only the tables
     * actually requested ever get a DAO.
     */
    public Dao<offer_category_type, String> getoffer_category_typeDao() throws SQLException {
        if (offer_category_typeDao == null) {
            getConnectionSource();
            offer_category_typeDao = DaoManager.createDao(getConnectionSource(), offer_category_type.class);
        }
        return offer_category_typeDao;
    }

    public Dao<users, String> getusersDao() throws SQLException {
        if (usersDao == null) {
            getConnectionSource();
            usersDao = DaoManager.createDao(getConnectionSource(), users.class);
        }
        return usersDao;
    }

    public Dao<register, String> getregisterDao() throws SQLException {
        if (registerDao == null) {
            getConnectionSource();
            registerDao = DaoManager.createDao(getConnectionSource(), register.class);
        }
        return registerDao;
    }

    public Dao<messages, String> getmessagesDao() throws SQLException {
        if (messagesDao == null) {
            getConnectionSource();
            messagesDao = DaoManager.createDao(getConnectionSource(), messages.class);
        }
        return messagesDao;
    }

    public Dao<gcm_users, String> getgcm_usersDao() throws SQLException {
        if (gcm_usersDao == null) {
            getConnectionSource();
            gcm_usersDao = DaoManager.createDao(getConnectionSource(), gcm_users.class);
        }
        return gcm_usersDao;
    }

    public Dao<friends, String> getfriendsDao() throws SQLException {
        if (friendsDao == null) {
            getConnectionSource();
            friendsDao = DaoManager.createDao(getConnectionSource(), friends.class);
        }
        return friendsDao;
    }


    public Dao<logcaterror, String> getlogcaterrorDao() throws SQLException {
        if (logcaterrorDao == null) {
            getConnectionSource();
            logcaterrorDao = DaoManager.createDao(getConnectionSource(), logcaterror.class);
        }
        return logcaterrorDao;
    }



    public Dao<offer_view_user_info, String> getoffer_view_user_infoDao() throws SQLException {
        if (offer_view_user_infoDao == null) {
            getConnectionSource();
            offer_view_user_infoDao = DaoManager.createDao(getConnectionSource(), offer_view_user_info.class);
        }
        return offer_view_user_infoDao;
    }
    
    /**
     * Field and getter names do not always match: VendoraddressDao sits behind
     * getVendorAddressDao, FeedbackDao behind getOpportunityfeedbackDao and PhotosDao behind
     * getPhotosDao, which matters when adding a table to close().
     */
    public Dao<VendorAddressTable, String> getVendorAddressDao() throws SQLException {
        if (VendoraddressDao == null) {
            getConnectionSource();
            VendoraddressDao = DaoManager.createDao(getConnectionSource(), VendorAddressTable.class);
        }
        return VendoraddressDao;
    }
    public Dao<VendorTable, String> getVendorDao() throws SQLException {
        if (VendorDao == null) {
            getConnectionSource();
            VendorDao = DaoManager.createDao(getConnectionSource(), VendorTable.class);
        }
        return VendorDao;
    }

    public Dao<OpportunityFeedBack, String> getOpportunityfeedbackDao() throws SQLException {
        if (FeedbackDao == null) {
            getConnectionSource();
            FeedbackDao = DaoManager.createDao(getConnectionSource(), OpportunityFeedBack.class);
        }
        return FeedbackDao;
    }
    public Dao<OpportunityPhotos, String> getPhotosDao() throws SQLException {
        if (PhotosDao == null) {
            getConnectionSource();
            PhotosDao = DaoManager.createDao(getConnectionSource(), OpportunityPhotos.class);
        }
        return PhotosDao;
    }

    public Dao<ReserveTable, String> getReserveDao() throws SQLException {
        if (ReserveDao == null) {
            getConnectionSource();
            ReserveDao = DaoManager.createDao(getConnectionSource(), ReserveTable.class);
        }
        return ReserveDao;
    }

    /**
     *  to help free the resource you can call this method to release the Dao's and other fields.
     */
    @Override
    public void close() {
        // The helper is closed first, and the fields are cleared afterwards, so no getter call
        // made after close() can return a DAO that was cached before it.
        super.close();
        offertableDao = null;
        offer_category_typeDao = null;
        usersDao = null;
        registerDao = null;
        messagesDao = null;
        gcm_usersDao = null;
        friendsDao = null;
        logcaterrorDao = null;
        offer_view_user_infoDao=null;
        bargainDao=null;
        VendoraddressDao=null;
        VendorDao=null;
        FeedbackDao=null;
        PhotosDao=null;
        ReserveDao=null;
    }



}
