/*
 * Fetches a list of FAQ entries from the server and shows them as an expandable list, one
 * collapsible title per question with its answer as the only child. onCreate sets up the views,
 * then sends the request using the path given in the launching intent. ResponseToFAQList parses
 * the JSON reply into title/contents/type maps in faqItems. SetHelpGroups turns those maps into
 * HelpGroup objects, which HelpExpandListAdapter shows with their HTML rendered. The header button
 * and the back key open and close the side navigation drawer, and menu picks are passed on to
 * MenuSelect.
 */
package com.garrelix.udscustomer;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrelix.udscustomer.datamember.HelpChild;
import com.garrelix.udscustomer.datamember.HelpGroup;
import com.garrelix.udscustomer.utils.Constants;
import com.garrelix.udscustomer.utils.MenuSelect;
import com.garrelix.udscustomer.utils.ProfileImageDisplay;
import com.garrelix.udscustomer.utils.commanClass;
import com.garrelix.udscustomer.utils.post_async;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FaqActivity2 extends Activity implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener {

	ExpandableListView faqListView;
	LinearLayout faqContainer;
	ImageView backButton;
	LinearLayout drawerToggle, headerBackground;
	TextView headerTitle;
	SharedPreferences preferences;
	SharedPreferences.Editor preferencesEditor;
	public String username = "";
	public String userProfileImage = "";
	/**
	 * Parsed FAQ entries, one map per item with the keys contents, type and title. onCreate clears
	 * it before the fetch and the response handler only appends to it, so it is the whole input
	 * SetHelpGroups turns into groups.
	 */
	ArrayList<HashMap<String, String>> faqItems = new ArrayList<>();
	/**
	 * Holds the map most recently built while parsing; a fresh map is made for each item, so no
	 * two entries in faqItems share one.
	 */
	public HashMap<String, String> map;

	private HelpExpandListAdapter ExpAdapter;
	private ArrayList<HelpGroup> ExpListItems;
	private DisplayImageOptions options;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_faq2);

		preferences = getSharedPreferences(Constants.PREF, MODE_PRIVATE);
		preferencesEditor = preferences.edit();

		NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
		navigationView.setNavigationItemSelectedListener(this);

		ProfileImageDisplay profileImageDisplay = new ProfileImageDisplay(this,navigationView,preferences);
		profileImageDisplay.displayImage();

		try {

			Constants.executeLogcat(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Image loader settings: lower thread priority, one cached size per image, MD5-hashed disk
		// file names and newest-first task order.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO).build();
		imageLoader.init(config);

		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.profile_img_defult)
				.cacheInMemory(true)
				.showImageForEmptyUri(R.drawable.profile_img_defult)
				.showImageOnFail(R.drawable.profile_img_defult)
				.cacheOnDisc(true)
				.build();

		ImageLoader.getInstance().init(config);

		init();

		// The url extra is a path that GetFAQList appends to Constants.CURRENT_URL. When it is
		// absent, as when the help screen's FAQ card starts this activity, the empty string sends
		// the request to the base URL itself.
		String url  = getIntent().hasExtra("url")?getIntent().getStringExtra("url"):"";

		try {
			// Clearing first keeps entries from an earlier load from appearing twice, since the
			// response handler only appends.
			faqItems.clear();
			GetFAQList(url);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public ImageLoader imageLoader = ImageLoader.getInstance();


	/* GET Faq LIST */
	private void GetFAQList(String url) {
		// Without a connection no request is made and only a toast shows in faqContainer. That
		// view exists only because init runs before this call.
		if (commanClass.hasInternetConnection(this)) {

			post_async fetch_async = new post_async(this, "FAQList");
			// Plain concatenation with no separator added: a path "faq/list" becomes CURRENT_URL
			// followed directly by "faq/list".
			url = Constants.CURRENT_URL + url;
			fetch_async.execute(url);
		} else {
			Constants.showToastFull(this, "No Internet connection!", faqContainer);
		}

	}

	/* Get Response For FAQ list */
	public void ResponseToFAQList(String response) {
		// Bodies of two characters or fewer, such as "[]" or "{}", are dropped without any
		// message.
		if (response.length() > 2) {

			try {
				JSONArray js_array = new JSONArray(response);

				if (js_array.length() > 0) {
					// Only the first element is read. It must carry a status flag and a faq array
					// of objects.
					JSONObject js_obj = js_array.optJSONObject(0);

					if (js_obj.has("status")) {

						// The check ignores case, so "TRUE" also counts. Any other value shows "No
						// data found".
						if (js_obj.optString("status").equalsIgnoreCase("true")) {

							if (js_obj.has("faq")) {

								JSONArray farray = js_obj.optJSONArray("faq");
								// An empty faq array adds nothing and shows no message.
								if(farray.length()>0)
								{
									for (int p = 0; p < farray.length(); p++) {

										JSONObject jsnobj = farray.optJSONObject(p);

											map = new HashMap<String, String>();

											// optString returns an empty string for a missing key,
											// so every map holds all three keys.
											map.put("contents", jsnobj.optString("contents"));
											Log.e("contents", "" + jsnobj.optString("contents"));


											map.put("type", jsnobj.optString("type"));
											Log.e("type", "" + jsnobj.optString("type"));


											map.put("title", jsnobj.optString("title"));
											Log.e("title", "" + jsnobj.optString("title"));


											faqItems.add(map);
										}


									if(faqItems.size()>0)
									{
										try
										{
											// Groups are rebuilt from the whole faqItems list, and
											// a new adapter replaces any earlier one on the list
											// view.
											ExpListItems = SetHelpGroups(faqItems);
											ExpAdapter = new HelpExpandListAdapter(this, ExpListItems);
											faqListView.setAdapter(ExpAdapter);


										}catch (Exception e)
										{
											e.printStackTrace();
										}

									}

									else
									{
										Constants.showToastFull(this,"No data found",faqContainer);
									}

								}
							}

						} else {
							Constants.showToastFull(this, "No data found", faqContainer);
						}

					}  else {
						Constants.showToastFull(this, "No data found", faqContainer);
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	}


	/**
	 * Looks up the header and list views. It must run before GetFAQList, because the offline toast
	 * and the response handler use faqContainer and faqListView.
	 */
	private void init() {


		backButton = (ImageView) findViewById(R.id.iv_back_header);
		drawerToggle = (LinearLayout) findViewById(R.id.ll_call_header);
		headerTitle = (TextView) findViewById(R.id.tv_title_header);
		headerBackground = (LinearLayout) findViewById(R.id.ll_header_bg);
		headerTitle.setText("FAQ");

		faqContainer = (LinearLayout) findViewById(R.id.llFaqList);
		faqListView = (ExpandableListView) findViewById(R.id.expandableListView1);


		backButton.setOnClickListener(this);
		drawerToggle.setOnClickListener(this);

	}



	@Override
	public void onBackPressed() {
		DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		// Back first closes an open end-side drawer. Only when the drawer is closed does the
		// activity go back and finish.
		if (drawerLayout.isDrawerOpen(GravityCompat.END)) {
			drawerLayout.closeDrawer(GravityCompat.END);
		} else {
			super.onBackPressed();
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		// The header's ll_call_header container opens or closes the right-side drawer here.
		if (v == drawerToggle) {

			DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
			if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
				drawerLayout.closeDrawer(Gravity.RIGHT);
			} else {
				drawerLayout.openDrawer(Gravity.RIGHT);
			}
		} else if (v == backButton) {

			finish();
		}

	}

	/**
	 * Makes one group per FAQ map, named by its title, with one child holding its contents. The
	 * window k..m starts at 0..1 and both ends move up by one per title, so the inner loop runs
	 * exactly once, at index k. For three items, group 0 gets contents[0], group 1 gets
	 * contents[1] and group 2 gets contents[2]. An empty input gives an empty list.
	 */
	public ArrayList<HelpGroup> SetHelpGroups(ArrayList<HashMap<String, String>> itemList) {

		ArrayList<HelpGroup> list = new ArrayList<HelpGroup>();

		if (itemList.size() > 0) {
			String[] title = new String[itemList.size()];
			String[] contents = new String[itemList.size()];

			for (int i = 0; i < itemList.size(); i++) {
				title[i] = itemList.get(i).get("title");
				contents[i] = itemList.get(i).get("contents");
			}
			int k = 0;
			int m = 1;
			for (String groupTitle : title) {
				HelpGroup gru = new HelpGroup();
				gru.setName(groupTitle);
				ArrayList<HelpChild> ch_List = new ArrayList<HelpChild>();
				for (int i = k; i < m; i++) {
					HelpChild ch = new HelpChild();
					ch.setName(contents[i]);

					ch_List.add(ch);
				}
				gru.setItems(ch_List);
				k++;
				m++;
				list.add(gru);
			}

		}

		return list;
	}



	/**
	 * Expandable adapter over the HelpGroup list. Group and child ids are just their positions,
	 * and they are reported as stable.
	 */
	@SuppressWarnings("deprecation")
	public class HelpExpandListAdapter extends BaseExpandableListAdapter {

		private Context context;
		private ArrayList<HelpGroup> groups;

		public HelpExpandListAdapter(Context context, ArrayList<HelpGroup> groups) {
			this.context = context;
			this.groups = groups;
		}

		@Override
		public Object getChild(int gp, int cp) {
			return groups.get(gp).getItems().get(cp);
		}

		@Override
		public long getChildId(int gp, int cp) {
			return cp;
		}

		@Override
		public View getChildView(int gp, int cp, boolean arg2, View convertView, ViewGroup arg4) {
			HelpChild children = (HelpChild) getChild(gp, cp);
			View v = convertView;
			// A recycled convertView is reused, and help_list_item is inflated only when there is
			// none.
			if (v == null) {
				LayoutInflater vi = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.help_list_item, null);
			}
			TextView item = (TextView) v.findViewById(R.id.help_listTitle);
			// The answer is parsed as HTML, so markup in the FAQ contents shows as formatted text.
			item.setText(Html.fromHtml(children.getName()));
			return v;
		}

		@Override
		public int getChildrenCount(int gp) {

			return groups.get(gp).getItems().size();
		}

		@Override
		public Object getGroup(int gp) {

			return groups.get(gp);
		}

		@Override
		public int getGroupCount() {

			return groups.size();
		}

		@Override
		public long getGroupId(int gp) {

			return gp;
		}

		@Override
		public View getGroupView(int gp, boolean isExpanded, View v, ViewGroup arg3) {

			HelpGroup group = (HelpGroup) getGroup(gp);
			View view = v;
			if (view == null) {
				LayoutInflater vl = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				view = vl.inflate(R.layout.help_list_group, null);
			}
			LinearLayout lin = (LinearLayout) view
					.findViewById(R.id.grouproot2);
			// Both branches set a background because a recycled group view keeps whatever
			// background the previous group left on it.
			if (isExpanded)
				lin.setBackgroundResource(R.drawable.faq_listview_open);
			else
				lin.setBackgroundResource(R.drawable.faq_listview_close);
			TextView headList = (TextView) view.findViewById(R.id.help_listTitle1);
			headList.setText(Html.fromHtml(group.getName()));

			return view;
		}

		@Override
		public boolean hasStableIds() {

			return true;
		}

		@Override
		public boolean isChildSelectable(int gp, int cp) {

			return true;
		}

	}

	/**
	 * Passes the menu id to MenuSelect, closes the end drawer without animation, and returns
	 * MenuSelect's result, which NavigationView uses to decide whether to show the item as
	 * selected.
	 */
	@Override
	public boolean onNavigationItemSelected(MenuItem item) {
		final int id = item.getItemId();

		MenuSelect select = new MenuSelect(this, id, preferences, preferencesEditor);
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				final DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
				drawer.closeDrawer(GravityCompat.END, false);
			}
		});

		return select.select();
	}
}
