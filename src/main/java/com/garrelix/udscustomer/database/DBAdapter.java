/*
 * Keeps a local SQLite store of service specifications, sub-specifications, category names,
 * selected category ids and the customer's order lines. It also answers lookups and counts over
 * those tables. A nested SQLiteOpenHelper creates the five tables the first time the database file
 * is opened. Callers build a DBAdapter, call open() to get the writable handle held in db, and
 * then use the insert, update, delete, query and count methods. They call close() when finished.
 * The order and specification columns are TEXT, so ids, prices, quantities and totals are stored
 * and returned as strings.
 */
package com.garrelix.udscustomer.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.garrelix.udscustomer.datamember.SpecificationData;
import com.garrelix.udscustomer.datamember.SubSpecificationType;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Each instance owns one helper and, after open(), one database handle. The key constants are used
 * both as ContentValues keys and as the keys of the maps returned to callers.
 */
public class DBAdapter {
    private static final String KEY_R_ID = "_id";
    private static final String KEY_ID = "subServiceId";
    private static final String KEY_NAME = "SUBSERVICENAME";
    private static final String KEY_SUBSERVICETYPE = "SUBSERVICETYPE";
    private static final String KEY_SPECIFICATIONID = "SPECIFICATIONID";
    private static final String KEY_SPECIFICATIONNAME = "SPECIFICATIONNAME";
    private static final String KEY_QUANTITY = "QUANTITY";
    private static final String KEY_PRICE = "PRICE";
    private static final String TOTAL = "TOTAL";
    private static final String PAYMENYMETHOD = "PAYMENYMETHOD";
    private static final String UNIT = "UNIT";
    private static final String PRICEONSITEINSPECTION = "PRICEONSITEINSPECTION";
    private static final String HOURLYBIT = "HOURLYBIT";
    private static final String CATEGORY_SERVICEID = " Category_serviceId";
    private static final String CATEGORY_SERVICENAME = " Category_servicename";
    private static final String TAG = "DBAdapter";
    private static final String DATABASE_NAME = "UDSCustomer.db";
    private static final String DATABASE_TABLE = "Specification_Order_Detail";
    /**
     * The column order here matters because getallOrderData reads by index: subServiceId is 0,
     * SPECIFICATIONNAME is 1, and so on up to PRICEONSITEINSPECTION at 10. The table has no key,
     * so the schema does not stop rows repeating a SPECIFICATIONID and subServiceId pair.
     * checkForUpdate and checkSpecId let a caller look for an existing pair before inserting.
     */
    private static final String DATABASE_CREATE = "Create table IF NOT EXISTS Specification_Order_Detail( subServiceId TEXT, SPECIFICATIONNAME TEXT, SPECIFICATIONID TEXT, QUANTITY TEXT, PRICE TEXT,TOTAL TEXT,PAYMENYMETHOD TEXT,SUBSERVICENAME TEXT,UNIT TEXT,HOURLYBIT TEXT,PRICEONSITEINSPECTION TEXT);";
    private static final String DATABASE_CATEGORYTABLE = "AllCategoryTable";
    /**
     * This is the only table with an autoincrement _id, so InsertCategoryTable returns that
     * generated id.
     */
    private static final String DATABASE_CATEGORYCREATE = "Create table IF NOT EXISTS AllCategoryTable( _id INTEGER PRIMARY KEY AUTOINCREMENT,  Category_serviceId TEXT,  Category_servicename TEXT );";

    /**
     * Opening a file with a lower stored version runs onUpgrade. A new file runs onCreate.
     */
    private static final int DATABASE_VERSION = 1;
    private final Context context;
    /**
     * Holds a set of category ids. InsertCategory adds an id, getCategoryCount tests for it, and
     * deletecategory removes it.
     */
    private static String category = "create table IF NOT EXISTS category(categoryid string);";
    double value = 0;

    /**
     * getSpecifications reads these five columns by index in this order. InsertMainSpecifications
     * fills paymentOption from its parameter named price.
     */
    private static String MainSpecifiaction = "create table IF NOT EXISTS mainSpecification(subServiceId text,subServiceType text,paymentOption text,specificationType text,subServiceName text);";
    private DatabaseHelper DBHelper;
    private SQLiteDatabase db;


    static String getMainSpecification() {
        return MainSpecifiaction;
    }

