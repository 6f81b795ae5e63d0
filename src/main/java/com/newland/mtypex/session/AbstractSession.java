/*
 * Empty abstract base that only declares TransportListener for session subclasses.
 */
package com.newland.mtypex.session;

public abstract class AbstractSession
  implements TransportListener
{
}
