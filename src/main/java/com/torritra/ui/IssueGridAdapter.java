/*
 * Binds each row of an issue cursor to a grid cell that shows a cover image, a cover date, a
 * progress bar and two buttons. The buttons' labels, backgrounds and click listeners follow the
 * issue's purchase and download state. bindView reads that state from cursor columns and from the
 * application's record of running downloads. It packs what a click needs into one DataHolder,
 * tagged on both buttons, and onClick reads it back to buy, queue a download or open the reader
 * with page lists from getPages. Cells are sized by the fragment in getView, and a long press on a
 * downloaded issue's cover offers to delete it.
 */
package com.torritra.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.torritra.dsnmagazine.R;
import com.torritra.imageloader.ImageFetcher;
import com.torritra.provider.PublicationProvider;
import com.torritra.reader.MazReader;
import com.torritra.s3helper.S3Downloader;
import com.torritra.s3helper.S3Url;
import com.torritra.util.MiscUtils;
import com.torritra.util.Utils;
import com.torritra.views.CustomButton;
import com.torritra.views.CustomTextView;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * One adapter instance is the click and long-click listener for every cell, so all per-cell data
 * comes from view tags rather than adapter fields.
 */
@SuppressWarnings("deprecation")
public class IssueGridAdapter extends SimpleCursorAdapter implements View.OnClickListener, View.OnLongClickListener {

	/**
	 * Highest table-of-contents page passed unchanged to the reader when a preview is opened. The
	 * test is <=, so a table of contents on page 10 is still kept.
	 */
	public static final int NUM_PREVIEW_PAGES = 10;
	/**
	 * Page sent to the reader instead when a preview's table-of-contents page is above
	 * NUM_PREVIEW_PAGES.
	 */
	public static final int DEFAULT_TOC_PAGE = 0;

	private IssuesGridFragment mGridFragment = null;
	private MagAppZineApp mAppContext = null;

	/**
	 * Read once in the constructor. It decides for every cell whether the full cover or the grid
	 * cover image is loaded.
	 */
	private final boolean mIsMobileDevice;

 	/**
 	 * The fragment must already be attached to an activity, because getActivity() is dereferenced
 	 * here. The application context must be a MagAppZineApp, or the cast on the next lines throws
 	 * ClassCastException.
 	 */
 	public IssueGridAdapter(IssuesGridFragment fragment, int layout, Cursor c, 
			String[] from, int to[], int flags) {
		super(fragment.getActivity().getApplicationContext(), layout, c, from, to, flags);

		this.mAppContext = (MagAppZineApp) fragment.getActivity().getApplicationContext();
		mIsMobileDevice = Utils.isMobileDevice(mAppContext);
		this.mGridFragment = fragment;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// The superclass creates or recycles the cell and binds it. The size is then overwritten
		// on every call, so a new cell dimension from the fragment reaches cells as they are
		// reused.
		View v = super.getView(position, convertView, parent);

		IssuesGridFragment.Dimension d;
		d = mGridFragment.getCellDimension();
		v.getLayoutParams().width = d.width;
		v.getLayoutParams().height = d.height;
		
		return v;
	}

