/*
 * Lets a logged-in customer view and edit their profile and saved addresses. On creation it
 * fetches the profile from the server, fills the form and mirrors the values into
 * SharedPreferences, then loads the address list into inflated rows that each have a delete
 * button. A new picture comes from the gallery or the camera and passes through CropImageActivity
 * (request 1521). The cropped image is stored in a file held in mfUser, and getImageString later
 * sends it as base64 JPEG text, or as the word "delete", inside the update JSON. The stored userId
 * links every request, and each profile load or address deletion ends by reloading the address
 * list.
 */
package com.garrelix.udscustomer;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.garrelix.udscustomer.datamember.AddressListResponse;
import com.garrelix.udscustomer.datamember.DeleteAddressResponse;
import com.garrelix.udscustomer.datamember.GetBookingListRequest;
import com.garrelix.udscustomer.datamember.ImageResponse;
import com.garrelix.udscustomer.datamember.LoginResponse;
import com.garrelix.udscustomer.utils.AuthToken;
import com.garrelix.udscustomer.utils.CircleImageView;
import com.garrelix.udscustomer.utils.Constants;
import com.garrelix.udscustomer.utils.Encode;
import com.garrelix.udscustomer.utils.Loader;
import com.garrelix.udscustomer.utils.MenuSelect;
import com.garrelix.udscustomer.utils.MyEditText;
import com.garrelix.udscustomer.utils.MyTextView;
import com.garrelix.udscustomer.utils.ProfileImageDisplay;
import com.garrelix.udscustomer.utils.RetrofitAPI;
import com.garrelix.udscustomer.utils.commanClass;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import okhttp3.MultipartBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A single instance handles both drawer menu selections and clicks. onClick tells the header,
 * delete icon, profile image, upload text and update button apart by comparing object identity.
 */
