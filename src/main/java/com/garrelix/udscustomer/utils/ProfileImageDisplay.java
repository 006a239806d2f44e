/*
 * Fills the navigation drawer header with the app build and version, the signed-in user's greeting
 * and profile picture, and sets the logout item's title and visibility. The constructors only look
 * up views and keep the preferences; displayImage does the work and ends by calling showSOS. The
 * picture is fetched from the server image path through the shared image loader, and each loaded
 * or default bitmap is also stored as a string under "ProfileImage_Load". showSOS decides, from
 * the host activity's type and a shared SOS response, whether to add a floating button and start
 * the SOS network call.
 */
package com.garrelix.udscustomer.utils;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.design.widget.NavigationView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.garrelix.udscustomer.AboutActivity;
import com.garrelix.udscustomer.DashBoardActivity;
import com.garrelix.udscustomer.EditProfileActivity;
import com.garrelix.udscustomer.FaqActivity2;
import com.garrelix.udscustomer.HelpSectionActivity;
import com.garrelix.udscustomer.MyProfileActivity;
import com.garrelix.udscustomer.R;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

public class ProfileImageDisplay {
    private  CircleImageView imageView;
    private TextView textView,versionCode,versionName;
    private Activity mContext;
    private View headerView;
    private Menu menu;
    private MenuItem user;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    /**
     * Defaults to false, so with the three-argument constructor a signed-in user's Logout item is
     * hidden.
     */
    private Boolean showLogout=false;

    /**
     * Uses the drawer's first header view, which must contain the image, name and both version
     * views or the lookups return null.
     */
    public ProfileImageDisplay(Activity activity, NavigationView view,SharedPreferences preferences) {
        mContext=activity;
        headerView = view.getHeaderView(0);
        imageView = (CircleImageView) headerView.findViewById(R.id.profile_user_image);
        textView = (TextView) headerView.findViewById(R.id.profile_user_name);
        this.preferences=preferences;
        editor=preferences.edit();
        menu=view.getMenu();
        user=menu.findItem(R.id.nav_logout);
        versionCode=(TextView) headerView.findViewById(R.id.version_code);
        versionName=(TextView) headerView.findViewById(R.id.version_name);
    }


    /**
     * showLogout sets whether the item reads Logout and is visible once a user name is stored.
     */
    public ProfileImageDisplay(Activity activity, NavigationView view, SharedPreferences preferences, Boolean showLogout) {
        mContext=activity;
        headerView = view.getHeaderView(0);
        imageView = (CircleImageView) headerView.findViewById(R.id.profile_user_image);
        textView = (TextView) headerView.findViewById(R.id.profile_user_name);
        this.preferences=preferences;
        editor=preferences.edit();
        menu=view.getMenu();
        user=menu.findItem(R.id.nav_logout);
        this.showLogout=showLogout;
        versionCode=(TextView) headerView.findViewById(R.id.version_code);
         versionName=(TextView) headerView.findViewById(R.id.version_name);
    }

