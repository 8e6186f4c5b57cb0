package com.torritra.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.provider.BaseColumns;
import android.text.TextUtils;

/**
 * Serves the issues, subscription and links tables under AUTHORITY. Every entry point is
 * synchronized on this provider, so calls run one at a time.
 */
public class PublicationProvider extends ContentProvider {
	private static final int ISSUES = 1;
	private static final int ISSUE_ID = 2;
	private static final int SUBSCRIPTIONS = 10;
	private static final int SUBSCRIPTION_ID = 20;
	private static final int LINKS = 100;
	private static final int LINK_ID = 200;
	private DatabaseHelper mOpenHelper;
	private final UriMatcher mUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
	public static final String AUTHORITY = "com.torritra.dsnmagazine.maz.provider";
	
	public PublicationProvider()
	{
		mUriMatcher.addURI(AUTHORITY, "issues", ISSUES);
		// The * pattern matches any one path segment, text included, because issue and
		// subscription keys are TEXT ids.
		mUriMatcher.addURI(AUTHORITY, "issues/*", ISSUE_ID);
		mUriMatcher.addURI(AUTHORITY, "subscription", SUBSCRIPTIONS);
		mUriMatcher.addURI(AUTHORITY, "subscription/*", SUBSCRIPTION_ID);		
		mUriMatcher.addURI(AUTHORITY, "links", LINKS);
		mUriMatcher.addURI(AUTHORITY, "links/*", LINK_ID);		
	}
	
	public static final class IssueData implements BaseColumns
	{
		/**
		 * Private constructor to prevent instantiation.
		 * 
		 */
		private IssueData()
		{
			//Private constructor
		}
		public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/issues");
		public static final Uri CONTENT_ID_URI_BASE = Uri.parse("content://" + AUTHORITY + "/issues/");//Base URI for an issue;		
		public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.filterer.issues";//The MIME type of a directory of items
		public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.filterer.issues";//The MIME type of a single item.
		/**
		 * The default sort order for this table
		 */
		public static final String DEFAULT_SORT_ORDER = "cover_date COLLATE LOCALIZED DESC";		
		
		/*****************************************************************************************************/
		//TABLE NAME AND COLUMNS
		/*****************************************************************************************************/		
		public static final String TABLE_NAME = "issues";
		public static final String PRODUCT_ID = "_id"; 
		public static final String ISSUE_NAME = "issue_name";
		public static final String ISSUE_DESCRIPTION = "issue_description";
		public static final String ISSUE_PRICE = "issue_price";
		public static final String ISSUE_LAST_MODIFIED = "issue_last_modified";
		public static final String COVER_DATE = "cover_date";
		public static final String BASE_PATH = "base_path";
		public static final String ISSUELINK_URL = "issuelink_url";
		public static final String LINKS_LAST_MODIFIED = "links_last_modified";
		public static final String TABLE_OF_CONTENTS = "table_of_contents";
		public static final String PAGE_OFFSET = "page_offset";
		public static final String IS_ISSUE_LANDSCAPE = "is_issue_landscape";	
		public static final String ISSUE_DELETED = "issue_deleted";
		public static final String DEFAULT_CLIPPING_URL = "default_clipping_url";
		public static final String DEFAULT_CLIPPING_TEXT = "default_clipping_text";
		public static final String ISSUE_INVALID = "issue_invalid";
		public static final String RESOLUTION_USED = "resolution_used";
		public static final String DOWNLOAD_PROGRESS = "download_progress";
		public static final String PREVIEW_PROGRESS = "preview_progress";
		public static final String PURCHASE_STATUS = "purchase_status";
		public static final String LAST_READ_PAGE = "last_read_page";
		public static final String MAZ_PRODUCT_ID = "maz_product_id";
		public static final String ISSUE_LOCALIZED_PRICE = "issue_localized_price";
	}
	
