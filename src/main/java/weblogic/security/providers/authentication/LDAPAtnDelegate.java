package weblogic.security.providers.authentication;

import com.bea.common.logger.spi.LoggerSpi;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import netscape.ldap.LDAPAttribute;
import netscape.ldap.LDAPConnection;
import netscape.ldap.LDAPEntry;
import netscape.ldap.LDAPException;
import netscape.ldap.LDAPSearchResults;

/**
 * Authenticates users against the LDAP directory and reads their attributes and groups. The
 * settings are read once, here. Idle connections, bound as Principal, are kept for reuse.
 */
public class LDAPAtnDelegate
{
  private String host;
  private int port;
  private String principal;
  private String credential;
  private String userBaseDN;
  private String userFromNameFilter;
  private String userNameAttribute;
  private String groupBaseDN;
  private String staticGroupNameAttribute;
  private String staticMemberDNAttribute;
  private String dynamicGroupNameAttribute;
  private String dynamicMemberURLAttribute;
  private String allGroupsFilter;
  private boolean hierarchyGroupMemberships;
  private LoggerSpi log;
  private LinkedList idleConnections = new LinkedList();
  
  public LDAPAtnDelegate(LDAPAuthenticatorMBean mbean, LoggerSpi log)
  {
    this.host = mbean.getHost();
    this.port = mbean.getPort();
    this.principal = mbean.getPrincipal();
    this.credential = mbean.getCredential();
    this.userBaseDN = mbean.getUserBaseDN();
    this.userFromNameFilter = mbean.getUserFromNameFilter();
    this.userNameAttribute = mbean.getUserNameAttribute();
    this.groupBaseDN = mbean.getGroupBaseDN();
    this.staticGroupNameAttribute = mbean.getStaticGroupNameAttribute();
    this.staticMemberDNAttribute = mbean.getStaticMemberDNAttribute();
    this.dynamicGroupNameAttribute = mbean.getDynamicGroupNameAttribute();
    this.dynamicMemberURLAttribute = mbean.getDynamicMemberURLAttribute();
    this.allGroupsFilter = mbean.getAllGroupsFilter();
    this.hierarchyGroupMemberships = mbean.isHierarchyGroupMemberships();
    this.log = log;
  }
  
  /**
   * Hands out an idle connection, or opens a new one (LDAPv3) bound as Principal.
   */
  public synchronized LDAPConnection getConnection()
    throws LDAPException
  {
    if (!this.idleConnections.isEmpty()) {
      return (LDAPConnection)this.idleConnections.removeFirst();
    }
    LDAPConnection conn = new LDAPConnection();
    conn.connect(3, this.host, this.port, this.principal, this.credential);
    return conn;
  }
  
  public synchronized void returnConnection(LDAPConnection conn)
  {
    this.idleConnections.add(conn);
  }
  
  /**
   * Binds a fresh connection as the user's entry with passwd. Returns the entry's user name
   * attribute, or null when no entry matches or the password is wrong (result code 49). Any other
   * LDAP failure throws LDAPAtnDelegateException.
   */
  public String authenticate(String name, String passwd)
  {
    LDAPConnection conn = null;
    try
    {
      conn = getConnection();
      LDAPEntry entry = findUser(conn, name);
      if (entry == null) {
        return null;
      }
      LDAPConnection userConn = new LDAPConnection();
      userConn.connect(3, this.host, this.port, entry.getDN(), passwd);
      userConn.disconnect();
      return LDAPAtnNameList.getStringAttr(entry, this.userNameAttribute);
    }
    catch (LDAPException e)
    {
      if (e.getLDAPResultCode() == LDAPException.INVALID_CREDENTIALS) {
        return null;
      }
      throw new LDAPAtnDelegateException("LDAP authentication of " + name + " failed: " + e, e);
    }
    finally
    {
      if (conn != null) {
        returnConnection(conn);
      }
    }
  }
  
  /**
   * The first value of attr on the user's entry, or null.
   */
  public String getUserAttr(String name, String attr, boolean isZOS)
  {
    List values = getUserAttrs(name, new String[] { attr }, isZOS);
    return values.isEmpty() ? null : (String)values.get(0);
  }
  