    public void displayImage(){

        ImageLoader imageLoader = ImageLoader.getInstance();
        /** Image Loader Configuration */
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(mContext)
                .threadPriority(3)
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();

        imageLoader.init(config);
        // The bundled default profile drawable stands in for an empty URI or a failed load, and
        // results are cached in memory and on disk.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.profile_img_defult)
                .cacheInMemory(true)

                .showImageForEmptyUri(R.drawable.profile_img_defult).showImageOnFail(R.drawable.profile_img_defult)
                .cacheOnDisc(true)
                .build();

        ImageLoader.getInstance().init(config);

        // If the package lookup fails, packageInfo stays null and the version views keep their
        // layout text.
        PackageInfo packageInfo = null;
        try {
            packageInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
        }catch (PackageManager.NameNotFoundException e){
            e.printStackTrace();
        }
        if(packageInfo!=null){
            versionCode.setText("BuildNo: "+packageInfo.versionCode);
            versionName.setText("V: "+packageInfo.versionName);
        }
        try{
            String userName = preferences.getString("userName", "");
            String userImage = preferences.getString("userProfileImage", "");
            // An empty stored image name goes to the else branch below, which shows and stores the
            // bundled default picture.
            if (!TextUtils.isEmpty(userImage)) {
                // Removes the signed-in user's prefix before building the URL. For example, for
                // user 8, "user8_Profile_Imageabc.jpg" becomes "abc.jpg".
                if (userImage.contains("Profile_Image")) {
                    userImage = userImage.replace("user" + preferences.getString("userId", "") + "_Profile_Image", "");
                }
                // If stripping the prefix leaves nothing, no request is made and the stored bitmap
                // string is cleared instead.
                if(userImage.length()>0){
                    try {
                        String imagePath = Constants.SERVER_IMAGEURL_PATH + userImage;
                        // displayImage puts the picture into the header view, while loadImage
                        // requests the same URI again only so its bitmap can be saved in the
                        // listener.
                        imageLoader.displayImage(imagePath, imageView, options);
                        imageLoader.loadImage(imagePath, new SimpleImageLoadingListener() {
                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                // Runs once the load completes and stores the bitmap as a string;
                                // apply writes to disk in the background without blocking this
                                // thread.
                                editor.putString("ProfileImage_Load", Constants.BitMapToString(loadedImage));
                                editor.apply();
                            }
                        });

                    }catch(OutOfMemoryError e){
                        e.printStackTrace();
                        Toast.makeText (mContext, "Could not post image due to insufficient storage memory", Toast.LENGTH_SHORT).show();
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }else{
                    editor.putString("ProfileImage_Load", "");
                    editor.apply();
                }
            }else {
                // With no stored image name the bundled default is decoded, shown and saved, so
                // "ProfileImage_Load" still holds a picture in this case.
                Bitmap bm = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.profile_img_defult);
                imageView.setImageBitmap(bm);
                editor.putString("ProfileImage_Load", Constants.BitMapToString(bm));
                editor.apply();
            }

            // Name presence, not userId, decides the signed-in look: a stored name gives the
            // greeting and a Logout title, visible only if showLogout is set; with no name the
            // item reads Login and keeps its visibility from the menu.
            if (!TextUtils.isEmpty(userName)) {
                textView.setText("Hi  " + userName);
                user.setTitle("Logout");
                user.setVisible(showLogout);
            } else {
                user.setTitle("Login");
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        // Called outside the try block, so SOS handling still runs if header setup threw.
        showSOS();
    }

    /**
     * Dashboard, profile, edit profile, help, about and FAQ hosts get nothing; on any other host
     * the SOS network call is started.
     */
    public void showSOS() {

        if (mContext instanceof DashBoardActivity) {
            //don't do any thing
        } else if (mContext instanceof MyProfileActivity) {

        } else if (mContext instanceof EditProfileActivity) {
            //don't do any thing
        } else if (mContext instanceof HelpSectionActivity) {
            //don't do any thing

        } else if (mContext instanceof AboutActivity) {
            // don't do any thing

        } else if (mContext instanceof FaqActivity2) {

            //don't do any thing
        } else {
            // call sos status confirmation web service at here
            if(Constants.sosResponse.getStatus()){
                // The floating button is added only when the shared response reports success and a
                // verified SOS; enableSOS runs in both outer branches either way.
                if(Constants.sosResponse.getResult().getIsSosVerify()){
                    Fab fab=new Fab();
                    fab.addFab(mContext, true, preferences);
                }
                AsyncNetworkCall asyncNetworkCall=new AsyncNetworkCall(mContext);
                asyncNetworkCall.enableSOS();
            }else{
                AsyncNetworkCall asyncNetworkCall = new AsyncNetworkCall(mContext);
                asyncNetworkCall.enableSOS();
            }
        }

    }
}
