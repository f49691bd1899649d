/*
 * Keeps audit style code rows in a SQLite table behind a content provider, and gives the rest of
 * the app static helpers that read, write, total and delete those rows. The provider supplies its
 * table name, columns, authority and database helper to its generic base class. initialize stores
 * the creation string and content URI in static fields, and every helper that goes through the
 * ContentResolver relies on that URI being set first. Rows are grouped by audit id, and every
 * reader filters on status "0", so rows with any other status stay in the table but are never
 * returned. Query results are turned into Stylecode objects by column name.
 */
package com.valbelix.mqa.providers;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.BaseColumns;
import android.support.v4.content.CursorLoader;

import com.valbelix.mqa.R;
import com.valbelix.mqa.models.Stylecode;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class StylecodeContentProvider extends GenericDatabaseContentProvider {

	public static final String KEY_AUDIT_ID = "audit_id";
	public static final String KEY_STYLE_CODE = "style_code";
	public static final String KEY_PO_NUMBER = "po_number";
	public static final String KEY_ORDER_QTY = "order_qty";
	public static final String KEY_OFFER_QTY = "offer_qty";
	public static final String KEY_CARTON = "carton";
	public static final String KEY_LOCATION = "location";
	public static final String KEY_COMMENTS = "comments";
	public static final String KEY_CHANNEL = "channel";
	public static final String KEY_GOLD_SEAL = "gold_seal";
	/**
	 * Status is both a stored column and the filter every reader applies through ZERO, so a row
	 * whose status is not 0 is skipped by the get methods, the sums and the loader, but is still
	 * removed by either deleteAll.
	 */
	private static final String KEY_STATUS = "status";
	/**
	 * The data1 to data6 columns are created by fillTableParamMap, but they are not in projection
	 * and insert and save never put them, so nothing in this class reads or writes them.
	 */
	public static final String KEY_DATA1 = "data1";
	public static final String KEY_DATA2 = "data2";
	public static final String KEY_DATA3 = "data3";
	public static final String KEY_DATA4 = "data4";
	public static final String KEY_DATA5 = "data5";
	public static final String KEY_DATA6 = "data6";
	public static final String KEY_OFFER_QTY2 = "offer_qty2";
	public static final String KEY_OFFER_QTY3 = "offer_qty3";
	public static final String FABRIC_CODE = "fabric_code";
	public static final String TABLE_NAME = "stylecode";
	/**
	 * Both are assigned only in initialize, so TABLE_URI is null until then, while the
	 * resolver-based helpers pass it as their target URI.
	 */
	public static String TABLE_CREATION_STRING;
	public static Uri TABLE_URI;
	/**
	 * Shared column list for exists, the get queries and the loader; the row mappers look each of
	 * these names up with getColumnIndex, so any cursor handed to them must contain all of them.
	 */
	static String[] projection = { BaseColumns._ID, KEY_AUDIT_ID,
			KEY_STYLE_CODE, KEY_PO_NUMBER, KEY_ORDER_QTY, KEY_OFFER_QTY,
			KEY_CARTON, KEY_LOCATION, KEY_COMMENTS, KEY_CHANNEL, KEY_GOLD_SEAL,
			KEY_STATUS, KEY_OFFER_QTY2, KEY_OFFER_QTY3, FABRIC_CODE};
	/**
	 * Status is compared as a bound string selection argument, so the 0 value is kept as text.
	 */
	private static final String ZERO = "0";
	/**
	 * Ascending by _id; only getCursorLoader applies it, while the other queries pass a null sort
	 * order.
	 */
	public static final String DEFAULT_SORT_ORDER = BaseColumns._ID;
	private final int TABLE_IDENTIFIER = 105;

	@Override
	public SQLiteOpenHelper getSqlHelper() {
		// Uses the same helper factory as deleteAll(Context), which writes to the database
		// directly instead of going through the provider.
		return QASqlHelper.getSQLHelperInstance(getContext());
	}

	@Override
	protected void initialize() {
		// Static fields let the static helpers reach the URI without a provider instance; each run
		// of initialize overwrites them.
		TABLE_CREATION_STRING = getQueryTableString();
		TABLE_URI = getContentURI();
	}

	@Override
	protected String getTableName() {
		return TABLE_NAME;
	}

	@Override
	protected int getTableIdentifier() {
		return TABLE_IDENTIFIER;
	}

	@Override
	protected String getConstraint() {
		return "";
	}

	@Override
	protected String getAuthority() {
		// Read from string resources through the provider's context, so a context must already be
		// attached when this is called.
		return getContext().getString(R.string.stylecode_authority_name);
	}

	@Override
	protected void fillTableParamMap(HashMap<String, String> tableParamMap) {
		// audit_id is the only not-null column, so any insert that puts a null audit id fails in
		// the database.
		tableParamMap.put(KEY_AUDIT_ID, "TEXT not null");
		tableParamMap.put(KEY_STYLE_CODE, "TEXT");
		tableParamMap.put(KEY_PO_NUMBER, "TEXT");
		// The default of 0 applies only when the column is left out, as initStylecodes does;
		// insert and save always put the Stylecode's value, which replaces it.
		tableParamMap.put(KEY_ORDER_QTY, "INTEGER default 0");
		tableParamMap.put(KEY_OFFER_QTY, "INTEGER default 0");
		tableParamMap.put(KEY_CARTON, "TEXT");
		tableParamMap.put(KEY_LOCATION, "TEXT");
		tableParamMap.put(KEY_COMMENTS, "TEXT");
		tableParamMap.put(KEY_CHANNEL, "TEXT");
		tableParamMap.put(KEY_GOLD_SEAL, "TEXT");
		// Status has no default, so an insert must set it. A NULL status never equals "0", and
		// such a row would never be read back.
		tableParamMap.put(KEY_STATUS, "INTEGER");
		tableParamMap.put(KEY_DATA1, "TEXT");
		tableParamMap.put(KEY_DATA2, "TEXT");
		tableParamMap.put(KEY_DATA3, "TEXT");
		tableParamMap.put(KEY_DATA4, "INTEGER");
		tableParamMap.put(KEY_DATA5, "INTEGER");
		tableParamMap.put(KEY_DATA6, "INTEGER");
		tableParamMap.put(KEY_OFFER_QTY2, "INTEGER default 0");
		tableParamMap.put(KEY_OFFER_QTY3, "INTEGER default 0");
		tableParamMap.put(FABRIC_CODE, "TEXT");
	}

	/**
	 * The database assigns _id, and the id returned is parsed from the last path segment of the
	 * URI the insert returns. Unlike initStylecodes, this writes every mapped field.
	 */
	public static long insert(Context ctx, Stylecode stylecode) {

		ContentValues cv = new ContentValues();
		// No _ID is put here, so every call creates a new row even if the Stylecode already
		// carries an id.
		cv.put(StylecodeContentProvider.KEY_AUDIT_ID, stylecode.getAuditId());
		cv.put(StylecodeContentProvider.KEY_STYLE_CODE,
				stylecode.getStylecode());
		cv.put(StylecodeContentProvider.KEY_PO_NUMBER, stylecode.getPoNumber());
		cv.put(StylecodeContentProvider.KEY_ORDER_QTY,
				stylecode.getOrderQty());
		cv.put(StylecodeContentProvider.KEY_OFFER_QTY,
				stylecode.getOfferQty());
		cv.put(StylecodeContentProvider.KEY_CARTON, stylecode.getCarton());
		cv.put(StylecodeContentProvider.KEY_LOCATION, stylecode.getLocation());
		cv.put(StylecodeContentProvider.KEY_COMMENTS, stylecode.getComments());
		cv.put(StylecodeContentProvider.KEY_CHANNEL, stylecode.getChannel());
		cv.put(StylecodeContentProvider.KEY_GOLD_SEAL, stylecode.getGoldSeal());
		cv.put(StylecodeContentProvider.KEY_STATUS, stylecode.getStatus());
		cv.put(StylecodeContentProvider.KEY_OFFER_QTY2,stylecode.getofferQty2());
		cv.put(StylecodeContentProvider.KEY_OFFER_QTY3,stylecode.getOfferQty3());
		cv.put(StylecodeContentProvider.FABRIC_CODE,stylecode.getFabricCode());

		Uri uri = ctx.getContentResolver().insert(
				StylecodeContentProvider.TABLE_URI, cv);
		return ContentUris.parseId(uri);
	}

	/**
	 * Save a stylecode that has a gold seal and an id, inserting it if the
	 * row does not exist yet and updating it otherwise.
	 */
	public static long save(Context ctx, Stylecode stylecode) {

		// A row is written only when the gold seal is non-null and the id is positive; an empty
		// gold seal still passes.
		if (stylecode.getGoldSeal() == null || stylecode.getId() <= 0) {
			return 0;
		}
		ContentValues cv = new ContentValues();

		cv.put(StylecodeContentProvider.KEY_PO_NUMBER, stylecode.getPoNumber());
		cv.put(StylecodeContentProvider.KEY_ORDER_QTY,
				stylecode.getOrderQty());
		cv.put(StylecodeContentProvider.KEY_OFFER_QTY,
				stylecode.getOfferQty());
		cv.put(StylecodeContentProvider.KEY_CARTON, stylecode.getCarton());
		cv.put(StylecodeContentProvider.KEY_LOCATION, stylecode.getLocation());
		cv.put(StylecodeContentProvider.KEY_COMMENTS, stylecode.getComments());
		cv.put(StylecodeContentProvider.KEY_CHANNEL, stylecode.getChannel());
		cv.put(StylecodeContentProvider.KEY_GOLD_SEAL, stylecode.getGoldSeal());
		cv.put(StylecodeContentProvider.KEY_STATUS, stylecode.getStatus());
		cv.put(StylecodeContentProvider.KEY_STYLE_CODE,
				stylecode.getStylecode());
		cv.put(StylecodeContentProvider.KEY_AUDIT_ID, stylecode.getAuditId());
		cv.put(StylecodeContentProvider.KEY_OFFER_QTY2,stylecode.getofferQty2());
		cv.put(StylecodeContentProvider.KEY_OFFER_QTY3,stylecode.getOfferQty3());
		cv.put(StylecodeContentProvider.FABRIC_CODE,stylecode.getFabricCode());

		// Example: for id 42 with no row, the insert stores _ID 42 and returns 42; if row 42
		// exists, update returns the number of changed rows (1), not 42. A result of 0 can mean
		// the guard refused, or that the update matched nothing.
		long id = 0;
		if (StylecodeContentProvider.exists(ctx, stylecode.getId()) == false) {
			// The object's own id is put as _ID so the next save of the same object finds the row
			// and takes the update branch.
			cv.put(BaseColumns._ID, stylecode.getId());
			Uri uri = ctx.getContentResolver().insert(
					StylecodeContentProvider.TABLE_URI, cv);
			id = ContentUris.parseId(uri);
		} else {
			// The id is a long, so concatenating it into the selection gives a plain numeric
			// comparison, with no selection arguments needed.
			id = ctx.getContentResolver().update(
					StylecodeContentProvider.TABLE_URI, cv,
					BaseColumns._ID + "=" + stylecode.getId(),
					null);
		}
		return id;
	}
	
	public static void deleteAll(Context ctx){
		try{
			// Deletes by TABLE_NAME directly on the database rather than through TABLE_URI, so it
			// removes rows of every audit and does not need initialize to have run. Any exception
			// is swallowed, and the caller cannot tell whether anything was deleted.
			QASqlHelper helper = QASqlHelper.getSQLHelperInstance(ctx);
			SQLiteDatabase db = helper.getWritableDatabase();
			db.delete(StylecodeContentProvider.TABLE_NAME, null, null);
		}catch(Exception ex){
	
		}
	}

	public static boolean exists(Context ctx, long id) {
		Cursor cursor = null;
		try {
			// The long id is turned into a string only to bind it as a selection argument; the
			// full projection is fetched, although only the presence of a row is used.
			cursor = ctx.getContentResolver().query(
					StylecodeContentProvider.TABLE_URI, projection,
					BaseColumns._ID + "=?",
					new String[] { id + "" }, null);
			// The row exists only if the cursor has a first row
			if (cursor.moveToFirst()) {
				return true;
			} else {
				return false;
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	// if goldseal is not passed in, return only one stylecode
	public static Stylecode get(Context ctx, String stylecode, String auditId) {
		Cursor cursor = null;
		Stylecode stylecodeObject = null;
		try {
			// Style code, audit id and status 0 must all match; with no sort order the database
			// decides which row comes first, and null is returned when none match.
			cursor = ctx
					.getContentResolver()
					.query(StylecodeContentProvider.TABLE_URI,
							projection,
							StylecodeContentProvider.KEY_STYLE_CODE
									+ "=? and " + StylecodeContentProvider.KEY_AUDIT_ID+"=? and "
									+ StylecodeContentProvider.KEY_STATUS + "=?",
							new String[] { stylecode, auditId, ZERO }, null);

			if (cursor.moveToFirst()) {
				stylecodeObject = new Stylecode();
				// Each field is found by column name, so the mapping keeps working if projection
				// is reordered.
				stylecodeObject.setId(cursor.getInt(cursor
						.getColumnIndex(BaseColumns._ID)));
				stylecodeObject
						.setAuditId(cursor.getString(cursor
								.getColumnIndex(StylecodeContentProvider.KEY_AUDIT_ID)));
				stylecodeObject
						.setStylecode(cursor.getString(cursor
								.getColumnIndex(StylecodeContentProvider.KEY_STYLE_CODE)));
				stylecodeObject
						.setPoNumber(cursor.getString(cursor
								.getColumnIndex(StylecodeContentProvider.KEY_PO_NUMBER)));
				stylecodeObject
						.setOrderQty(cursor.getInt(cursor
								.getColumnIndex(StylecodeContentProvider.KEY_ORDER_QTY)));
				stylecodeObject
						.setOfferQty(cursor.getInt(cursor
								.getColumnIndex(StylecodeContentProvider.KEY_OFFER_QTY)));
				stylecodeObject
						.setCarton(cursor.getString(cursor
								.getColumnIndex(StylecodeContentProvider.KEY_CARTON)));
				stylecodeObject
						.setLocation(cursor.getString(cursor
								.getColumnIndex(StylecodeContentProvider.KEY_LOCATION)));
				stylecodeObject
						.setComments(cursor.getString(cursor
								.getColumnIndex(StylecodeContentProvider.KEY_COMMENTS)));
				stylecodeObject
						.setChannel(cursor.getString(cursor
								.getColumnIndex(StylecodeContentProvider.KEY_CHANNEL)));
				stylecodeObject
						.setGoldSeal(cursor.getString(cursor
								.getColumnIndex(StylecodeContentProvider.KEY_GOLD_SEAL)));
				stylecodeObject
						.setStatus(cursor.getInt(cursor
								.getColumnIndex(StylecodeContentProvider.KEY_STATUS)));
				// The setter name setofferQty2 is used as the model declares it.
				stylecodeObject
						.setofferQty2(cursor.getInt(cursor
								.getColumnIndex(StylecodeContentProvider.KEY_OFFER_QTY2)));
				
				stylecodeObject
						.setOfferQty3(cursor.getInt(cursor
								.getColumnIndex(StylecodeContentProvider.KEY_OFFER_QTY3)));
				stylecodeObject
				.setFabricCode(cursor.getString(cursor
						.getColumnIndex(StylecodeContentProvider.FABRIC_CODE)));
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return stylecodeObject;
	}

	public static List<Stylecode> get(Context ctx, String auditId) {
		Cursor cursor = null;
		// Starts as an empty list, so an audit with no status-0 rows gives an empty list rather
		// than null.
		List<Stylecode> stylecodes = new LinkedList<Stylecode>();
		try {
			cursor = ctx
					.getContentResolver()
					.query(StylecodeContentProvider.TABLE_URI,
							projection,
							StylecodeContentProvider.KEY_AUDIT_ID
									+ "=? and " + StylecodeContentProvider.KEY_STATUS + "=?",
							new String[] { auditId, ZERO }, null);

			// moveToNext starts before the first row, so each matching row is mapped once; the
			// null sort order leaves the list order to the database.
			while(cursor.moveToNext()){
				Stylecode stylecodeObject = new Stylecode();
				stylecodeObject.setId(cursor.getInt(cursor
						.getColumnIndex(BaseColumns._ID)));
				stylecodeObject
						.setAuditId(cursor.getString(cursor
								.getColumnIndex(StylecodeContentProvider.KEY_AUDIT_ID)));
				stylecodeObject
						.setStylecode(cursor.getString(cursor
								.getColumnIndex(StylecodeContentProvider.KEY_STYLE_CODE)));
				stylecodeObject
						.setPoNumber(cursor.getString(cursor
								.getColumnIndex(StylecodeContentProvider.KEY_PO_NUMBER)));
				stylecodeObject
						.setOrderQty(cursor.getInt(cursor
								.getColumnIndex(StylecodeContentProvider.KEY_ORDER_QTY)));
				stylecodeObject
						.setOfferQty(cursor.getInt(cursor
								.getColumnIndex(StylecodeContentProvider.KEY_OFFER_QTY)));
				stylecodeObject
						.setCarton(cursor.getString(cursor
								.getColumnIndex(StylecodeContentProvider.KEY_CARTON)));
				stylecodeObject
						.setLocation(cursor.getString(cursor
								.getColumnIndex(StylecodeContentProvider.KEY_LOCATION)));
				stylecodeObject
						.setComments(cursor.getString(cursor
								.getColumnIndex(StylecodeContentProvider.KEY_COMMENTS)));
				stylecodeObject
						.setChannel(cursor.getString(cursor
								.getColumnIndex(StylecodeContentProvider.KEY_CHANNEL)));
				stylecodeObject
						.setGoldSeal(cursor.getString(cursor
								.getColumnIndex(StylecodeContentProvider.KEY_GOLD_SEAL)));
				stylecodeObject
						.setStatus(cursor.getInt(cursor
								.getColumnIndex(StylecodeContentProvider.KEY_STATUS)));
				stylecodeObject
						.setofferQty2(cursor.getInt(cursor
								.getColumnIndex(StylecodeContentProvider.KEY_OFFER_QTY2)));
				
				stylecodeObject
						.setOfferQty3(cursor.getInt(cursor
								.getColumnIndex(StylecodeContentProvider.KEY_OFFER_QTY3)));
				stylecodeObject
				.setFabricCode(cursor.getString(cursor
						.getColumnIndex(StylecodeContentProvider.FABRIC_CODE)));
				
				stylecodes.add(stylecodeObject);
			}
			
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return stylecodes;
	}

	/**
	 * Maps whichever row the cursor is on now and neither moves nor closes the cursor, so the
	 * caller must position it (for example, a loader cursor) and keeps ownership of it.
	 */
	public static Stylecode get(Cursor cursor) {
		Stylecode stylecodeObject = new Stylecode();
		stylecodeObject.setId(cursor.getInt(cursor
				.getColumnIndex(BaseColumns._ID)));
		stylecodeObject.setAuditId(cursor.getString(cursor
				.getColumnIndex(StylecodeContentProvider.KEY_AUDIT_ID)));
		stylecodeObject.setStylecode(cursor.getString(cursor
				.getColumnIndex(StylecodeContentProvider.KEY_STYLE_CODE)));
		stylecodeObject.setPoNumber(cursor.getString(cursor
				.getColumnIndex(StylecodeContentProvider.KEY_PO_NUMBER)));
		stylecodeObject.setOrderQty(cursor.getInt(cursor
				.getColumnIndex(StylecodeContentProvider.KEY_ORDER_QTY)));
		stylecodeObject.setOfferQty(cursor.getInt(cursor
				.getColumnIndex(StylecodeContentProvider.KEY_OFFER_QTY)));
		stylecodeObject.setCarton(cursor.getString(cursor
				.getColumnIndex(StylecodeContentProvider.KEY_CARTON)));
		stylecodeObject.setLocation(cursor.getString(cursor
				.getColumnIndex(StylecodeContentProvider.KEY_LOCATION)));
		stylecodeObject.setComments(cursor.getString(cursor
				.getColumnIndex(StylecodeContentProvider.KEY_COMMENTS)));
		stylecodeObject.setChannel(cursor.getString(cursor
				.getColumnIndex(StylecodeContentProvider.KEY_CHANNEL)));
		stylecodeObject.setGoldSeal(cursor.getString(cursor
				.getColumnIndex(StylecodeContentProvider.KEY_GOLD_SEAL)));
		stylecodeObject.setStatus(cursor.getInt(cursor
				.getColumnIndex(StylecodeContentProvider.KEY_STATUS)));
		stylecodeObject
		.setofferQty2(cursor.getInt(cursor
				.getColumnIndex(StylecodeContentProvider.KEY_OFFER_QTY2)));
		
		stylecodeObject
				.setOfferQty3(cursor.getInt(cursor
						.getColumnIndex(StylecodeContentProvider.KEY_OFFER_QTY3)));
		
		stylecodeObject
		.setFabricCode(cursor.getString(cursor
				.getColumnIndex(StylecodeContentProvider.FABRIC_CODE)));

		return stylecodeObject;
	}

	public static void initStylecodes(Context ctx, String auditId,
			String stylecodesCSV) {
		// Example: "A, B ,,C," splits into "A", " B ", "" and "C", because String.split drops
		// trailing empty strings but keeps inner ones, and each piece is then trimmed and
		// inserted.
		String[] stylecodes = stylecodesCSV.split(",");
		ContentValues cv;
		for (String stylecode : stylecodes) {
			stylecode = stylecode.trim();
			cv = new ContentValues();
			cv.put(StylecodeContentProvider.KEY_AUDIT_ID, auditId);
			cv.put(StylecodeContentProvider.KEY_STYLE_CODE, stylecode);
			// Status 0 makes each new row visible to the readers and sums at once.
			cv.put(StylecodeContentProvider.KEY_STATUS, 0);
			// Each insert is caught on its own, so one failing style code does not stop the rest.
			// Only audit id, style code and status 0 are set here, so the quantity columns take
			// their default of 0.
			try {
				ctx.getContentResolver().insert(
						StylecodeContentProvider.TABLE_URI, cv);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Uses the same filter as get(Context, String) but sorts by _id, and CursorLoader runs the
	 * query in the background for loader callers.
	 */
	public static CursorLoader getCursorLoader(Context context, String auditId) {
		return new CursorLoader(context,
				StylecodeContentProvider.TABLE_URI, projection,
				StylecodeContentProvider.KEY_AUDIT_ID + "=? and "
						+ StylecodeContentProvider.KEY_STATUS + "=?",
				new String[] { auditId, ZERO },
				StylecodeContentProvider.DEFAULT_SORT_ORDER);
	}

	public static int getSumOfOfferQty(Context ctx, String auditId) {
		Cursor cursor = null;
		int offerQty = 0;
		try {
			// This local projection hides the static one; the aggregate gives a single row, read
			// by column index 0 instead of by the qty alias.
			String[] projection = { "sum(" + StylecodeContentProvider.KEY_OFFER_QTY + ") AS qty" };
			cursor = ctx
					.getContentResolver()
					.query(StylecodeContentProvider.TABLE_URI,
							projection,
							StylecodeContentProvider.KEY_AUDIT_ID
									+ "=? and " + StylecodeContentProvider.KEY_STATUS + "=?",
							new String[] { auditId, ZERO }, null);

			if(cursor.moveToFirst()){
				offerQty=cursor.getInt(0);
			}
		} catch(Exception ex){
			offerQty = 0;
		} 
		finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		
		return offerQty;
	}
	
	
	public static int getSumOfOfferQty2(Context ctx, String auditId) {
		Cursor cursor = null;
		int offerQty = 0;
		try {
			// Same steps as getSumOfOfferQty, summed over offer_qty2.
			String[] projection = { "sum(" + StylecodeContentProvider.KEY_OFFER_QTY2 + ") AS qty" };
			cursor = ctx
					.getContentResolver()
					.query(StylecodeContentProvider.TABLE_URI,
							projection,
							StylecodeContentProvider.KEY_AUDIT_ID
									+ "=? and " + StylecodeContentProvider.KEY_STATUS + "=?",
							new String[] { auditId, ZERO }, null);

			if(cursor.moveToFirst()){
				offerQty=cursor.getInt(0);
			}
		} catch(Exception ex){
			offerQty = 0;
		} 
		finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		
		return offerQty;
	}
	
	
	public static int getSumOfOfferQty3(Context ctx, String auditId) {
		Cursor cursor = null;
		int offerQty = 0;
		try {
			// Same steps as getSumOfOfferQty, summed over offer_qty3.
			String[] projection = { "sum(" + StylecodeContentProvider.KEY_OFFER_QTY3 + ") AS qty" };
			cursor = ctx
					.getContentResolver()
					.query(StylecodeContentProvider.TABLE_URI,
							projection,
							StylecodeContentProvider.KEY_AUDIT_ID
									+ "=? and " + StylecodeContentProvider.KEY_STATUS + "=?",
							new String[] { auditId, ZERO }, null);

			if(cursor.moveToFirst()){
				offerQty=cursor.getInt(0);
			}
		} catch(Exception ex){
			offerQty = 0;
		} 
		finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		
		return offerQty;
	}
	
	public static int getSumOfCartons(Context ctx, String auditId) {
		Cursor cursor = null;
		int carton = 0;
		try {
			// carton is a TEXT column; SQLite's sum turns each text value into a number, so "3"
			// and "4" give 7.0 as a real, which getInt reads as 7, and text with no numeric prefix
			// counts as 0.
			String[] projection = { "sum(" + StylecodeContentProvider.KEY_CARTON + ") AS qty" };
			cursor = ctx
					.getContentResolver()
					.query(StylecodeContentProvider.TABLE_URI,
							projection,
							StylecodeContentProvider.KEY_AUDIT_ID
									+ "=? and " + StylecodeContentProvider.KEY_STATUS + "=?",
							new String[] { auditId, ZERO }, null);
			if(cursor.moveToFirst()){
				carton=cursor.getInt(0);
			}
		} catch(Exception ex){
			carton = 0;
		} 
		finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		
		return carton;
	}
	
	public static void deleteAll(Context ctx, String auditId) {
		// Deletes every row of one audit whatever its status, going through the resolver, so
		// TABLE_URI must already be set.
		ctx.getContentResolver().delete(StylecodeContentProvider.TABLE_URI,
				StylecodeContentProvider.KEY_AUDIT_ID + "=? ",
				new String[] { auditId });
	}

	/**
	 * Same as the three-argument get, plus an exact gold seal match; returns the first matching
	 * status-0 row, or null.
	 */
	public static Stylecode get(Context ctx, String stylecode, String auditId,
			String goldseal) {
		Cursor cursor = null;
		Stylecode stylecodeObject = null;
		try {
			cursor = ctx
					.getContentResolver()
					.query(StylecodeContentProvider.TABLE_URI,
							projection,
							StylecodeContentProvider.KEY_STYLE_CODE
									+ "=? and " + StylecodeContentProvider.KEY_AUDIT_ID+"=? and "
									+ StylecodeContentProvider.KEY_GOLD_SEAL + "=? and "
									+ StylecodeContentProvider.KEY_STATUS + "=?",
							new String[] { stylecode, auditId, goldseal, ZERO },
							null);

			if (cursor.moveToFirst()) {
				stylecodeObject = new Stylecode();
				stylecodeObject.setId(cursor.getInt(cursor
						.getColumnIndex(BaseColumns._ID)));
				stylecodeObject
						.setAuditId(cursor.getString(cursor
								.getColumnIndex(StylecodeContentProvider.KEY_AUDIT_ID)));
				stylecodeObject
						.setStylecode(cursor.getString(cursor
								.getColumnIndex(StylecodeContentProvider.KEY_STYLE_CODE)));
				stylecodeObject
						.setPoNumber(cursor.getString(cursor
								.getColumnIndex(StylecodeContentProvider.KEY_PO_NUMBER)));
				stylecodeObject
						.setOrderQty(cursor.getInt(cursor
								.getColumnIndex(StylecodeContentProvider.KEY_ORDER_QTY)));
				stylecodeObject
						.setOfferQty(cursor.getInt(cursor
								.getColumnIndex(StylecodeContentProvider.KEY_OFFER_QTY)));
				stylecodeObject
						.setCarton(cursor.getString(cursor
								.getColumnIndex(StylecodeContentProvider.KEY_CARTON)));
				stylecodeObject
						.setLocation(cursor.getString(cursor
								.getColumnIndex(StylecodeContentProvider.KEY_LOCATION)));
				stylecodeObject
						.setComments(cursor.getString(cursor
								.getColumnIndex(StylecodeContentProvider.KEY_COMMENTS)));
				stylecodeObject
						.setChannel(cursor.getString(cursor
								.getColumnIndex(StylecodeContentProvider.KEY_CHANNEL)));
				stylecodeObject
						.setGoldSeal(cursor.getString(cursor
								.getColumnIndex(StylecodeContentProvider.KEY_GOLD_SEAL)));
				stylecodeObject
						.setStatus(cursor.getInt(cursor
								.getColumnIndex(StylecodeContentProvider.KEY_STATUS)));
				stylecodeObject
						.setofferQty2(cursor.getInt(cursor
								.getColumnIndex(StylecodeContentProvider.KEY_OFFER_QTY2)));
				
				stylecodeObject
						.setOfferQty3(cursor.getInt(cursor
								.getColumnIndex(StylecodeContentProvider.KEY_OFFER_QTY3)));
				
				stylecodeObject
				.setFabricCode(cursor.getString(cursor
						.getColumnIndex(StylecodeContentProvider.FABRIC_CODE)));
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return stylecodeObject;
	}
}
