/*
 * Message extension whose XML is a properties element holding one string property named "type"
 * with the given value. SendMessageTask attaches it to each message it builds.
 */
package com.dradevio.beidagongxue.main.im;

import org.jivesoftware.smack.packet.ExtensionElement;

/**
 * 属性
 * 
 */
class PropertiesExtension implements ExtensionElement {

	private final XmppService service;
	private final String property;

	PropertiesExtension(XmppService service, String property) {
		this.service = service;
		this.property = property;
	}

	@Override
	public String getElementName() {
		return null;
	}

	@Override
	public CharSequence toXML() {
		// Example: property "order" gives <value type="string">order</value> inside the single
		// property element.
		return "<properties xmlns=\"http://www.jivesoftware.com/xmlns/xmpp/properties\">" 
				+ "<property><name>type</name><value type=\"string\">" + property + "</value></property></properties>";
	}

	@Override
	public String getNamespace() {
		return null;
	}

}
