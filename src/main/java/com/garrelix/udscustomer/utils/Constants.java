/*
 * Keeps plain static fields that any screen reads and writes directly, so each value lasts until
 * the process ends or some code replaces it. The server URLs are built once, when the class loads.
 * The helpers cover coloured snackbars, dumping this process's log, Base64 image strings, and
 * image files under the folders UILApplication names. They also turn a picked image uri into a
 * file path.
 */
package com.garrelix.udscustomer.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.design.widget.Snackbar;
import android.util.Base64;
import android.util.LruCache;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrelix.udscustomer.database.DbSelectedService;
import com.garrelix.udscustomer.datamember.AddressErrand;
import com.garrelix.udscustomer.datamember.BookingRequest;
import com.garrelix.udscustomer.datamember.CategoryAndSubcategoryResponse;
import com.garrelix.udscustomer.datamember.EnableSOSResponse;
import com.garrelix.udscustomer.datamember.GetBannerResponse;
import com.garrelix.udscustomer.datamember.GetCityResponse;
import com.garrelix.udscustomer.datamember.HelpResponse;
import com.garrelix.udscustomer.datamember.ServiceBookingRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.regex.Pattern;

/**
 * Settings and the state the screens share for the life of the process. The server address is a
 * setting: the system property "udscustomer.server" overrides the default.
 */
public class Constants {

    public static final String PREF = "prefs";

    public static final String SERVER_URL = System.getProperty("udscustomer.server", "http://localhost:8800");
    public static final String CURRENT_URL = SERVER_URL + "/";
    public static final String SERVER_IMAGEURL_PATH = SERVER_URL + "/images/";
    /**
     * Same value as SERVER_IMAGEURL_PATH.
     */
    public static final String BannearPath = SERVER_URL + "/images/";
    public static final String CMSVIEW_PATH = SERVER_URL + "/cms/";

    public static final Pattern EMAIL_ADDRESS_PATTERN = Pattern.compile(
            "[a-zA-Z0-9\\+\\._%\\-]{1,256}@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+");
    /**
     * Exactly ten digits with any first digit, so "0123456789" passes here although the easy login
     * form's [6-9] check rejects it.
     */
    public static final Pattern MOBILE_PATTERN = Pattern.compile("[0-9]{10}");

    /**
     * The login values start empty and stay so until a screen sets them; userId starts null.
     */
    public static String LOGIN_ID = "";
    public static String LOGIN_KEY = "";
    public static String LOGIN_TOKEN = "";
    public static String DEVICE_TOKEN = "";
    public static String userId;

    public static DbSelectedService dbSelectedService;
    /**
     * One request object is created at class load and is shared by every screen until something
     * assigns a new one.
     */
    public static BookingRequest bookingRequestObject = new BookingRequest();
    /**
     * The specification adapters record choices here; entries remain until some code removes them,
     * since nothing in this class resets the map.
     */
    public static HashMap<String, HashMap<Integer, ServiceBookingRequest.Specification>> selectedSubService = new HashMap<>();
    public static HashMap<Integer, Integer> timeHash = new HashMap<>();
    public static HashMap<Integer, Integer> dateHash = new HashMap<>();

    public static boolean location;
    public static GetCityResponse selectedCity;
    public static ArrayList<GetCityResponse> cityResponseArrayList = new ArrayList<>();
    public static ArrayList<GetBannerResponse> consBanner = new ArrayList<>();
    public static ArrayList<CategoryAndSubcategoryResponse> consCategoryAndSubCategory = new ArrayList<>();
    public static ArrayList<CategoryAndSubcategoryResponse> favorites = new ArrayList<>();
    public static ArrayList<HelpResponse> helpResponses = new ArrayList<>();
    public static EnableSOSResponse sosResponse;
    public static boolean isSOSFirst;

