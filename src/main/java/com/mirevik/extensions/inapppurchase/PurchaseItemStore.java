package com.mirevik.extensions.inapppurchase;

import android.content.Context;

import com.mirevik.utils.AssetsUtils;

import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class PurchaseItemStore {
	/**
	 * Parses an XML asset into PurchaseItems in document order. For each item element, it reads
	 * the first id, name, price and value descendant. Example: an item whose value text is 100
	 * becomes an item with value 100.
	 */
	public static ArrayList<PurchaseItem> loadStoreItems(Context context,String pathXML) {
		ArrayList<PurchaseItem> items = new ArrayList<PurchaseItem>();
		Document doc = AssetsUtils.getXMLDocument(context, pathXML);
		NodeList nodeList = doc.getElementsByTagName("item");
		for (int i = 0; i < nodeList.getLength(); i++) {
			Element element = (Element) nodeList.item(i);
			PurchaseItem item = new PurchaseItem();
			
			// getElementsByTagName searches all descendants, so the first matching element in
			// document order is used. If the element is missing or empty, item(0) is null and a
			// NullPointerException ends the load with no partial list.
			NodeList fieldList = element.getElementsByTagName("id");
			Element fieldElement = (Element) fieldList.item(0);
			fieldList = fieldElement.getChildNodes();
			// The first child's node value is only the text when that child is a text node.
			String text = fieldList.item(0).getNodeValue();
			item.setItemStoreId(text);
			
			fieldList = element.getElementsByTagName("name");
			fieldElement = (Element) fieldList.item(0);
			fieldList = fieldElement.getChildNodes();
			text = fieldList.item(0).getNodeValue();			
			item.setName(text);
			
			fieldList = element.getElementsByTagName("price");
			fieldElement = (Element) fieldList.item(0);
			fieldList = fieldElement.getChildNodes();
			text = fieldList.item(0).getNodeValue();			
			item.setPrice(text);
			
			fieldList = element.getElementsByTagName("value");
			fieldElement = (Element) fieldList.item(0);
			fieldList = fieldElement.getChildNodes();
			text = fieldList.item(0).getNodeValue();			
			// Text that is not a valid int throws NumberFormatException, which stops the whole
			// load.
			item.setValue(Integer.parseInt(text));
			
			items.add(item);
		}
		return items;
	}
}
