package com.garrelix.udscustomer.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.garrelix.udscustomer.datamember.CategoryAndSubcategoryResponse;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Keeps a short recent-items list as Gson JSON in a prefs file, mirrored in Constants.favorites.
 */
public class SharedPreference
{
	private static final int MAX_SIZE = 3;

	public static void storeList(Context context, String prefsName, String key, List checked_cat_values)
	{
		SharedPreferences settings = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = settings.edit();

		Gson gson = new Gson();
		String jsonFavorites = gson.toJson(checked_cat_values);

		editor.putString(key, jsonFavorites);
		editor.apply();
	}

	// load the favorites list by passing an app context and key
	public static ArrayList<CategoryAndSubcategoryResponse> loadList(Context context, String prefsName, String key)
	{

		// The in-memory list wins, and prefs are read only when it is empty. The caller always
		// gets a new list, or null when the key is absent.
		if(Constants.favorites.isEmpty())
		{
			SharedPreferences settings = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);

			if (settings.contains(key))
			{
				String jsonFavorites = settings.getString(key, null);

				Gson gson = new Gson();
				CategoryAndSubcategoryResponse[] favoriteItems = gson.fromJson(jsonFavorites, CategoryAndSubcategoryResponse[].class);

				List<CategoryAndSubcategoryResponse> favorites = Arrays.asList(favoriteItems);

				ArrayList<CategoryAndSubcategoryResponse> lList = new ArrayList<>(favorites);

				Constants.favorites = new ArrayList<>(lList); // this instance holds favorites  list

				return lList;
			}
			else
				return null;
		}
		else
			return new ArrayList<>(Constants.favorites);

	}

	// this is used to save a value to the key
	public static void addList(Context context, String prefsName, String key, CategoryAndSubcategoryResponse item)
	{

		List<CategoryAndSubcategoryResponse> favorites = loadList(context, prefsName,  key);

		if (favorites == null)
			favorites = new ArrayList<>();

		// A new item added to a full list takes the place of the oldest, and the prefs file is
		// cleared before the list is stored again.
		if (favorites.size() >=MAX_SIZE && !favorites.contains(item)) {
			favorites.remove(0);
			deleteList(context, prefsName);
		}

		// if clicked item is already present in the list, move it to the end
		if (favorites.contains(item))
		{
			favorites.remove(item);
		}
		favorites.add(item);

		Constants.favorites.clear();
		Constants.favorites.addAll(favorites);

		storeList(context, prefsName, key, favorites);
	}

	public static void deleteList(Context context, String prefsName)
	{
		SharedPreferences settings = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = settings.edit();

		// Clears every key in the file, not only one.
		editor.clear();
		editor.apply();

	}

}
