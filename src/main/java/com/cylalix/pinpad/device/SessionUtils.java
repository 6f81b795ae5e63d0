/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.cylalix.pinpad.device;

class SessionUtils {
}