	@Override
	public void bindView(View v, Context context, Cursor c) {

		super.bindView(v, context, c);
		// The holder is cached in the cell view's tag, so the five findViewById lookups run only
		// the first time a given cell view is bound.
		ViewHolder holder = (ViewHolder) v.getTag();
		if (holder == null) {
			holder = new ViewHolder();
			holder.coverImage = (ImageView) v.findViewById(R.id.issue_icon_image);
			holder.progressBar = (ProgressBar) v.findViewById(R.id.download_progress_bar);
			holder.coverDate = (CustomTextView) v.findViewById(R.id.issue_cover_date);
			holder.purchaseBtn = (CustomButton) v.findViewById(R.id.purchase_button);
			holder.previewBtn = (CustomButton) v.findViewById(R.id.preview_button);
			v.setTag(holder);
		}

		String productId = c.getString(c.getColumnIndex("_id"));
		String productIdForMaz = c.getString(c.getColumnIndex("maz_product_id"));
		String base_path = c.getString(c.getColumnIndex("base_path"));
		String coverUrl;

		// Phone gets the full cover, tablet gets the grid cover
		if (mIsMobileDevice) {
			coverUrl = MagAppZineApp.makeFileUrlWithoutExt(base_path, "full_cover") + ".jpg";
		}
		else {
			coverUrl = MagAppZineApp.makeFileUrlWithoutExt(base_path, "grid_cover") + ".jpg";
		}

		boolean isPurchased = false;
		boolean isPurchasing = false;
		// SUCCESSFUL marks the issue purchased and INITIATED marks it as purchasing. Any other
		// value leaves both flags false, so the issue is treated as neither bought nor in
		// progress.
		int purchaseStatus = c.getInt(c.getColumnIndex("purchase_status"));
		if (purchaseStatus == MagAppZineApp.PurchaseStatus.SUCCESSFUL.value) {
			isPurchased = true;
		}
		else if (purchaseStatus == MagAppZineApp.PurchaseStatus.INITIATED.value) {
			isPurchasing = true;
		}

		S3Url s3Url = new S3Url(coverUrl, productId, productIdForMaz, null);
		
		// Fetch the image into the ImageView
		// NOTE: the fetcher may be null, in which case the image is cleared
		ImageFetcher mFetcher = mGridFragment.getImageFetcher(); 
		if (mFetcher != null) {
			mFetcher.loadImage(s3Url, holder.coverImage);
		}
		else {
			holder.coverImage.setImageDrawable(null);
		}
		// The product id goes on the cover image's own tag, separate from the holder tag on the
		// cell, so onLongClick can find the issue from the image alone.
		holder.coverImage.setTag(productId);

		holder.coverDate.setText(Utils.coverDateToDisplayDate(c.getString(c.getColumnIndex(
				"cover_date"))));
 
		// Set the listener for long clicks
		holder.coverImage.setOnLongClickListener(this);

		String issuePrice = c.getString(c.getColumnIndex("issue_price"));
		// Only a price string of exactly "0" counts as free. "0.00" or a null price is treated as
		// paid.
		boolean isFree = "0".equalsIgnoreCase(issuePrice);

		// Check the full zip download, full issue
		int downloadProgress = c.getInt(c.getColumnIndex("download_progress"));
		String fileUrl = MagAppZineApp.makeFileUrlWithoutExt(base_path, "full_pages") + ".zip";
		// The code reads progress 101 as downloaded, 100 as unzipping, and 1 to 99 as a partial
		// download.
		boolean isDownloaded = downloadProgress == 101; 
		boolean isUnzipping = downloadProgress == 100; 
		// A download counts as running only if the application still tracks one for this URL. The
		// lookup is skipped once the zip is marked downloaded.
		boolean isDownloading = isDownloaded ? false : mAppContext.getDownloading(fileUrl, true) != null;

		// Check the preview zip download, sample issue
		int previewProgress = c.getInt(c.getColumnIndex("preview_progress"));
		String previewUrl = MagAppZineApp.makeFileUrlWithoutExt(base_path, "preview_pages") + ".zip";
		boolean isPreviewDownloaded = previewProgress == 101;
		boolean isPreviewUnzipping = previewProgress == 100;
		boolean isPreviewDownloading = isPreviewDownloaded ? false : mAppContext.getDownloading(previewUrl, true) != null;

		// Partial progress with no tracked download is shown as paused. Example: progress 40 with
		// no tracked download gives Resume on the preview button; progress 40 with a tracked
		// download shows the bar at 40 instead.
		boolean isPaused = (downloadProgress > 0) && (downloadProgress < 100) && !isDownloading;
		boolean showProgress = (downloadProgress > 0) && (downloadProgress < 100) && isDownloading;
		boolean showPreviewProgress = (previewProgress > 0) && (previewProgress < 100) && isPreviewDownloading;

		// A cell has one progress bar, and full-issue progress takes precedence over preview
		// progress.
		if (showProgress) {
			holder.progressBar.setProgress(downloadProgress);
			holder.progressBar.setVisibility(View.VISIBLE);
		}
		else if (showPreviewProgress) {
			holder.progressBar.setProgress(previewProgress);
			holder.progressBar.setVisibility(View.VISIBLE);
		}
		else {
			holder.progressBar.setVisibility(View.GONE);
		}

		// The purchase button will be:
		// - "Purchasing" (disabled) if purchasing
		// - "Downloaded" if purchased and downloaded
		// - "Purchased" if purchased and not downloaded
		// - "Free" if the item is free
		// - otherwise the price
		// The long/wide preview button will be:
		// - "Queued" (disabled) if purchasing
		// - "Processing" or "Downloading" if purchased and unzipping/downloading
		// - "Read" if purchased and downloaded 
		// - "Resume" if purchased and paused
		// - "Download" if purchased and not paused and not downloaded
		// - "Processing" or "Downloading" if not purchased and preview unzipping/downloading
		// - otherwise "Preview"
		// Tag each button with an object that contains the data 
		// necessary to perform the correct action
		DataHolder dh = (DataHolder) holder.previewBtn.getTag();
		// The same DataHolder object is set on both buttons, so their tags always agree. Every
		// field is overwritten on each bind because a recycled cell may now show a different
		// issue.
		if (dh == null) {
			dh = new DataHolder();
		}
		dh.url = fileUrl;
		dh.previewUrl = previewUrl;
		dh.productId = productId;
		dh.mazProductId = productIdForMaz;
		dh.isFree = isFree;
		dh.isPurchased = isPurchased;
		dh.isDownloaded = isDownloaded;
		dh.isPreviewDownloaded = isPreviewDownloaded;
		holder.purchaseBtn.setTag(dh);
		holder.previewBtn.setTag(dh);

		// Purchased is tested first, so isPurchasing has no effect once a purchase has succeeded.
		// Every branch sets text, background and listener on both buttons, so nothing carries over
		// from the issue a recycled cell showed before.
		if (isPurchased) {
			if (isDownloaded) {
				holder.purchaseBtn.setText(mAppContext.getResources().getString(R.string.downloaded));
				holder.previewBtn.setText(mAppContext.getResources().getString(R.string.read));
				holder.purchaseBtn.setBackgroundResource(R.drawable.btn_green_disabled);
				holder.previewBtn.setBackgroundResource(R.drawable.btn_lt_blue);
				holder.purchaseBtn.setOnClickListener(null);
				holder.previewBtn.setOnClickListener(this);
			}
			else if (isDownloading) {
				holder.purchaseBtn.setText(mAppContext.getResources().getString(R.string.purchased));
				if (isUnzipping) {
					holder.previewBtn.setText(mAppContext.getResources().getString(R.string.processing));
				}
				else {
					holder.previewBtn.setText(mAppContext.getResources().getString(R.string.downloading));
				}
				holder.purchaseBtn.setBackgroundResource(R.drawable.btn_green_disabled);
				holder.previewBtn.setBackgroundResource(R.drawable.btn_green_disabled);
				holder.purchaseBtn.setOnClickListener(null);
				holder.previewBtn.setOnClickListener(null);
			}		
			else if (isPaused) {
				holder.purchaseBtn.setText(mAppContext.getResources().getString(R.string.purchased));
				holder.previewBtn.setText(mAppContext.getResources().getString(R.string.resume));
				holder.purchaseBtn.setBackgroundResource(R.drawable.btn_green_disabled);
				holder.previewBtn.setBackgroundResource(R.drawable.btn_dk_blue);
				holder.purchaseBtn.setOnClickListener(null);
				holder.previewBtn.setOnClickListener(this);
			}
			else{
				holder.purchaseBtn.setText(mAppContext.getResources().getString(R.string.purchased));
				holder.previewBtn.setText(mAppContext.getResources().getString(R.string.download));
				holder.purchaseBtn.setBackgroundResource(R.drawable.btn_green_disabled);
				holder.previewBtn.setBackgroundResource(R.drawable.btn_dk_blue);
				holder.purchaseBtn.setOnClickListener(null);
				holder.previewBtn.setOnClickListener(this);
			}
		}
		else {
			if (isPurchasing) {
				holder.purchaseBtn.setText(mAppContext.getResources().getString(R.string.purchasing));
				holder.previewBtn.setText(mAppContext.getResources().getString(R.string.queued));
				holder.purchaseBtn.setBackgroundResource(R.drawable.btn_green_disabled);
				holder.previewBtn.setBackgroundResource(R.drawable.btn_green_disabled);
				holder.purchaseBtn.setOnClickListener(null);
				holder.previewBtn.setOnClickListener(null);
			}
			else {
				if (isFree) {
					holder.purchaseBtn.setText(mAppContext.getResources().getString(R.string.free));
				}
				else {
					mAppContext.getResources().getString(R.string.purchase_for);
					// The price label comes from the application's localized price for this cursor
					// row.
					String price = mAppContext.getIssueLocalizedPriceFromCursor(c);
					holder.purchaseBtn.setText(price);
				}

				if (isPreviewDownloading) {
					if (isPreviewUnzipping) {
						holder.previewBtn.setText(mAppContext.getResources().getString(R.string.processing));
					}
					else {
						holder.previewBtn.setText(mAppContext.getResources().getString(R.string.downloading));
					}
					holder.purchaseBtn.setBackgroundResource(R.drawable.btn_green);
					holder.previewBtn.setBackgroundResource(R.drawable.btn_green_disabled);
					holder.purchaseBtn.setOnClickListener(this); // Allow purchase
					holder.previewBtn.setOnClickListener(null);
				}
				else {
					holder.previewBtn.setText(mAppContext.getResources().getString(R.string.preview));
					holder.purchaseBtn.setBackgroundResource(R.drawable.btn_green);
					holder.previewBtn.setBackgroundResource(R.drawable.btn_dk_blue);
					holder.purchaseBtn.setOnClickListener(this); // Allow purchase
					holder.previewBtn.setOnClickListener(this); // Allow issue preview
				}
			}
		}

	}