  /**
   * Every value of attrs on the user's entry, in order. With isZOS the entry is read at
   * racfid=name below UserBaseDN instead of being searched.
   */
  public List getUserAttrs(String name, String[] attrs, boolean isZOS)
  {
    List values = new LinkedList();
    LDAPConnection conn = null;
    try
    {
      conn = getConnection();
      LDAPEntry entry = isZOS ? conn.read("racfid=" + name + "," + this.userBaseDN) : findUser(conn, name);
      for (int i = 0; (entry != null) && (i < attrs.length); i++)
      {
        LDAPAttribute attribute = entry.getAttribute(attrs[i]);
        if (attribute != null) {
          values.addAll(Collections.list(attribute.getStringValues()));
        }
      }
    }
    catch (LDAPException e)
    {
      throw new LDAPAtnDelegateException("Reading the attributes of " + name + " failed: " + e, e);
    }
    finally
    {
      if (conn != null) {
        returnConnection(conn);
      }
    }
    return values;
  }
  
  /**
   * The first value of attr on the group read at its DN, or found by name (with isZOS, read at
   * racfid=group below GroupBaseDN). Null when the group has no such value.
   */
  public String getGroupAttr(String group, boolean isDN, String attr, boolean isZOS)
  {
    LDAPConnection conn = null;
    try
    {
      conn = getConnection();
      LDAPEntry entry;
      if (isDN) {
        entry = conn.read(group);
      } else if (isZOS) {
        entry = conn.read("racfid=" + group + "," + this.groupBaseDN);
      } else {
        LDAPSearchResults results = findGroup(conn, group);
        entry = results.hasMoreElements() ? results.next() : null;
      }
      return LDAPAtnNameList.getStringAttr(entry, attr);
    }
    catch (LDAPException e)
    {
      throw new LDAPAtnDelegateException("Reading group " + group + " failed: " + e, e);
    }
    finally
    {
      if (conn != null) {
        returnConnection(conn);
      }
    }
  }
  
  /**
   * The user found by UserFromNameFilter below UserBaseDN, or null.
   */
  private LDAPEntry findUser(LDAPConnection conn, String name)
    throws LDAPException
  {
    String filter = this.userFromNameFilter.replace("%u", name);
    LDAPSearchResults results = conn.search(this.userBaseDN, LDAPConnection.SCOPE_SUB, filter, null, false);
    return results.hasMoreElements() ? results.next() : null;
  }
  
  /**
   * Searches below GroupBaseDN for the groups whose StaticGroupNameAttribute is group.
   */
  public LDAPSearchResults findGroup(LDAPConnection conn, String group)
    throws LDAPException
  {
    return conn.search(this.groupBaseDN, LDAPConnection.SCOPE_SUB, "(" + this.staticGroupNameAttribute + "=" + group + ")", null, false);
  }
  
  public LDAPSearchResults getAllGroups(LDAPConnection conn, String baseDN, int scope)
    throws LDAPException
  {
    return conn.search(baseDN, scope, this.allGroupsFilter, null, false);
  }
  
  public LDAPEntry getGroupMemberEntry(LDAPConnection conn, String dn)
    throws LDAPException
  {
    return conn.read(dn);
  }
  
  public LDAPSearchResults getUsersFromFilter(LDAPConnection conn, String filter)
    throws LDAPException
  {
    return conn.search(this.userBaseDN, LDAPConnection.SCOPE_SUB, filter, null, false);
  }
  
  public String getStaticMemberDNAttribute()
  {
    return this.staticMemberDNAttribute;
  }
  
  public String getDynamicMemberURLAttribute()
  {
    return this.dynamicMemberURLAttribute;
  }
  
  public boolean getHierarchyGroupMemberships()
  {
    return this.hierarchyGroupMemberships;
  }
  
  public String getUserNameAttribute()
  {
    return this.userNameAttribute;
  }
  
  public String getStaticGroupNameAttribute()
  {
    return this.staticGroupNameAttribute;
  }
  
  public String getDynamicGroupNameAttribute()
  {
    return this.dynamicGroupNameAttribute;
  }
  
  public LoggerSpi getATNServiceLogger()
  {
    return this.log;
  }
}
