/*
 * Shows one category of sites (social, shopping or food-and-travel) in a four-column grid, chosen
 * by the "type_sites" extra, with name search and a native ad. onCreate stores siteType, starts
 * LoadSitesTask to fill all three category lists from resource arrays, and requests the native ad.
 * When the task finishes, onPostExecute calls showSiteList to bind the chosen list. Submitting a
 * query fills searchResults and rebinds the grid to it, while collapsing the search calls
 * showSiteList, which clears searchResults. openSite checks whether searchResults is non-empty to
 * decide which list a clicked position refers to, and back navigation always starts
 * BrowserActivity and finishes this one.
 */
package privinix.fast.internetwebexplorer.app63.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import privinix.fast.internetwebexplorer.app63.R;
import privinix.fast.internetwebexplorer.app63.adapter.CategoryAdapter;
import privinix.fast.internetwebexplorer.app63.model.FoodTravelSite;
import privinix.fast.internetwebexplorer.app63.model.SearchItem;
import privinix.fast.internetwebexplorer.app63.model.ShoppingItem;
import privinix.fast.internetwebexplorer.app63.model.SocialItem;
import privinix.fast.internetwebexplorer.app63.service.AdConfigHolder;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * Both the full-list adapter and the search adapter get this activity as their click listener, so
 * every grid click reaches openSite.
 */
public class AllSiteList extends AppCompatActivity implements CategoryAdapter.OnItemClickListener, SearchView.OnQueryTextListener, MenuItem.OnActionExpandListener {
    /**
     * Tag used for the native-ad log lines.
     */
    private static String LOG_TAG = "CUSTOMBROWSER";
    RecyclerView siteRecycler;
    Toolbar toolbar;
    ProgressDialog progressDialog;

    ArrayList<Integer> socialImages;
    ArrayList<Integer> shoppingImages;
    ArrayList<Integer> foodTravelImages;
    CategoryAdapter siteAdapter;
    /**
     * "NewsSports", "Shopping" and "Social" select a list. Any other value falls to the social
     * list in showSiteList and in the search hint, while onQueryTextSubmit and openSite do nothing
     * for it.
     */
    String siteType = "";
    /**
     * LoadSitesTask appends SocialItem, ShoppingItem and FoodTravelSite objects to these three
     * lists. Readers cast each element back to that type.
     */
    List<Object> socialSites = new ArrayList<>();
    List<Object> shoppingSites = new ArrayList<>();
    List<Object> foodTravelSites = new ArrayList<>();
    /**
     * This is null while a full category list is shown and gets a new list on each submitted
     * query. openSite reads it to know which list a clicked position refers to.
     */
    List<Object> searchResults;
    String searchHintText = "";

    /**
     * Inflates native_ad_layout into native_ad_container, fills in the ad's texts, and registers
     * the title and call-to-action as click targets. Any exception is printed, which can leave the
     * ad partly filled.
     */
    private void populateNativeAd(NativeAd nativeAd) {

        try {
            NativeAdLayout nativeAdLayout = findViewById(R.id.native_ad_container);

            // Clears any earlier registration on this ad before it is registered again at the end
            // of this method.
            nativeAd.unregisterView();

            // Add the Ad view into the ad container.
            nativeAdLayout.setVisibility(View.VISIBLE);
            LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
            // Inflate the Ad view.
            LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.native_ad_layout, nativeAdLayout, false);


            // Inflated with attachToRoot set to false and then added here explicitly, so the
            // container's layout params still apply.
            nativeAdLayout.addView(adView);


            // Add the AdOptionsView
            LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
            AdOptionsView adOptionsView = new AdOptionsView(Objects.requireNonNull(getApplicationContext()), nativeAd, nativeAdLayout);
            // The ad-choices container is emptied first, so populating again does not stack
            // several options views.
            adChoicesContainer.removeAllViews();
            adChoicesContainer.addView(adOptionsView, 0);


            AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
            TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
            MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
            TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
            TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
            TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
            Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);



            // Setting the Text
            nativeAdTitle.setText(nativeAd.getAdvertiserName());
            nativeAdBody.setText(nativeAd.getAdBodyText());
            nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
            // INVISIBLE keeps the button's space, so the layout does not shift when an ad has no
            // call-to-action.
            nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
            nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
            sponsoredLabel.setText(nativeAd.getSponsoredTranslation());



            // Views that react to clicks on the ad
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(nativeAdTitle);
            clickableViews.add(nativeAdCallToAction);