	@Override
	public void onClick(View v) {
		// Both buttons share this listener, and the view id selects the action.
		if (v.getId() == R.id.purchase_button) {
			// Connectivity is checked before any purchase-button action, including the free case,
			// which only records a status.
			if (MiscUtils.checkConnection(mAppContext)) {
				final DataHolder dh = (DataHolder) v.getTag();
				if (dh != null) {
					Uri uri = Uri.withAppendedPath(PublicationProvider.IssueData.CONTENT_ID_URI_BASE, dh.productId);

					// Is issue paid free or is it paid and purchased? If so, then the download button is being used
					// for download. If not then we want to do the purchase
					if ((dh.isFree) || (dh.isPurchased)) {
						// A free issue is recorded as a successful purchase dated today and no
						// download is queued here. After the rebind the cell shows Purchased, with
						// Download on the preview button.
						if (dh.isFree) {
							mAppContext.setPurchaseStatus(dh.productId, MagAppZineApp.PurchaseStatus.SUCCESSFUL, Utils.getCurrentDate(), false);
						} else {
							// queueDownload can return null, and then no progress URI is set.
							// Otherwise the downloader writes progress into the download_progress
							// column of this issue's row.
							S3Downloader downloader = mAppContext.queueDownload(dh.url, dh.productId, null, false);
							if (downloader != null) {
								downloader.setProgressUri(uri, "download_progress");
								downloader.setNotificationUri(uri);
							}
						}
					}
					else if (mGridFragment.getActivity() != null) {
						((PublicationGridActivity) mGridFragment.getActivity()).makePurchase(dh.productId, false);
					}
					// Rebinds the grid so the cell shows the state just written or the download
					// just queued.
					this.notifyDataSetChanged();	
				}
			}
			else {
				// With no connection, an offline alert is shown and nothing is changed.
				mAppContext.showAlert(mGridFragment.getActivity(), 
						mAppContext.getResources().getString(R.string.offline_title),
						mAppContext.getResources().getString(R.string.offline_message));
			}
		}
		else if (v.getId() == R.id.preview_button) {
			final DataHolder dh = (DataHolder) v.getTag();
			if (dh != null) {
				Uri uri = Uri.withAppendedPath(PublicationProvider.IssueData.CONTENT_ID_URI_BASE, dh.productId);

				// The reader opens for a purchased, downloaded issue, or for an unpurchased issue
				// whose preview is downloaded. isPreview is taken from !isDownloaded, so an
				// unpurchased issue with only the preview opens as a preview.
				if ( (dh.isPurchased && dh.isDownloaded) || (!dh.isPurchased && dh.isPreviewDownloaded) ) {

					boolean isPreview = !dh.isDownloaded;
					// The row is queried again to get the title, orientation, table of contents
					// and last-read values, and the cursor is closed on both branches.
					Cursor c = mAppContext.getContentResolver().query(uri, null, null, null, null);
					if ((c != null) && (c.moveToFirst())) {
						Intent intent = new Intent();
						// FLAG_ACTIVITY_NEW_TASK is needed because the reader is started from the
						// application context, not from an activity.
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.setClass(mAppContext, MazReader.class);

						S3Url s3Url = new S3Url(isPreview ? dh.previewUrl : dh.url, dh.productId, dh.mazProductId, null);
						// Pages are taken from the directory that holds the local zip's file name,
						// and thumbnails from its thumbs subdirectory.
						File localFile = new File(s3Url.getLocalFileName(mAppContext));
						String pagesDir = localFile.getParent();
						ArrayList<String> pages = IssueGridAdapter.getPages(new File(pagesDir));
						intent.putStringArrayListExtra("pages_extra", pages);

						File thumbsDir = new File(pagesDir + "/thumbs");
						pages = IssueGridAdapter.getPages(thumbsDir);
						intent.putStringArrayListExtra("thumbs_extra", pages);

						intent.putExtra("extra_title", c.getString(c.getColumnIndex("issue_name")));
						intent.putExtra("product_id_extra", dh.productId);
						intent.putExtra("is_preview_extra", isPreview);
						intent.putExtra("is_issue_landscape_extra", 
								c.getInt(c.getColumnIndex("is_issue_landscape")) != 0);
						int tocPage = c.getInt(c.getColumnIndex("table_of_contents"));
						// In a preview, a table-of-contents page past the preview range falls back
						// to the default page. Previews hold only NUM_PREVIEW_PAGES pages, so a
						// later page could not be opened there.
						if (!isPreview || tocPage <= NUM_PREVIEW_PAGES) {
							intent.putExtra("toc_page_extra", tocPage);
						}
						else {
							intent.putExtra("toc_page_extra", DEFAULT_TOC_PAGE);
						}

						// The last-read page and page offset are sent only for the full issue; a
						// preview always opens without them.
						if (!isPreview) {
							intent.putExtra("last_read_page_extra", 
									c.getInt(c.getColumnIndex("last_read_page")));
							intent.putExtra("page_offset_extra", 
									c.getInt(c.getColumnIndex("page_offset")));
						}

						c.close();
						mAppContext.startActivity(intent);
					}
					else if (c != null) {
						c.close();
					}
				}
				else if (MiscUtils.checkConnection(mAppContext)) {
					if (dh.isPurchased) {
						// Purchased but not downloaded
						S3Downloader downloader = mAppContext.queueDownload(dh.url, dh.productId, null, false);
						if (downloader != null) {
							downloader.setProgressUri(uri, "download_progress");
							downloader.setNotificationUri(uri);
						}
					}
					else {
						// The preview button for purchased titles is used for downloading. However, if not
						// purchased, then the preview button can be used to download the preview
						S3Downloader downloader = mAppContext.queueDownload(dh.previewUrl, dh.productId, null, false);	
						if (downloader != null) {
							downloader.setProgressUri(uri, "preview_progress");
							downloader.setNotificationUri(uri);
						}

					}
					// Rebinds so the progress bar and the disabled Downloading label show straight
					// away.
					this.notifyDataSetChanged();
				}
				else {
					mAppContext.showAlert(mGridFragment.getActivity(), 
							mAppContext.getResources().getString(R.string.offline_title),
							mAppContext.getResources().getString(R.string.offline_message));
				}
			}
		}
	}

