/*
 * Shows a web page inside a screen that shares the app's custom action bar and right-hand drawer.
 * onCreate wires the toolbar, the drawer toggle and the back arrow, then turns the "url" extra
 * into a full address and loads it in a WebView with JavaScript on. Back closes an open drawer
 * before it leaves the screen. A drawer item is handed to MenuSelect, and select() decides how the
 * selection ends.
 */
package com.garrelix.udscustomer;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrelix.udscustomer.utils.Constants;
import com.garrelix.udscustomer.utils.Encode;
import com.garrelix.udscustomer.utils.MenuSelect;
import com.garrelix.udscustomer.utils.ProfileImageDisplay;

/**
 * Shows the page named by the "url" extra under the "HeadingName" title. A url starting with
 * "http" is loaded as it is; any other url is a CMS page name, loaded from Constants.CMSVIEW_PATH.
 */
public class AboutActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Opened on Constants.PREF in onCreate; this and editor are both handed to MenuSelect for
     * every drawer item.
     */
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        preferences = getSharedPreferences(Constants.PREF, MODE_PRIVATE);
        editor = preferences.edit();

        final DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Runs after the navigation listener is set and the preferences are loaded, because
        // ProfileImageDisplay is given both the view and the preferences.
        new ProfileImageDisplay(this, navigationView, preferences).displayImage();

        // The stock title and home icon are hidden so that the inflated custom_actionbar_all fills
        // the whole bar, and its toolbar_txt carries the heading instead.
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.custom_actionbar_all, null);
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(v, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));
        TextView toolbarText = (TextView) v.findViewById(R.id.toolbar_txt);
        // With no "HeadingName" extra, getStringExtra returns null and the title shows empty.
        toolbarText.setText(getIntent().getStringExtra("HeadingName"));
        ((Toolbar) v.getParent()).setContentInsetsAbsolute(0, 0);
        // The custom view's parent toolbar and the activity toolbar both lose their insets and
        // padding so the custom bar reaches both screen edges.
        toolbar.setContentInsetsAbsolute(0, 0);
        toolbar.setPadding(0, 0, 0, 0);

        ((ImageView) findViewById(R.id.image_arrow)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ((ImageView) findViewById(R.id.navigation)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The drawer sits on the right, and the same icon both opens and closes it.
                if (drawer.isDrawerOpen(Gravity.RIGHT)) {
                    drawer.closeDrawer(Gravity.RIGHT);
                } else {
                    drawer.openDrawer(Gravity.RIGHT);
                }
            }
        });

        // A missing extra becomes "". That does not start with "http", so the page loaded is
        // Constants.CMSVIEW_PATH alone.
        String url = getIntent().hasExtra("url") ? getIntent().getStringExtra("url") : "";
        // CMS page names may hold spaces ("terms N conditions"); encoding keeps the URL's own form.
        if (!url.startsWith("http")) {
            url = new Encode().encodeQuery(Constants.CMSVIEW_PATH + url);
        }
        WebView webView = (WebView) findViewById(R.id.web_view);
        // Links inside the page open here rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // An open drawer takes the first Back, and only a second Back leaves the screen.
        if (drawer.isDrawerOpen(GravityCompat.END)) {
            drawer.closeDrawer(GravityCompat.END);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // MenuSelect is built before the drawer closes. runOnUiThread runs the close at once
        // because this callback is already on the UI thread, and the close skips its animation.
        // select()'s result tells the NavigationView whether to mark the item.
        MenuSelect menuSelect = new MenuSelect(this, item.getItemId(), preferences, editor);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
                drawer.closeDrawer(GravityCompat.END, false);
            }
        });
        return menuSelect.select();
    }
}
