package com.torritra.parser;

import android.content.ContentValues;

import com.torritra.provider.PublicationProvider.LinkData;
import com.torritra.ui.MagAppZineApp;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads an issue's links file: one <link> element per link, with attributes named after the links
 * table's columns (its per-issue "_id", the 1-based "page", "link_type", "link_url", the link and
 * trigger rectangles in page-image pixels, ...). Each link becomes a row of the given product.
 */
public class LinkFeedHandler extends DefaultHandler {

    private static final String[] COLUMNS = { "_id", "page", "link_type", "link_url", "link_x1", "link_y1",
            "link_x2", "link_y2", "trigger_url", "trigger_x1", "trigger_y1", "trigger_x2", "trigger_y2",
            "link_auto_trigger", "link_full_screen", "link_clippings_url", "default_clipping_text", "link_name" };

    private final MagAppZineApp mApp;
    private final String mProductId;

    public LinkFeedHandler(MagAppZineApp app, String productId) {
        mApp = app;
        mProductId = productId;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        String name = localName.length() > 0 ? localName : qName;
        if ("link".equals(name)) {
            ContentValues values = IssueFeedHandler.values(attributes, COLUMNS);
            values.put(LinkData.PRODUCT_ID, mProductId);
            mApp.getContentResolver().insert(LinkData.CONTENT_URI, values);
        }
    }
}