            // Register the ad view and its clickable views for interaction
            nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Requests a native ad with the ID from AdConfigHolder. The callbacks show
     * linear_native_container on load and hide it on error.
     */
    private void loadNativeAd() {

        try {


            LinearLayout container = findViewById(R.id.linear_native_container);
            String nativeAdId = AdConfigHolder.getInstance().getNativeAdId();
            NativeAd nativeAd = new NativeAd(Objects.requireNonNull(getApplicationContext()), nativeAdId);
            nativeAd.setAdListener(new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    container.setVisibility(View.GONE);
                    // Native ad failed to load
                    Log.e(LOG_TAG, "Native ad failed to load: " + adError.getErrorMessage());
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    container.setVisibility(View.VISIBLE);
                    // Native ad is loaded and ready to be displayed
                    Log.d(LOG_TAG, "Native ad is loaded and ready to be displayed!");
                    // Populates only when the callback is for this request's ad instance. nativeAd
                    // is a captured local, so it refers to the ad created just above.
                    if (nativeAd == null || nativeAd != ad) {
                        return;
                    }
                    // Inflate Native Ad into Container
                    populateNativeAd(nativeAd);
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Native ad clicked
                    Log.d(LOG_TAG, "Native ad clicked!");
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Native ad impression
                    Log.d(LOG_TAG, "Native ad impression logged!");
                }
            });

            // Initiate a request to load an ad.
            nativeAd.loadAd();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onItemClick(View view, int i) {
        openSite(i);
    }

    /**
     * Query-text handler: searches only the list for the current siteType, by lower-cased name,
     * and shows the matches in the grid. searchResults is reset first, so a query with no matches
     * leaves it and the grid empty.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        // The query and each name are both lower-cased, so matching ignores case.
        String lowerCase = query.toLowerCase();

        searchResults = new ArrayList<>();
        CategoryAdapter searchAdapter;
        // The "NewsSports" type searches the food-and-travel list.
        if (siteType.equals("NewsSports")) {
            for (int i = 0; i < foodTravelSites.size(); i++) {
                FoodTravelSite foodTravelSite = (FoodTravelSite) foodTravelSites.get(i);
                String filteredName = foodTravelSite.getName().toLowerCase();
                String filteredURL = foodTravelSite.getUrl();
                int filteredImage = foodTravelSite.getImage();
                // An empty query matches nothing: "" is contained in every name, but isEmpty
                // rejects it, so the grid ends up empty.
                if (filteredName.contains(lowerCase) && lowerCase != null && !lowerCase.isEmpty()) {

                    // Stored with the lower-cased name and the stored URL.
                    searchResults.add(new SearchItem(filteredName, filteredURL, filteredImage));
                }
            }

            // Set once all matches are in, also when there are none, keeping the same 4-column
            // grid as showSiteList.
            searchAdapter = new CategoryAdapter(getApplicationContext(), searchResults, siteType, "Searched");
            siteRecycler.setLayoutManager(new GridLayoutManager(getApplicationContext(), 4));
            searchAdapter.setOnItemClickListener(this);
            siteRecycler.setAdapter(searchAdapter);
            searchAdapter.notifyDataSetChanged();
        } else if (siteType.equals("Shopping")) {
            for (int i = 0; i < shoppingSites.size(); i++) {
                ShoppingItem shoppingItem = (ShoppingItem) shoppingSites.get(i);
                String filteredName = shoppingItem.getName().toLowerCase();
                String filteredURL = shoppingItem.getUrl();
                int filteredImage = shoppingItem.getImage();
                if (filteredName.contains(lowerCase) && lowerCase != null && !lowerCase.isEmpty()) {

                    searchResults.add(new SearchItem(filteredName, filteredURL, filteredImage));
                }
            }

            searchAdapter = new CategoryAdapter(getApplicationContext(), searchResults, siteType,"Searched");
            siteRecycler.setLayoutManager(new GridLayoutManager(getApplicationContext(), 4));
            searchAdapter.setOnItemClickListener(this);
            siteRecycler.setAdapter(searchAdapter);
            searchAdapter.notifyDataSetChanged();
        } else if (siteType.equals("Social")) {
            for (int i = 0; i < socialSites.size(); i++) {
                SocialItem socialItem = (SocialItem) socialSites.get(i);
                String filteredName = socialItem.getName().toLowerCase();
                String filteredURL = socialItem.getUrl();
                int filteredImage = socialItem.getImage();
                if (filteredName.contains(lowerCase) && lowerCase != null && !lowerCase.isEmpty()) {

                    searchResults.add(new SearchItem(filteredName, filteredURL, filteredImage));
                }
            }

            searchAdapter = new CategoryAdapter(getApplicationContext(), searchResults, siteType,"Searched");
            siteRecycler.setLayoutManager(new GridLayoutManager(getApplicationContext(), 4));
            searchAdapter.setOnItemClickListener(this);
            siteRecycler.setAdapter(searchAdapter);
            searchAdapter.notifyDataSetChanged();
        }


        // Returning true reports the query as handled, so the SearchView does not run its default
        // submit action.
        return true;
    }

    @Override
    public boolean onQueryTextChange(String str) {
        return true;
    }

    /**
     * Position i is looked up in searchResults when that list is non-empty, otherwise in the
     * current category list. For example, after a search that returns two shopping matches, i = 1
     * picks the second SearchItem, not shoppingSites.get(1).
     */
    public void openSite(int i) {


        Intent openSite = new Intent(getApplicationContext(), BrowserActivity.class);
        String url = "";


        // A search with no matches leaves an empty list, so the lookup falls through to the
        // category list. The grid shows nothing in that case.
        if (searchResults != null && searchResults.size() > 0) {

            SearchItem item = (SearchItem) searchResults.get(i);
            url = item.getUrl();

        } else {


            if (siteType.equals("NewsSports")) {

                FoodTravelSite foodTravelSite = (FoodTravelSite) foodTravelSites.get(i);
                url = foodTravelSite.getUrl();

            } else if (siteType.equals("Shopping")) {

                ShoppingItem shoppingItem = (ShoppingItem) shoppingSites.get(i);
                url = shoppingItem.getUrl();

            } else if (siteType.equals("Social")) {

                SocialItem socialItem = (SocialItem) socialSites.get(i);
                url = socialItem.getUrl();

            } else {
                // For an unrecognised siteType, no browser is started.
                return;
            }
        }

        // BrowserActivity receives the URL, the origin "AllSites" and the current category.
        openSite.putExtra("url_opens", url);
        openSite.putExtra("where", "AllSites");
        openSite.putExtra("types", siteType);
        startActivity(openSite);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_all_site_list);