	/**
	 * Returns the absolute paths of .jpg, .png and .gif files in dir, sorted by the number between
	 * the last underscore and the last dot. A directory that doesn't exist gives an empty list.
	 */
	public static ArrayList<String> getPages(File dir) {
		ArrayList<String> pages = new ArrayList<String>();

		// Note: dir.exists() returns true, even if it is not a directory!
		if (dir.exists()) {
			String[] files = dir.list(new FilenameFilter() {
				public boolean accept(File dir, String filename) {
					return (filename.endsWith(".jpg") || filename.endsWith(".png") || filename.endsWith(".gif"));
				}
			});

			for (String file : files) {
				pages.add(dir.getAbsolutePath() + File.separator + file);
			}
			
			// Sort the image filenames by serial number
			Collections.sort(pages, new Comparator<String>() {
				public int compare(String lhs, String rhs) {
					Integer lhsPageNo = -1;
					Integer rhsPageNo = -1;
					// The numbers are compared, not the names. Example: page_2.jpg sorts before
					// page_10.jpg, while plain string order would put page_10.jpg first.
					String serialNo = lhs.substring(lhs.lastIndexOf("_") + 1, lhs.lastIndexOf("."));
					lhsPageNo = Integer.valueOf(serialNo);
					serialNo = rhs.substring(rhs.lastIndexOf("_") + 1, rhs.lastIndexOf("."));
					rhsPageNo = Integer.valueOf(serialNo);

					// Returns 1, 0 or -1, and equal page numbers compare as 0.
					return lhsPageNo >= rhsPageNo ? (lhsPageNo > rhsPageNo ? 1 : 0) : -1;
				}
			});
		}

		return pages;
	}

