package com.mirevik.extensions.inapppurchase;

import android.content.Context;

import com.mirevik.utils.AssetsUtils;

import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class PurchaseItemStore {
	/**
	 * Reads every <item> element. Each must contain id, name, price and value elements with text,
	 * and only the first of each is used. A missing element or text throws NullPointerException. A
	 * non-integer value throws NumberFormatException, for example "abc". Either one aborts the
	 * whole load.
	 */
	public static ArrayList<PurchaseItem> loadStoreItems(Context context,String pathXML) {
		ArrayList<PurchaseItem> items = new ArrayList<PurchaseItem>();
		Document doc = AssetsUtils.getXMLDocument(context, pathXML);
		NodeList nodeList = doc.getElementsByTagName("item");
		for (int i = 0; i < nodeList.getLength(); i++) {
			Node node = nodeList.item(i);
			Element fstElmnt = (Element) node;
			PurchaseItem item = new PurchaseItem();
			
			NodeList nameList = fstElmnt.getElementsByTagName("id");
			Element nameElement = (Element) nameList.item(0);
			nameList = nameElement.getChildNodes();
			String name = ((Node) nameList.item(0)).getNodeValue();
			item.setItemStoreId(name);
			
			nameList = fstElmnt.getElementsByTagName("name");
			nameElement = (Element) nameList.item(0);
			nameList = nameElement.getChildNodes();
			name = ((Node) nameList.item(0)).getNodeValue();			
			item.setName(name);
			
			nameList = fstElmnt.getElementsByTagName("price");
			nameElement = (Element) nameList.item(0);
			nameList = nameElement.getChildNodes();
			name = ((Node) nameList.item(0)).getNodeValue();			
			// The price stays a raw string. InappPurchaseHelper later passes store details to
			// updatePrice.
			item.setPrice(name);
			
			nameList = fstElmnt.getElementsByTagName("value");
			nameElement = (Element) nameList.item(0);
			nameList = nameElement.getChildNodes();
			name = ((Node) nameList.item(0)).getNodeValue();			
			// For example, <value>500</value> gives 500.
			int point = Integer.parseInt(name);
			item.setValue(point);
			
			items.add(item);
		}
		return items;
	}
}