public class EditProfileActivity extends Activity implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener {
    ImageView backImage, deleteImage;
    LinearLayout addressEditLayout,editProLayout,headerAddressLayout,callHeaderLayout;
    CheckBox showPasswordCheckBox;
    MyEditText nameEdit, passwordEdit, emailEdit;
    MyTextView mobileText;
    MyTextView uploadProText, updateText;
    CircleImageView profileImageView;
    TextView titleText;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    /**
     * True on API 19 and above, where DocumentsContract exists. onActivityResult uses it to choose
     * this class's getPath over Constants.getPath.
     */
    final boolean useDocumentsApi = Build.VERSION.SDK_INT >= 19;
    /**
     * Only selectedImagePath and the three fields below are declared here; none of them is read by
     * the methods in this class.
     */
    public String selectedImagePath = "";
    public String path = "", imgName = "", imgStore = "";
    /**
     * Holds the profile values last loaded from the server or typed by the user. onClick
     * overwrites them just before validation, and ResponseUpdatedprofile writes these same values
     * into preferences after a successful update.
     */
    public String mobile = "", userEmail = "", userPassword = "", userName = "", userProfileImage = "";
    private Uri mImageCaptureUri;
    /**
     * Request code for the camera intent. It must differ from 1521 (crop result), 2 (address
     * reload) and CropImage's chooser code so that onActivityResult can route each result.
     */
    private static final int REQUEST_CAMERA_SIGNUP = 1315;
    /**
     * The camera writes its picture to this file. After cropping it points to the stored cropped
     * image, and getImageString reads it. Null or a missing file means no new picture to send.
     */
    public File mfUser = null;
    /**
     * Set to the stored cropped image file in the 1521 branch; prepareFilePart takes its name for
     * the multipart field.
     */
    File imageFile;
    private RetrofitAPI retrofit;
    /**
     * Default options with no sampling, so getImageString decodes the picture at full size.
     */
    public BitmapFactory.Options options = new BitmapFactory.Options();
    public ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions displayOptions;
    public Dialog dialog;
    public ProgressBar progressbar;
    /**
     * Set when the user taps the delete icon, which makes getImageString return "delete". Cleared
     * again whenever a new picture is chosen or captured.
     */
    public boolean delectImage = false;
    Handler handler = new Handler();
    HashMap<String, String> addressMap = null;
    /**
     * Used as the loop counter in DataDisplayAddress and as the index stored in each delete
     * button's view id.
     */
    int addressIndex = 0;
    /**
     * Starts as a 100 KB array and is replaced by the compressed JPEG bytes each time
     * getImageString encodes a picture.
     */
    byte[] imageBuffer = new byte[1024 * 100];
    String regToken = null;
    String logTag = "EditProfile";
    ArrayList<HashMap<String, String>> addressList = new ArrayList<>();
    private Bitmap user_img_bm_chg = null;
    /**
     * Must equal the case label 1 in onRequestPermissionsResult, or a granted request would never
     * open the picker.
     */
    int permissionRequestCode = 1;
    String[] requiredPermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    /**
     * Static so that it can be read here after the crop screen returns. The 1521 result branch
     * displays it and stores it to a file.
     */
    static Bitmap capturedBitmap;
    private Bitmap bitmap;
    /**
     * Hops to the UI thread, drops itself from the handler, then opens DashBoardActivity and
     * finishes this screen.
     */
    private Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Removing any pending post of this runnable stops it from firing a second
                        // time after the screen is already gone.
                        handler.removeCallbacks(EditProfileActivity.this.finishRunnable);
                        Intent intent = new Intent(EditProfileActivity.this, DashBoardActivity.class);
                        // CLEAR_TOP removes the activities stacked above an existing dashboard
                        // instance, so back does not return here.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.editprofile_activity);
        // Preferences must be open before anything else runs, because later calls read userId,
        // cityId and gender from them.
        this.preferences = this.getSharedPreferences(Constants.PREF, MODE_PRIVATE);
        this.editor = this.preferences.edit();
        try {
            Constants.executeLogcat(this);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Fills the navigation drawer header with the stored profile picture.
        new ProfileImageDisplay(this, navigationView, preferences,true).displayImage();
        // Loader settings: lower thread priority, only one cached size per image in memory,
        // MD5-named disk files, and LIFO order so the most recent request loads first.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .threadPriority(Thread.NORM_PRIORITY - 2).denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO).build();
        imageLoader.init(config);
        // Shows the default profile drawable when the URL is empty or loading fails, and caches
        // loaded images in memory and on disk.
        this.displayOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.profile_img_defult).cacheInMemory(true)
                .showImageForEmptyUri(R.drawable.profile_img_defult)
                .showImageOnFail(R.drawable.profile_img_defult).cacheOnDisc(true)
                .build();
        ImageLoader.getInstance().init(config);
        final DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Views have to be bound before the network calls below, because their callbacks write
        // straight into these fields.
        init();
        // Retrofit has to exist before GetDataForUpdateProfile, which enqueues a call on it right
        // away.
        this.retrofit = RetrofitAPI.Factory.getInstance(EditProfileActivity.this);
        try {
            // Starts the asynchronous Firebase token request. Its result lands in
            // Constants.DEVICE_TOKEN, which Updateprofile later puts into the update JSON.
            getRegId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Starts the chain: profile fetch, then ResponseGetDataForUpdatedprofileMY fills the
            // form, then getAddress loads the address rows.
            GetDataForUpdateProfile();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Binds every view this screen uses and registers this activity as the click listener for all
     * of them except the password checkbox, which gets its own listener.
     */
    private void init() {
        backImage = (ImageView) findViewById(R.id.iv_back_header);
        callHeaderLayout=(LinearLayout)findViewById(R.id.ll_call_header);
        titleText = (TextView) findViewById(R.id.tv_title_header);
        titleText.setText("Profile");
        deleteImage = (ImageView) findViewById(R.id.img_delete);
        addressEditLayout = (LinearLayout) findViewById(R.id.ll_addressEdit);
        headerAddressLayout=(LinearLayout)findViewById(R.id.header_addresslayout);
        showPasswordCheckBox = (CheckBox) findViewById(R.id.cbShowPwd);
        profileImageView = (CircleImageView) findViewById(R.id.cv_editprofile);
        editProLayout = (LinearLayout) findViewById(R.id.lleditPro);
        uploadProText = (MyTextView) findViewById(R.id.tv_upload_pro);
        nameEdit = (MyEditText) findViewById(R.id.ed_name_edit);
        mobileText = (MyTextView) findViewById(R.id.ed_mno_edit);
        passwordEdit = (MyEditText) findViewById(R.id.ed_password_edit);
        emailEdit = (MyEditText) findViewById(R.id.ed_email_edit);
        deleteImage.setOnClickListener(this);
        updateText = (MyTextView) findViewById(R.id.tv_update_edit);
        // Checked shows the password as plain text; unchecked masks it again.
        showPasswordCheckBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (!isChecked) {
                    passwordEdit.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
                } else {
                    passwordEdit.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
                }
                // Changing the transformation method can move the cursor, so it is put back at the
                // end of the text.
                passwordEdit.setSelection(passwordEdit.getText().length());
            }
        });
        backImage.setOnClickListener(this);
        profileImageView.setOnClickListener(this);
        uploadProText.setOnClickListener(this);
        updateText.setOnClickListener(this);
        callHeaderLayout.setOnClickListener(this);
    }
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.END)) {
            drawer.closeDrawer(GravityCompat.END);
        }else {
            super.onBackPressed();
            this.finish();
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            View focus = getCurrentFocus();
            if (focus != null) {
                imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
            }
            startActivity(new Intent(EditProfileActivity.this,MyProfileActivity.class));

        }
    }
    @Override
    public void onClick(View v) {
        // This check sits outside the else-if chain below. It still acts alone, because the header
        // layout is none of the views tested there.
        if(this.callHeaderLayout==v) {
            final DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            if (drawer.isDrawerOpen(Gravity.RIGHT)) {
                drawer.closeDrawer(Gravity.RIGHT);
            } else {
                drawer.openDrawer(Gravity.RIGHT);
            }
        }
        // Deletion only happens locally at this point: the flag is set and the default image is
        // shown. The server hears about it only when Update is tapped and getImageString returns
        // "delete".
        if(this.deleteImage==v){
            this.delectImage=true;
            this.deleteImage.setVisibility(View.INVISIBLE);
            Bitmap bm = BitmapFactory.decodeResource(this.getResources(), R.drawable.profile_img_defult);
            this.profileImageView.setImageBitmap(bm);
        }else    if(v==this.backImage){
            InputMethodManager imm = (InputMethodManager)getSystemService(this.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            startActivity(new Intent(EditProfileActivity.this, MyProfileActivity.class));
            this.finish();
        }else  if(v==this.profileImageView || v==this.uploadProText) {
            if(!this.hasPermissions(this,this.requiredPermissions)){
                ActivityCompat.requestPermissions(this, this.requiredPermissions, this.permissionRequestCode);
            }else{
                selectImage();
            }
        }else  if(v==this.updateText){
            // Name and mobile are trimmed, but email and password are kept exactly as typed.
            this.userName = this.nameEdit.getText().toString().trim();
            this.mobile = this.mobileText.getText().toString().trim();
            this.userEmail = this.emailEdit.getText().toString();
            this.userPassword = this.passwordEdit.getText().toString();
            // Checks run in order: every field empty, then a name shorter than 3 characters, then
            // a non-empty email that fails the pattern, then an empty mobile. For example "Al"
            // gets the 3-character message, and an empty email passes.
            if (this.userEmail.equalsIgnoreCase("") && this.userPassword.equalsIgnoreCase("")
                    && this.mobile.equalsIgnoreCase("") && this.userName.equalsIgnoreCase("")) {
                InputMethodManager imm = (InputMethodManager)getSystemService(this.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                Constants.showToastFull(this, "Please enter your all fields are mandatory",this.editProLayout);
            }else if ((this.userName.equalsIgnoreCase(""))||(this.userName.length()<3)) {
                InputMethodManager imm = (InputMethodManager)getSystemService(this.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                Constants.showToastFull(this, "User name should be minimum 3 characters",this.editProLayout);
            } else if (!this.userEmail.equalsIgnoreCase("") && !this.checkEmail(this.userEmail)) {
                InputMethodManager imm = (InputMethodManager)getSystemService(this.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                Constants.showToastFull(this, "Please enter your email address or mobile",this.editProLayout);
            } else if (this.mobile.equalsIgnoreCase("")) {
                InputMethodManager imm = (InputMethodManager)getSystemService(this.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                Constants.showToastFull(this, "Please enter your mobile no.",this.editProLayout);
            } else {
                if (this.userName.equalsIgnoreCase("")) {
                    InputMethodManager imm = (InputMethodManager)getSystemService(this.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    Log.d("System out", "ddd");
                    Constants.showToastFull(this, "Please enter your name",this.editProLayout);
                }else{
                    // Returns "" when there is no new picture, "delete" when deletion was
                    // requested, base64 text for a new picture, or null if decoding failed. Null
                    // is turned into "" so the JSON never contains the word null.
                    String imageStr = getImageString();
                    if (imageStr == null) {
                        imageStr = "";
                    }
                    try {
                        // The id comes from preferences rather than the form, so the update always
                        // targets the stored user.
                        Updateprofile(this.preferences.getString("userId", ""), this.userName, this.userEmail, this.mobile, this.userPassword, imageStr);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        }
    }
    private boolean checkEmail(String email) {
        return Constants.EMAIL_ADDRESS_PATTERN.matcher(email).matches();
    }

    private boolean checkMobile(String contact) {
        return Constants.MOBILE_PATTERN.matcher(contact).matches();
    }

    @Override
    public void onActivityResult (int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case 2:
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        getAddress();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    // Resolves the picked URI, whether from the gallery or from a camera capture
                    // offered by the chooser.
                    Uri imageUri = CropImage.getPickImageResultUri(this, data);
                    this.delectImage = false;
                    this.mImageCaptureUri = imageUri;
                    String path;
                    // The path is only resolved to check that the image is local. Null or an https
                    // path is rejected, and the crop screen still receives the original URI.
                    if (this.useDocumentsApi) {
                        path = getPath(this.mImageCaptureUri);
                    } else {
                        path = Constants.getPath(this.mImageCaptureUri, this);
                    }
                    if (path != null) {
                        if (path.contains("https:")) {
                            Constants.showToastFull(this, "Please, select onther profile pic.",this.editProLayout);
                        } else {
                            Intent cropIntent = new Intent(this, CropImageActivity.class);
                            cropIntent.putExtra("ImageUri", imageUri.toString());
                            // WhichActivity tells CropImageActivity which screen launched it; both
                            // launch points here pass "EditProfile".
                            cropIntent.putExtra("WhichActivity", "EditProfile");
                            startActivityForResult(cropIntent, 1521);
                        }
                    } else {
                        Constants.showToastFull(this, "Please, select onther profile pic.",this.editProLayout);
                    }
                }
                break;
            case REQUEST_CAMERA_SIGNUP:
                if (resultCode == Activity.RESULT_OK) {
                    // mfUser was created in selectImage before the camera started. It is null if
                    // creating the file failed, and that case shows the no-image message.
                    if (this.mfUser != null) {
                        this.delectImage = false;
                        this.mImageCaptureUri = Uri.fromFile(this.mfUser);
                        Intent cropIntent = new Intent(this, CropImageActivity.class);
                        cropIntent.putExtra("ImageUri", this.mImageCaptureUri.toString());
                        cropIntent.putExtra("WhichActivity", "EditProfile");
                        startActivityForResult(cropIntent, 1521);
                    } else {
                        Constants.showToastFull(this, "No image is set to show",this.editProLayout);
                    }
                }
                break;
            case 1521:
                if (resultCode == Activity.RESULT_OK) {
                    // After a successful crop the bitmap is shown and the delete icon made
                    // visible. The bitmap is then saved to a date-named file under "SignUp", and
                    // mfUser is reopened from that file so the cropped image is what gets
                    // uploaded.
                    if (capturedBitmap != null) {
                        if (capturedBitmap != null){
                            this.deleteImage.setVisibility(View.VISIBLE);
                            profileImageView.setImageBitmap(capturedBitmap);
                        String FileName = Constants.CreateFileName(new Date());
                        File path = Constants.storeImage(capturedBitmap, FileName, this, "SignUp");
                        if (path != null) {
                            // mfUser is cleared first so the null check below always reopens it
                            // from the newly stored file and never keeps the raw camera file.
                            this.mfUser = null;
                            this.imageFile = path;
                            if (this.mfUser == null) {
                                this.mfUser = Constants.openImage(FileName, "SignUp");
                            }
                        }
                    }else{
                        Constants.showToastFull(this, "No image is set to show",this.editProLayout);
                    }
                    }else{
                        Constants.showToastFull(this, "No image is set to show",this.editProLayout);
                    }
                }
                break;
        }
    }
    /**
     * Asynchronous: the token arrives later in onComplete. It is kept in regToken, in
     * Constants.DEVICE_TOKEN and in the umDeviceToken preference. A failed task only logs a
     * warning.
     */
    public void getRegId() {
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
            @Override
            public void onComplete(@NonNull Task<InstanceIdResult> task) {
                if (!task.isSuccessful()) {
                    Log.w(EditProfileActivity.this.logTag, "getInstanceId failed", task.getException());
                    return;
                }
                    EditProfileActivity.this.regToken = task.getResult().getToken();
                Constants.DEVICE_TOKEN=EditProfileActivity.this.regToken;
                EditProfileActivity.this.editor.putString("umDeviceToken", EditProfileActivity.this.regToken).commit();
                Log.d(EditProfileActivity.this.logTag, EditProfileActivity.this.regToken);
            }
        });
    }
    /**
     * Parses a raw JSON array response and applies its first object only when its userId matches
     * the stored one. Whatever the outcome, it ends by calling getAddress.
     */
    public void ResponseGetDataForUpdatedprofile(String response) {
        // Anything of two characters or fewer, such as "[]", counts as no data.
        if (response.length() > 2) {
            try {
                JSONArray temp = new JSONArray(response);
                if (temp.length() > 0) {
                    JSONObject c = temp.optJSONObject(0);
                    if (c.has("userId")) {
                        int k = c.optInt("userId");
                        if (k != 0) {
                            // The numeric id is compared as text, for example 57 against the
                            // stored "57".
                            if (("" + k).equalsIgnoreCase(this.preferences.getString("userId", ""))) {
                                this.userPassword = c.optString("userPassword");
                                this.userProfileImage = c.optString("userProfileImage");
                                this.mobile = c.optString("userMobile");
                                this.userEmail = c.optString("userEmail");
                                this.userName = c.optString("userName");
                                    this.editor.putString("userId", "" + k);
                                    this.editor.putString("userMobile", this.mobile);
                                    this.editor.putString("userName", this.userName);
                                    this.editor.putString("userPassword", this.userPassword);
                                    this.editor.putString("userProfileImage", this.userProfileImage);
                                    this.editor.putString("userEmail", this.userEmail);
                                    this.editor.commit();
                                if (!TextUtils.isEmpty(this.userName)) {
                                    this.nameEdit.setText(this.userName);
                                }
                                if (!TextUtils.isEmpty(this.mobile)) {
                                    this.mobileText.setText(mobile);
                                }
                                if (!TextUtils.isEmpty(this.userEmail)) {
                                    this.emailEdit.setText(this.userEmail);
                                }
                                if (!TextUtils.isEmpty(this.userPassword)) {
                                    this.passwordEdit.setText(this.userPassword);
                                }
                                if (!TextUtils.isEmpty(this.userProfileImage)) {
                                    if (this.userProfileImage.contains("Profile_Image")) {
                                        // Removes the "user<id>_Profile_Image" prefix. For userId
                                        // 57, "user57_Profile_Imageabc.jpg" becomes "abc.jpg",
                                        // which is then appended to the server image path.
                                        this.userProfileImage = this.userProfileImage.replace("user" + this.preferences.getString("userId", "") + "_Profile_Image", "");
                                    }
                                    if (this.userProfileImage.length() > 0) {
                                        try {
                                            String imagePath = Constants.SERVER_IMAGEURL_PATH + this.userProfileImage;
                                            this.imageLoader.displayImage(imagePath, this.profileImageView, this.displayOptions);

                                        } catch (OutOfMemoryError | Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                } else {
                                    this.deleteImage.setVisibility(View.INVISIBLE);
                                    Bitmap bm = BitmapFactory.decodeResource(this.getResources(), R.drawable.profile_img_defult);
                                    this.profileImageView.setImageBitmap(bm);
                                }
                            }
                        } else {
                            Constants.showToastFull(EditProfileActivity.this, "" + c.optString("status"),this.editProLayout);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Constants.showToastFull(EditProfileActivity.this, "No data found!",this.editProLayout);
        }
        getAddress();
    }

    /**
     * Sends the whole profile as a one-element JSON array together with the auth headers. cityId
     * defaults to "2", gender comes from preferences and the device type is fixed to Android. A
     * loader stays on screen until either callback runs.
     */
    private void Updateprofile(String id, String userName, String userEmail, String mobile, String userPassword, String image) {
        if (commanClass.hasInternetConnection(this)) {
            // user-typed values are quoted and escaped so they cannot break the JSON
            String json = "[{\"umId\":" + JSONObject.quote(id) + ",\"umFirstName\":" + JSONObject.quote(userName) + ",\"umEmail\":" + JSONObject.quote(userEmail) + ",\"umMobile\":" + JSONObject.quote(mobile) + ",\"umPassword\":" + JSONObject.quote(userPassword) + ",\"umCompany\":\"\",\"umAddress1\":\"\",\"umAddress2\":\"\",\"umCity\":\"\",\"cityId\":\""+this.preferences.getString("cityId","2")+"\",\"umZipCode\":\"\",\"umDeviceType\":\"Android\",\"userType\":\"customer\",\"umGender\":\"" + this.preferences.getString("gender","") + "\",\"umDeviceToken\":\"" + Constants.DEVICE_TOKEN + "\",\"umProfileImage\":\"" + image + "\"}]";
            final Loader loader = new Loader(this);
            loader.Load();

            Call<ArrayList<LoginResponse>> call=this.retrofit.updatedProfile(AuthToken.getAllHeader(preferences),json);
            call.enqueue(new Callback<ArrayList<LoginResponse>>() {
                @Override
                public void onResponse(Call<ArrayList<LoginResponse>> call, Response<ArrayList<LoginResponse>> response) {
                loader.Dismiss();
                // An unsuccessful HTTP response or a network failure only dismisses the loader and
                // shows no message.
                if (response.isSuccessful()){
                    ArrayList<LoginResponse> loginResponse=response.body();
                    ResponseUpdatedprofile(loginResponse);

                }
                }
                @Override
                public void onFailure(Call<ArrayList<LoginResponse>> call, Throwable t) {
                loader.Dismiss();

                }
            });
        } else {
            Constants.showToastFull(this, "No Internet connection!",this.editProLayout);
        }
    }
    /**
     * A non-zero userId in the first element means the update succeeded. The typed values are then
     * saved, together with the image name returned by the server.
     */
    public void ResponseUpdatedprofile(ArrayList<LoginResponse> updatedProfileResponse) {
        if(!updatedProfileResponse.isEmpty()){
           LoginResponse res=updatedProfileResponse.get(0);
            if (res.getUserId()!= 0) {
                Constants.showToastFullGreen(this, "Profile Updated Successfully",this.editProLayout);
                try {
                    editor.putString("userId", preferences.getString("userId", ""));
                    editor.putString("userMobile", mobile);
                    editor.putString("userName", userName);
                    editor.putString("userPassword", userPassword);
                    // The stored image name comes from the server reply, not the request, because
                    // the request carried base64 data or "delete" rather than a file name.
                    editor.putString("userProfileImage", res.getUserProfileImage());
                    editor.putString("userEmail", userEmail);
                    editor.commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Constants.showToastFull(EditProfileActivity.this, "" + res.getStatus(), editProLayout);
            }
        }else {
            Constants.showToastFull(EditProfileActivity.this, "No data found!",editProLayout);
        }
    }
    /**
     * String-based variant of the same success check. It compares userId against "0" as text, and
     * a missing field throws a JSONException that the outer catch logs.
     */
    public void ResponseUpdatedprofile(String response) {
        if (response.length() > 2) {
            try {
                JSONArray temp = new JSONArray(response);
                if (temp.length() > 0) {
                    JSONObject c = temp.optJSONObject(0);
                    if (c.has("userId")) {
                        if (!c.getString("userId").equalsIgnoreCase("0")) {
                            Constants.showToastFullGreen(this, "Profile Updated Successfully",this.editProLayout);
                            try {
                                editor.putString("userId", preferences.getString("userId", ""));
                                editor.putString("userMobile", mobile);
                                editor.putString("userName", userName);
                                editor.putString("userPassword", userPassword);
                                editor.putString("userProfileImage", c.getString("userProfileImage"));
                                editor.putString("userEmail", userEmail);
                                editor.commit();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            Constants.showToastFull(EditProfileActivity.this, "" + c.getString("status"),editProLayout);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Constants.showToastFull(EditProfileActivity.this, "No data found!",editProLayout);
        }
    }

    /**
     * Rebuilds the address area from scratch: old rows are removed, then one inflated row per
     * entry is added inside a new vertical container.
     */
    public void DataDisplayAddress(final ArrayList<HashMap<String, String>> addressList) {
        if (this.addressEditLayout.getChildCount() > 0) {
            addressEditLayout.removeAllViews();
        }
        if (addressList.size() > 0) {
            LinearLayout mainLayout = new LinearLayout(this);
            mainLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            mainLayout.setOrientation(LinearLayout.VERTICAL);
            int i = 0;
            // i and addressIndex move together: after each row i is set to addressIndex + 1, and
            // then addressIndex is incremented. For three addresses the rows are built for indexes
            // 0, 1 and 2.
            for (this.addressIndex = 0; i < addressList.size(); this.addressIndex++) {
                String addressStr;
                View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.address_infelater_layout, null);
                TextView countAddressText = (TextView) view.findViewById(R.id.txt_addresscount);
                TextView addressText = (TextView) view.findViewById(R.id.txt_address);
                final ImageView deleteButton = (ImageView) view.findViewById(R.id.delete_Address);

                if (addressList.get(this.addressIndex).get("userAddrss").length() > 0) {
                    // Joins address, city and zip code with spaces, for example "12 Main St Pune
                    // 411001". An empty address line leaves the row text blank.
                    addressStr ="" +  addressList.get(this.addressIndex).get("userAddrss") + " " + addressList.get(this.addressIndex).get("userCity") + " " + addressList.get(this.addressIndex).get("userZipcode");
                    addressText.setText(addressStr);
                } else {
                    addressText.setText("");
                }


                // the view id holds the position in the list for the delete dialog
                deleteButton.setId(addressIndex);
                deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(EditProfileActivity.this);
                        builder.setMessage("Are you sure you want to delete this address permanently?");
                        builder.setCancelable(true);
                        builder.setPositiveButton("Yes",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        // v is the tapped delete button, so its id is the row's
                                        // index into the list passed to this method. That id picks
                                        // the userAddressId to delete.
                                        deleteAddress(addressList.get(v.getId()).get("userAddressId"));
                                        dialog.cancel();
                                    }
                                });
                        builder.setNegativeButton("No",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });

                        AlertDialog alertDialog = builder.create();
                        alertDialog.show();
                    }
                });


                mainLayout.addView(view);
                i = addressIndex + 1;
            }
            addressEditLayout.addView(mainLayout);
        }
    }


    @SuppressLint({"NewApi"})
    public String getPath(Uri uri) {
        if (!this.useDocumentsApi || !DocumentsContract.isDocumentUri(this, uri)) {
            if ("content".equalsIgnoreCase(uri.getScheme())) {
                // For Google Photos content URIs, the last path segment is returned instead of a
                // queried column.
                if (isGooglePhotosUri(uri)) {
                    return uri.getLastPathSegment();
                }
                return getDataColumn(this, uri, null, null);
            } else if ("file".equalsIgnoreCase(uri.getScheme())) {
                return uri.getPath();
            } else {
                return null;
            }
        } else if (isExternalStorageDocument(uri)) {
            // A document id such as "primary:DCIM/a.jpg" becomes the external storage directory
            // followed by "/DCIM/a.jpg". Volumes other than primary give null.
            String[] split = DocumentsContract.getDocumentId(uri).split(":");
            if ("primary".equalsIgnoreCase(split[0])) {
                return Environment.getExternalStorageDirectory() + "/" + split[1];
            }
            return null;
        } else {
            if (isMediaDocument(uri)) {
                // A media document id such as "image:42" selects the Images table and queries the
                // row with _id 42.
                String[] split2 = DocumentsContract.getDocumentId(uri).split(":");
                String type = split2[0];
                Uri contentUri = null;
                if ("image".equals(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                return getDataColumn(this, contentUri, "_id=?", new String[]{split2[1]});
            }
            return null;
        }
    }


    /**
     * Queries the _data column and returns its value from the first row. A null cursor or an empty
     * result gives null, and the cursor is closed before returning.
     */
    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        String column = "_data";
        String[] projection = new String[]{column};
        try {
            Cursor cursor2 = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor2 != null && cursor2.moveToFirst()) {
                String string = cursor2.getString(cursor2.getColumnIndexOrThrow(column));
                if (cursor2 != null) {
                    cursor2.close();
                }
                return string;
            } else if (cursor2 == null) {
                return null;
            } else {
                cursor2.close();
                return null;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }


    public static boolean isExternalStorageDocument(Uri uri) {
        // Each of these helpers checks only the URI's authority string against one fixed provider.
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }


    public static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }


    public static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }


    public static boolean isGooglePhotosUri(Uri uri) {
        return "com.google.android.apps.photos.content".equals(uri.getAuthority());
    }
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        boolean stayAtSameScreen = false;
        MenuSelect menuSelect = new MenuSelect(EditProfileActivity.this, id, this.preferences, this.editor);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
                drawer.closeDrawer(Gravity.END, false);
            }
        });
        stayAtSameScreen = menuSelect.select();
        return stayAtSameScreen;
    }
    /**
     * Encodes the current picture for the update request. The result is "delete" when deletion was
     * requested, "" when mfUser is missing, base64 JPEG text on success, or null when the file
     * cannot be decoded.
     */
    private String getImageString() {
        String str = "";
        if (this.delectImage) {
            str = "delete";
        } else if (this.mfUser == null || !this.mfUser.exists()) {
            return str;
        } else {
            this.user_img_bm_chg = BitmapFactory.decodeFile(this.mfUser.getAbsolutePath(), this.options);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            if (this.user_img_bm_chg == null) {
                return null;
            }
            // Recompresses the picture at JPEG quality 40, then recycles the bitmap straight away
            // because only the bytes are needed from here on.
            this.user_img_bm_chg.compress(Bitmap.CompressFormat.JPEG, 40, baos);
            this.user_img_bm_chg.recycle();
            this.user_img_bm_chg = null;
            this.imageBuffer = baos.toByteArray();
            try {
                return base64Encode(this.imageBuffer);
            } catch (Exception e) {
                e.printStackTrace();
                return str;
            }
        }
        return str;
    }

    /**
     * Packs every 3 input bytes into 4 characters taken from the codec table. Leftover bytes are
     * padded with "=": one byte gives 2 characters plus "==", two bytes give 3 characters plus
     * "=". The masks keep sign-extended bytes in range. For example the byte 0x4D gives index 19
     * and then 16, which yields "TQ==".
     */
    private static String base64Encode(byte[] input) {
        String codec = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/=";
        // The capacity is only a starting size; the buffer grows as needed when padding makes the
        // output longer.
        StringBuffer sb = new StringBuffer((input.length * 4) / 3);
        int i = 0;
        while (i < input.length) {
            sb.append(codec.charAt((input[i] &
                    0xfc) >> 2));
            int current = (input[i] & 3) << 4;
            i++;
            if (i < input.length) {
                sb.append(codec
                        .charAt(current | ((input[i] &
                                0xf0) >> 4)));
                current = (input[i] & 15) << 2;
                i++;
                if (i < input.length) {
                    sb.append(codec.charAt(current | ((input[i] & 192) >> 6)));
                    sb.append(codec.charAt(input[i] & 0x3f));
                    i++;
                } else {
                    sb.append(codec.charAt(current));
                    sb.append('=');
                }
            } else {
                sb.append(codec.charAt(current));
                sb.append("==");
            }
        }
        return sb.toString();
    }

    /**
     * Sends a multipart request under the part name "profileImage", with the userId parsed from
     * preferences as a number. Both callbacks are empty, so the result is never looked at.
     */
    private void uploadImage() {
        MultipartBody.Part body = prepareFilePart("profileImage");
        Call<ImageResponse> call = this.retrofit.uploadImage(Long.valueOf(Long.parseLong(this.preferences.getString("userId", ""))),  body);
        call.enqueue(new Callback<ImageResponse>() {
            @Override
            public void onResponse(Call<ImageResponse> call, Response<ImageResponse> response) {
            }

            @Override
            public void onFailure(Call<ImageResponse> call, Throwable t) {

            }
        });
    }

    @NonNull
    private MultipartBody.Part prepareFilePart(String partName) {
        // createFormData with two strings makes a text field whose value is the file's name.
        return MultipartBody.Part.createFormData(partName, this.imageFile.getName());
    }

    /*===================Get Address=========================*/
    public void ResponseGetAddress(ArrayList<AddressListResponse> response) {
        this.addressList.clear();
        if (!response.isEmpty()) {
            for (int i = 0; i < response.size(); i++) {
                HashMap<String, String> hm = new HashMap<>();
                hm.put("userAddressId", String.valueOf(response.get(i).getUserAddressId()));
                hm.put("userAddressTitle", response.get(i).getUserAddressTitle());
                hm.put("userZipcode", response.get(i).getUserZipcode());
                hm.put("userAddrss", response.get(i).getUserAddrss());
                hm.put("userCity", response.get(i).getUserCity());
                hm.put("userLongitude",response.get(i).getUserLongitude());
                hm.put("userLatitude",response.get(i).getUserLatitude());

                this.addressList.add(hm);
            }
            if (this.addressList.size() > 0) {
                this.headerAddressLayout.setVisibility(View.VISIBLE);
            }
            DataDisplayAddress(this.addressList);
        } else {
            Constants.showToastFull(EditProfileActivity.this, "Not added",editProLayout);
        }
        getRegId();
    }

    /**
     * Builds a one-element list holding the userId (defaulting to "1"), turns it into JSON with
     * Gson, encodes it with Encode.encodeQuery and sends it with the auth headers.
     */
    private void getAddress() {
        final Loader loader=new Loader(this);
        loader.Load();
        GetBookingListRequest getBookingListRequest=new GetBookingListRequest(Long.valueOf(this.preferences.getString("userId", "1")));
        ArrayList<GetBookingListRequest> bookingListRequest=new ArrayList<>();
        bookingListRequest.add(getBookingListRequest);
        Gson gson = new Gson();
        String json = gson.toJson(bookingListRequest);
        Encode encode = new Encode();
        String encodedStringURL = encode.encodeQuery(json);
        Call<ArrayList<AddressListResponse>> call=this.retrofit.getAddressList(AuthToken.getAllHeader(this.preferences),encodedStringURL);
        call.enqueue(new Callback<ArrayList<AddressListResponse>>() {
            @Override
            public void onResponse(Call<ArrayList<AddressListResponse>> call, Response<ArrayList<AddressListResponse>> response) {
                if (response.isSuccessful()) {
                    ArrayList<AddressListResponse> addressListResponse=response.body();
                    if(!addressListResponse.isEmpty()) {
                        // The count field of the first element decides the outcome: above zero
                        // draws the rows, zero hides the address header.
                        if (addressListResponse.get(0).getCount() > 0) {
                            ResponseGetAddress(addressListResponse);
                            loader.Dismiss();
                        }else{
                            headerAddressLayout.setVisibility(View.GONE);
                        }
                            loader.Dismiss();
                    }

                }
                // The loader is dismissed on every path, including after the earlier dismiss calls
                // above.
                loader.Dismiss();
            }
            @Override
            public void onFailure(Call<ArrayList<AddressListResponse>> call, Throwable t) {
                loader.Dismiss();

                }
        });

    }

    /**
     * On success it shows the server's status text and reloads the list, so the row indexes stored
     * in the delete buttons match the new order. A network failure does nothing.
     */
    void deleteAddress(String addressId) {
        String json = "[{\"userAddressId\":\"" + addressId + "\"}]";
        Call<ArrayList<DeleteAddressResponse>> call=this.retrofit.deleteAddress(AuthToken.getAllHeader(this.preferences),new Encode().encodeQuery(json));
        call.enqueue(new Callback<ArrayList<DeleteAddressResponse>>() {
            @Override
            public void onResponse(Call<ArrayList<DeleteAddressResponse>> call, Response<ArrayList<DeleteAddressResponse>> response) {
                if(response.isSuccessful()){
                    ArrayList<DeleteAddressResponse> deleteAddressResponses=response.body();
                    if (deleteAddressResponses.size()>0) {
                        Constants.showToastFullGreen(EditProfileActivity.this, "" + deleteAddressResponses.get(0).getStatus(), editProLayout);
                        getAddress();
                    }
                }else{
                    Constants.showToastFull(EditProfileActivity.this, "Not Deleted ",editProLayout);
                }
            }
            @Override
            public void onFailure(Call<ArrayList<DeleteAddressResponse>> call, Throwable t) {

                }
        });

    }

    /**
     * Sends the stored userId as a one-element JSON array. The loader is dismissed in both
     * callbacks, and an empty list or an unsuccessful response shows "No data found!".
     */
    private void GetDataForUpdateProfile() {
        if (commanClass.hasInternetConnection(this)) {
            final Loader loader = new Loader(this);
            loader.Load();
            String json = "[{\"umId\":\"" + this.preferences.getString("userId", "")  + "\"}]";

            Call<ArrayList<LoginResponse>> call=this.retrofit.getUpdatedProfile(AuthToken.getAllHeader(preferences),json);
            call.enqueue(new Callback<ArrayList<LoginResponse>>() {
                @Override
                public void onResponse(Call<ArrayList<LoginResponse>> call, Response<ArrayList<LoginResponse>> response) {
                    loader.Dismiss();
                    if (response.isSuccessful()){
                        ArrayList<LoginResponse> deleteAddressResponse=response.body();
                        if (!deleteAddressResponse.isEmpty()) {
                            ResponseGetDataForUpdatedprofileMY(deleteAddressResponse.get(0));
                        }else {
                            Constants.showToastFull(EditProfileActivity.this, "No data found!",editProLayout);
                        }
                    }else{
                        Constants.showToastFull(EditProfileActivity.this, "No data found!",editProLayout);
                    }

                }
                @Override
                public void onFailure(Call<ArrayList<LoginResponse>> call, Throwable t) {
                    loader.Dismiss();

                }
            });
        } else {
            Constants.showToastFull(EditProfileActivity.this, "No Internet connection!",this.editProLayout);
        }
    }
    /**
     * A non-zero userId fills Constants.userId, the fields, the preferences and the picture. Zero
     * shows the server's status message. Either way it ends by calling getAddress.
     */
    public void ResponseGetDataForUpdatedprofileMY(LoginResponse response) {
        if (response.getUserId()!=0) {
                    Constants.userId =String.valueOf(response.getUserId());
                    this.userProfileImage = response.getUserProfileImage();
                    this.mobile = response.getUserMobile();
                    this.userEmail = response.getUserEmail();
                    this.userName = response.getUserName();
                        this.editor.putString("userId", "" + Constants.userId);
                        this.editor.putString("userMobile", this.mobile);
                        this.editor.putString("userName", this.userName);
                        this.editor.putString("userProfileImage", this.userProfileImage);
                        this.editor.putString("userEmail", this.userEmail);
                        this.editor.commit();
                    if (!TextUtils.isEmpty(this.userName)) {
                        this.nameEdit.setText(this.userName);
                    }
                    if (!TextUtils.isEmpty(this.mobile)) {
                        this.mobileText.setText(mobile);
                    }
                    if (!TextUtils.isEmpty(this.userEmail)) {
                        this.emailEdit.setText(this.userEmail);
                    }
                    // This response gives no password, so the field is filled only if userPassword
                    // already holds a value.
                    if (!TextUtils.isEmpty(this.userPassword)) {
                        this.passwordEdit.setText(this.userPassword);
                    }
                        if (!TextUtils.isEmpty(this.userProfileImage)) {
                            if (this.userProfileImage.contains("Profile_Image")) {
                                this.userProfileImage = this.userProfileImage.replace("user" + this.preferences.getString("userId", "") + "_Profile_Image", "");
                            }
                            if (this.userProfileImage.length() > 0) {
                                try {
                                    String imagePath = Constants.SERVER_IMAGEURL_PATH + this.userProfileImage;
                                    this.imageLoader.displayImage(imagePath, profileImageView, this.displayOptions);
                                } catch (OutOfMemoryError|Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else{
                            this.deleteImage.setVisibility(View.INVISIBLE);
                            Bitmap bm = BitmapFactory.decodeResource(this.getResources(), R.drawable.profile_img_defult);
                            this.profileImageView.setImageBitmap(bm);
                        }
        } else {
            Constants.showToastFull(EditProfileActivity.this, "" + response.getStatus(),editProLayout);
        }
        getAddress();
    }
    /**
     * Below API 23 permissions are granted at install time, so it returns true. It also returns
     * true when context or permissions is null; otherwise it returns false at the first permission
     * not granted.
     */
    public static boolean hasPermissions(Context context, String... permissions)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null)
        {
            for (String permission : permissions)
            {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED)
                {
                    return false;
                }
            }
        }
        return true;
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                // Only the first grant result is checked here. The full set is then checked again
                // before the picker opens.
                if ((grantResults.length != 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    if (this.hasPermissions(this, this.requiredPermissions)) {
                        selectImage();
                    } else {
                        Toast.makeText(this, "Change the storage permission settings", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(this, "Change the storage permission settings", Toast.LENGTH_LONG).show();
                }
        }
    }
    /**
     * Shows a dialog with gallery and camera options. Each option closes the dialog before
     * starting its intent.
     */
    private void selectImage() {
        final Dialog dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_gallery);
        dialog.setCanceledOnTouchOutside(true);
        LinearLayout llGallery = (LinearLayout) dialog.findViewById(R.id.ll_takegallary);
        LinearLayout llCamera = (LinearLayout) dialog.findViewById(R.id.ll_takecamera);
        ImageView imgClose = (ImageView) dialog.findViewById(R.id.imgclose_btn);
        imgClose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        llGallery.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                // The result of the chooser comes back to onActivityResult under
                // CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE.
                CropImage.startPickImageActivity(EditProfileActivity.this);
            }
        });
        llCamera.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                Intent takePictureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                try {
                    // The file is created before launch, and the "output" extra tells the camera
                    // to write the picture there. If creation fails, mfUser is null and the camera
                    // result branch shows the no-image message.
                    mfUser = Constants.createImageFile(new Date());
                    takePictureIntent.putExtra("output", Uri.fromFile(mfUser));
                } catch (IOException e) {
                    e.printStackTrace();
                    mfUser = null;
                }
                startActivityForResult(takePictureIntent, REQUEST_CAMERA_SIGNUP);
            }
        });
        dialog.show();
    }

}