	public static final class SubscriptionData implements BaseColumns
	{
		/**
		 * Private constructor to prevent instantiation.
		 * 
		 */
		private SubscriptionData()
		{
			//Private constructor
		}
		public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/subscription");
		public static final Uri CONTENT_ID_URI_BASE = Uri.parse("content://" + AUTHORITY + "/subscription/");//Base URI for a subscription;		
		public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.filterer.subscription";//The MIME type of a directory of items
		public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.filterer.subscription";//The MIME type of a single item.
		/**
		 * The default sort order for this table
		 */
		public static final String DEFAULT_SORT_ORDER = "_id COLLATE LOCALIZED ASC";		
		/*****************************************************************************************************/
		//TABLE NAME AND COLUMNS
		/*****************************************************************************************************/		
		public static final String TABLE_NAME = "subscription";
		/**
		 * This _id holds the product id as text, not a numeric row id.
		 */
		public static final String PRODUCT_ID = "_id"; //The maz product id.
		public static final String SUBSCRIPTION_PRICE = "subscription_price";
		public static final String SUBSCRIPTION_INVALID = "subscription_invalid";
		public static final String DUMMY_SUB_EXTENSION = ".sub";
		/**
		 * This is a value, not a column name.
		 */
		public static final String PRODUCT_ID_PRINT_SUB = "print.sub";	
		public static final String FREE_TRIAL = "free_trial";
		public static final String PREFERRED_FREE_TRIAL = "preferred_free_trial";
		public static final String SUBSCRIPTION_LOCALIZED_PRICE = "subscription_localized_price";
		/**
		 * Status can be notPurchased / purchased / restored / deferred/ failed.
		 */
		public static final String PURCHASE_STATUS = "purchase_status";
		public static final String SUBSCRIPTION_START_DATE = "subscription_start_date";
		public static final String SUBSCRIPTION_END_DATE = "subscription_end_date";
	}

	public static final class LinkData implements BaseColumns
	{
		/**
		 * Private constructor to prevent instantiation.
		 * 
		 */
		private LinkData()
		{
			//Private constructor
		}
		public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/links");
		public static final Uri CONTENT_ID_URI_BASE = Uri.parse("content://" + AUTHORITY + "/links/");//Base URI for a link;		
		public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.filterer.links";//The MIME type of a directory of items
		public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.filterer.links";//The MIME type of a single item.
		/**
		 * The default sort order for this table
		 */
		public static final String DEFAULT_SORT_ORDER = "product_id COLLATE LOCALIZED DESC, page ASC";		
		/*****************************************************************************************************/
		//TABLE NAME AND COLUMNS
		/*****************************************************************************************************/		
		public static final String TABLE_NAME = "links";
		public static final String LINK_ID = "_id";
		public static final String PRODUCT_ID = "product_id";
		public static final String PAGE = "page";
		public static final String LINK_X1 = "link_x1";
		public static final String LINK_Y1 = "link_y1";
		public static final String LINK_X2 = "link_x2";
		public static final String LINK_Y2 = "link_y2";
		public static final String LINK_HEIGHT = "link_height";
		public static final String LINK_WIDTH = "link_width";
		public static final String LINK_URL = "link_url";
		public static final String LINK_TYPE = "link_type";
		public static final String LINK_MODIFIED = "link_modified";
		public static final String LINK_CREATED = "link_created";
		public static final String LINK_AUTO_TRIGGER = "link_auto_trigger";
		public static final String LINK_FULL_SCREEN = "link_full_screen";
		public static final String LINK_INLINE = "link_inline";
		public static final String LINK_CLIPPINGS_URL = "link_clippings_url";
		public static final String TRIGGER_ID = "trigger_id";
		public static final String TRIGGER_URL = "trigger_url";
		public static final String TRIGGER_X1 = "trigger_x1";
		public static final String TRIGGER_Y1 = "trigger_y1";
		public static final String TRIGGER_X2 = "trigger_x2";
		public static final String TRIGGER_Y2 = "trigger_y2";		
		public static final String LINK_DEFAULT_CLIPPING_TEXT = "default_clipping_text";		
		public static final String LINK_NAME = "link_name";	
		public static final String LINK_INVALID = "link_invalid";
	}	
	
	@Override
	public boolean onCreate() {
		mOpenHelper = new DatabaseHelper(getContext());
		return true;
	}