        toolbar = findViewById(R.id.toolbar);
        siteRecycler = findViewById(R.id.recyclerView);
        progressDialog = new ProgressDialog(AllSiteList.this, ProgressDialog.THEME_DEVICE_DEFAULT_DARK);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.setTitle("Showing Ads");
        progressDialog.setMessage("Please wait ad is Loading");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


        // siteType is read once here and is used by the menu hint, the search, showSiteList and
        // openSite.
        siteType = getIntent().getStringExtra("type_sites");
        // The three lists are filled only here, once per activity instance. The task appends to
        // the field lists, so running it again would duplicate their entries.
        new LoadSitesTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);




        // The native ad is requested alongside the background data load.
        loadNativeAd();
    }


    /**
     * Loads all three categories whatever siteType is, then shows the selected one.
     */
    public class LoadSitesTask extends AsyncTask<String, Void, String> {
        public LoadSitesTask() {
        }

        @Override
        protected void onPostExecute(String str) {
            // Binds the grid on the main thread, after all three lists have been filled.
            showSiteList();
            super.onPostExecute(str);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strArr) {


            // Arrays.asList gives fixed-size views over the resource arrays, and they are only
            // read here.
            List<String> socialNameList = Arrays.asList(AllSiteList.this.getResources().getStringArray(R.array.social_name));
            List<String> socialUrlList = Arrays.asList(AllSiteList.this.getResources().getStringArray(R.array.social_url));
            TypedArray socialAllImages = AllSiteList.this.getResources().obtainTypedArray(R.array.social_image);
            AllSiteList.this.socialImages = new ArrayList<>();

            // Load each resource in a loop and add them to the list
            for (int i = 0; i < socialAllImages.length(); i++) {
                AllSiteList.this.socialImages.add(socialAllImages.getResourceId(i, 0));
            }
            socialAllImages.recycle();

            int socialIndex = 0;
            for (String siteName : socialNameList) {
                // Pairs by position: social name k gets URL k and image k, so the URL and image
                // arrays need at least as many entries as there are names.
                AllSiteList.this.socialSites.add(new SocialItem(siteName, socialUrlList.get(socialIndex), AllSiteList.this.socialImages.get(socialIndex)));
                socialIndex++;
            }


            List<String> shoppingNameList = Arrays.asList(AllSiteList.this.getResources().getStringArray(R.array.shopping_name));
            List<String> shoppingUrlList = Arrays.asList(AllSiteList.this.getResources().getStringArray(R.array.shopping_url));
            TypedArray shoppingAllImages = AllSiteList.this.getResources().obtainTypedArray(R.array.shopping_image);
            AllSiteList.this.shoppingImages = new ArrayList<>();

            // Load each resource in a loop and add them to the list
            for (int i = 0; i < shoppingAllImages.length(); i++) {
                AllSiteList.this.shoppingImages.add(shoppingAllImages.getResourceId(i, 0));
            }
            shoppingAllImages.recycle();
            int shoppingIndex = 0;
            for (String siteName : shoppingNameList) {
                // Same positional pairing for the shopping arrays.
                AllSiteList.this.shoppingSites.add(new ShoppingItem(siteName, shoppingUrlList.get(shoppingIndex), AllSiteList.this.shoppingImages.get(shoppingIndex)));
                shoppingIndex++;
            }


            List<String> foodTravelNameList = Arrays.asList(AllSiteList.this.getResources().getStringArray(R.array.food_travel_title));
            List<String> foodTravelUrlList = Arrays.asList(AllSiteList.this.getResources().getStringArray(R.array.food_travel_url));
            TypedArray foodTravelAllImages = AllSiteList.this.getResources().obtainTypedArray(R.array.food_travel_image);
            AllSiteList.this.foodTravelImages = new ArrayList<>();

            // Load each resource in a loop and add them to the list
            for (int i = 0; i < foodTravelAllImages.length(); i++) {
                AllSiteList.this.foodTravelImages.add(foodTravelAllImages.getResourceId(i, 0));
            }
            foodTravelAllImages.recycle();
            int foodTravelIndex = 0;
            for (String siteName : foodTravelNameList) {
                // Same positional pairing for the food_travel arrays, which fill the list shown
                // for "NewsSports".
                AllSiteList.this.foodTravelSites.add(new FoodTravelSite(siteName, foodTravelUrlList.get(foodTravelIndex), AllSiteList.this.foodTravelImages.get(foodTravelIndex)));
                foodTravelIndex++;
            }
            return null;
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.home_frag, menu);
        MenuItem searchItem = menu.findItem(R.id.search_bar);
        MenuItemCompat.setOnActionExpandListener(searchItem, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionCollapse(MenuItem menuItem) {

                // Closing the search restores the full category list and clears searchResults
                // through showSiteList.
                showSiteList();
                return true;
            }

            @Override
            public boolean onMenuItemActionExpand(MenuItem menuItem) {
                return true;
            }
        });

        // The hint follows siteType; any value other than "NewsSports" or "Shopping" gets the
        // social hint.
        if (siteType.equals("NewsSports")) {
            searchHintText = "Foods & Travel Apps";
        } else if (siteType.equals("Shopping")) {
            searchHintText = "Shopping Apps";
        } else {
            searchHintText = "Social Apps";
        }

        SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setQueryHint("Search " + searchHintText);
        searchView.setOnQueryTextListener(this);
        // The search starts collapsed to its icon here.
        searchView.setIconified(true);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem menuItem) {
        return true;
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem menuItem) {
        return true;
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up action goes through onBackPressed and its BrowserActivity redirect.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back always opens a new BrowserActivity and closes this screen instead of returning to
        // the previous one.
        startActivity(new Intent(getApplicationContext(), BrowserActivity.class));
        finish();
    }

    /**
     * Sets the title, wraps the category list for siteType in a CategoryAdapter with mode "none"
     * (search uses "Searched"), and binds it in a four-column grid.
     */
    public void showSiteList() {
        GridLayoutManager gridLayoutManager ;

        // The full list is shown again, so clicks must not use old search results
        searchResults = null;

        if (siteType.equals("NewsSports")) {
            setTitle("Foods & Travel Apps");
            siteAdapter = new CategoryAdapter(getApplicationContext(), foodTravelSites, "NewsSports", "none");
            gridLayoutManager = new GridLayoutManager(getApplicationContext(), 4);
        } else if (siteType.equals("Shopping")) {
            setTitle("Shopping Apps");
            siteAdapter = new CategoryAdapter(getApplicationContext(), shoppingSites, "Shopping", "none");
            gridLayoutManager = new GridLayoutManager(getApplicationContext(), 4);
        } else {
            setTitle("Social Apps");
            siteAdapter = new CategoryAdapter(getApplicationContext(), socialSites, "Social", "none");
            gridLayoutManager = new GridLayoutManager(getApplicationContext(), 4);
        }

        // The layout manager is set again on every call because onQueryTextSubmit replaces it with
        // its own.
        siteRecycler.setLayoutManager(gridLayoutManager);


        // The listener is set on each new adapter, because clicks on a freshly built adapter
        // otherwise go nowhere.
        siteAdapter.setOnItemClickListener(this);
        siteRecycler.setAdapter(siteAdapter);
    }
}
