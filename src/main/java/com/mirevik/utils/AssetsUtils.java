/*
 * Parses an asset XML file into a DOM Document and closes the stream either way; any failure is
 * rethrown unchecked with the path as its message.
 */
package com.mirevik.utils;

import android.content.Context;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

public class AssetsUtils {
	public static Document getXMLDocument(Context context, String path) {
		try (InputStream in = context.getAssets().open(path)) {
			return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
		} catch (Exception e) {
			throw new IllegalStateException(path, e);
		}
	}
}
