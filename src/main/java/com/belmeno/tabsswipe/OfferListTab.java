package com.belmeno.tabsswipe;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.CALROMEX.database.model.OpportunityTable;
import com.RP.database.RepOpportunitytable;
import com.belmeno.PlacesandMaps.PlacesMapActivity;
import com.belmeno.adapter.SingleChoiceAdapter;
import com.belmeno.adapter.SortListAdapter;
import com.belmeno.common.BackStackingManager.ModuleFragmentBackStackingClass;
import com.belmeno.common.BackStackingManager.ModulesTagsClass.EnumModuleTags;
import com.belmeno.common.FavoriteListFragment;
import com.belmeno.common.GetAllGooglePlaces;
import com.belmeno.model.CategoryListModel;
import com.belmeno.model.ListDetails;
import com.belmeno.rprtgnet.LoadActivity;
import com.belmeno.rprtgnet.R;
import com.belmeno.rprtgnet.SplashScreen;
import com.belmeno.sharedpreferences.SessionManager;
import com.belmeno.sharedpreferences.SharedPreference;
import com.belmeno.user.DetailsViewpagerFragment;
import com.belmeno.user.PostLogcatErrors;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * What the three offer tabs share, on user_places_listview: the search box, the category filter
 * and sort dialogs, a long press to add or remove a favourite, the favourites list, the map of
 * the tab's offers and a tap to open an offer's details. Each tab keeps its own public statics,
 * which this class reaches through the methods below.
 */
abstract class OfferListTab extends Fragment {

	/** Keeps the tab's list in its swipelisview. */
	abstract void setListView(ListView list);

	/** The tab's productListAdapter; null until the tab has shown offers. */
	abstract ArrayAdapter<ListDetails> shownAdapter();

	/** Shows the tab's GetAllGooglePlaces list through a new productListAdapter. */
	abstract void showList();

	/** The adapter's checkFavoriteItem. */
	abstract boolean isFavorite(ListDetails offer);

	abstract ArrayList<String> categoryIds();

	abstract String moduleId();

	abstract void setChkAll(CheckBox all);

	abstract void setCheckedAll(String checkedAll);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.user_places_listview, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		ListView list = (ListView) view.findViewById(R.id.list);
		final EditText searchedit = (EditText) view.findViewById(R.id.searchbox);
		list.setEmptyView(view.findViewById(R.id.emptyView));
		setListView(list);
		// A tab built again, back from another screen, shows what it showed before.
		if (shownAdapter() == null)
			showList();
		else
			list.setAdapter(shownAdapter());

