/*
 * At process start, resolves static media folder paths under external storage, opens the
 * selected-service database into Constants, creates the media folders when the main one is
 * missing, and then starts Crashlytics through Fabric. The static paths stay null until onCreate
 * has run.
 */
package com.garrelix.udscustomer.utils;

import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.os.StrictMode;
import android.support.multidex.MultiDex;

import com.crashlytics.android.Crashlytics;
import com.garrelix.udscustomer.database.DbSelectedService;

import io.fabric.sdk.android.Fabric;

import java.io.File;

public class UILApplication extends Application{

	public static String path;
	public static String Main_AppFolder;
	public static String path_UserSignUpImage;

	public static String path_UserUploadImage;
	public static String path_swachh_bharat_bannerimage;
	public static String path_StartJObImage;
	public static String path_FinishJObImage;






	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Installing here, before onCreate runs, lets classes from secondary dex files load once
		// onCreate uses them.
		MultiDex.install(this);
	}

	@Override
	public void onCreate() {
		path=Environment.getExternalStorageDirectory().getAbsolutePath();
		Main_AppFolder=path+"/Zappy/Media/";
		path_UserSignUpImage=Main_AppFolder+"/CreateUserImages/";
		path_UserUploadImage=Main_AppFolder+"/CreateUserUploadImages/";
		path_swachh_bharat_bannerimage=Main_AppFolder+"/SwachhBharatBannerImages/";
		
		path_StartJObImage=Main_AppFolder+"/StartJobUploadImages/";
		
		path_FinishJObImage=Main_AppFolder+"/FinishJobUploadImages/";

		// Any failure in the database setup or folder creation is printed and passed over, so
		// super.onCreate and Fabric still run.
		try{
			Constants.dbSelectedService=new DbSelectedService(getApplicationContext(), DbSelectedService.DataBaseVersion);
			
			// An empty builder yields a VM policy with no checks, replacing whatever VM policy was
			// set before.
			StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
			File dir=new File(Main_AppFolder);
			// Subfolders are made only in the run that creates the main folder; if it already
			// exists, none of them are checked or made.
			if(dir.exists()){
				System.out.println("folder alreay created.....");
			}else
			{

				if(dir.mkdirs()){

					new File(path_UserSignUpImage).mkdirs();
					new File(path_swachh_bharat_bannerimage).mkdirs();
					new File(path_UserUploadImage).mkdirs();
					
					new File(path_StartJObImage).mkdirs();
					new File(path_FinishJObImage).mkdirs();
					System.out.println("Successfully creatged");
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		
		super.onCreate();
		Fabric.with(this, new Crashlytics());
	}
}