	@Override
	public synchronized String getType(Uri uri) {
		// Unknown Uris yield null rather than an exception.
		switch(mUriMatcher.match(uri))
		{
		case ISSUES:
			return IssueData.CONTENT_TYPE;
			
		case ISSUE_ID:
			return IssueData.CONTENT_ITEM_TYPE;
			
		case SUBSCRIPTIONS:
			return SubscriptionData.CONTENT_TYPE;			
			
		case SUBSCRIPTION_ID:
			return SubscriptionData.CONTENT_ITEM_TYPE;	
			
		case LINKS:
			return LinkData.CONTENT_TYPE;	
		
		case LINK_ID:
			return LinkData.CONTENT_ITEM_TYPE;				
		
		default:
			return null;
		}
		
	}

	@Override
	public synchronized Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		try
		{
			SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
			//Check if the caller is requesting a single item or all items.
			String finalSortOrder = null;
			switch(mUriMatcher.match(uri))
			{
			case ISSUES:
				//If no sort order is specified, use the default
				finalSortOrder = TextUtils.isEmpty(sortOrder) ? IssueData.DEFAULT_SORT_ORDER : sortOrder;
				//Set the table
				qb.setTables(IssueData.TABLE_NAME);
				break;
				
			case ISSUE_ID:
				//Add id to the query
				qb.appendWhere(IssueData.PRODUCT_ID + "=" + DatabaseUtils.sqlEscapeString(Uri.decode(uri.getLastPathSegment())));            
				//Set the table
				qb.setTables(IssueData.TABLE_NAME);
				finalSortOrder = TextUtils.isEmpty(sortOrder) ? IssueData.DEFAULT_SORT_ORDER : sortOrder;
				break;
				
			case SUBSCRIPTIONS:
				//If no sort order is specified, use the default
				finalSortOrder = TextUtils.isEmpty(sortOrder) ? SubscriptionData.DEFAULT_SORT_ORDER : sortOrder;
				//Set the table
				qb.setTables(SubscriptionData.TABLE_NAME);
				break;
				
			case SUBSCRIPTION_ID:
				//Add id to the query
				qb.appendWhere(SubscriptionData.PRODUCT_ID + "=" + DatabaseUtils.sqlEscapeString(Uri.decode(uri.getLastPathSegment())));            
				//Set the table
				qb.setTables(SubscriptionData.TABLE_NAME);
				finalSortOrder = TextUtils.isEmpty(sortOrder) ? SubscriptionData.DEFAULT_SORT_ORDER : sortOrder;
				break;
			case LINKS:
				/*****************************************************************************************************
				 * Querying the link table for all the links which belong to a specific productId or none.
				 *****************************************************************************************************/
				finalSortOrder = TextUtils.isEmpty(sortOrder) ? LinkData.DEFAULT_SORT_ORDER : sortOrder;
				qb.setTables(LinkData.TABLE_NAME);
				break;
			case LINK_ID:
				//Querying link table for the links of a specific product. Specify the condition to query from the table.
				qb.appendWhere(LinkData.PRODUCT_ID + "=" + DatabaseUtils.sqlEscapeString(Uri.decode(uri.getLastPathSegment())));
				qb.setTables(LinkData.TABLE_NAME);
				finalSortOrder = TextUtils.isEmpty(sortOrder) ? LinkData.DEFAULT_SORT_ORDER : sortOrder;
				break;				
			default:
				// Any unmatched Uri gives a null cursor, just like any exception thrown below.
				return null;
			}
			
			/*****************************************************************************************************
			 * Opens the database object in "read" mode, since no writes need to be done.
			 *****************************************************************************************************/
			
			SQLiteDatabase db = mOpenHelper.getReadableDatabase();

			/*****************************************************************************************************
			 * Perform the query and obtain the result cursor.
			 *****************************************************************************************************/
			
			Cursor c = qb.query(db,  projection,  selection, selectionArgs,
			                            null /* no group */,
			                            null /* no filter */,
			                            finalSortOrder);
			/*****************************************************************************************************
			 * Tells the Cursor what URI to watch, so it knows when its source data changes.
			 *****************************************************************************************************/
			
			c.setNotificationUri(getContext().getContentResolver(), uri);
			return c;
		}
		catch(Exception ex)
		{
			return null;
		}
	}

	@Override
	public synchronized Uri insert(Uri uri, ContentValues values) {
		
		try
		{
			String table;
			switch(mUriMatcher.match(uri))
			{
			case ISSUES:
			case ISSUE_ID:
				table = IssueData.TABLE_NAME;
				break;
			case SUBSCRIPTIONS:
			case SUBSCRIPTION_ID:
				table = SubscriptionData.TABLE_NAME;
				break;
			case LINKS:
			case LINK_ID:
				table = LinkData.TABLE_NAME;
				break;				
				
			default://if the uri matches no table, return an empty Uri.
				return Uri.EMPTY;
			}
			// Validates the incoming values
			if(values == null || values.size() <= 0)
				return Uri.EMPTY;
			
			/*****************************************************************************************************
			 * Opens the database object in "write" mode.
			 *****************************************************************************************************/
			SQLiteDatabase db = mOpenHelper.getWritableDatabase();
			/*****************************************************************************************************
			 * Performs the insert, replacing any existing row with the same key, and returns the row id.
			 *****************************************************************************************************/
			
			long rowId = db.insertWithOnConflict(table,null, values, SQLiteDatabase.CONFLICT_REPLACE);
			
	        /*****************************************************************************************************
			 * If the insert was successful, notify observers and return the uri.
			 *****************************************************************************************************/
			
			if(rowId > 0)
			{
				/*****************************************************************************************************
				 *Notifies apps registered to observe changes to the URI. 
				 *****************************************************************************************************/
				getContext().getContentResolver().notifyChange(uri, null);
				// The caller gets back the Uri it passed in, not a Uri carrying the new row id.
				return uri;
			}			
			else
				return Uri.EMPTY;
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		// Reached only after an exception was caught and printed.
		return Uri.EMPTY;
	}

	
	@Override
	public synchronized int delete(Uri uri, String where, String[] whereArgs) {
		try
		{
			SQLiteDatabase db = mOpenHelper.getWritableDatabase();
			String table;
			String finalWhere = null;
			switch(mUriMatcher.match(uri))
			{
			// Falls through into ISSUES on purpose, so the single-row case shares the issues table
			// and keeps its own id condition in finalWhere.
			case ISSUE_ID:
				finalWhere =IssueData.PRODUCT_ID + "=" + DatabaseUtils.sqlEscapeString(Uri.decode(uri.getLastPathSegment()));
			// With no Uri id and a null where, db.delete is given a null clause and removes every
			// row in the table.
			case ISSUES:	
				//TODO: Do we need a condition to pass for deleting all items?					
				table = IssueData.TABLE_NAME;	
				break;
			case SUBSCRIPTION_ID:
				// Falls through into SUBSCRIPTIONS. IssueData.PRODUCT_ID and
				// SubscriptionData.PRODUCT_ID are both "_id", so the condition targets the
				// subscription key.
				finalWhere =IssueData.PRODUCT_ID + "=" + DatabaseUtils.sqlEscapeString(Uri.decode(uri.getLastPathSegment()));
			case SUBSCRIPTIONS:	
				table = SubscriptionData.TABLE_NAME;	
				break;
			case LINK_ID:
				// For links, the trailing segment is matched against product_id, not _id, so the
				// Uri selects every link row of one product rather than a single link.
				finalWhere =LinkData.PRODUCT_ID + "=" + DatabaseUtils.sqlEscapeString(Uri.decode(uri.getLastPathSegment()));
			case LINKS:
				table = LinkData.TABLE_NAME;
				break;				
			default:
				return 0;//If no valid uris was given, return 0 items were modified.
			}
		
			/*****************************************************************************************************
			 * If the incoming URI matched the item ID URI or ALL URI, perform the delete
			 *****************************************************************************************************/
		
			String combinedWhere;
			//Here if finalWhere was already assigned, it means that the Uri matched an item Uri.
			//If it wasn't, it can only be a table Uri
			if (where !=null) {
			    // A caller's where clause is wrapped in parentheses before being ANDed with the id
			    // condition, so an OR inside it cannot widen the match beyond the row named by the
			    // Uri.
			    combinedWhere = finalWhere == null? where : finalWhere + " AND (" + where + ")";
			} else {
				combinedWhere = finalWhere;
			}
			//Performs the delete, and returns the number of deleted items based on the where clause, and its corresponding selection arguments.
			int count = db.delete(table, combinedWhere, whereArgs);
			/*****************************************************************************************************
			* If some items were deleted, then notify all observes of this fact, alerting them to replace the data in their cache if needed.
			*****************************************************************************************************/
			if(count > 0)
				getContext().getContentResolver().notifyChange(uri, null);			
		
			return count;//Return the number of deleted items.
		}
		catch(Exception ex)
		{
			// Any failure, including opening the database, is reported as zero rows deleted.
			return 0;//Nothing deleted here
		}
		
	}

	/**
	* Update table entries identified by the Uri.
	*/
	@Override
	public synchronized int update(Uri uri, ContentValues values, String where,
			String[] whereArgs) {
		try
		{
			SQLiteDatabase db = mOpenHelper.getWritableDatabase();
			String table;
			String finalWhere = null;
			switch(mUriMatcher.match(uri))
			{
			// Same fall-through scheme as delete. An item Uri restricts the update to one key,
			// while a table Uri applies the caller's where clause, or no clause at all to update
			// every row.
			case ISSUE_ID:
				finalWhere =IssueData.PRODUCT_ID + "=" + DatabaseUtils.sqlEscapeString(Uri.decode(uri.getLastPathSegment()));
			case ISSUES:				
				table = IssueData.TABLE_NAME;	
				break;
			case SUBSCRIPTION_ID:
				finalWhere =IssueData.PRODUCT_ID + "=" + DatabaseUtils.sqlEscapeString(Uri.decode(uri.getLastPathSegment()));
			case SUBSCRIPTIONS:				
				table = SubscriptionData.TABLE_NAME;	
				break;		
			case LINK_ID:
				finalWhere =LinkData.PRODUCT_ID + "=" + DatabaseUtils.sqlEscapeString(Uri.decode(uri.getLastPathSegment()));
			case LINKS:
				table = LinkData.TABLE_NAME;
				break;
			default:
				return 0;//If no valid uris was given, return 0 items were modified.
			}
		
			String combinedWhere;
			//Here if finalWhere was already assigned, it means that the Uri matched an item Uri.
			//If it wasn't, it can only be a table Uri
			if (where !=null) {
			    combinedWhere = finalWhere == null? where : finalWhere + " AND (" + where + ")";
			} else {
				combinedWhere = finalWhere;
			}
			//Performs the update, and returns the number of updated items based on the where clause, and its corresponding selection arguments.
			int count = db.update(table, values,combinedWhere, whereArgs);
			/*****************************************************************************************************
			* If some items were updated, then notify all observes of this fact, alerting them to replace the data in their cache if needed.
			*****************************************************************************************************/
			if(count > 0)
				getContext().getContentResolver().notifyChange(uri, null);			
		
			return count;//Return the number of updated items.
		}
		catch(Exception ex)
		{
			// Any failure is reported as zero rows updated.
			return 0;//Nothing updated here
		}		

	}
	/**
	 * This class helps open or create a database
	 */
	private static class DatabaseHelper extends SQLiteOpenHelper 
	{
		private static final String DATABASE_NAME = "publication.db";
		/**
		 * Raising this number triggers onUpgrade on existing installs. Any new column must be
		 * added both to the create methods and as a new upgrade step.
		 */
		private static final int DATABASE_VERSION = 7;
		/**
		 * Creates the underlying database with table name and column names taken from the data classes.
		 */
		public DatabaseHelper(Context context) 
		{		
			super(context, DATABASE_NAME, null, DATABASE_VERSION );
		}
		
		@Override
		public void onCreate(SQLiteDatabase db) {
			
			// A fresh install runs only these three creates and never runs onUpgrade. Each table
			// must therefore already include every column that the upgrade steps add.
			createIssueTable(db);
			createSubscriptionTable(db);			
			createLinkTable(db);		
			
		}
		
		/**
		 * Creates issues table.
		 */
		private void createIssueTable(SQLiteDatabase db)
		{
			db.execSQL(
					"CREATE TABLE " + IssueData.TABLE_NAME + " (" + 
							IssueData.PRODUCT_ID + " TEXT NOT NULL," +
							IssueData.ISSUE_NAME + " TEXT NOT NULL DEFAULT '',"+ 
							IssueData.ISSUE_DESCRIPTION + " TEXT NOT NULL DEFAULT '',"+
							IssueData.ISSUE_PRICE + " REAL NOT NULL DEFAULT ''," + 
							IssueData.ISSUE_LAST_MODIFIED + " TEXT NOT NULL DEFAULT '',"+ 
							IssueData.COVER_DATE + " TEXT NOT NULL DEFAULT ''," + 
							IssueData.BASE_PATH + " TEXT NOT NULL DEFAULT ''," +
							IssueData.ISSUELINK_URL + " TEXT NOT NULL DEFAULT ''," + 
							IssueData.LINKS_LAST_MODIFIED + " TEXT NOT NULL DEFAULT ''," + 
							IssueData.TABLE_OF_CONTENTS + " INTEGER NOT NULL DEFAULT 0," +
							IssueData.PAGE_OFFSET + " INTEGER NOT NULL DEFAULT 0," +
							IssueData.IS_ISSUE_LANDSCAPE + " INTEGER NOT NULL DEFAULT 0," +
							IssueData.ISSUE_DELETED + " TEXT NOT NULL DEFAULT 'NO'," +
							IssueData.DEFAULT_CLIPPING_URL + " TEXT ,"+
							IssueData.DEFAULT_CLIPPING_TEXT + " TEXT ,"+
							IssueData.ISSUE_INVALID + " INTEGER NOT NULL DEFAULT 0," + //0 valid, non-zero implies invalid issue.
							IssueData.RESOLUTION_USED + " TEXT NOT NULL DEFAULT ''," +
							IssueData.DOWNLOAD_PROGRESS +" INTEGER NOT NULL DEFAULT 0," +
							IssueData.PREVIEW_PROGRESS + " INTEGER NOT NULL DEFAULT 0," +
							IssueData.PURCHASE_STATUS + " INTEGER NOT NULL DEFAULT 0," + //0 issue not purchased yet, 1-purchased,2-restored,3-deferred,4-failed
							IssueData.LAST_READ_PAGE +" INTEGER NOT NULL DEFAULT 0," +
							IssueData.MAZ_PRODUCT_ID + " TEXT ," +
							IssueData.ISSUE_LOCALIZED_PRICE + " TEXT NOT NULL DEFAULT ''," +	
							
							"PRIMARY KEY (" + IssueData.PRODUCT_ID + ")," +
							"UNIQUE (" + IssueData.PRODUCT_ID + ")" +
							");");		
		}
		
		/**
		 * Creates subscription table.
		 */
		private void createSubscriptionTable(SQLiteDatabase db)
		{
			db.execSQL(
					"CREATE TABLE " + SubscriptionData.TABLE_NAME + " (" + 
							SubscriptionData.PRODUCT_ID + " TEXT NOT NULL," +
							SubscriptionData.SUBSCRIPTION_PRICE + " REAL NOT NULL DEFAULT 0,"+
							SubscriptionData.FREE_TRIAL + " TEXT ,"+
							SubscriptionData.PREFERRED_FREE_TRIAL + " INTEGER DEFAULT 0," +
							SubscriptionData.SUBSCRIPTION_INVALID + " INTEGER NOT NULL DEFAULT 0," +  
							SubscriptionData.PURCHASE_STATUS + " INTEGER NOT NULL DEFAULT 0," +  
							SubscriptionData.SUBSCRIPTION_START_DATE + " TEXT NOT NULL DEFAULT ''," + 
							SubscriptionData.SUBSCRIPTION_END_DATE + " TEXT NOT NULL DEFAULT ''," +
							SubscriptionData.SUBSCRIPTION_LOCALIZED_PRICE + " TEXT NOT NULL DEFAULT ''," +
							"PRIMARY KEY (" + SubscriptionData.PRODUCT_ID + ")," +
							"UNIQUE (" + SubscriptionData.PRODUCT_ID + ")" +
							");");	
		}	
		
		/**
		 * Creates links table.
		 */
		private void createLinkTable(SQLiteDatabase db)
		{
			db.execSQL(
					"CREATE TABLE " + LinkData.TABLE_NAME + " (" + 
							LinkData.LINK_ID + " INTEGER NOT NULL DEFAULT 0," +
							LinkData.PAGE + " INTEGER NOT NULL DEFAULT 0,"+ 
							LinkData.LINK_X1 + " INTEGER NOT NULL DEFAULT 0,"+
							LinkData.LINK_Y1 + " INTEGER NOT NULL DEFAULT 0," + 
							LinkData.LINK_X2 + " INTEGER NOT NULL DEFAULT 0,"+ 
							LinkData.LINK_Y2 + " INTEGER NOT NULL DEFAULT 0," + 
							LinkData.LINK_HEIGHT + " INTEGER NOT NULL DEFAULT 0," +
							LinkData.LINK_WIDTH + " INTEGER NOT NULL DEFAULT 0," + 
							LinkData.LINK_URL + " TEXT NOT NULL DEFAULT ''," + 
							LinkData.LINK_TYPE + " TEXT NOT NULL DEFAULT ''," + 
							LinkData.LINK_MODIFIED + " TEXT NOT NULL DEFAULT ''," +
							LinkData.LINK_CREATED + " TEXT NOT NULL DEFAULT ''," +
							LinkData.LINK_AUTO_TRIGGER + " INTEGER NOT NULL DEFAULT 0," + 
							LinkData.LINK_FULL_SCREEN + " INTEGER NOT NULL DEFAULT 0," +
							LinkData.LINK_INLINE + " INTEGER NOT NULL DEFAULT 0," +							
							LinkData.LINK_CLIPPINGS_URL + " INTEGER NOT NULL DEFAULT 0," +	
							LinkData.TRIGGER_ID + " INTEGER NOT NULL DEFAULT 0," +	
							LinkData.TRIGGER_URL + " TEXT NOT NULL DEFAULT ''," +
							LinkData.TRIGGER_X1 + " INTEGER NOT NULL DEFAULT 0,"+
							LinkData.TRIGGER_Y1 + " INTEGER NOT NULL DEFAULT 0,"+
							LinkData.TRIGGER_X2 + " INTEGER NOT NULL DEFAULT 0," +
							LinkData.TRIGGER_Y2 + " INTEGER NOT NULL DEFAULT 0," +
							LinkData.LINK_DEFAULT_CLIPPING_TEXT + " TEXT ," +							
							LinkData.LINK_NAME +" TEXT, " +
							LinkData.LINK_INVALID + " INTEGER NOT NULL DEFAULT 0," +
							LinkData.PRODUCT_ID + " TEXT NOT NULL DEFAULT ''," +
														
							"PRIMARY KEY (" + LinkData.LINK_ID+"," + LinkData.PRODUCT_ID + ")," +
							"UNIQUE (" + LinkData.LINK_ID+"," + LinkData.PRODUCT_ID +")" +							
							");");	
		}	
		

		/**
		 * If the database needs to be upgraded , this method will take care of it.
		 * Each step falls through to the following ones; failing statements are ignored.
		 */

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// The switch below has no breaks between steps, so starting at oldVersion runs every
			// later step in order. For example, upgrading from 4 to 7 runs steps 4, 5 and 6 and
			// stops at 7. Each step swallows SQLException, so a column that already exists does
			// not stop the remaining steps.
			if (newVersion > oldVersion) {
	            // Backwards compat code goes here.
	            switch (oldVersion) {
	                case 1:
	                	/*
	                	 * add new table for Link Database
	                	 */
	                	try
	                	{
	                		// Installs at version 1 had no links table. If the table already
	                		// exists, the failure is swallowed.
	                		createLinkTable(db);
	                	}
	                	catch(SQLException ex)
	                	{              		             		
	                	}	                	
	                case 2:
	                	/*
	                	 * add subscription table changes for free trial
	                	 */
	                	try
	                	{
	                		// The three statements share one try block. If the first one fails,
	                		// the other two are skipped for this step.
	                		db.execSQL("ALTER TABLE " + SubscriptionData.TABLE_NAME + " ADD " + SubscriptionData.PREFERRED_FREE_TRIAL + " INTEGER DEFAULT 0 ;");
	                		db.execSQL("ALTER TABLE " + SubscriptionData.TABLE_NAME + " ADD " + SubscriptionData.FREE_TRIAL + " Text ;");
	                		// Blanking links_last_modified on every issue leaves each issue with
	                		// an empty value, so the stored link timestamps no longer hold.
	                		db.execSQL("UPDATE " +  IssueData.TABLE_NAME + " SET " + IssueData.LINKS_LAST_MODIFIED + " = '' ;");
	                	}
	                	catch(SQLException ex)
	                	{             		             		
	                	}
	                case 3:
	                	/*
	                	 * add column default_clipping_url and default_clipping_text in Issue table and default_clipping_text in link table
	                	 */
	                	try
	                	{
	                		db.execSQL("ALTER TABLE " + IssueData.TABLE_NAME + " ADD " + IssueData.DEFAULT_CLIPPING_URL + " TEXT ;");
	                		db.execSQL("ALTER TABLE " + IssueData.TABLE_NAME + " ADD " + IssueData.DEFAULT_CLIPPING_TEXT + " TEXT ;");
	                		db.execSQL("ALTER TABLE " + LinkData.TABLE_NAME + " ADD " + LinkData.LINK_DEFAULT_CLIPPING_TEXT + " TEXT ;");
	                	}
	                	catch(SQLException ex)
	                	{             		             		
	                	}
	                case 4:
	                	/*
	                	 * add column maz_product_id in Issue table
	                	 */
	                	try
	                	{
	                		db.execSQL("ALTER TABLE " + IssueData.TABLE_NAME + " ADD " + IssueData.MAZ_PRODUCT_ID + " TEXT ;");
	                	}
	                	catch(SQLException ex)
	                	{             		             		
	                	}
	                case 5:
	                	/*
	                	 * add column issue_localized_price in Issue table and subscription_localized_price in Subscription table
	                	 */
	                	try
	                	{
	                		// SQLite allows ADD COLUMN with NOT NULL only when a default is given.
	                		// The empty-string default lets existing rows take the new column.
	                		db.execSQL("ALTER TABLE " + IssueData.TABLE_NAME + " ADD " + IssueData.ISSUE_LOCALIZED_PRICE + " TEXT NOT NULL DEFAULT '';");
	                		db.execSQL("ALTER TABLE " + SubscriptionData.TABLE_NAME + " ADD " + SubscriptionData.SUBSCRIPTION_LOCALIZED_PRICE + " TEXT NOT NULL DEFAULT '';");
	                	}
	                	catch(SQLException ex)
	                	{             		             		
	                	}
	                case 6:
	                	/*
	                	 * add column link_name in Link table
	                	 */
	                	try
	                	{
	                		db.execSQL("ALTER TABLE " + LinkData.TABLE_NAME + " ADD " + LinkData.LINK_NAME + " TEXT ;");          
	                	}
	                	catch(SQLException ex)
	                	{             		             		
	                	}
	                // Version 7 is current, so this only stops the fall-through.
	                case 7:
	                	break;
	                	
	                // Reached only when oldVersion is outside 1 to 7. All three tables are dropped
	                // and rebuilt, so every stored row is lost.
	                default:
	                    // Unknown version: drop and recreate.
	                	db.execSQL("DROP TABLE IF EXISTS " + LinkData.TABLE_NAME);
	                	db.execSQL("DROP TABLE IF EXISTS " + SubscriptionData.TABLE_NAME);
	                    db.execSQL("DROP TABLE IF EXISTS " + IssueData.TABLE_NAME);
	                    onCreate(db);
	                    // This assignment and the increment below change only local copies.
	                    // Nothing after them reads either value.
	                    oldVersion = newVersion;
	                    break;
	            }
	            oldVersion++;
	         }			
		}
	}


}
