package weblogic.security.providers.authentication;

import com.bea.common.logger.spi.LoggerSpi;

import netscape.ldap.LDAPAttribute;
import netscape.ldap.LDAPConnection;
import netscape.ldap.LDAPEntry;
import netscape.ldap.LDAPSearchResults;

/**
 * A list of names read one at a time from LDAP search results. The connection goes back to the
 * delegate when the list closes.
 */
public abstract class LDAPAtnNameList
{
  protected LDAPConnection conn;
  protected String type;
  protected LDAPAtnDelegate delegate;
  protected LDAPSearchResults results;
  protected int maximumToReturn;
  protected int currEntryNum;
  protected LDAPEntry currEntry;
  protected LDAPSearchResults childResults;
  protected LoggerSpi log;
  
  protected LDAPAtnNameList(LDAPConnection conn, String type, LDAPAtnDelegate delegate, LDAPSearchResults results, int maximumToReturn, LoggerSpi log)
  {
    this.conn = conn;
    this.type = type;
    this.delegate = delegate;
    this.results = results;
    this.maximumToReturn = maximumToReturn;
    this.log = log;
  }
  
  /**
   * Returns the connection to the delegate. Further calls do nothing.
   */
  public void close()
  {
    if (this.conn != null)
    {
      this.delegate.returnConnection(this.conn);
      this.conn = null;
      if ((this.log != null) && (this.log.isDebugEnabled())) {
        this.log.debug(this.type + " list closed");
      }
    }
  }
  
  /**
   * The first value of attr, or null for a null entry or a missing attribute.
   */
  static String getStringAttr(LDAPEntry entry, String attr)
  {
    if (entry == null) {
      return null;
    }
    LDAPAttribute attribute = entry.getAttribute(attr);
    if (attribute == null) {
      return null;
    }
    return attribute.getStringValueArray()[0];
  }
}
