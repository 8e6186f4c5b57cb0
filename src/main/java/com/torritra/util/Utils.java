/*
 * Gathers static helpers the app calls directly: stream copying, zip extraction into a folder, MD5
 * cache keys, price and date string conversion, lookups on subscription ids, status-bar
 * notifications, hashtag extraction, and picking an image resolution folder from an S3 listing.
 * The class holds no mutable state; only constants and a compiled pattern are shared, so the
 * methods can be called in any order. The date formatters build a new SimpleDateFormat on each
 * call and mostly return an empty string on failure. The three subscription helpers all key off
 * the text after the last dot of an id. makeBestResolution lists keys through the application's S3
 * client and then uses sortByValues to order the candidates by width.
 */
package com.torritra.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;

import com.amazonaws.AmazonClientException;
import com.amazonaws.AmazonServiceException;
import com.amazonaws.services.s3.model.ListObjectsRequest;
import com.amazonaws.services.s3.model.ObjectListing;
import com.amazonaws.services.s3.model.S3ObjectSummary;
import com.torritra.dsnmagazine.R;
import com.torritra.s3helper.S3Url;
import com.torritra.ui.MagAppZineApp;
import com.torritra.ui.PublicationGridActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Holds only static members, so callers never create an instance.
 */
public class Utils {
	/**
	 * Chunk size shared by copyStream and unZipFile for their read buffers.
	 */
	public static final int IO_BUFFER_SIZE = 8192;
	/**
	 * A single fixed id, so each sendnotification call replaces the previously shown notification
	 * instead of adding another.
	 */
	private static final int NOTIFICATION_ID = 1;
	
	/**
	 * Copies until read reports no more bytes, then returns true. Neither stream is closed, so the
	 * caller still owns both. Any exception makes it return false, and the bytes already written
	 * stay in the output.
	 */
	public static boolean copyStream(InputStream is, OutputStream os) {
        final int buffer_size = IO_BUFFER_SIZE;
        try {
            byte[] bytes = new byte[buffer_size];
            for (;;) {
              int count = is.read(bytes, 0, buffer_size);
              // read returns -1 at end of stream. Zero is also treated as the end here, so a
              // stream that returns 0 without being finished stops the copy early.
              if (count <= 0) {
                  break;
              }
              os.write(bytes, 0, count);
            }
        } catch (Exception ex) {
        	return false;
        }
        return true;
	}
	