		view.findViewById(R.id.searchbtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This tab is the one on screen, so the load takes its categories and module.
				new GetAllGooglePlaces().GetOpportunityList(searchedit.getText().toString().trim(), radius(), getActivity());
			}
		});
		view.findViewById(R.id.filterbtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFilter();
			}
		});
		view.findViewById(R.id.sortbtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showSort();
			}
		});
		view.findViewById(R.id.favoritesbtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FavoriteListFragment.favorites = new SharedPreference().getFavorites(getActivity());
				open(new FavoriteListFragment(), EnumModuleTags.FavoriteListFragment);
			}
		});
		view.findViewById(R.id.mapbtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PlacesMapActivity.getNearPlaces(shownOffers());
				Intent i = new Intent(getActivity(), PlacesMapActivity.class);
				i.putExtra("user_latitude", String.valueOf(SplashScreen.nwLocation.getLatitude()));
				i.putExtra("user_longitude", String.valueOf(SplashScreen.nwLocation.getLongitude()));
				startActivity(i);
			}
		});
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// The details pages are this tab's offers, opened at the one tapped.
				GetAllGooglePlaces.ListItemsData = shownOffers();
				DetailsViewpagerFragment.ClickListID = position;
				open(new DetailsViewpagerFragment(), EnumModuleTags.SinglePlaceActivity);
			}
		});
		list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
				ListDetails offer = shownAdapter().getItem(position);
				SharedPreference sharedPreference = new SharedPreference();
				if (isFavorite(offer)) {
					sharedPreference.removeFavorite(getActivity(), offer);
					Toast.makeText(getActivity(), R.string.remove_favr, Toast.LENGTH_SHORT).show();
				} else {
					sharedPreference.addFavorite(getActivity(), offer);
					Toast.makeText(getActivity(), R.string.add_favr, Toast.LENGTH_SHORT).show();
				}
				// Consumed, so no tap follows the long press.
				return true;
			}
		});
	}

	/**
	 * The categories with "all"; SingleChoiceAdapter keeps the tab's ticked categories, and OK
	 * narrows the tab to them ("all", or none ticked, leaves every category).
	 */
	private void showFilter() {
		View layout = getActivity().getLayoutInflater().inflate(R.layout.user_places_filter, null);
		final CheckBox all = (CheckBox) layout.findViewById(R.id.chkAll);
		ListView categories = (ListView) layout.findViewById(R.id.categorylist);
		CopyOnWriteArrayList<CategoryListModel> items = LoadActivity.ListItems;
		String[] names = new String[items.size()];
		String[] ids = new String[items.size()];
		for (int i = 0; i < items.size(); i++) {
			names[i] = items.get(i).getCategory();
			ids[i] = items.get(i).getCategoryID();
		}
		setChkAll(all);
		final SingleChoiceAdapter adapter = new SingleChoiceAdapter(getActivity(), names, "0", ids);
		categories.setAdapter(adapter);
		all.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The adapter ticks or clears every row as it draws them again.
				setCheckedAll(all.isChecked() ? "true" : "false");
				adapter.notifyDataSetChanged();
			}
		});
		new AlertDialog.Builder(getActivity()).setTitle("Filter").setView(layout)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						try {
							if (all.isChecked())
								categoryIds().clear();
							showOffers(SplashScreen.getRepo().roffertable
									.getAlloffersByFilter(categoryIds(), radius(), moduleId()));
						} catch (Exception e) {
							PostLogcatErrors ple = new PostLogcatErrors();
							ple.PostLogcatErorrs(e);
						}
					}
				}).setNegativeButton("Cancel", null).show();
	}

	/** Orders the tab's categories by start date, end time or distance (the repo's sorts). */
	private void showSort() {
		SortListAdapter adapter = new SortListAdapter(getActivity(), new String[] { "Date", "End time", "Distance" },
				String.valueOf(SortListAdapter.mSelectedVariation));
		new AlertDialog.Builder(getActivity()).setTitle("Sort by").setAdapter(adapter, null)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						try {
							RepOpportunitytable offers = SplashScreen.getRepo().roffertable;
							// The sorts take a set of categories: with none ticked, every one.
							ArrayList<String> ids = categoryIds();
							if (ids.isEmpty()) {
								ids = new ArrayList<String>();
								for (CategoryListModel category : LoadActivity.ListItems)
									ids.add(category.getCategoryID());
							}
							if (SortListAdapter.mSelectedVariation == 0)
								showOffers(offers.getAlloffersByDatesort(ids, radius()));
							else if (SortListAdapter.mSelectedVariation == 1)
								showOffers(offers.getAlloffersByTimesort(ids, radius()));
							else
								showOffers(offers.getAlloffersBydistancesort(ids, radius()));
						} catch (Exception e) {
							PostLogcatErrors ple = new PostLogcatErrors();
							ple.PostLogcatErorrs(e);
						}
					}
				}).setNegativeButton("Cancel", null).show();
	}

	/** Sorts the offers into the three GetAllGooglePlaces lists and shows this tab's. */
	private void showOffers(List<OpportunityTable> offers) {
		if (offers != null) {
			new GetAllGooglePlaces().ListModelObj(offers);
			showList();
		}
	}

	/** The tab's offers, in their order on screen. */
	private CopyOnWriteArrayList<ListDetails> shownOffers() {
		CopyOnWriteArrayList<ListDetails> offers = new CopyOnWriteArrayList<ListDetails>();
		ArrayAdapter<ListDetails> adapter = shownAdapter();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++)
			offers.add(adapter.getItem(i));
		return offers;
	}

	/** Puts a screen in the frame container, as the other screens are opened. */
	private void open(Fragment fragment, EnumModuleTags tag) {
		getActivity().getSupportFragmentManager().beginTransaction()
				.replace(R.id.frame_container, fragment).commit();
		LoadActivity.CURRENTFRAGMENT = tag;
		ModuleFragmentBackStackingClass.AddtoStack(fragment, tag, getString(R.string.mainfrgment_rprt));
		LoadActivity.updateActionbarMenu();
	}

	private String radius() {
		SessionManager session = new SessionManager(getActivity());
		return session.getRadiousName().get("RadiousName");
	}
}
