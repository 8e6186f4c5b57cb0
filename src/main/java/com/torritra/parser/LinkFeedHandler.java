package com.torritra.parser;

import org.xml.sax.helpers.DefaultHandler;

import com.torritra.ui.MagAppZineApp;

public class LinkFeedHandler extends DefaultHandler {

    public LinkFeedHandler(MagAppZineApp app, String productId) {
    }
}
