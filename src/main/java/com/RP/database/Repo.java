/*
 * Holds one database helper and builds per-table repository objects on it when asked. The
 * constructor obtains the helper through a DatabaseManager. Each no-argument method then builds
 * one repository from that same helper and stores it in its public field. Those fields stay null
 * until their method is called, so a caller must invoke, for example, RepoVendor() before using
 * rVendor.
 */
package com.RP.database;

import android.content.Context;

import java.sql.SQLException;

public class Repo {

	/**
	 * Shared by every repository this class builds; set once, by the constructor.
	 */
	public DatabaseNGISHelper db;

	public Repo(Context cntx) throws SQLException {
		DatabaseManager<DatabaseNGISHelper> dbmanager = new DatabaseManager<DatabaseNGISHelper>();
		db = dbmanager.getNGISHelper(cntx);

	}

	public RepOpportunitytable roffertable;

	/**
	 * Calling a builder method again replaces its field with a new repository on the same helper.
	 */
	public void RepoOfferTable() throws SQLException {
		roffertable = new RepOpportunitytable(db);
	}

	public Repooffer_category_type roff_cat_type;

	public void Repooffer_category_type() throws SQLException {
		roff_cat_type = new Repooffer_category_type(db);
	}

	public Repologcaterror rlogcat;

	public void Repologcaterror() throws SQLException {
		rlogcat = new Repologcaterror(db);
	}

	public Repooffer_view_user_info ruserinfo;

	public void Repooffer_view_user_info() throws SQLException {
		ruserinfo = new Repooffer_view_user_info(db);
	}

	public Repobargain rbargain;

	public void Repobargain() throws SQLException {
		rbargain = new Repobargain(db);
	}

	public RepoVendors rVendor;

	public void RepoVendor() throws SQLException {
		rVendor = new RepoVendors(db);
	}
	public RepoVendorAddresses rVendorAddress;

	public void RepoVendorAddress() throws SQLException {
		rVendorAddress = new RepoVendorAddresses(db);
	}

	public RepoOpportunityFeedback rOpportunityfeedback;

	public void RepoFeedback() throws SQLException {
		rOpportunityfeedback = new RepoOpportunityFeedback(db);
	}

	public RepoOpportunityPhotos rOpportunityPhotos;

	public void RepoOpportunityPhotos() throws SQLException {
		rOpportunityPhotos = new RepoOpportunityPhotos(db);
	}
	public RepoReserve rReserveoffer;

	public void RepoReserve() throws SQLException {
		rReserveoffer = new RepoReserve(db);
	}
}
