/*
 * Renders one offer's reviews. onViewCreated reads the offer's ID from the arguments and loads its
 * feedback rows through the repository SplashScreen holds. It maps each row into a
 * RatingLIstDetails and gives the list to CustomAdapter. Errors go to PostLogcatErrors instead of
 * being thrown, so the screen always opens.
 */
package com.belmeno.user;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.CALROMEX.database.model.OpportunityFeedBack;
import com.RP.database.Repo;
import com.belmeno.adapter.CustomAdapter;
import com.belmeno.common.Analytics;
import com.belmeno.model.RatingLIstDetails;
import com.belmeno.rprtgnet.R;
import com.belmeno.rprtgnet.SplashScreen;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.List;

/**
 * The reviews of one offer (arguments "Offer", its deal, and "OfferID") from the local feedback
 * table: the title as the row's name, the comment, the stars and the date.
 */
public class Rating_Listview extends Fragment {

	private View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		try {
			Tracker t = ((Analytics) getActivity().getApplication()).getTracker(Analytics.TrackerName.APP_TRACKER);
			t.setScreenName("Reviews");
			t.send(new HitBuilders.AppViewBuilder().build());
		} catch (Exception e) {
			Toast.makeText(getActivity().getApplication(), "Error" + e.getMessage(), Toast.LENGTH_LONG).show();
		}
		rootView = inflater.inflate(R.layout.user_rating_listview, container, false);
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		try {
			TextView title = (TextView) view.findViewById(R.id.rating_title);
			ListView ratinglist = (ListView) view.findViewById(R.id.rating_list);
			// This view shows whenever the adapter is empty, for an offer with no feedback as well
			// as when the query returns null.
			ratinglist.setEmptyView(view.findViewById(R.id.rating_empty));
			title.setText(getArguments().getString("Offer"));

			List<RatingLIstDetails> reviews = new ArrayList<RatingLIstDetails>();
			Repo repoObject = SplashScreen.getRepo();
			List<OpportunityFeedBack> allfeedbacks = repoObject.rOpportunityfeedback
					.getAllfeedbacksbyOppid(getArguments().getString("OfferID"));
			// A null result leaves the list empty, but the adapter is still set so the empty view
			// appears.
			if (allfeedbacks != null) {
				for (OpportunityFeedBack s : allfeedbacks) {
					RatingLIstDetails review = new RatingLIstDetails();
					review.setRating(s.getRating());
					review.setUserName(s.getFeedBackTitle());
					review.setReview(s.getComments());
					review.setCreatedDate(s.getFeedbackDate());
					reviews.add(review);
				}
			}
			ratinglist.setAdapter(new CustomAdapter(getActivity(), reviews));
		} catch (Exception e) {
			e.printStackTrace();
			PostLogcatErrors ple = new PostLogcatErrors();
			ple.PostLogcatErorrs(e);
		}
	}
}
