/*
 * Keeps the customer's selected services as a cart in a local SQLite table and mirrors most
 * changes to a server cart through RemoteCart. Each row holds one specification of a service and
 * sub service. In practice rows are matched by the serviceId, subServiceId and specificationId
 * triple rather than by the integer id. Public writers such as addData and the deletes change the
 * table and then pass RemoteCart a request carrying the stored userId and cityId; updateData sends
 * its request before writing, and addFromRemote sends none. Batch methods such as increment decide
 * per item whether to add, update or delete by first counting matching rows. Most methods open the
 * helper's database and close it again before returning.
 */
package com.garrelix.udscustomer.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.garrelix.udscustomer.datamember.BookingRequest;
import com.garrelix.udscustomer.datamember.CartSaveOrUpdateRequest;
import com.garrelix.udscustomer.datamember.DbStorage;
import com.garrelix.udscustomer.utils.Constants;
import com.garrelix.udscustomer.utils.RemoteCart;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DbSelectedService extends SQLiteOpenHelper {

	
	/**
	 * The database file name; together with DataBaseVersion it decides when onUpgrade runs.
	 */
	private static final String DataBase_name="HomeRun.db";
	public static final int DataBaseVersion= 1;

	/**
	 * The column order set in onCreate fixes the cursor indexes read throughout: index 0 is id,
	 * and indexes 1 to 14 follow the order of the create statement, from serviceId to
	 * maximumOrder.
	 */
	private static String Table_name="SelectedService";

	private static final String Column_ID = "id";

	private static final String Column_serviceId = "serviceId";

	private static final String Column_serviceName = "serviceName";

	private static final String Column_subServiceName = "subServiceName";

	private static final String Column_subServiceId = "subServiceId";

	private static final String Column_specificationId = "specificationId";

	private static final String Column_specificationName = "specificationName";

	private static final String Column_price = "price";

	private static final String Column_quantity = "quantity";

	private static final String Column_unit = "unit";

	private static final String Column_specificationType = "specificationType";

	private static final String Column_paymentOption = "paymentOption";

	private static final String Column_Subscription_Based = "subscriptionBased";
	
	private static final String Column_minimumOrder = "minimumOrder";
	
	private static final String Column_maximumOrder = "maximumOrder";
	
	/**
	 * preferences supplies "userId" and "cityId" for every remote request, and remoteCart receives
	 * all sync calls.
	 */
	private Context context;
	private SharedPreferences preferences;
	private RemoteCart remoteCart;

	/**
	 * Both constructors open the same file at DataBaseVersion; the NumVersion argument does not
	 * reach the helper.
	 */
	public DbSelectedService(Context con, int NumVersion) {
		super(con, DataBase_name, null, DataBaseVersion);
		this.context = con;
		preferences = this.context.getSharedPreferences(Constants.PREF, Context.MODE_PRIVATE);
		remoteCart = new RemoteCart(con);
	}

	public DbSelectedService(Context con) {
		super(con, DataBase_name, null, DataBaseVersion);
		this.context = con;
		preferences = this.context.getSharedPreferences(Constants.PREF, Context.MODE_PRIVATE);
		remoteCart = new RemoteCart(con);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		// Ids, price and quantity are stored as text and are parsed later with Integer.valueOf or
		// Double.valueOf, so callers must keep them numeric. No writer sets id, so SQLite assigns
		// it on insert as the rowid alias.
		String CREATE_TABLE = "create table "
				+ Table_name
				+ "( "
				+ Column_ID
				+ " integer primary key,"
				+ Column_serviceId + " text,"
				+ Column_serviceName + " text,"
				+Column_subServiceId+ " text,"
				+Column_subServiceName + " text,"
				+ Column_specificationId + " text,"
				+ Column_specificationName + " text,"
				+Column_price+ " text,"
				+ Column_quantity + " text,"
				+ Column_specificationType + " text,"
				+Column_unit+ " text,"
				+ Column_paymentOption + " text,"
				+ Column_Subscription_Based + " integer,"
				+ Column_minimumOrder + " integer,"
				+ Column_maximumOrder + " integer);";
		db.execSQL(CREATE_TABLE);

	}


	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Changing DataBaseVersion therefore discards every stored cart row and starts from an
		// empty table.
		db.execSQL("DROP TABLE IF EXISTS " + Table_name);
		onCreate(db);
		db.close();
	}
	
	/**
	 * Rebuilds the cart table from the current schema while keeping its rows. Rows are copied into
	 * a table named temp, the cart table is dropped and recreated, and the rows are read back from
	 * temp and reinserted before temp is dropped. Reinsertion goes through the public addData, so
	 * each restored row that is not an errand is also sent to the remote cart.
	 */
	public void create() {
		
		SQLiteDatabase db = this.getWritableDatabase();
		// isTableExists, getAllData and addData each close the database, so it is opened again
		// after them.
		if(isTableExists(Table_name)){			
			db = this.getWritableDatabase();
			// temp uses the same columns in the same order, so the private getAllData(String) can
			// read it with the same cursor indexes.
			String CREATE_TEMP_TABLE = "create table temp( id integer primary key,serviceId text,serviceName text,subServiceId text,subServiceName text,specificationId text,specificationName text,price text,quantity text,specificationType text,unit text,paymentOption text,subscriptionBased integer,minimumOrder integer,maximumOrder integer);";
			db.execSQL(CREATE_TEMP_TABLE);
			ArrayList<DbStorage> tempList= getAllData();
			for(int i=0; i<tempList.size(); i++)
			{
				addData(tempList.get(i),"temp");
			}
			
			
			String sql="DROP TABLE IF EXISTS "+Table_name;
			db = this.getWritableDatabase();
			db.execSQL(sql);
			onCreate(db);
			
			ArrayList<DbStorage> restoredList=getAllData("temp");
			for(int i=0; i<tempList.size(); i++)
			{
				addData(restoredList.get(i));
			}
			
			 sql="DROP TABLE IF EXISTS temp";
			this.getWritableDatabase().execSQL(sql);
			
		}
		else
		{
			// The table is absent on this path, so the drop does nothing and onCreate makes an
			// empty table.
			db = this.getWritableDatabase();
			String sql="DROP TABLE IF EXISTS "+Table_name;
			db.execSQL(sql);
			onCreate(db);	
		}	
		db.close();
	}
	
	/**
	 * Counts entries in sqlite_master of type table with this name. It returns false for a null
	 * name or a closed database, and otherwise returns whether the count is above zero.
	 */
	public boolean isTableExists(String tableName) {
	    SQLiteDatabase db = this.getWritableDatabase();
	    if (tableName == null || db == null || !db.isOpen()) {
	        return false;
	    }
	    Cursor cursor = db.rawQuery(
	        "SELECT COUNT(*) FROM sqlite_master WHERE type = ? AND name = ?",
	        new String[] {"table", tableName}
	    );
	    if (!cursor.moveToFirst()) {
	        return false;
	    }
	    int count = cursor.getInt(0);
	    cursor.close();
	    db.close();
	    return count > 0;
	}



	/**
	 * 
	 * Inserting single row and syncing it to the remote cart
	 *
	 */
	public void addData(DbStorage dbStorage) {

		
		// Writes every column except id. The local insert happens before any remote call, so the
		// row is stored even if syncing fails later.
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();

		values.put(Column_serviceId, dbStorage.getServiceId());
		values.put(Column_serviceName, dbStorage.getServiceName());
		values.put(Column_subServiceId, dbStorage.getSubServiceId());
		values.put(Column_subServiceName, dbStorage.getSubServiceName());
		values.put(Column_specificationId, dbStorage.getSpecificationId());
		values.put(Column_specificationName, dbStorage.getSpecificationName());
		values.put(Column_price, dbStorage.getPrice());
		values.put(Column_quantity, dbStorage.getQuantity());
		values.put(Column_specificationType, dbStorage.getSpecificationType());
		values.put(Column_unit, dbStorage.getUnit());
		values.put(Column_paymentOption, dbStorage.getPaymentOption());
		values.put(Column_Subscription_Based, dbStorage.getSubscriptionBased());
		values.put(Column_maximumOrder, dbStorage.getMaximumOrder());
		values.put(Column_minimumOrder, dbStorage.getMinimumOrder());
		

		db.insert(Table_name, null, values);
		db.close(); // Closing database connection
		// matches needs the whole name to equal one of the three spellings. "Errand Services"
		// skips the sync, but a longer name that only starts with "Errand" is still synced.
		// serviceName must not be null here.
		if(!dbStorage.getServiceName().matches("Errand|Errand Service|Errand Services")) {
			CartSaveOrUpdateRequest cartSaveOrUpdateRequest = new CartSaveOrUpdateRequest();
			// Falls back to userId "1" and cityId "0" when the preferences are unset, as updateData
			// and the deletes do.
			cartSaveOrUpdateRequest.setCart(new CartSaveOrUpdateRequest().new Cart(dbStorage, preferences.getString("userId","1"), preferences.getString("cityId","0")));
			ArrayList<CartSaveOrUpdateRequest> cartSaveOrUpdateRequestList = new ArrayList<>();
			cartSaveOrUpdateRequestList.add(cartSaveOrUpdateRequest);
			remoteCart.SaveOrUpdate(cartSaveOrUpdateRequestList);
		}		

	}

	/**
	 Inserting single row fetched from the server, without syncing back
	 **/
	public void addFromRemote(DbStorage dbStorage) {

		// Same columns as addData but with no RemoteCart call, so rows that came from the server
		// are not sent back to it.
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();

		values.put(Column_serviceId, dbStorage.getServiceId());
		values.put(Column_serviceName, dbStorage.getServiceName());
		values.put(Column_subServiceId, dbStorage.getSubServiceId());
		values.put(Column_subServiceName, dbStorage.getSubServiceName());
		values.put(Column_specificationId, dbStorage.getSpecificationId());
		values.put(Column_specificationName, dbStorage.getSpecificationName());
		values.put(Column_price, dbStorage.getPrice());
		values.put(Column_quantity, dbStorage.getQuantity());
		values.put(Column_specificationType, dbStorage.getSpecificationType());
		values.put(Column_unit, dbStorage.getUnit());
		values.put(Column_paymentOption, dbStorage.getPaymentOption());
		values.put(Column_Subscription_Based, dbStorage.getSubscriptionBased());
		values.put(Column_maximumOrder, dbStorage.getMaximumOrder());
		values.put(Column_minimumOrder, dbStorage.getMinimumOrder());

		db.insert(Table_name, null, values);
		db.close(); // Closing database connection

	}


	// Reads the first row matching service, sub service and specification
	public DbStorage getSingleData(DbStorage dbData) {

		// Only the first matching row is used. When nothing matches, a fresh DbStorage with unset
		// fields is returned rather than null.
		String selectQuery = "SELECT  * FROM " + Table_name+ " WHERE ";

		SQLiteDatabase db = this.getReadableDatabase();
		String selections="serviceId = ? AND subServiceId = ? AND specificationId = ?";

		String[] args={ dbData.getServiceId(), dbData.getSubServiceId(),  dbData.getSpecificationId()};
		Cursor cursor = db.rawQuery(selectQuery + selections, args);
		DbStorage dbStorage= new DbStorage();

		if (cursor.moveToFirst()) {
			dbStorage.setServiceId(cursor.getString(1));
			dbStorage.setServiceName (cursor.getString(2));
			dbStorage.setSubServiceId (cursor.getString(3));
			dbStorage.setSubServiceName (cursor.getString(4));
			dbStorage.setSpecificationId (cursor.getString(5));
			dbStorage.setSpecificationName (cursor.getString(6));
			dbStorage.setPrice (cursor.getString(7));
			dbStorage.setQuantity (cursor.getString(8));
			dbStorage.setSpecificationType (cursor.getString(9));
			dbStorage.setUnit (cursor.getString(10));
			dbStorage.setPaymentOption (cursor.getString(11));
			dbStorage.setSubscriptionBased (cursor.getInt(12));
			dbStorage.setMinimumOrder (cursor.getInt(13));
			dbStorage.setMaximumOrder (cursor.getInt(14));
		}
		cursor.close();
		db.close();
		return dbStorage;
	}

	/**
	 * Getting All data
	 */
	public ArrayList<DbStorage> getAllData() {
		// Returns an empty list when the table has no rows. Column 0 is not copied, so the
		// returned objects carry no row id.
		ArrayList<DbStorage> dbDataList = new ArrayList<DbStorage>();

		String selectQuery = "SELECT  * FROM " + Table_name;

		SQLiteDatabase db = this.getReadableDatabase();

		Cursor cursor = db.rawQuery(selectQuery, null);

		if (cursor.moveToFirst()) {
			do {
				DbStorage dbStorage = new DbStorage();

				dbStorage.setServiceId(cursor.getString(1));
				dbStorage.setServiceName (cursor.getString(2));
				dbStorage.setSubServiceId (cursor.getString(3));
				dbStorage.setSubServiceName (cursor.getString(4));
				dbStorage.setSpecificationId (cursor.getString(5));
				dbStorage.setSpecificationName (cursor.getString(6));
				dbStorage.setPrice (cursor.getString(7));
				dbStorage.setQuantity (cursor.getString(8));
				dbStorage.setSpecificationType (cursor.getString(9));
				dbStorage.setUnit (cursor.getString(10));
				dbStorage.setPaymentOption (cursor.getString(11));
				dbStorage.setSubscriptionBased (cursor.getInt(12));
				dbStorage.setMinimumOrder (cursor.getInt(13));
				dbStorage.setMaximumOrder (cursor.getInt(14));
				
				dbDataList.add(dbStorage);
			} while (cursor.moveToNext());

			cursor.close();
		}
		db.close();
		return dbDataList;
	}

	// Getting row count
	public int getProductCount() {
		int count = 0;
		// Counts by loading every row and reading the cursor's count; an empty table gives 0.
		String countQuery = "SELECT  * FROM " + Table_name;
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(countQuery, null);
		if(cursor != null)
		{
			count = cursor.getCount();
			cursor.close();            
		}

		db.close();
		return count;
	}

	/**
	 * Updating single row and syncing it to the remote cart
	 *
	 */
	public int updateData(DbStorage dbData) {

		// The remote request is built and sent before the local update. The three ids must be
		// numeric strings, because Double.valueOf throws NumberFormatException on anything else,
		// before the table is touched. The result is the number of rows changed, 0 when the triple
		// has no row.
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(Column_serviceId, dbData.getServiceId());
		values.put(Column_serviceName, dbData.getServiceName());
		values.put(Column_subServiceId, dbData.getSubServiceId());
		values.put(Column_subServiceName, dbData.getSubServiceName());
		values.put(Column_specificationId, dbData.getSpecificationId());
		values.put(Column_specificationName, dbData.getSpecificationName());
		values.put(Column_price, dbData.getPrice());
		values.put(Column_quantity, dbData.getQuantity());
		values.put(Column_specificationType, dbData.getSpecificationType());
		values.put(Column_unit, dbData.getUnit());
		values.put(Column_paymentOption, dbData.getPaymentOption());
		values.put(Column_Subscription_Based, dbData.getSubscriptionBased());
		values.put(Column_maximumOrder, dbData.getMaximumOrder());
		values.put(Column_minimumOrder, dbData.getMinimumOrder());

		CartSaveOrUpdateRequest cartSaveOrUpdateRequest = new CartSaveOrUpdateRequest();
		Map<String,Object> map = new HashMap<>();
		// The map tells the server which item to overwrite, with the ids sent as numbers; for
		// example "12" becomes 12.0.
		map.put("serviceId",Double.valueOf(dbData.getServiceId()));
		map.put("subServiceId", Double.valueOf(dbData.getSubServiceId()));
		map.put("specificationId", Double.valueOf(dbData.getSpecificationId()));
		cartSaveOrUpdateRequest.setCart(new CartSaveOrUpdateRequest().new Cart(dbData, preferences.getString("userId","1"), preferences.getString("cityId","0")));
		cartSaveOrUpdateRequest.setMap(map);
		ArrayList<CartSaveOrUpdateRequest> cartSaveOrUpdateRequestList = new ArrayList<>();
		cartSaveOrUpdateRequestList.add(cartSaveOrUpdateRequest);
		remoteCart.SaveOrUpdate(cartSaveOrUpdateRequestList);

		// updating row
		String ServiceId="serviceId = ?";
		String SubServiceId="subServiceId = ?";
		String SpecificationId="specificationId = ?";
		String selections =ServiceId +" AND "+SubServiceId+" AND " +SpecificationId;
		String[] args={dbData.getServiceId(), dbData.getSubServiceId(), dbData.getSpecificationId()};
		// Every row with this triple is overwritten with all the given fields, including a new
		// quantity.
		int row = db.update(Table_name, values, selections, args);
		db.close();
		return row;


	}

	// Delete single Data
	public void deleteBySpec(DbStorage dbData) {
		// Deletes every local row with the triple, then asks the server to delete the same item.
		// The request adds umId and cityId parsed as doubles, so the default userId "1" is sent as
		// 1.0.
		SQLiteDatabase db = this.getWritableDatabase();

		// deleting row
		String ServiceId="serviceId = ?";
		String SubServiceId="subServiceId = ?";
		String SpecificationId="specificationId = ?";
		String selections =ServiceId +" AND "+SubServiceId+" AND " +SpecificationId;

		String[] args={dbData.getServiceId(), dbData.getSubServiceId(), dbData.getSpecificationId()};
		db.delete(Table_name, selections, args);
		CartSaveOrUpdateRequest cartSaveOrUpdateRequest = new CartSaveOrUpdateRequest();
		Map<String,Object> map = new HashMap<>();
		map.put("serviceId",Double.valueOf(dbData.getServiceId()));
		map.put("subServiceId",Double.valueOf(dbData.getSubServiceId()));
		map.put("specificationId", Double.valueOf(dbData.getSpecificationId()));
		map.put("umId", Double.valueOf(preferences.getString("userId","1")));
		map.put("cityId", Double.valueOf(preferences.getString("cityId","0")));
		cartSaveOrUpdateRequest.setMap(map);
		db.close();
		remoteCart.delete(cartSaveOrUpdateRequest);
	}

	// Delete single Data
	public void deleteBySpecType(DbStorage dbData) {
		// Removes all rows of this specificationType under the service and sub service, whatever
		// their specificationId. The type, like the ids, must parse as a number for the remote
		// request.
		SQLiteDatabase db = this.getWritableDatabase();

		// deleting row
		String ServiceId="serviceId = ?";
		String SubServiceId="subServiceId = ?";
		String SpecificationType="specificationType = ?";
		String selections =ServiceId +" AND "+SubServiceId+" AND " +SpecificationType;

		String[] args={dbData.getServiceId(), dbData.getSubServiceId(), dbData.getSpecificationType()};
		db.delete(Table_name, selections, args);
		CartSaveOrUpdateRequest cartSaveOrUpdateRequest = new CartSaveOrUpdateRequest();
		Map<String,Object> map = new HashMap<>();
		map.put("serviceId",Double.valueOf(dbData.getServiceId()));
		map.put("subServiceId",Double.valueOf(dbData.getSubServiceId()));
		map.put("specificationType", Double.valueOf(dbData.getSpecificationType()));
		map.put("umId", Double.valueOf(preferences.getString("userId","1")));
		map.put("cityId",Double.valueOf(preferences.getString("cityId","0")));
		cartSaveOrUpdateRequest.setMap(map);
		db.close();
		remoteCart.delete(cartSaveOrUpdateRequest);
	}



	//Delete All Data
	public void deleteData() {
		// Empties the local table first, then clears the server cart through remoteCart.deleteAll.
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(Table_name, null, null);
		db.close();
		remoteCart.deleteAll();
	}


	/**
	 * Reads any table by name with the same column indexes and has no remote side; create uses it
	 * to read the temp copy back.
	 */
	private ArrayList<DbStorage> getAllData(String table) {
		ArrayList<DbStorage> dbDataList = new ArrayList<DbStorage>();

		String selectQuery = "SELECT  * FROM " + table;

		SQLiteDatabase db = this.getReadableDatabase();

		Cursor cursor = db.rawQuery(selectQuery, null);

		if (cursor.moveToFirst()) {
			do {
				DbStorage dbStorage = new DbStorage();

				dbStorage.setServiceId(cursor.getString(1));
				dbStorage.setServiceName (cursor.getString(2));
				dbStorage.setSubServiceId (cursor.getString(3));
				dbStorage.setSubServiceName (cursor.getString(4));
				dbStorage.setSpecificationId (cursor.getString(5));
				dbStorage.setSpecificationName (cursor.getString(6));
				dbStorage.setPrice (cursor.getString(7));
				dbStorage.setQuantity (cursor.getString(8));
				dbStorage.setSpecificationType (cursor.getString(9));
				dbStorage.setUnit (cursor.getString(10));
				dbStorage.setPaymentOption (cursor.getString(11));
				dbStorage.setSubscriptionBased (cursor.getInt(12));
				dbStorage.setMinimumOrder (cursor.getInt(13));
				dbStorage.setMaximumOrder (cursor.getInt(14));

				dbDataList.add(dbStorage);
			} while (cursor.moveToNext());

			cursor.close();
		}
		db.close();
		return dbDataList;
	}

	/**
	 * Inserts into any named table without syncing; create uses it to fill temp.
	 */
	private void addData(DbStorage dbData,String table) {

		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();

		values.put(Column_serviceId, dbData.getServiceId());
		values.put(Column_serviceName, dbData.getServiceName());
		values.put(Column_subServiceId, dbData.getSubServiceId());
		values.put(Column_subServiceName, dbData.getSubServiceName());
		values.put(Column_specificationId, dbData.getSpecificationId());
		values.put(Column_specificationName, dbData.getSpecificationName());
		values.put(Column_price, dbData.getPrice());
		values.put(Column_quantity, dbData.getQuantity());
		values.put(Column_specificationType, dbData.getSpecificationType());
		values.put(Column_unit, dbData.getUnit());
		values.put(Column_paymentOption, dbData.getPaymentOption());
		values.put(Column_Subscription_Based, dbData.getSubscriptionBased());
		values.put(Column_maximumOrder, dbData.getMaximumOrder());
		values.put(Column_minimumOrder, dbData.getMinimumOrder());

		db.insert(table, null, values);
		db.close(); // Closing database connection
	}


	//For getting all tables in DB
	public ArrayList<String> allTableName() {

		// The first name the query returns is passed over. moveToFirst followed by moveToNext
		// starts collection at the second row, so three tables yield two names.
		ArrayList<String> table=new ArrayList<String>();
		SQLiteDatabase db=this.getWritableDatabase();
		String sql="SELECT name FROM sqlite_master WHERE type='table'";
		Cursor cursor = db.rawQuery(sql, null);

		if (cursor.moveToFirst()) {            
			cursor.moveToNext();            
			while(!cursor.isAfterLast())        
			{               
				String name=cursor.getString(0);
				table.add(name);
				cursor.moveToNext(); 
			}            
			cursor.close();  
		} 
		db.close();


		return table;
	}

	/**
	 * Counts rows for the service, sub service and specification triple. Callers treat a count
	 * above zero as "already in the cart" when choosing between update and insert.
	 */
	public int checkSepCount(DbStorage mDbStorage) {
		SQLiteDatabase db = this.getWritableDatabase();

		Cursor cursor = db.rawQuery("SELECT specificationName FROM " + Table_name+ " WHERE serviceId = ? AND subServiceId = ? AND specificationId = ?", new String[]{mDbStorage.getServiceId(), mDbStorage.getSubServiceId(), mDbStorage.getSpecificationId()});
		int count=cursor.getCount();

		cursor.close();
		db.close();

		return count;
	}

