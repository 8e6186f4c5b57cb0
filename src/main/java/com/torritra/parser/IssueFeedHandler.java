package com.torritra.parser;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.torritra.provider.PublicationProvider.IssueData;
import com.torritra.provider.PublicationProvider.SubscriptionData;
import com.torritra.ui.MagAppZineApp;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import java.util.HashMap;

/**
 * Reads the publisher's issue feed: a <publication> element whose attributes are the publication
 * settings (the app's preference keys), holding one <banner>, <subscription> or <issue> element per
 * item, with attributes named after the banner keys and the provider's columns.
 *
 * An issue or subscription already stored is updated, so its purchase, download, preview and
 * last-read state stays; a new one is inserted. The settings, with the banners as the JSON list
 * "bannerlist", and the feed's subscription ids are stored when the feed has been read to its end.
 */
public class IssueFeedHandler extends DefaultHandler {

    private static final String[] ISSUE_COLUMNS = { "_id", "issue_name", "issue_description", "issue_price",
            "cover_date", "base_path", "issuelink_url", "links_last_modified", "table_of_contents", "page_offset",
            "is_issue_landscape", "default_clipping_url", "default_clipping_text" };
    private static final String[] SUBSCRIPTION_COLUMNS = { "_id", "subscription_price", "free_trial",
            "preferred_free_trial" };
    private static final String[] BANNER_KEYS = { "asset", "modified", "url", "name" };

    private final MagAppZineApp mApp;
    private final ContentResolver mResolver;
    private final HashMap<String, String> mSettings = new HashMap<String, String>();
    private final JSONArray mBanners = new JSONArray();
    private final HashMap<String, String> mSubscriptionIds = new HashMap<String, String>();

    public IssueFeedHandler(MagAppZineApp app) {
        mApp = app;
        mResolver = app.getContentResolver();
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        String name = localName.length() > 0 ? localName : qName;
        try {
            if ("publication".equals(name)) {
                for (int i = 0; i < attributes.getLength(); i++) {
                    String key = attributes.getLocalName(i);
                    mSettings.put(key.length() > 0 ? key : attributes.getQName(i), attributes.getValue(i));
                }
            } else if ("banner".equals(name)) {
                JSONObject banner = new JSONObject();
                for (String key : BANNER_KEYS) {
                    banner.put(key, value(attributes, key));
                }
                mBanners.put(banner);
            } else if ("subscription".equals(name)) {
                ContentValues values = values(attributes, SUBSCRIPTION_COLUMNS);
                store(SubscriptionData.CONTENT_URI, SubscriptionData.CONTENT_ID_URI_BASE, values);
                mSubscriptionIds.put(values.getAsString("_id"), values.getAsString("_id"));
            } else if ("issue".equals(name)) {
                ContentValues values = values(attributes, ISSUE_COLUMNS);
                values.put("maz_product_id", MagAppZineApp.constructMAZProductId(values.getAsString("base_path")));

                // Compared with the stored date before the new one is written, so changed links are parsed again.
                ContentValues links = new ContentValues();
                links.put("_id", values.getAsString("_id"));
                links.put("issuelink_url", values.getAsString("issuelink_url"));
                links.put("links_last_modified", values.getAsString("links_last_modified"));
                mApp.updateParsedLinks(links);

                store(IssueData.CONTENT_URI, IssueData.CONTENT_ID_URI_BASE, values);
            }
        } catch (Exception e) {
            throw new SAXException(e);
        }
    }

    @Override
    public void endDocument() {
        if ("true".equalsIgnoreCase(mSettings.get("print-subscription"))) {
            ContentValues values = new ContentValues();
            values.put("_id", SubscriptionData.PRODUCT_ID_PRINT_SUB);
            store(SubscriptionData.CONTENT_URI, SubscriptionData.CONTENT_ID_URI_BASE, values);
        }

        mSettings.put("bannerlist", mBanners.toString());
        mApp.setSharedPreferences(mSettings);

        SharedPreferences.Editor editor = mApp.getSharedPreferences(mApp.getPackageName() + "subscriptionIdList",
                Context.MODE_PRIVATE).edit();
        editor.clear();
        for (String id : mSubscriptionIds.keySet()) {
            editor.putString(id, mSubscriptionIds.get(id));
        }
        editor.commit();
    }

    private static String value(Attributes attributes, String name) {
        String value = attributes.getValue(name);
        return value == null ? "" : value;
    }

    /** The given columns that the element has, as its attributes give them. */
    static ContentValues values(Attributes attributes, String[] columns) {
        ContentValues values = new ContentValues();
        for (String column : columns) {
            String value = attributes.getValue(column);
            if (value != null) {
                values.put(column, value);
            }
        }
        return values;
    }

    // Updates the row of the item's id, or inserts it when there is none.
    private void store(Uri tableUri, Uri idBaseUri, ContentValues values) {
        Uri rowUri = Uri.withAppendedPath(idBaseUri, values.getAsString("_id"));
        if (mResolver.update(rowUri, values, null, null) == 0) {
            mResolver.insert(tableUri, values);
        }
    }
}
