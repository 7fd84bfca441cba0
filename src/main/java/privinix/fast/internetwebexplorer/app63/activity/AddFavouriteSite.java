/*
 * Shows a vertical list of sites built from three parallel resource arrays (names, URLs and image
 * IDs) and lets the toolbar search narrow it by name. onCreate starts LoadSitesTask, which fills
 * allSites in the background and then binds it to siteList through a FavouriteAdapter. Collapsing
 * the search view runs the task again, which replaces allSites and restores the full list. A
 * submitted query builds a separate list of SearchItem results from allSites and swaps the
 * adapter, so allSites must be loaded before a search can find anything. A banner ad is requested
 * at creation and destroyed in onDestroy.
 */
package privinix.fast.internetwebexplorer.app63.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.res.TypedArray;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import privinix.fast.internetwebexplorer.app63.R;
import privinix.fast.internetwebexplorer.app63.adapter.FavouriteAdapter;
import privinix.fast.internetwebexplorer.app63.model.SearchItem;
import privinix.fast.internetwebexplorer.app63.model.SiteEntry;
import privinix.fast.internetwebexplorer.app63.service.AdConfigHolder;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * The activity is set as the SearchView's query-text listener in onCreateOptionsMenu. Its own
 * expand and collapse methods only return true, because the menu item gets a separate anonymous
 * listener.
 */