	/**
	 * Looks up one of two bundled font assets and wraps the whole string in a StyleSpan carrying
	 * that typeface's style (bold/italic flags), not the typeface itself.
	 */
	public static CharSequence getStringForCustomeFont(String fontFamily,Context context,String string){
		Typeface tf = null;
		if(fontFamily.equalsIgnoreCase("Roboto_Light")){
			tf = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Light.ttf");
		}else if(fontFamily.equalsIgnoreCase("Roboto_Medium"))
		{
			tf = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Medium.ttf");
		}
		SpannableString SS = new SpannableString( string );
		SS.setSpan(new StyleSpan(tf.getStyle()),0, string.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		return SS;
	}
	
	public static boolean isMobileDevice(Context context) {
		// True if the smaller screen side is under 500dp
		DisplayMetrics dm = context.getResources().getDisplayMetrics();

		// Pixels divided by density give dp; for example, 1080x1920 at density 3.0 becomes
		// 360x640, whose smaller side 360 is under 500, so the result is true. 1600x2560 at 2.0
		// becomes 800x1280, giving false.
		int width = (int)(dm.widthPixels / dm.density);
		int height = (int)(dm.heightPixels / dm.density);

		if ((Math.min(width, height)<500)) {
			return true;
		} else {
			return false;
		}

	}
	/*Method to unzip file to a folder*/
	@SuppressWarnings("resource")
	public static boolean unZipFile(String zipFileName, String outputFolder) {
		byte[] buffer = new byte[IO_BUFFER_SIZE];
		boolean success = false;
		ZipInputStream zis = null;
		FileOutputStream fos = null;
		try{

			//create output directory if it does not exist
			File folder = new File(outputFolder);
			if(!folder.exists()){
				// mkdir creates only the last directory level, so the parent of outputFolder must
				// already exist or the later writes fail.
				folder.mkdir();
			}
			// The canonical form resolves ".." and links, so the isInsideFolder comparison below
			// is made between two resolved paths.
			String basePath = folder.getCanonicalPath();

			//get the zip file content
			zis = 
					new ZipInputStream(new FileInputStream(zipFileName));
			//get the zipped file list entry
			ZipEntry ze = zis.getNextEntry();

			while(ze!=null){

				String fileName = ze.getName();
				File newFile = new File(outputFolder + File.separator + fileName);

				// An entry whose resolved path falls outside the output folder, such as a name
				// beginning with "../", is skipped without writing anything, and extraction moves
				// on to the next entry.
				if(!isInsideFolder(basePath, newFile)){
					ze = zis.getNextEntry();
					continue;
				}

				if(!ze.isDirectory()){
					//create directories for sub directories in zip
					new File(newFile.getParent()).mkdirs();
					fos = new FileOutputStream(newFile);             

					int len;
					// Reads from the stream stop at the end of the current entry, so this loop
					// writes exactly that entry's bytes. The next getNextEntry then advances to
					// the following entry.
					while ((len = zis.read(buffer)) > 0) {
						fos.write(buffer, 0, len);
					}

					fos.close();   
				}else{
					newFile.mkdirs();
				}
				ze = zis.getNextEntry();
			}

			zis.closeEntry();
			zis.close();

			// Set only after every entry has been processed. An IOException partway through
			// returns false, and the files already extracted stay on disk.
			success = true;

		}catch(IOException ex){
			ex.printStackTrace(); 
			try {
				if (fos != null) fos.close();
				if (zis != null) zis.close();
			} catch (IOException e) {
			}
		}
		return success;
	}

	private static boolean isInsideFolder(String basePath, File file) throws IOException {
		String path = file.getCanonicalPath();
		// The separator suffix keeps a sibling such as "/data/out2" from matching a base of
		// "/data/out", while the base folder itself still matches through equals.
		return path.equals(basePath) || path.startsWith(basePath + File.separator);
	}
	
	/*Method to generate an MD5 hash key for a string*/
	public static String makeHashKey(String key){
		// Yields 32 lowercase hex characters for MD5. If the algorithm is missing, the fallback is
		// the decimal String.hashCode, which is shorter and may contain a minus sign. getBytes
		// uses the platform default charset.
		String cacheKey;
	    try {
	        final MessageDigest mDigest = MessageDigest.getInstance("MD5");
	        mDigest.update(key.getBytes());
	        cacheKey = bytesToHexString(mDigest.digest());
	    } catch (NoSuchAlgorithmException e) {
	        cacheKey = String.valueOf(key.hashCode());
	    }
	    return cacheKey;
	}
	/*Method to convert bytes to a lowercase hex string*/
	private static String bytesToHexString(byte[] bytes) {
	    StringBuilder sb = new StringBuilder();
	    for (int i = 0; i < bytes.length; i++) {
	        // Masking with 0xFF turns the signed byte into 0..255, so byte -1 becomes "ff" rather
	        // than a negative value. A single digit is padded, so 10 becomes "0a".
	        String hex = Integer.toHexString(0xFF & bytes[i]);
	        if (hex.length() == 1) {
	            sb.append('0');
	        }
	        sb.append(hex);
	    }
	    return sb.toString();
	}
	
	/*Method to convert price to a double*/
	public static double convertToPrice(String text) {
		try
		{
			// "$4.99" becomes 4.99. Null text, an empty string or any non-numeric remainder throws
			// inside the try, and the method returns 0.0 instead.
			String price = text.replace("$", "");
			if(price != null)
			{
				return Double.parseDouble(price.trim());
			}
		}
		catch(Exception e) { }
		return 0.0;
	}
	
	/*Method to parse a date, falling back to the current date*/
	public static Date parseDate(String string) {
		Date date;
		try {
			// The pattern expects text such as year-month-day, a 24-hour time and a zone name. If
			// parsing fails, the method falls back to the current moment, so callers cannot tell a
			// bad string from "now".
			SimpleDateFormat dateFormater = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss z", Locale.US);
			date = dateFormater.parse(string);
		} catch (Exception ex) {
			date = new Date();
		}
		return date;
	}
	
	/*Method to format a time in milliseconds as yyyy/MM/dd*/
	public static String getDate(long time) {
		String s = "";
		try {
			SimpleDateFormat dateFormater = new SimpleDateFormat("yyyy/MM/dd", Locale.US);
			// format accepts a Long here and reads it as milliseconds since the epoch.
			s = dateFormater.format(time);
		} catch (Exception ex) {
		}

		return s;
	}
	
	public static String formatDate(String strdate)
	{
		String s = "";
		try {
			 // The input is parsed with the pattern as written, then rewritten year first, as
			 // yyyy/MM/dd. Any parse failure leaves the empty string.
			 Date date=new SimpleDateFormat("MM/dd/yyyyy", Locale.US).parse(strdate);  
			SimpleDateFormat dateFormater = new SimpleDateFormat("yyyy/MM/dd", Locale.US);
			s = dateFormater.format(date);
		} catch (Exception ex) {
		}

		return s;
	}
	
	/*Method to format a date as yyyy/MM/dd*/
	public static String getDate(Date time) {
		String s = "";
		try {
			SimpleDateFormat dateFormater = new SimpleDateFormat("yyyy/MM/dd", Locale.US);
			s = dateFormater.format(time);
		} catch (Exception ex) {
		}

		return s;
	}
	
	/*Method to get current date in a given format*/
	public static String getCurrentDate() {
		String s = "";
		try {
			SimpleDateFormat dateFormater = new SimpleDateFormat("yyyy/MM/dd", Locale.US);
			Date currentDate = new Date();
			s = dateFormater.format(currentDate);
		} catch (Exception ex) {
		}

		return s;
	}
	
	public static String getDistantPastDate() {
		String s = "";
		try {

			SimpleDateFormat dateFormater = new SimpleDateFormat("yyyy/MM/dd", Locale.US);
			// Date(0) is the epoch instant; it is formatted in the device's default time zone, so
			// the calendar day shown depends on that zone.
			Date date = new Date(0);
			s = dateFormater.format(date);
		} catch (Exception ex) {

		}
		return s;
	}
	
	public static String getDistantFutureDate() {
		String s = "";
		try {

			SimpleDateFormat dateFormater = new SimpleDateFormat("yyyy/MM/dd", Locale.US);
			
			Calendar calender = Calendar.getInstance();
			// Despite the name, this is only one year after the current moment.
			calender.add(Calendar.YEAR, 1);
			Date date = calender.getTime();
			s = dateFormater.format(date);
		} catch (Exception ex) {

		}
		return s;
	}
	
	/*Method to get current date and time in a given format*/
	public static String getCurrentDateAndTime() {
		String s = "";
		try {
			// Includes seconds and a zone field from the ZZZZ letters, which differs from the
			// single z that parseDate expects.
			SimpleDateFormat dateFormater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss ZZZZ", Locale.US);
			Date currentDate = new Date();
			s = dateFormater.format(currentDate);
		} catch (Exception ex) {
		}

		return s;
	}
	
	/*Method to get a subscription end date for a product id and an existing date*/
	public static String getEndDate(String productId, String fromDate) {
		String s = "";
		try {
			SimpleDateFormat dateFormater = new SimpleDateFormat("yyyy/MM/dd", Locale.US);
			Calendar calendar = Calendar.getInstance();

			if (fromDate == null) {
				calendar.setTime(new Date());
			} else {
				// fromDate must already be in yyyy/MM/dd form; a parse failure returns the empty
				// string rather than a date.
				calendar.setTime(dateFormater.parse(fromDate));
			}

			// One extra month is added on top of the period. For example, a "sub12" id maps to 3
			// and so adds 4 months, and "subfree" or an unknown id adds 1.
			calendar.add(Calendar.MONTH, getSubscriptionPeriodMonth(productId) + 1);
			s = dateFormater.format(calendar.getTime());
		} catch (Exception ex) {
		}
		return s;
	}
	
	/*Method to get a cover date from a display date*/
	public static String displayDateToCoverDate(String date) {
		// Reorders three slash-separated parts, so "a/b/c" becomes "c/a/b". Any other number of
		// parts returns the input unchanged.
		String[] parts = date.split("/");
		if(parts.length == 3) {
			date = parts[2] + "/" + parts[0] + "/" + parts[1]; 
		}
		return date;
	}
	
	/*Method to get a display date from a cover date*/
	public static String coverDateToDisplayDate(String date) {
		// Inverse of displayDateToCoverDate: "c/a/b" becomes "a/b/c", moving the first part to the
		// end.
		String[] parts = date.split("/");
		if(parts.length == 3) {
			date = parts[1] + "/" + parts[2] + "/" + parts[0]; 
		}
		return date;
	}
	
	/*Method to get the year of a cover date*/
	public static String coverDateToDisplayYear(String date) {
		// Returns the first part, the year in yyyy/MM/dd form. A string without exactly three
		// parts comes back whole.
		String[] parts = date.split("/");
		if(parts.length == 3) {
			date = parts[0]; 
		}
		return date;
	}
	
	/*Method to pick the best resolution key based on the device screen resolution */
	public static String makeBestResolution(Context context, String url){
		
		 // The context must belong to a MagAppZineApp, whose S3 client is used for the listing;
		 // any other application context throws ClassCastException here.
		 MagAppZineApp theApp = (MagAppZineApp) context.getApplicationContext();
			String s3Bucket = S3Url.makeBucket(url);
			String s3Key = S3Url.makeKey(url);
			String s3Prefix = S3Url.makeSearchPrefix(s3Key);
			Map<String, Integer> screenresoltion = new HashMap<String, Integer>();
			Map<String, Integer> screenWidth = new HashMap<String, Integer>();
			String Key=null;
			DisplayMetrics dm = theApp.getResources().getDisplayMetrics();
			int Deviceheight=dm.heightPixels;
			int Devicewidth=dm.widthPixels;

			try {

				ListObjectsRequest listObjectsRequest = new ListObjectsRequest().withBucketName(s3Bucket).withPrefix(s3Prefix);
				String delimiter = "/";
				// The extra 1 skips the character right after the prefix. The resolution name is
				// then the text from there to the next "/", for example "1024x768".
				int resStart = s3Prefix.length() + 1;

				ObjectListing objectListing = theApp.getS3Client().listObjects(listObjectsRequest);
				while (true) {
					for (S3ObjectSummary objectSummary : objectListing.getObjectSummaries()) {
						String key = objectSummary.getKey();
						int resEnd = key.indexOf(delimiter, resStart);
						// A key with no "/" after the resolution segment gives resEnd -1 and
						// throws. The generic catch then ends the listing, keeping the entries
						// collected so far.
						key = key.substring(resStart, resEnd);
						// Several objects share one resolution folder, so only the first key per
						// folder is parsed. The stored value is the width distance from the device
						// width.
						if (!screenresoltion.containsKey(key)) {
							int Width = Integer.parseInt(key.substring(0, key.indexOf("x")));
							int distance = Math.abs(Devicewidth - Width);
							screenresoltion.put(key, distance);
							screenWidth.put(key, Width);
						}

					} 
					if (!objectListing.isTruncated()) {
						break;
					}
					// S3 returns listings in pages; this keeps fetching until a page is not
					// truncated.
					objectListing = theApp.getS3Client().listNextBatchOfObjects(objectListing);
				}
				}catch (AmazonServiceException ase) {
					// This means your request made it
					// to Amazon S3, but was rejected with an error response
					// for some reason.
				} catch (AmazonClientException ace) {
					// This means the client encountered
					// an internal error while trying to communicate with S3,
					// such as not being able to access the network.
				}
			catch(Exception e)
			{
				
			}
			
			// Every S3 error above is swallowed; a listing that failed or returned no keys leaves the
			// map empty, and there is no resolution to pick.
			if (screenresoltion.isEmpty())
				return Key;
			// Several folders can tie at the minimum, and HashMap iteration order decides which
			// one becomes Key.
			Integer min=Collections.min(screenresoltion.values());
			// Reordered by width, largest first, so the loop below tries the widest candidates
			// first.
			screenWidth=sortByValues(screenWidth);
			Set<String> ketSet=screenresoltion.keySet();
			Iterator<String> it = ketSet.iterator();
			while(it.hasNext()) {
			    String key = it.next();
			    if(screenresoltion.get(key).equals(min))
			    {
			    	Key=key;
			    	break;
			    	
			    }
			   
			}
			
			Set<String> screenWidthKey=screenWidth.keySet();
			
			Iterator<String> widthIt = screenWidthKey.iterator();
			// For example, on an 800x1280 device with folders 1024x768, 720x1280 and 640x480, the
			// nearest folder is 720x1280. 1024x768 is skipped as wider than the device, and
			// 720x1280 scales to height 1422, taller than 1280. 640x480 scales to 600 and is
			// chosen. If none fits, Key stays the nearest.
			while(widthIt.hasNext()) {
			    String key = widthIt.next();
			    int Width=Integer.parseInt(key.substring(0, key.indexOf("x")));
			    int Height=Integer.parseInt(key.substring(key.indexOf("x")+1));
			    
			    if(key.equalsIgnoreCase(Key))
			    {
			    	// The height is scaled as if the image were stretched to the device width,
			    	// then checked against the screen height. The nearest folder is exempt from
			    	// the width check.
			    	Height=(Height*Devicewidth)/Width;
			    	if(Height>Deviceheight)
					{
			    		continue;
					}
			    	Key=key;
			    	break;
			    	
			    }
			    else
			    {
			    	
			    	if(Devicewidth<Width)
			    		continue;
			    	Height=(Height*Devicewidth)/Width;
			    	if(Height>Deviceheight)
					{
			    		continue;
					}
			    	Key=key;
			    	break;
			    }
			   
			}
		return Key;
	}
	
	/*Method to sort a image resloution map based on the values*/
	public static Map<String, Integer> sortByValues(final Map<String, Integer> map) {
		
		Comparator<String> valueComparator = new Comparator<String>() {
		    public int compare(String k1, String k2) {
		        // Compares values in reverse for descending order. Returning 1 instead of 0 on
		        // equal values keeps every entry when two widths tie, because the TreeMap never
		        // sees them as the same key.
		        int compare = map.get(k2).compareTo(map.get(k1));
		        if (compare == 0) compare = 1;
		        return compare;
		    }
		};

		Map<String, Integer> sortedByValues = 
		    new TreeMap<String, Integer>(valueComparator);
		sortedByValues.putAll(map);
		return sortedByValues;
	}
	/*Method to show a status bar notification */
	public static void sendnotification(String title,String message,Context context,boolean doLaunchApp) {
		
		
		String ns = Context.NOTIFICATION_SERVICE;
		NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(ns);
		int icon = R.drawable.ic_stat_notify; 		
		CharSequence tickerText = message; 
		long when = System.currentTimeMillis();
		Notification notification = new Notification(icon, tickerText, when);
		CharSequence contentTitle = title; 
		CharSequence contentText = message;

		Intent notificationIntent;
		if (doLaunchApp) {
			notificationIntent = new Intent(context.getApplicationContext(),PublicationGridActivity.class);
			notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			
		}
		else
		{
			notificationIntent = new Intent();
		}
		// With request code 0 and FLAG_UPDATE_CURRENT, each call reuses the same PendingIntent and
		// replaces its intent's extras.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		// Auto-cancel removes the notification from the status bar once the user taps it.
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notification.setLatestEventInfo(context, contentTitle, contentText,contentIntent);
		mNotificationManager.notify(NOTIFICATION_ID, notification);
	}
	
	/*Method to get subscription availability based on subscription id */
	public static boolean isSubscriptionAvailable(String subscriptionId) {
		// Only the segment after the last dot is checked. An id with no dots is checked whole,
		// since split then returns the id itself as the only element.
		String[] parts = subscriptionId.split("\\.");
		if(parts != null && parts.length > 0) {
			String period = parts[parts.length - 1];
			
			if(period.equalsIgnoreCase("sub4")) {
				return true;
			}else if(period.equalsIgnoreCase("sub12")) {
				return false;
			}else if(period.equalsIgnoreCase("sub26")) {
				return false;
			}else if(period.equalsIgnoreCase("sub52") || period.equalsIgnoreCase("subfree")) {
				return true;
			}
		}
		if(subscriptionId.equalsIgnoreCase("false") || subscriptionId.equalsIgnoreCase("false") ||subscriptionId.equalsIgnoreCase("false")|| subscriptionId.equalsIgnoreCase("false") || subscriptionId.equalsIgnoreCase("false")) {
			return true;
		}
		return false;
	}
	
	/*Method to get subscription period based on subscription id */
	public static String getSubscriptionPeriod(Context appContext, String subscriptionId) {
		
		// For example, "pkg.sub26" gives "sub26" and the six-month text. Each label is built from
		// localized resources joined with spaces.
		String[] parts = subscriptionId.split("\\.");
		
		String subscribeFor = appContext.getResources().getString(R.string.subscribe_for);
		String subscribeFor1Month = subscribeFor + " 1 " + appContext.getResources().getString(R.string.month);
		String subscribeFor3Months = subscribeFor + " 3 " + appContext.getResources().getString(R.string.months);
		String subscribeFor6Months = subscribeFor + " 6 " + appContext.getResources().getString(R.string.months);
		String subscribeFor1Year = subscribeFor + " 1 " + appContext.getResources().getString(R.string.year);
		String subscribeForFree = subscribeFor + " " + appContext.getResources().getString(R.string.free);
		
		if(parts != null && parts.length > 0) {
			String period = parts[parts.length - 1];
			
			if(period.equalsIgnoreCase("sub4")) {
				return subscribeFor1Month;
			}else if(period.equalsIgnoreCase("sub12")) {
				return subscribeFor3Months;
			}else if(period.equalsIgnoreCase("sub26")) {
				return subscribeFor6Months;
			}else if(period.equalsIgnoreCase("sub52")) {
				return subscribeFor1Year;
			} else if (period.equalsIgnoreCase("subfree")) {
				return subscribeForFree;
			}
		}
		
		if(subscriptionId.equalsIgnoreCase("false") || subscriptionId.equalsIgnoreCase("false")) {
			return subscribeFor1Month;
		}else if(subscriptionId.equalsIgnoreCase("false") || subscriptionId.equalsIgnoreCase("false")) {
			return subscribeFor3Months;
		}else if(subscriptionId.equalsIgnoreCase("false") || subscriptionId.equalsIgnoreCase("false")) {
			return subscribeFor6Months;
		}else if(subscriptionId.equalsIgnoreCase("false") || subscriptionId.equalsIgnoreCase("false")) {
			return subscribeFor1Year;
		}else if(subscriptionId.equalsIgnoreCase("false") || subscriptionId.equalsIgnoreCase("false")) {
			return subscribeForFree;
		}
		
		return "";
	}
	
	/*Method to get subscription period in months based on subscription id */
	public static int getSubscriptionPeriodMonth(String subscriptionId) {
		
		// Maps sub4 to 1, sub12 to 3, sub26 to 6 and sub52 to 12 months. subfree and any
		// unrecognized id both give 0, so callers cannot tell them apart.
		String[] parts = subscriptionId.split("\\.");
		if(parts != null && parts.length > 0) {
			String period = parts[parts.length - 1];
			
			if(period.equalsIgnoreCase("sub4")) {
				return 1;
			}else if(period.equalsIgnoreCase("sub12")) {
				return 3;
			}else if(period.equalsIgnoreCase("sub26")) {
				return 6;
			}else if(period.equalsIgnoreCase("sub52")) {
				return 12;
			} else if (period.equalsIgnoreCase("subfree")) {
				return 0;
			}
		}
		
		if(subscriptionId.equalsIgnoreCase("false") || subscriptionId.equalsIgnoreCase("false")) {
			return 1;
		}else if(subscriptionId.equalsIgnoreCase("false") || subscriptionId.equalsIgnoreCase("false")) {
			return 3;
		}else if(subscriptionId.equalsIgnoreCase("false") || subscriptionId.equalsIgnoreCase("false")) {
			return 6;
		}else if(subscriptionId.equalsIgnoreCase("false") || subscriptionId.equalsIgnoreCase("false")) {
			return 12;
		}else if(subscriptionId.equalsIgnoreCase("false") || subscriptionId.equalsIgnoreCase("false")) {
			return 0;
		}
		
		return 0;
	}
	
	/*Method to get the free trial text from a value like "7_days" */
	public static String getFreeTrialPeriod(Context appContext, String freetrial) {
		
		if (freetrial == null || freetrial.isEmpty())
			return "";
		
		String[] parts = freetrial.split("_");
		if (parts == null)
			return "";		
		// Requires exactly one underscore with text on both sides, so "7_days_x" or "_days" yield
		// an empty string.
		if (parts.length != 2 || parts[0].isEmpty() || parts[1].isEmpty())
			return "";
		
		String duration = "";
		
		// Unit names are matched case-sensitively; "Days" falls to the else branch and returns an
		// empty string.
		if (parts[1].equals("days")) {
			duration = appContext.getResources().getString(R.string.days);
		} else if (parts[1].equals("month")) {
			duration = appContext.getResources().getString(R.string.month);
		} else if (parts[1].equals("months")) {
			duration = appContext.getResources().getString(R.string.months);
		} else {
			return "";
		}

        // For "1_month", this builds a space, the localized "with a" text, then " 1 ", the month
        // word and the free-trial text. The leading space lets callers append it directly to
        // another label.
        return " " + appContext.getResources().getString(R.string.with_a) + 
                	" " + parts[0] + 
                	" " + duration + 
                	" " + appContext.getResources().getString(R.string.free_trial) + 
                	"";
	}
	
	/*Method to replace characters not allowed in file paths with underscores */
	public static String ReplaceNonFilePathCharacters(String str) {
		// Each of | < ? * / : > and . becomes an underscore, so "a/b.c" turns into "a_b_c". Other
		// characters pass through unchanged.
		str = str.replaceAll("[\\|\\<\\?\\*/:>\\.]","_");
	    return str;
	    
	}
	
	/*Method to convert stream data to string */
	public static String convertStreamToString(InputStream is) {
		
		StringBuilder total = new StringBuilder();
		// Uses the platform default charset and does not close the reader or the stream, so the
		// caller still owns is.
		BufferedReader rd = new BufferedReader(new InputStreamReader(is));
		String line;
		try {
			while ((line = rd.readLine()) != null) {
				// readLine strips line terminators and nothing is added back, so "a\nb" becomes
				// "ab". A read error returns whatever text was gathered up to that point.
				total.append(line);
			}
		} catch (Exception ex) {

		}
		return total.toString();
	}

	/**
	 * Compiled once and reused. \B allows a match only where the character before # is not a word
	 * character or is the start of text, so " #tag" matches and "a#tag" does not.
	 */
	private static final Pattern COMPILED_HASHTAG_REGEX = Pattern.compile("\\B#(\\w+)");
	public static List<String> getTagsFromText(String text) {
		Matcher m = COMPILED_HASHTAG_REGEX.matcher(text);
		List<String> hashTags = new ArrayList<String>();
		while (m.find()) {
			// group() is the whole match, so each entry keeps its leading "#".
			hashTags.add(m.group());
		}
		if(hashTags.size() > 0) {
			return hashTags;
		}
		// Text with no tags returns null, not an empty list, so callers must check for null.
		return null;
	}

}
