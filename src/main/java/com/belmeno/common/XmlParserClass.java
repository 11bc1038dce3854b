package com.belmeno.common;

import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads a flat settings file such as res/xml/appconfig.xml.
 */
public class XmlParserClass {

	/**
	 * Maps each element that holds text to that text, e.g. BaseURI to the API's base address.
	 * A name that occurs twice keeps its last text.
	 */
	public Map<String, String> getxmlArrays(XmlResourceParser parser) throws XmlPullParserException, IOException {
		Map<String, String> values = new HashMap<String, String>();
		String tag = null;
		int event = parser.getEventType();
		while (event != XmlPullParser.END_DOCUMENT) {
			if (event == XmlPullParser.START_TAG) {
				tag = parser.getName();
			} else if (event == XmlPullParser.END_TAG) {
				tag = null;
			} else if (event == XmlPullParser.TEXT && tag != null && !parser.isWhitespace()) {
				values.put(tag, parser.getText());
			}
			event = parser.next();
		}
		return values;
	}
}