public class AddFavouriteSite extends AppCompatActivity implements
        SearchView.OnQueryTextListener, MenuItem.OnActionExpandListener {
    AdView bannerAdView;
    LinearLayout bannerContainer;
    ProgressDialog progressDialog;
    RecyclerView siteList;
    /**
     * Raw resource arrays kept as loaded. allSites is built from siteNames together with urlList,
     * and nameList is a copy of siteNames.
     */
    String[] siteNames;
    String[] siteUrls;
    ArrayList<String> nameList;
    ArrayList<String> urlList;
    /**
     * Image resource IDs in the same order as the names, so index k here belongs to name k.
     */
    ArrayList<Integer> imageList;
    Toolbar toolbar;
    /**
     * Holds SiteEntry objects under the Object type, and onQueryTextSubmit casts each element back
     * to SiteEntry. LoadSitesTask replaces the whole list on each run.
     */
    List<Object> allSites;


    /**
     * Query-text handler: keeps entries whose lower-cased name contains the lower-cased query and
     * shows them in place of the list on screen; an empty query matches nothing.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        FavouriteAdapter searchAdapter;
        String lowerCase = query.toLowerCase();

        List<Object> searchResults = new ArrayList<>();
        // Scans allSites as last built by LoadSitesTask, in its stored order, so results keep the
        // resource order.
        for (int i = 0; i < allSites.size(); i++) {
            SiteEntry entry = (SiteEntry) allSites.get(i);
            String filteredName = entry.getName().toLowerCase();
            String filteredURL = entry.getUrl();
            int filteredImage = entry.getImage();
            // The match is a substring anywhere in the name; for example, the query "Tube" lowers
            // to "tube" and matches "youtube". An empty query fails isEmpty, although "" is
            // contained in every name.
            if (filteredName.contains(lowerCase) && lowerCase != null && !lowerCase.isEmpty()) {
                // Result items carry the lower-cased name rather than the stored one; for example
                // "YouTube" is listed as "youtube".
                searchResults.add(new SearchItem(filteredName, filteredURL, filteredImage));
            }
        }

        // The adapter is replaced even when nothing matches, so no earlier results stay shown.
        searchAdapter = new FavouriteAdapter(searchResults, getApplicationContext(), "Search");
        // A new vertical, non-reversed layout manager is set on every search, along with the new
        // adapter.
        this.siteList.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false));
        this.siteList.setAdapter(searchAdapter);
        searchAdapter.notifyDataSetChanged();
        return true;
    }


    @Override
    public boolean onQueryTextChange(String str) {
        return true;
    }


    @SuppressLint("StaticFieldLeak")
    public class LoadSitesTask extends AsyncTask<String, Void, String> {
        public LoadSitesTask() {
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Wraps the complete allSites list with the mode string "" instead of the "Search"
            // used for results.
            FavouriteAdapter siteAdapter = new FavouriteAdapter(AddFavouriteSite.this.allSites, AddFavouriteSite.this.getApplicationContext(), "");
            AddFavouriteSite.this.siteList.setLayoutManager(new LinearLayoutManager(AddFavouriteSite.this.getApplicationContext(), RecyclerView.VERTICAL, false));
            AddFavouriteSite.this.siteList.setAdapter(siteAdapter);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }


        @Override
        protected String doInBackground(String... strArr) {
            try {
                // A fresh list on each run, so the rerun after a search collapses does not
                // duplicate entries. The field points to this new list from here on, while it is
                // still being filled.
                AddFavouriteSite.this.allSites = new ArrayList<>();


                AddFavouriteSite.this.siteNames =  AddFavouriteSite.this.getResources().getStringArray(R.array.all_name);
                AddFavouriteSite.this.nameList = new ArrayList<>(Arrays.asList(siteNames));


                AddFavouriteSite.this.siteUrls =  AddFavouriteSite.this.getResources().getStringArray(R.array.all_url);
                AddFavouriteSite.this.urlList = new ArrayList<>(Arrays.asList(siteUrls));


                TypedArray allImages =  AddFavouriteSite.this.getResources().obtainTypedArray(R.array.all_image);
                AddFavouriteSite.this.imageList = new ArrayList<>();


                // Load each resource in a loop and add them to the list
                for (int i = 0; i < allImages.length(); i++) {
                     // A default of 0 means any entry that is not a resource reference is stored
                     // as 0.
                     AddFavouriteSite.this.imageList.add(allImages.getResourceId(i, 0));
                }
                // The TypedArray is released once its IDs have been copied into imageList, since
                // it is not read again.
                allImages.recycle();

                int count = 0;
                // Pairs by position: the third name gets urlList.get(2) and imageList.get(2). If
                // the URL or image array is shorter, get throws, and the catch below ends the
                // loop, so allSites keeps only the entries built before that.
                for (String siteName : siteNames) {
                     AddFavouriteSite.this.allSites.add(new SiteEntry(siteName,  AddFavouriteSite.this.urlList.get(count),  AddFavouriteSite.this.imageList.get(count)));
                    count++;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The result is not used; onPostExecute reads allSites instead.
            return null;
        }
    }


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        this.setContentView(R.layout.activity_add_favourite_site);


        progressDialog = new ProgressDialog(AddFavouriteSite.this, R.style.StyledDialog);
        progressDialog.setProgressStyle(4);
        progressDialog.setIndeterminate(true);

        progressDialog.setTitle("Showing Ad");
        progressDialog.setMessage("Please wait ad is loading...");
        progressDialog.setCancelable(false);


        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


        siteList = findViewById(R.id.list_FavRecycler);
        // The thread-pool executor lets this load run alongside other AsyncTasks instead of
        // waiting in the default serial queue.
        new LoadSitesTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);


        // The banner is requested straight away, independently of the list load.
        loadBannerAd();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.home_frag, menu);
        MenuItem searchItem = menu.findItem(R.id.search_bar);
        MenuItemCompat.setOnActionExpandListener(searchItem, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionCollapse(MenuItem menuItem) {

                // Reload the full list when the search is closed
                new LoadSitesTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                return true;
            }

            @Override
            public boolean onMenuItemActionExpand(MenuItem menuItem) {
                return true;
            }
        });
        SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setQueryHint("Search here..");
        searchView.setOnQueryTextListener(this);
        // Opens the search field expanded instead of as an icon.
        searchView.setIconified(false);

        return true;
    }

    @Override
    protected void onDestroy() {
        if (bannerAdView != null) {
            // bannerAdView stays null if onCreate never reached loadBannerAd, so the null check
            // skips destroy in that case.
            bannerAdView.destroy();
        }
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


    /**
     * Adds a 50dp-high banner to the fb_banner container, using the ID held by AdConfigHolder, and
     * then starts loading it.
     */
    public void loadBannerAd() {


        bannerContainer = findViewById(R.id.fb_banner);
        // The container is made visible before the load, and onError hides it again, so a failed
        // ad leaves no empty space.
        bannerContainer.setVisibility(View.VISIBLE);

        String bannerAdId = AdConfigHolder.getInstance().getBannerAdId();


        bannerAdView = new AdView(getApplicationContext(), bannerAdId, AdSize.BANNER_HEIGHT_50);
        bannerContainer.addView(bannerAdView);
        bannerAdView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("myad", "onError: " + adError.getErrorMessage());
                bannerContainer.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.e("myad", "loaded: ");
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        bannerAdView.loadAd();
    }
}