/**
 * Same count keyed by specificationType instead of specificationId; increment uses it for type "4"
 * items.
 */
public int checkSepType(DbStorage mDbStorage) {
		
		SQLiteDatabase db = this.getWritableDatabase();

		Cursor cursor = db.rawQuery("SELECT specificationName FROM "+Table_name+" WHERE serviceId = ? AND subServiceId = ? AND specificationType = ?", new String[] {mDbStorage.getServiceId(), mDbStorage.getSubServiceId(), mDbStorage.getSpecificationType()});
		int count=cursor.getCount();
			
		cursor.close();
		db.close();
		
		return count;
	}


	/**
	 * A matching row must exist, because reading from an empty cursor throws; increment calls this
	 * only after checkSepCount finds one. The stored quantity must be an integer string.
	 */
	public int getQuantity(DbStorage mDbStorage) 
	{
		SQLiteDatabase db = this.getWritableDatabase();

		Cursor cursor = db.rawQuery("SELECT quantity FROM "+Table_name+" WHERE serviceId = ? AND subServiceId = ? AND specificationId = ?", new String[] {mDbStorage.getServiceId(),mDbStorage.getSubServiceId(), mDbStorage.getSpecificationId()});

		cursor.moveToFirst();
		int quantity= Integer.valueOf(cursor.getString(0));

		cursor.close();		
		db.close();
		return quantity;
	}

