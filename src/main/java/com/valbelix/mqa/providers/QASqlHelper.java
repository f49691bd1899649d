package com.valbelix.mqa.providers;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class QASqlHelper extends SQLiteOpenHelper {

	public static final String DATABASE_NAME = "qa";
	/**
	 * Raising this runs onUpgrade, which does nothing, so new tables or columns would not reach
	 * existing databases.
	 */
	public static final int DATABASE_VERSION = 1;

	private static QASqlHelper sqlHelperInstance;

	
	/**
	 * Built once on first use. The helper keeps the first caller's context and ignores the context
	 * of later callers.
	 */
	public static QASqlHelper getSQLHelperInstance(Context context) {
		if (sqlHelperInstance == null) {
			sqlHelperInstance = new QASqlHelper(context);
		}
		return sqlHelperInstance;
	}
	/**
	 * Create a helper object to create, open, and/or manage the database. The database is not actually created or opened until one of {@link #getWritableDatabase} or {@link #getReadableDatabase} is called.
	 * 
	 * @param context
	 *            to use to open or create the database
	 */
	private QASqlHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	//	 Creates tables when the database is created
	@Override
	public void onCreate(SQLiteDatabase db) {
		// Each string is set by its provider's initialize, so every provider must have initialized
		// before the database is first opened. The index statement must come after the result
		// table it is built on.
		db.execSQL(SchedulesContentProvider.TABLE_CREATION_STRING);
		db.execSQL(DefectContentProvider.TABLE_CREATION_STRING);
		db.execSQL(ResultContentProvider.TABLE_CREATION_STRING);
		db.execSQL(ResultContentProvider.CREATE_AUDITID_FORMID_INDEX);
		db.execSQL(FormContentProvider.TABLE_CREATION_STRING);
		db.execSQL(StylecodeContentProvider.TABLE_CREATION_STRING);
		db.execSQL(DefectTypeContentProvider.TABLE_CREATION_STRING);
		db.execSQL(FactoryImagesContentProvider.TABLE_CREATION_STRING);
		db.execSQL(UploadContentProvider.TABLE_CREATION_STRING);
		db.execSQL(AqlContentProvider.TABLE_CREATION_STRING);
		db.execSQL(BrandContentProvider.TABLE_CREATION_STRING);
		db.execSQL(CategoryContentProvider.TABLE_CREATION_STRING);
	}

	// Only one schema version exists, so there is nothing to migrate.
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
