/*
 * Shows the offers available to the signed-in user as a list, with each row opening a dialog of
 * its terms. onCreate sets up Universal Image Loader, records the screen size and fills the drawer
 * header views held as static fields in Constants with the stored profile image and name, or
 * "Guest User". It then posts the user id to the offers endpoint through post_async.
 * ResponseOfferList turns the reply's "data" array into OfferData entries in offerList, reverses
 * them and binds a new OfferAdapter. For each row the adapter looks up service names in the local
 * database through DBAdapter and sizes coupon images from the screen width. onRestart clears the
 * list and loads it again.
 */
package com.garrelix.udscustomer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.garrelix.udscustomer.database.DBAdapter;
import com.garrelix.udscustomer.datamember.OfferData;
import com.garrelix.udscustomer.utils.Constants;
import com.garrelix.udscustomer.utils.commanClass;
import com.garrelix.udscustomer.utils.post_async;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OffersActivity extends Activity implements View.OnClickListener {
    ImageView menuIcon;
    TextView titleView;
    LinearLayout callHeaderLayout,offerContainer;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    ListView offerListView;
    private  DisplayImageOptions options;
    String userName="",profileImage="";
    public ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * width and height are filled in onCreate from the display metrics, and widthf is recomputed
     * in each getView as 20% of width.
     */
    public int width=0,height=0,widthf=0,heightf=0;
    /**
     * Filled by ResponseOfferList and handed to OfferAdapter as the same instance, so clearing
     * or reversing it changes what the list shows.
     */
    ArrayList<OfferData> offerList = new ArrayList<>();
    OfferAdapter offerAdapter=null;
    /**
     * Created in onCreate and opened in getView to turn service and sub-service ids into names.
     */
    DBAdapter dbAdapter=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offers);
        preferences = getSharedPreferences(Constants.PREF,
                Context.MODE_PRIVATE);
        editor = preferences.edit();
        dbAdapter=new DBAdapter(OffersActivity .this);
        try{
            // Wrapped so that a failure in the logging helper does not stop the screen from
            // loading.
            Constants.executeLogcat(this);
        }catch (Exception e){
            e.printStackTrace();
        }
        // Loader threads run below normal priority, memory keeps one size per image, disk cache
        // names are MD5 hashes, and tasks run last-in-first-out so the most recently requested
        // images load first.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this).threadPriority(Thread.NORM_PRIORITY - 2).denyCacheImageMultipleSizesInMemory().discCacheFileNameGenerator(new Md5FileNameGenerator()).tasksProcessingOrder(QueueProcessingType.LIFO).build();
        imageLoader.init(config);
        // The default profile drawable is shown for an empty URI or a failed load, and images are
        // cached in memory and on disk.
        options=new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.profile_img_defult).cacheInMemory(true).showImageForEmptyUri(R.drawable.profile_img_defult).showImageOnFail(R.drawable.profile_img_defult).cacheOnDisc(true).build();
        ImageLoader.getInstance().init(config);
        offerList.clear();
        try {
            // If reading the metrics fails, width stays 0, and coupon images later get 0 by 0
            // layout parameters.
            DisplayMetrics displaymetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            height = displaymetrics.heightPixels;
            width = displaymetrics.widthPixels;
            Log.d("System out","W : "+width+"   h :  "+height);
        }catch (Exception e){
            e.printStackTrace();
        }
        // Must run before GetOfferList, because the response and the no-connection toast use
        // offerListView and offerContainer.
        init();
        try {
            userName=preferences.getString("userName","");
            profileImage=preferences.getString("userProfileImage","");
            if(!TextUtils.isEmpty(profileImage)){
                // Only the signed-in user's prefix, e.g. "user8_Profile_Image" for user 8, is
                // removed. Other names containing "Profile_Image" pass through unchanged, and a
                // name that becomes empty loads nothing.
                if(profileImage.contains("Profile_Image")){
                    profileImage = profileImage.replace("user"+preferences.getString("userId","")+"_Profile_Image","");
                }
                if (profileImage.length() > 0) {
                    try {
                        String locationurl = Constants.SERVER_IMAGEURL_PATH + profileImage;
                        Log.d("System out", "locationurl url" + locationurl);
                        // The drawer header views are static fields on Constants. Any exception
                        // from using them is caught by the outer try and only printed.
                        imageLoader.displayImage(locationurl, Constants.user_pro_image_update1, options);
                    } catch (OutOfMemoryError e) {
                        // OutOfMemoryError is an Error rather than an Exception, so it needs its
                        // own catch to show the toast.
                        e.printStackTrace();
                        Toast.makeText(OffersActivity.this, "Could not post image due to insufficient storage memory",Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }else{
                // With no stored image name, the default drawable is decoded and set directly,
                // without the image loader.
                Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.profile_img_defult);
                Constants.user_pro_image_update1.setImageBitmap(icon);
            }
            if(!TextUtils.isEmpty(userName)){
                Constants.tv_name_drawermenu.setText(userName);
            }else{
                // An empty stored name is treated as a guest. Logout is hidden but keeps its
                // space, and the header reads "Guest User".
                Constants.llLogout.setVisibility(View.INVISIBLE);
                Constants.tv_name_drawermenu.setText("Guest User");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            // A failure here is only printed and is not retried until the next restart.
            GetOfferList() ;
        }catch (Exception e){
            e.printStackTrace();
        }
	}
	
	private void init(){
		menuIcon = (ImageView) findViewById(R.id.iv_menu_header);
		titleView = (TextView) findViewById(R.id.tv_title_header);
		titleView.setText(R.string.offer);
		callHeaderLayout = (LinearLayout) findViewById(R.id.ll_call_header);
		callHeaderLayout.setVisibility(View.INVISIBLE);
        offerContainer=(LinearLayout) findViewById(R.id.lloffer5);
        offerListView=(ListView) findViewById(R.id.lv_listOffer);
		menuIcon.setOnClickListener(this);
	}
	 @Override
	    protected void onRestart() {
	        super.onRestart();
            try {
                // ResponseOfferList appends to offerList, so the list is cleared before
                // reloading. Otherwise every restart would repeat the offers.
                offerList.clear();
                GetOfferList();
            }catch (Exception e){
                e.printStackTrace();
            }
	    }
    private void GetOfferList() {
        if (commanClass.hasInternetConnection(OffersActivity.this)) {
            String Url = Constants.SERVER_URL+"/Customer/getOffers.htm";
            // For example, a stored userId of 8 gives [{"umId":"8"}], and with no stored id the
            // value is an empty string.
            String POST_PARAM ="[{"+"\"umId\":"+ "\""+preferences.getString("userId","")+"\""+"}]";
            // Runs asynchronously, with the URL and body as execute parameters and "GetOfferList"
            // as the tag given to post_async.
            new post_async(OffersActivity.this, "GetOfferList").execute(Url, POST_PARAM);
        }
        else {
            Constants.showToastFull(OffersActivity.this,"No Internet connection!",offerContainer);

        }
    }
    public void ResponseOfferList(String result) {
        // Text of 2 characters or fewer shows "No Offer available for services". Otherwise only
        // the first object is read. "success" with "data" builds the list, "success" without
        // "data" shows nothing, and any other status, or no status, shows the object's "msg",
        // which is empty when absent.
        if(result.length()>2){
            JSONArray ja = null;
            try {
                ja = new JSONArray(result);
                if(ja.length()>0){
                    JSONObject jo = ja.optJSONObject(0);
                    if(jo.has("status")){
                        String status = jo.optString("status");
                        if (status.equalsIgnoreCase("success")) {
                            if(jo.has("data")){
                                JSONArray dataArray=jo.optJSONArray("data");
                                    if(dataArray.length()>0){
                                        for(int i=0;i<dataArray.length();i++){
                                            // optInt gives 0 and optString gives "" for missing
                                            // keys. These zeros and empty strings choose the "All
                                            // Services", blank-text and default-image cases in
                                            // getView.
                                            OfferData offerData=new OfferData();
                                            JSONObject dataObject=dataArray.optJSONObject(i);
                                            offerData.setTermsAndCondition(dataObject.optString("TermsAndCondition"));
                                            offerData.setCouponName(dataObject.optString("couponName"));
                                            offerData.setCouponImageName(dataObject.optString("couponImageName"));
                                            offerData.setDiscountType(dataObject.optInt("discountType"));
                                            offerData.setCouponType(dataObject.optString("couponType"));
                                            offerData.setExpiryDate(dataObject.optString("expiryDate"));
                                            offerData.setCouponCode(dataObject.optString("couponCode"));
                                            offerData.setCouponId(dataObject.optInt("couponId"));
                                            offerData.setMinimumOrderValue(dataObject.optInt("minimumOrderValue"));
                                            offerData.setDiscount(dataObject.optInt("discount"));
                                            offerData.setSerViceID(dataObject.optInt("serviceId"));
                                            offerData.setSubServiceId(dataObject.optInt("subServiceId"));
                                            offerData.setNoOfTime(dataObject.optInt("noOfTime"));
                                            // Entries are appended, so offerList must be cleared
                                            // before each load, as onCreate and onRestart do.
                                            offerList.add(offerData);
                                        }
                                    }
                                if(!offerList.isEmpty()){
                                    // Reverses in place, so the server's last offer shows first:
                                    // [A, B, C] becomes [C, B, A].
                                    Collections.reverse(offerList);
                                    // Each successful load binds a new adapter that wraps the same
                                    // offerList instance.
                                    offerAdapter =new OfferAdapter(OffersActivity.this,offerList);
                                    offerListView.setAdapter(offerAdapter);
                                    offerAdapter.notifyDataSetChanged();
                                }else{
                                    // Shown when "data" is empty, so nothing was appended.
                                    Constants.showToastFull(OffersActivity.this,"Offer not found",offerContainer);
                                }

                            }
                        }else if (status.equalsIgnoreCase("error")) {
                            Constants.showToastFull(OffersActivity.this,""+jo.optString("msg"),offerContainer);
                        }else{
                            Constants.showToastFull(OffersActivity.this,""+jo.optString("msg"),offerContainer);
                        }
                    }else{
                        Constants.showToastFull(OffersActivity.this,""+jo.optString("msg"),offerContainer);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else{
            Constants.showToastFull(OffersActivity.this,"No Offer available for services",offerContainer);
        }
    }
    @Override
    public void onClick(View v) {
        // Tapping the menu icon only hides the soft keyboard here.
        if(v==menuIcon){
            InputMethodManager inputManager = (InputMethodManager)
                    this.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }
    /**
     * Reads rows from mOfferList by position. getCount is the list's size, and getItem and
     * getItemId return fixed values.
     */
    public class OfferAdapter extends BaseAdapter{
        public Activity mActivity;
        private ArrayList<OfferData> mOfferList;
        private LayoutInflater mInflater = null;

        public OfferAdapter(Activity activity, ArrayList<OfferData> data){
            mActivity=activity;
            mOfferList=data;
            mInflater=(LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return mOfferList.size();
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public View getView(int position, View w, ViewGroup arg2) {
            // A new row is inflated on every call, and the recycled view passed in is not reused.
            final View vi=mInflater.inflate(R.layout.offer_layout,null);
            TextView Offer_name=(TextView)vi.findViewById(R.id.Offer_name);
            TextView offer_code=(TextView)vi.findViewById(R.id.offer_code);
            TextView offer_validdate=(TextView)vi.findViewById(R.id.offer_validdate);
            TextView offer_Applicable_On=(TextView)vi.findViewById(R.id.offer_Applicable_On);
            TextView offer_nooftime=(TextView)vi.findViewById(R.id.offer_nooftime);
            // A count of 1 gives "No of Time: 1" and 3 gives "No of Times: 3". A count of 0 or
            // less leaves the layout's own text.
            if(mOfferList.get(position).getNoOfTime()==1){
                offer_nooftime.setText("No of Time: "+mOfferList.get(position).getNoOfTime());
            }else if(mOfferList.get(position).getNoOfTime()>1){
                offer_nooftime.setText("No of Times: "+mOfferList.get(position).getNoOfTime());
            }
            dbAdapter.open();
            // Service above 0 with sub-service 0 shows the category name. Both above 0 show
            // "<sub-service> of <category>", and both 0 show "All Services". Any other pair, such
            // as service 0 with sub-service 5, leaves the layout's text. Names come from the
            // database, looked up by the id as a string.
            if(mOfferList.get(position).getSerViceID()>0 &&
                    mOfferList.get(position).getSubServiceId()==0){
                offer_Applicable_On.setText("Applicable On : "+dbAdapter.GetCategoryServiceIdData(String.valueOf(mOfferList.get(position).getSerViceID())));
            }else if(mOfferList.get(position).getSerViceID()>0 &&
                    mOfferList.get(position).getSubServiceId()>0){
                offer_Applicable_On.setText("Applicable On : "+dbAdapter.GetSub_ServiceIdData(String.valueOf(mOfferList.get(position).getSubServiceId()))+" of "+dbAdapter.GetCategoryServiceIdData(String.valueOf(mOfferList.get(position).getSerViceID())));
            }else if(mOfferList.get(position).getSerViceID()==0 &&
                    mOfferList.get(position).getSubServiceId()==0){
                offer_Applicable_On.setText("Applicable On : All Services");
            }
            ImageView user_offerimage=(ImageView)vi.findViewById(R.id.user_offerimage);
            if(mOfferList.get(position).getCouponName().length()>0){
                Offer_name.setText(mOfferList.get(position).getCouponName());
            }else{
                Offer_name.setText("");
            }
            if(mOfferList.get(position).getCouponCode().length()>0){
                offer_code.setText("Use Code : "+mOfferList.get(position).getCouponCode());
            }else{
                offer_code.setText("");
            }
            if(mOfferList.get(position).getExpiryDate().length()>0){
                offer_validdate.setText("Expiry Date : "+mOfferList.get(position).getExpiryDate());
            }else{
                offer_validdate.setText("");
            }
            // With no image name, a bundled drawable is shown at the layout's size. Otherwise the
            // view becomes a square of 20% of the screen width, stretched with FIT_XY. For
            // example, a width of 1080 gives 1080 * 20 / 100 = 216 pixels.
            if(mOfferList.get(position).getCouponImageName().length()==0){
                user_offerimage.setImageResource(R.drawable.screenshot_2);
            }
            else {
                widthf = (width * 20 / 100);
                LinearLayout.LayoutParams slayoutParams=new LinearLayout.LayoutParams(widthf,widthf);
                user_offerimage.setAdjustViewBounds(false);
                user_offerimage.setScaleType(ImageView.ScaleType.FIT_XY);
                user_offerimage.setLayoutParams(slayoutParams);
                imageLoader.displayImage(Constants.BannearPath + mOfferList.get(position).getCouponImageName(), user_offerimage, options);
            }
            // The row id is set to its position so that the click handler can find its offer with
            // mOfferList.get(v.getId()).
            vi.setId(position);
            vi.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    final Dialog Popupdilog=new Dialog(OffersActivity.this);
                    Popupdilog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    // The window feature is requested before setContentView, because Android
                    // requires title features to be set before content is added.
                    Popupdilog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    Popupdilog.setContentView(R.layout.subcategorydetails_popup);
                    Popupdilog.setCanceledOnTouchOutside(true);
                    TextView txt_heading=(TextView)Popupdilog.findViewById(R.id.txt_heading);
                    txt_heading.setText(mOfferList.get(v.getId()).getCouponName());
                    TextView txt_subcategorydetails5=(TextView)Popupdilog.findViewById(R.id.txt_subcategorydetails5);
                    // The terms are rendered as HTML, so tags sent by the server format the text.
                    txt_subcategorydetails5.setText(Html.fromHtml(mOfferList.get(v.getId()).getTermsAndCondition()));
                    ImageView close_btn_rln8=(ImageView)Popupdilog.findViewById(R.id.close_btn_rln8);
                    close_btn_rln8.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Popupdilog.dismiss();
                        }
                    });
                    // The dialog can be closed with back, with a tap outside it, or with the close
                    // icon.
                    Popupdilog.setCancelable(true);
                    Popupdilog.show();
                }
            });
            return vi;
        }

    }
}