	/**
	 * Asks before deleting an issue, which needs the fragment to be attached to an activity. Yes
	 * deletes through the application and closes the dialog only when deleteIssue returns true; No
	 * just closes it.
	 */
	private void showDeleteMessage(String issueName, final String productId) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mGridFragment.getActivity());
		alertDialogBuilder.setTitle("Delete issue");
		alertDialogBuilder.setMessage("Do you want to delete " + issueName).setCancelable(true)
		.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int id) {
				if (mAppContext.deleteIssue(productId)) 
					dialog.dismiss();
			}
		})
		.setNegativeButton("No",new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int id) {
				dialog.dismiss();
			}
		});

		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}

	/**
	 * The view is the cover image, whose tag holds the product id set in bindView. The delete
	 * dialog opens only for a downloaded issue whose name is found.
	 */
	@Override
	public boolean onLongClick(View v) {
		final ImageView icon = (ImageView)v;
		String productId = (String) icon.getTag();

		if (mAppContext.isIssueDownloaded(productId)) {
			String issueName = mAppContext.getIssueName(productId);
			if (issueName != null) {
				showDeleteMessage(issueName, productId);
			}
		}
		// Returns false, so the long click is not reported as consumed.
		return false;
	}

	/**
	 * Caches a cell's child views in the cell's tag, so lookups happen once for each cell view.
	 */
	private class ViewHolder {
		ImageView coverImage;
		ProgressBar progressBar;
		CustomTextView coverDate;
		CustomButton purchaseBtn;
		CustomButton previewBtn;
	}

	/**
	 * A snapshot of the row taken at the last bind. onClick acts on these values without querying
	 * again, so they show the state as of that bind.
	 */
	private class DataHolder {
		String url; // file URL
		String previewUrl; // file preview URL
		String productId; // used by the DB
		String mazProductId;
		boolean isFree;
		boolean isPurchased;
		boolean isDownloaded;
		boolean isPreviewDownloaded;
	}
}
