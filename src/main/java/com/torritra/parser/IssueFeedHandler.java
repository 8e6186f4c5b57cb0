package com.torritra.parser;

import org.xml.sax.helpers.DefaultHandler;

import com.torritra.ui.MagAppZineApp;

public class IssueFeedHandler extends DefaultHandler {

    public IssueFeedHandler(MagAppZineApp app) {
    }
}
