/*
 * Holds one private, initially empty HashMap as a cache.
 */
package com.pay.emv.tlv;

import java.util.HashMap;

public class SessionStore {
    private HashMap cache = new HashMap();
}