    /**
     * getSubSpecifications reads these six columns by index in this order and filters on column 0,
     * subServiceId.
     */
    private static String SubSpecifiaction = "create table IF NOT EXISTS SubSpecification(subServiceId text, specificationId text,unit text,price text,specificationType text, specificationName text);";

    /**
     * Only the helper is created here. No database file is touched until open() runs.
     */
    public DBAdapter(Context ctx) {
        this.context = ctx;
        DBHelper = new DatabaseHelper(context);
    }

    private static class DatabaseHelper extends SQLiteOpenHelper {

        DatabaseHelper(Context context) {
            // The helper uses a fixed file name and version, so every DBAdapter instance in the
            // process uses the same file.
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Every statement uses IF NOT EXISTS, so running this again is harmless. That matters
            // because onUpgrade calls onCreate after its drop.
            db.execSQL(DATABASE_CREATE);
            db.execSQL(getMainSpecification());
            db.execSQL(SubSpecifiaction);
            db.execSQL(DATABASE_CATEGORYCREATE);
            db.execSQL(category);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

            Log.w(TAG, "Upgrading database from version " + oldVersion + " to "
                    + newVersion + ", which will destroy all old data");
            // Only the order-detail table is dropped and rebuilt. The onCreate call that follows
            // skips the other four tables because they still exist, so their rows are kept.
            db.execSQL("DROP TABLE IF EXISTS Specification_Order_Detail");
            onCreate(db);
        }

    }
    public DBAdapter open(){
        // The first call creates the file or upgrades it through the helper. The returned handle
        // is kept in db, and every query method below uses it, so this must run before them.
        db = DBHelper.getWritableDatabase();
        return this;
    }
    public void close(){
        // Closing the helper closes the handle that open() returned. Call open() again before
        // reusing the adapter.
        DBHelper.close();
    }
    public int getAllCount(String table) {
        int size = 0;
        // The table name is concatenated into the SQL, so it must be an existing table name.
        // count(*) always returns one row, so size is 0 only for an empty table.
        Cursor cursor = db.rawQuery("select count(*) from " + table, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                size = cursor.getInt(0);
            }
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
            cursor = null;
        }
        System.out.println("size of  data :   " + size);
        return size;
    }

    /**
     * The result of insert is discarded, so the caller cannot tell whether the row was added.
     */
    public void InsertMainSpecifications(String subServiceId, String subServiceType, String price, String specificationType, String subServiceName ){
        ContentValues values = new ContentValues();
        values.put("subServiceId", subServiceId);
        values.put("subServiceType", subServiceType);
        values.put("paymentOption", price);
        values.put("specificationType",specificationType);
        values.put("subServiceName", subServiceName);
        db.insert("mainSpecification", null, values);
    }

    /**
     * rowId stays 0 only if an exception escapes. A failed insert that does not throw returns -1
     * from db.insert.
     */
    public long InsertCategoryTable(String serviceid,String servicename){
        long rowId = 0;
        try {
            ContentValues cValues = new ContentValues();
            cValues.put(CATEGORY_SERVICEID, serviceid);
            cValues.put(CATEGORY_SERVICENAME, servicename);

            rowId = db.insert(DATABASE_CATEGORYTABLE, null, cValues);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rowId;
    }

    public void InsertSubSpecifications(String subServiceId, String specificationId, String unit, String price, String specifiacationType, String specificationName ){
        ContentValues values = new ContentValues();
        values.put("subServiceId",subServiceId);
        values.put("specificationId", specificationId);
        values.put("unit",unit);
        values.put("price", price);
        values.put("specificationType",specifiacationType);
        values.put("specificationName", specificationName);
        db.insert("SubSpecification", null, values);
    }

    /**
     * The arguments map one-to-one onto the order-detail columns. The method returns the new
     * rowid, or -1 if the insert fails.
     */
    public long InsertSpecificationOrderDetails(String subServiceID, String specificationName, String specificationid, String quanity, String price, String total, String paymentmethod, String subservicename, String unit, String hourlybit,String priceOnSiteInspection) {
        Log.e("System out", "insertSPecification");
        ContentValues cValues = new ContentValues();
        cValues.put(KEY_ID, subServiceID);
        cValues.put(KEY_SPECIFICATIONNAME, specificationName);
        cValues.put(KEY_SPECIFICATIONID, specificationid);
        cValues.put(KEY_QUANTITY, quanity);
        cValues.put(KEY_PRICE, price);
        cValues.put(TOTAL, total);
        cValues.put(PAYMENYMETHOD, paymentmethod);
        cValues.put(KEY_NAME, subservicename);
        cValues.put(UNIT, unit);
        cValues.put(HOURLYBIT, hourlybit);
        cValues.put(PRICEONSITEINSPECTION,priceOnSiteInspection);
        return db.insert(DATABASE_TABLE, null, cValues);
    }

    /**
     * Returns the new rowid, or -1 on failure. Nothing stops the same id being inserted twice.
     */
    public long InsertCategory(String category) {
        ContentValues cValues = new ContentValues();
        cValues.put("categoryid", category);

        return db.insert("category", null, cValues);
    }

    /* update the specification into the database */
    public boolean UpdateSpecificationOrderDetails(String subServiceID, String specificationName, String specificationid, String quanity, String price, String total, String paymentid, String subservicename, String unit, String hourlybit,String priceOnSiteInspection) {

        // The row is found by the SPECIFICATIONID and subServiceId pair, and every column,
        // including those two, is rewritten. If duplicates exist, all matching rows change. The
        // result is true when at least one row changed.
        String where = null;
        ContentValues cvalues = new ContentValues();
        cvalues.put(KEY_ID, subServiceID);
        cvalues.put(KEY_SPECIFICATIONNAME, specificationName);
        cvalues.put(KEY_SPECIFICATIONID, specificationid);
        cvalues.put(KEY_QUANTITY, quanity);
        cvalues.put(KEY_PRICE, price);
        cvalues.put(TOTAL, total);
        cvalues.put(PAYMENYMETHOD, paymentid);
        cvalues.put(KEY_NAME, subservicename);
        cvalues.put(UNIT, unit);
        cvalues.put(HOURLYBIT, hourlybit);
        cvalues.put(HOURLYBIT, hourlybit);
        cvalues.put(PRICEONSITEINSPECTION,priceOnSiteInspection);

        where = KEY_SPECIFICATIONID + "=? and "
                + KEY_ID + "=?";
        // String.valueOf on a null String returns the text "null", so a null id is matched against
        // that literal text instead of failing at bind time.
        return db.update(DATABASE_TABLE, cvalues, where, new String[]{String.valueOf(specificationid), String.valueOf(subServiceID)}) > 0;
    }

    /* get the category name for a service id */
    public String GetCategoryServiceIdData(String serviceId) {
        String Category_servicename = "";

        // Returns the name from the first matching row. When no category row has this id, the
        // empty string set above is returned.
        String select = "select Category_servicename from "
                + DATABASE_CATEGORYTABLE + " WHERE Category_serviceId = ?";
        Cursor category = db.rawQuery(select, new String[]{String.valueOf(serviceId)});
        if (category.getCount() > 0) {
            if (category.moveToFirst()) {
                Category_servicename = category.getString(0);
                Log.d("System out", "Category_servicename : "
                        + Category_servicename);
            }
            category.close();
        }
        // This closes the cursor in the no-rows case, which the block above skips.
        if (category != null && !category.isClosed()) {
            category.close();
            category = null;
        }
        return Category_servicename;
    }

    /* get the subservice name from database */
    public String GetSub_ServiceIdData(String subServiceId) {
        String SubServiceName = "";

        // Works like GetCategoryServiceIdData but reads mainSpecification. It returns "" when the
        // sub-service id is absent.
        String select = "select subServiceName from mainSpecification WHERE subServiceId = ?";
        Cursor cursor = db.rawQuery(select, new String[]{String.valueOf(subServiceId)});
        if (cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                SubServiceName = cursor.getString(0);
                Log.d("System out", "subServiceName : " + SubServiceName);
            }
            cursor.close();
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
            cursor = null;
        }
        return SubServiceName;
    }

    public ArrayList<String> getAllPriceOnSiteInspection() {
        Cursor cr;
        ArrayList<String> PriceonSiteInspection = new ArrayList<String>();
        // The list gets one entry per order row, in table order, including null values. An empty
        // table gives an empty list.
        cr = db.rawQuery("Select PRICEONSITEINSPECTION from " + DATABASE_TABLE, null);
        cr.moveToFirst();
        for (int i = 0; i < cr.getCount(); i++) {
            Log.d("System out", "PriceonSiteInspection : ==  " + cr.getString(0));
            PriceonSiteInspection.add(cr.getString(0));
            cr.moveToNext();
        }
        cr.close();
        return PriceonSiteInspection;

    }

    /* get All data from data base */
    public ArrayList<HashMap<String, String>> getallOrderData() {
        Cursor cr;
        ArrayList<HashMap<String, String>> subservcategories = new ArrayList<HashMap<String, String>>();

        // Sorting by SUBSERVICENAME keeps the lines of one sub-service next to each other. Each
        // map is keyed by the column constants, so callers read values back with the same names.
        cr = db.rawQuery("Select * from " + DATABASE_TABLE + " order by " + KEY_NAME, null);
        cr.moveToFirst();
        Log.d("System out", "cr: ==  " + cr.getCount());
        for (int i = 0; i < cr.getCount(); i++) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put(KEY_ID, cr.getString(0));
            map.put(KEY_SPECIFICATIONNAME, cr.getString(1));
            map.put(KEY_SPECIFICATIONID, cr.getString(2));
            map.put(KEY_QUANTITY,cr.getString(3));
            map.put(KEY_PRICE, cr.getString(4));
            map.put(TOTAL, cr.getString(5));
            map.put(PAYMENYMETHOD, cr.getString(6));
            map.put(KEY_NAME, cr.getString(7));
            map.put(UNIT, cr.getString(8));
            map.put(HOURLYBIT, cr.getString(9));
            map.put(PRICEONSITEINSPECTION,cr.getString(10));
            Log.d("System out", "PriceonSiteInspection : ==  "
                    + cr.getString(10));
            subservcategories.add(map);
            cr.moveToNext();
        }

        return subservcategories;

    }

 /**
  * Every mainSpecification row becomes one SpecificationData, filled by column index. An empty
  * table yields an empty list.
  */
 public ArrayList<SpecificationData> getSpecifications(){
     ArrayList<SpecificationData> data = new ArrayList<>();
        String selectData = "select * from mainSpecification";
     Cursor cursor = db.rawQuery(selectData,null);
     if(cursor != null){
         cursor.moveToFirst();
         for (int i=0;i<cursor.getCount();i++){
             SpecificationData specData = new SpecificationData();
             specData.setSubServiceId(cursor.getString(0));
             specData.setSubServiceType(cursor.getString(1));
             specData.setPaymentOption(cursor.getString(2));
             specData.setSpecificationType(cursor.getString(3));
             specData.setSubServiceName(cursor.getString(4));
             data.add(specData);
             cursor.moveToNext();
         }
     }
     return data;
 }

    /**
     * All rows are loaded and then filtered in Java. Column 0, subServiceId, is compared with the
     * argument ignoring case, so an argument "ab12" matches a stored "AB12".
     */
    public ArrayList<SubSpecificationType> getSubSpecifications(String specificationId){
        Log.e("System out","id value "+specificationId);
        ArrayList<SubSpecificationType> subSpecificationTypes = new ArrayList<>();
        String selectData = "select * from SubSpecification";
        Cursor cursor = db.rawQuery(selectData,null);
        cursor.moveToFirst();
        for (int i=0;i<cursor.getCount();i++){
            Log.e("System out","id in loop "+cursor.getString(0));
            if(cursor.getString(0).equalsIgnoreCase(specificationId)){
                SubSpecificationType specificationType = new SubSpecificationType();
                specificationType.setSubServiceId(cursor.getString(0));
                specificationType.setSpecificationId(cursor.getString(1));
                specificationType.setUnit(cursor.getString(2));
                specificationType.setPrice(cursor.getString(3));
                specificationType.setSpecificationType(cursor.getString(4));
                specificationType.setSpecificationName(cursor.getString(5));
                subSpecificationTypes.add(specificationType);
            }
            cursor.moveToNext();
        }
        return subSpecificationTypes;
    }
    /**
     * Returns the total number of rows in SubSpecification.
     */
    public int getSubSpecificationslength(){
        String selectData = "select * from SubSpecification";
        Cursor cursor = db.rawQuery(selectData,null);
        return cursor.getCount();
    }
    /**
     * A null where clause deletes every row. The result is false when the table was already empty,
     * because nothing was removed.
     */
    public boolean deleteall(String TableName){
        Log.d("System out", "In del all...");
        return db.delete(TableName,null,null)>0;
    }
    public boolean isTableExists(String tableName) {
        // Returns false without querying when there is no name or the handle is missing or closed.
        if(tableName == null || db == null || !db.isOpen())
        {
            return false;
        }
        // Looks the name up in sqlite_master. The comparison is SQLite's default case-sensitive
        // equality, so "Category" does not match the table "category".
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = ? AND name = ?", new String[] {"table", tableName});
        if(!cursor.moveToFirst())
        {
            cursor.close();
            return false;
        }
        int count = cursor.getInt(0);
        Log.d("System out", "In del all..."+count);
        cursor.close();
        return count>0;
    }

    /* Delete data form the database */
    public boolean deleteService(String specificationid, String subServiceID) {

        // Removes only the order lines whose specification id and sub-service id both match.
        String where = KEY_SPECIFICATIONID + "=? and "
                + KEY_ID + "=?";

        return db.delete(DATABASE_TABLE, where, new String[]{String.valueOf(specificationid), String.valueOf(subServiceID)}) > 0;

    }
    public boolean deleteoneService(String subServiceID) {

        // Removes every order line of the sub-service, whatever its specification or payment
        // method.
        String where =  KEY_ID + "=?";

        return db.delete(DATABASE_TABLE, where, new String[]{String.valueOf(subServiceID)}) > 0;

    }

    /* delete the specs of a payment method for a subservice */
    public boolean deleteServicedropdown(String payment, String subServiceID) {

        // Removes the sub-service's lines that have this PAYMENYMETHOD value. Lines with other
        // payment methods are kept.
        String where = PAYMENYMETHOD + "=? and "
                + KEY_ID + "=?";

        return db.delete(DATABASE_TABLE, where, new String[]{String.valueOf(payment), String.valueOf(subServiceID)}) > 0;
    }

    /* Delete data from the category data base */
    public boolean deletecategory(String category) {

        String where = "categoryid=?";

        return db.delete("category", where, new String[]{String.valueOf(category)}) > 0;
    }
    /* allowed to check the update on database */
    public int checkForUpdate(String specificationid, String subServiceID) {
        Cursor update = null;
        Log.d("System out", "count the row " + specificationid + " subsevice " + subServiceID);
        String searchQuery = "select " + KEY_SPECIFICATIONID + " from "
                + DATABASE_TABLE + " where "+KEY_SPECIFICATIONID+"=?" + " and "
                + " " + KEY_ID + "=?";
        update = db.rawQuery(searchQuery, new String[]{String.valueOf(specificationid), String.valueOf(subServiceID)});
        int cursorCount = update.getCount();
        update.moveToFirst();
        // This second query only logs the first four columns of every order row. It has no effect
        // on the returned value.
        Cursor c = db.rawQuery("Select * from " + DATABASE_TABLE, null);
        c.moveToFirst();
        for (int i = 0; i < c.getCount(); i++) {
            Log.d("System out", c.getString(0) + ", " + c.getString(1) + ", " + c.getString(2) + ", " + c.getString(3));
            c.moveToNext();
        }
        if (cursorCount > 0) {
            return Integer.parseInt(update.getString(0));
        }
        return 0;
    }

    /**
     * Returns the id, quantity, total and name of each order line that matches the pair. The list
     * is empty when the pair is not stored yet.
     */
    public  ArrayList<HashMap<String,String>> checkSpecId(String specId,String subId){
        Log.e("System out","checkSpecId "+specId+" subId"+subId);
        Cursor cursor = db.rawQuery("select "+KEY_SPECIFICATIONID+", "+KEY_QUANTITY+", "+TOTAL+", "+KEY_SPECIFICATIONNAME+" from "+DATABASE_TABLE+" where "+KEY_SPECIFICATIONID+"=?" + " and "
                + " " + KEY_ID + "=?",new String[]{String.valueOf(specId), String.valueOf(subId)});
        Log.e("System out","count "+cursor.getCount());
        ArrayList<HashMap<String, String>> specification = new ArrayList<HashMap<String, String>>();
        cursor.moveToFirst();
        for(int i =0;i<cursor.getCount();i++){
            HashMap<String,String> value = new HashMap<String, String>();
            value.put(KEY_SPECIFICATIONID, cursor.getString(0));
            value.put(KEY_QUANTITY, cursor.getString(1));
            value.put(TOTAL,cursor.getString(2));
            value.put(KEY_SPECIFICATIONNAME,cursor.getString(3));
            specification.add(value);
            cursor.moveToNext();
        }
        return specification;
    }

    /* get the count of the subservice */
    public int getSubCategory() {
        Cursor cursor = null;
        // GROUP BY gives one row per distinct subServiceId, so the result counts sub-services, not
        // lines. For example, rows A, A and B give 2.
        String select = "select " + KEY_ID + ", COUNT(*) from "
                + DATABASE_TABLE + " GROUP BY " + KEY_ID;
        cursor = db.rawQuery(select, null);
        int cursorcount = cursor.getCount();
        Log.e("System out", "Count " + cursorcount);
        if (cursorcount > 0) {
            return cursorcount;
        }
        return 0;
    }

    public int getCount() {
        Cursor cursor = null;
        // Counts every order line.
        String select = "select * from " + DATABASE_TABLE;
        cursor = db.rawQuery(select, null);
        int cursorcount = cursor.getCount();
        Log.e("System out", "Count " + cursorcount);
        if (cursorcount > 0) {
            return cursorcount;
        }
        return 0;
    }

    /* get the count of the service */
    public int getsubcategoryCount(String subid) {
        Cursor cursor = null;
        // Counts the order lines of one sub-service. The log after it reads column 0 only when at
        // least one row exists.
        String select = "select * from " + DATABASE_TABLE + " where " + KEY_ID
                + "=?";
        cursor = db.rawQuery(select, new String[]{String.valueOf(subid)});
        int cursorcount = cursor.getCount();
        cursor.moveToFirst();
        Log.e("System out", "Count " + cursorcount + "subId  " + subid);
        if (cursorcount > 0) {
            Log.e("System out", "Count " + cursorcount + "subId  " + subid + " cr" + cursor.getString(0));
            return cursorcount;
        }

        return 0;
    }

    /* get category count */
    public int getCategoryCount(String catid) {
        Cursor cursor = null;
        // A result above 0 means the category id is in the set kept by InsertCategory.
        String select = "select * from category where categoryid=?";
        cursor = db.rawQuery(select, new String[]{String.valueOf(catid)});
        int cursorcount = cursor.getCount();
        if (cursorcount > 0) {
            return cursorcount;
        }
        return 0;
    }

    /* get spec count */
    public int getSpecCount(String price) {
        Cursor cursor;
        // The argument is a comma-separated list of payment methods. " Cash , Card " becomes
        // ["Cash", "Card"], the placeholders become "?,?", and the query becomes IN (?,?). A blank
        // string gives an empty IN list, which matches nothing, so the result is 0.
        String[] priceArgs = price.trim().isEmpty() ? new String[0] : price.split(",");
        StringBuilder placeholders = new StringBuilder();
        for (int i = 0; i < priceArgs.length; i++) {
            priceArgs[i] = priceArgs[i].trim();
            if (i > 0) {
                placeholders.append(",");
            }
            placeholders.append("?");
        }
        String select = "select * from " + DATABASE_TABLE + " where "
                + PAYMENYMETHOD + " IN (" + placeholders + ")";
        cursor = db.rawQuery(select, priceArgs);
        int cursorcount = cursor.getCount();
        cursor.moveToFirst();
        if (cursorcount > 0) {

            return cursorcount;
        }

        return 0;
    }

    /* get the count of orders with a fixed unit */
    public int getUnitCount() {

        Cursor cursor;
        // Counts the order lines whose UNIT is Fixed.
        String select = "select * from " + DATABASE_TABLE + " where " + UNIT
                + "=\"Fixed\"";
        cursor = db.rawQuery(select, null);
        int cursorcount = cursor.getCount();
        cursor.moveToFirst();
        if (cursorcount > 0) {
            return cursorcount;
        }

        return 0;
    }

    public int getUnitCount(String unit) {
        Cursor cursor = null;
        String select = "select * from " + DATABASE_TABLE + " where " + UNIT
                + "=?";
        // This is the parameterised form of the no-argument overload, so any unit value can be
        // counted.
        cursor = db.rawQuery(select, new String[]{String.valueOf(unit)});
        int cursorcount = cursor.getCount();
        cursor.moveToFirst();
         // This second query only positions a new cursor over all UNIT values. The returned count
         // comes from the first query.
         select = "select "+UNIT+" from "+DATABASE_TABLE;
        db.rawQuery(select, null).moveToFirst();
        for(int i =0;i<cursor.getCount();i++){
            Log.e("System out","Unitt"+cursor.getString(0)+"sfhsfhs");
        }
        if (cursorcount > 0)
        {
            return cursorcount;
        }



        return 0;
    }

}
