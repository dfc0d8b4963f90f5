package com.dradevio.beidagongxue.overall.network;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.dradevio.beidagongxue.main.bean.BuinessMessage;
import com.dradevio.beidagongxue.main.bean.Msg;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jivesoftware.smack.packet.Message;

/**
 * Reads incoming stanzas: the "type" property, the delay mark of offline messages, and the JSON
 * bodies. A JSON object value of a String field is kept as its JSON text.
 */
public class MessageParser {
    /** The property written by PropertiesExtension: name "type" followed by its value. */
    private static final Pattern TYPE_PROPERTY = Pattern.compile("<name>type</name>\\s*<value[^>]*>([^<]*)</value>");
    /** XEP-0203 delay element, or the legacy jabber:x:delay x element. */
    private static final Pattern DELAY = Pattern.compile("<delay[\\s/>]|<x[^>]*['\"]jabber:x:delay['\"]");

    /**
     * Returns the value of the property "type" (order, business or notice), or null when the
     * stanza has none.
     */
    public String getPropertyValue(String stanzaXml) {
        Matcher matcher = TYPE_PROPERTY.matcher(stanzaXml);
        return matcher.find() ? matcher.group(1) : null;
    }

    /**
     * True when the stanza carries a delay element, which the server adds to offline-stored
     * messages.
     */
    public boolean hasDelay(String stanzaXml) {
        return DELAY.matcher(stanzaXml).find();
    }

    /**
     * Returns null when the body is not a JSON object.
     */
    public Msg parseMessage(Message packet) {
        try {
            return JSON.parseObject(packet.getBody(), Msg.class);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns null when the body is not a JSON object.
     */
    public BuinessMessage parseBusinessMessage(String body) {
        try {
            return JSON.parseObject(body, BuinessMessage.class);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