// Adds, updates or removes each item depending on its quantity
	public void incrementOrDecrement(ArrayList<DbStorage> list){
		for(int i=0; i< list.size(); i++){
			DbStorage storage = list.get(i);
			if(Integer.valueOf(storage.getQuantity())>0){
				if(checkSepCount(storage)>0){
					this.updateData(storage);
				}
				else{
					this.addData(storage);
				}
			}
			else{
				this.deleteBySpec(storage);
			}


		}
	}

	/**
	 Stores items fetched from the server
	 **/
	public void insertFromRemote (ArrayList<DbStorage> list){
		// Only new rows skip the server, through addFromRemote. Existing rows go through
		// updateData, which does send a request, and non-positive quantities go through
		// deleteBySpec, which sends a remote delete.
		for(int i=0; i< list.size(); i++){
			DbStorage storage = list.get(i);
			if(Integer.valueOf(storage.getQuantity())>0){
				if(checkSepCount(storage)>0){
					this.updateData(storage);
				}
				else{
					this.addFromRemote(storage);
				}
			}
			else{
				this.deleteBySpec(storage);
			}


		}

	}

/**
 * Dispatches on specificationType compared as a string, so a null type throws
 * NullPointerException.
 */
public void increment(ArrayList<DbStorage> list){
		for(int i=0; i< list.size(); i++){
			DbStorage storage = list.get(i);
			switch (storage.getSpecificationType()){
			// Type "3" sets the quantity to the incoming value instead of adding to it, and the
			// quantity is not checked for zero.
			case "3":
				if(checkSepCount(storage)>0){
					this.updateData(storage);
				}
				else{
				this.addData(storage);
			}
				break;
			// Type "4" keeps at most one specification per type. Any row of the same type under
			// this service and sub service is deleted, locally and remotely, and then the incoming
			// item is added, so both branches end in addData.
			case "4":
				if(checkSepType(storage) > 0 ){
					this.deleteBySpecType(storage);
					this.addData(storage);
				}
				else{
					this.addData(storage);
				}
				break;
			default:
				{
					// Other types accumulate. With a stored "2" and an incoming "3", n is 5 and
					// the stored row is rewritten with quantity "5". getSingleData supplies the
					// row, so its other stored fields are kept. Items with quantity 0 or less are
					// ignored here.
					if(Integer.valueOf(storage.getQuantity())>0){
						if(checkSepCount(storage)>0){
							int n = getQuantity(storage) + Integer.valueOf(storage.getQuantity());
							DbStorage singleData = getSingleData(storage);
							singleData.setQuantity(String.valueOf(n));
							this.updateData(singleData);

						}
						else{
							this.addData(storage);
						}
					}
				}
			}

		}
	}

	/**
	 * Returns each serviceId once, as stored text; an empty table gives an empty list.
	 */
	public ArrayList<String>  getDistinctServiceId() {
		ArrayList<String> servIds = new ArrayList<>();

		String selectQuery = "SELECT DISTINCT serviceId FROM " +Table_name ;

		SQLiteDatabase db = this.getReadableDatabase();

		Cursor cursor = db.rawQuery(selectQuery, null);

		if (cursor.moveToFirst()) {
			do {
				servIds.add(cursor.getString(0));

			} while (cursor.moveToNext());

			cursor.close();
		}

		return servIds;
	}

	/**
	 * The Integer is compared as text, so 7 matches rows whose serviceId is "7". Each subServiceId
	 * is parsed into a Long and must be numeric.
	 */
	public ArrayList<Long> getDistinctSubServiceIdByServiceId(Integer serviceId) {
		ArrayList<Long> subServIds = new ArrayList<>();

		String selectQuery = "SELECT DISTINCT subServiceId FROM " + Table_name+ " WHERE serviceId = ? ";

		SQLiteDatabase db = this.getReadableDatabase();

		String[] args = new String[]{String.valueOf(serviceId)};

		Cursor cursor = db.rawQuery(selectQuery, args);

		if (cursor.moveToFirst()) {
			do {
				subServIds.add(Long.valueOf(cursor.getString(0)));
			} while (cursor.moveToNext());

			cursor.close();
		}

		return subServIds;
	}

	/**
	 * Builds a booking Service with one Specification per row of the service. serviceName ends as
	 * the name of the last row read, or "" when there are no rows. specificationType must be an
	 * integer string for Integer.valueOf.
	 */
	public BookingRequest.Service getAllSpecificationByServiceId(String serviceId) {
		ArrayList<BookingRequest.Specification> specs = new ArrayList<>();

		String selectQuery = "SELECT  * FROM " + Table_name+ " WHERE serviceId = ? ";

		BookingRequest.Service service = new BookingRequest().new Service();
		service.setServiceId(serviceId);

		SQLiteDatabase db = this.getReadableDatabase();

		String[] args = new String[]{serviceId};

		Cursor cursor = db.rawQuery(selectQuery, args);

		String serviceName = "";

		if (cursor.moveToFirst()) {
			do {
				serviceName = cursor.getString(2);
				BookingRequest.Specification spec = new BookingRequest().new Specification();

				spec.setSubServiceId(cursor.getString(3));
				spec.setSubServiceName(cursor.getString(4));
				spec.setSpecificationId(cursor.getString(5));
				spec.setSpecificationName(cursor.getString(6));
				spec.setPrice(cursor.getString(7));
				spec.setQuantity(cursor.getString(8));
				spec.setSpecificationType(Integer.valueOf(cursor.getString(9)));
				spec.setUnit(cursor.getString(10));

				specs.add(spec);

			} while (cursor.moveToNext());

			cursor.close();
		}

		service.setServiceName(serviceName);
		service.setSpecifications(specs);

		return service;
	}

	/**
	 * Takes the name from the first matching row, or returns "" when the service has no rows.
	 */
	public String getServiceNameByServiceId(String serviceId) {
		String serviceName = "";
		String selectQuery = "SELECT serviceName FROM " + Table_name+ " WHERE serviceId = ? ";

		SQLiteDatabase db = this.getReadableDatabase();

		String[] args = new String[]{serviceId};

		Cursor cursor = db.rawQuery(selectQuery, args);



		if (cursor.moveToFirst()) {
			serviceName = cursor.getString(0);

		}
		cursor.close();

		return serviceName;
	}

//	Counts subscription-based (AMC) items
	public int checkAMCCount() {
		// Counts subscription-based rows. The text argument "1" matches the stored 1 because the
		// column has integer affinity and SQLite converts the compared text to a number.
		SQLiteDatabase db = this.getWritableDatabase();

		Cursor cursor = db.rawQuery("SELECT specificationName FROM " + Table_name+ " WHERE subscriptionBased = ?", new String[]{"1"});
		int count=cursor.getCount();

		cursor.close();
		db.close();

		return count;
	}

	/**
	 * Returns the subServiceId of the first subscription-based row the query yields, or 0 when
	 * there is none. When several such rows exist, only that first one is read.
	 */
	public int getSubServiceId() {
		int subServiceid = 0;
		SQLiteDatabase db = this.getWritableDatabase();

		Cursor cursor = db.rawQuery("SELECT subServiceId FROM " + Table_name+ " WHERE subscriptionBased = ?", new String[]{"1"});

		if(cursor.moveToFirst()){
			subServiceid = cursor.getInt(0);
		}
		cursor.close();
		db.close();
		return subServiceid;
	}
}