    // Banner bitmaps by image name, bounded to an eighth of the heap.
    public static LruCache<String, Bitmap> memCache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap bitmap) {
            // Sizes are counted in bytes, so the limit is an eighth of the heap in bytes: a 256 MB
            // heap gives a 32 MB cache, and a 1000x500 ARGB_8888 bitmap counts 2,000,000 bytes.
            return bitmap.getByteCount();
        }
    };

    public static String serviceId;
    public static String serviceName;
    public static String ParentSubServiceName;
    public static String SubServiceName;
    public static CategoryAndSubcategoryResponse.SubService SubService;
    public static CategoryAndSubcategoryResponse categoryAndSubcategoryResponse;
    public static boolean isOneSpec;
    public static boolean isOneRadio;

    // Id of the address radio button last checked; -1 means none.
    public static int addressId = -1;
    public static AddressErrand pickUpAddress;
    public static AddressErrand dropAddress;
    public static double sellatitude;
    public static double sellongitude;
    public static double OriLatitute;
    public static double OriLongitute;
    public static double latitude1;
    public static double longitude1;

    /**
     * These hold a dialog and views of whichever screen last set them, so code using them must
     * allow for null or for a screen that is already gone.
     */
    public static Dialog dialog;
    public static ImageView user_pro_image_update1;
    public static TextView tv_name_drawermenu;
    public static LinearLayout llLogout;

    /**
     * Messages show as a Snackbar on the screen's layout: long for "Full", short for "Half", green
     * for a success.
     */
    public static void showToastFull(Activity activity, String message, LinearLayout layout) {
        showSnackbar(message, layout, Snackbar.LENGTH_LONG, Color.parseColor("#C62828"));
    }

    public static void showToastFullGreen(Activity activity, String message, LinearLayout layout) {
        showSnackbar(message, layout, Snackbar.LENGTH_LONG, Color.parseColor("#2E7D32"));
    }

    public static void showToastHalf(Activity activity, String message, LinearLayout layout) {
        showSnackbar(message, layout, Snackbar.LENGTH_SHORT, Color.parseColor("#C62828"));
    }

    private static void showSnackbar(String message, LinearLayout layout, int duration, int color) {
        // Snackbar.make walks up from the given layout to find a parent to show in, so the layout
        // must already be attached to a window.
        Snackbar snackbar = Snackbar.make(layout, message, duration);
        // The colour goes on the snackbar's own view, replacing its default background.
        snackbar.getView().setBackgroundColor(color);
        snackbar.show();
    }

    /**
     * Dumps this app's recent log to log.txt in its files folder, replacing the last dump.
     */
    public static void executeLogcat(Activity activity) {
        // The file lives in the app's private files folder and is overwritten by each dump.
        File logFile = new File(activity.getFilesDir(), "log.txt");
        try {
            // logcat's -d dumps and exits, -t 500 keeps the last 500 lines, -f writes to the file
            // and --pid limits output to this process; exec does not wait, so the file may still
            // be growing when this method returns.
            Runtime.getRuntime().exec(new String[]{"logcat", "-d", "-t", "500", "-f", logFile.getAbsolutePath(),
                    "--pid=" + android.os.Process.myPid()});
        } catch (IOException e) {
            // A failure to start logcat is only printed; the caller is not told.
            e.printStackTrace();
        }
    }

    /**
     * Invalid Base64 throws and is caught, and bytes that are not an image make decodeByteArray
     * return null, so both cases give null.
     */
    public static Bitmap StringToBitMap(String encodedString) {
        try {
            byte[] bytes = Base64.decode(encodedString, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * PNG is lossless and ignores the quality value; DEFAULT wraps lines, which StringToBitMap's
     * DEFAULT decoding accepts, so the round trip works.
     */
    public static String BitMapToString(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        return Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);
    }

    public static String CreateFileName(Date date) {
        // The name uses the default locale and time zone at second precision, so two calls in the
        // same second give the same name.
        return "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(date) + ".jpg";
    }

    // Images of type "SignUp" go to the profile image folder set up by UILApplication.
    private static File imageFolder(String type) {
        // The comparison is made on the literal, so a null type selects the upload folder; the
        // result of mkdirs is ignored, so a folder that cannot be made only shows up when a later
        // file operation fails.
        File folder = new File("SignUp".equals(type) ? UILApplication.path_UserSignUpImage : UILApplication.path_UserUploadImage);
        folder.mkdirs();
        return folder;
    }

    public static File openImage(String fileName, String type) {
        File file = new File(imageFolder(type), fileName);
        // A missing file gives null rather than a File that does not exist.
        return file.exists() ? file : null;
    }

    public static File createImageFile(Date date) throws IOException {
        File file = new File(imageFolder("SignUp"), CreateFileName(date));
        // createNewFile leaves an existing file of the same name in place and returns false, and
        // that file is still returned.
        file.createNewFile();
        return file;
    }

    /**
     * Writes the bitmap as a JPEG; returns null when it cannot be written.
     */
    public static File storeImage(Bitmap bitmap, String fileName, Context context, String type) {
        File file = new File(imageFolder(type), fileName);
        try {
            // FileOutputStream truncates an existing file, so a same-named image is replaced.
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * File path of a picked image: a file uri's own path, or the data column of a content uri.
     */
    public static String getPath(Uri uri, Context context) {
        // A file uri already carries the path, so no content query is made.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, null, null, null);
            // Only the first row is read; a null cursor or an empty result falls through and
            // returns null.
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        } catch (Exception e) {
            // Exceptions such as a missing data column from getColumnIndexOrThrow are swallowed
            // here, and the method then returns null.
            e.printStackTrace();
        } finally {
            // The finally block closes the cursor on every path, including the early return above.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
