/*
 * Walks the member names of one LDAP group entry as a cursor, filtered by a user or group name
 * pattern. The constructor takes the first entry of the search results and collects its static
 * member DNs, dynamic member URLs and, when enabled, its immediate child groups, then calls
 * advance to reach the first name. Each advance draws from those sources in a fixed order until it
 * finds a name, hits the maximum count, or runs out, and in the last two cases it calls close.
 * haveCurrent and getCurrentName only read the current position.
 */
package weblogic.security.providers.authentication;

import com.bea.common.logger.spi.LoggerSpi;
import com.bea.common.security.SecurityLogger;

import java.net.MalformedURLException;
import java.util.Enumeration;

import netscape.ldap.LDAPAttribute;
import netscape.ldap.LDAPConnection;
import netscape.ldap.LDAPEntry;
import netscape.ldap.LDAPException;
import netscape.ldap.LDAPSearchResults;
import netscape.ldap.LDAPUrl;

public final class LDAPAtnGroupMembersNameList
  extends LDAPAtnNameList
{
  /**
   * The pattern exactly as supplied, which is also placed unchanged into dynamic-member search
   * filters.
   */
  private String userOrGroupWildcard;
  /**
   * Null means static members are not filtered. When useWildcard is set it holds the prefix before
   * the first '*'; otherwise it holds an exact name compared ignoring case.
   */
  private String groupWildcard;
  private boolean useWildcard;
  /**
   * Null means there is no current name, which is what haveCurrent tests.
   */
  private String currName;
  private String groupName;
  Enumeration uniqueMemberEnumVals;
  Enumeration memberURLEnumVals;
  private LDAPSearchResults hierarchicalGroupResults;
  
  public LDAPAtnGroupMembersNameList(LDAPConnection conn, LDAPAtnDelegate delegate, LDAPSearchResults results, String userOrGroupNameWildcard, int maximumToReturn, String groupName, LoggerSpi log)
    throws LDAPException
  {
    super(conn, "GroupMembers", delegate, results, maximumToReturn, log);
    this.groupName = groupName;
    this.userOrGroupWildcard = userOrGroupNameWildcard;
    // For example, null or "*" disables filtering. "adm*x" gives the prefix "adm" with useWildcard
    // set, and the text after the first star is ignored for static members. "admin" must match
    // exactly.
    if ((this.userOrGroupWildcard == null) || (this.userOrGroupWildcard.equals("*")))
    {
      this.groupWildcard = null;
    }
    else if (this.userOrGroupWildcard.indexOf('*') != -1)
    {
      this.groupWildcard = this.userOrGroupWildcard.substring(0, this.userOrGroupWildcard.indexOf('*'));
      this.useWildcard = true;
    }
    else
    {
      this.groupWildcard = this.userOrGroupWildcard;
    }
    // With no group entry the connection goes straight back to the delegate and advance is never
    // called, so haveCurrent is false from the start.
    if (!results.hasMoreElements())
    {
      delegate.returnConnection(conn);
      this.conn = null;
    }
    else
    {
      // Only the first entry of the results is read here.
      this.currEntry = results.next();
      LDAPAttribute attr = this.currEntry.getAttribute(delegate.getStaticMemberDNAttribute());
      if (attr != null) {
        this.uniqueMemberEnumVals = attr.getStringValues();
      }
      if (delegate.getDynamicMemberURLAttribute() != null)
      {
        attr = this.currEntry.getAttribute(delegate.getDynamicMemberURLAttribute());
        if (attr != null) {
          this.memberURLEnumVals = attr.getStringValues();
        }
      }
      if (delegate.getHierarchyGroupMemberships())
      {
        String entryBaseDN = this.currEntry.getDN();
        // SCOPE_ONE searches only the immediate children of the group's DN. Each child group found
        // there contributes just its own name.
        this.hierarchicalGroupResults = delegate.getAllGroups(conn, entryBaseDN, LDAPConnection.SCOPE_ONE);
        // An empty child search is turned into null so that advance's null check treats that
        // source as finished.
        if (!this.hierarchicalGroupResults.hasMoreElements()) {
          this.hierarchicalGroupResults = null;
        }
      }
      advance();
      if ((log != null) && (log.isDebugEnabled())) {
        log.debug("GroupMembers: uniqueMembers " + this.uniqueMemberEnumVals + ", memberURL " + this.memberURLEnumVals);
      }
    }
  }
  
  public boolean haveCurrent()
    throws LDAPException
  {
    return this.currName != null;
  }
  
  public void advance()
    throws LDAPException
  {
    boolean found = false;
    this.currName = null;
    // Zero means no limit. With a maximum of 5 and five names already returned, the cursor closes
    // and currName stays null.
    if ((this.maximumToReturn != 0) && (this.currEntryNum >= this.maximumToReturn))
    {
      close();
      return;
    }
    // Sources in order: pending dynamic-member results, static members, member URLs, nested groups
    while (!found)
    {
      // Entries pending from a member URL search come first. They are not checked against the
      // wildcard here because the search filter already carries the pattern.
      if (this.childResults != null)
      {
        if (this.childResults.hasMoreElements())
        {
          LDAPEntry entry = this.childResults.next();
          this.currName = getStringAttr(entry, this.delegate.getUserNameAttribute());
          this.currEntryNum += 1;
          if ((this.log != null) && (this.log.isDebugEnabled())) {
            this.log.debug("currName = " + this.currName + ", set from child result");
          }
          return;
        }
        this.childResults = null;
      }
      // For each static member DN, the entry is fetched and its name is taken from the user name
      // attribute, else the static group name attribute, else the dynamic group name attribute
      // when one is configured.
      if ((this.uniqueMemberEnumVals != null) && (this.uniqueMemberEnumVals.hasMoreElements()))
      {
        String memberDN = (String)this.uniqueMemberEnumVals.nextElement();
        String name = null;
        try
        {
          LDAPEntry entry = this.delegate.getGroupMemberEntry(this.conn, memberDN);
          name = getStringAttr(entry, this.delegate.getUserNameAttribute());
          if (name == null) {
            name = getStringAttr(entry, this.delegate.getStaticGroupNameAttribute());
          }
          if ((name == null) && (this.delegate.getDynamicGroupNameAttribute() != null)) {
            name = getStringAttr(entry, this.delegate.getDynamicGroupNameAttribute());
          }
        }
        catch (LDAPException e)
        {
          // A failed member lookup is only logged, and the member is then skipped because its name
          // stays null.
          if (this.log != null) {
            this.log.debug("Exception in getting Member Entry for DN=" + memberDN);
          }
          SecurityLogger.getErrorListingGroupMembers(this.groupName);
        }
        if (name == null) {
          continue;
        }
        if ((this.log != null) && (this.log.isDebugEnabled())) {
          this.log.debug("advance name = " + name + ", set from unique member");
        }
        if (this.groupWildcard == null) {
          found = true;
        } else if (this.useWildcard) {
          // For example, prefix "adm" matches "Admins" because "Adm" equals "adm" ignoring case. A
          // name shorter than the prefix, such as "ad", never matches.
          found = (name.length() >= this.groupWildcard.length()) && (this.groupWildcard.equalsIgnoreCase(name.substring(0, this.groupWildcard.length())));
        } else {
          found = name.equalsIgnoreCase(this.groupWildcard);
        }
        if (found)
        {
          this.currName = name;
          this.currEntryNum += 1;
          if ((this.log != null) && (this.log.isDebugEnabled())) {
            this.log.debug("advance currName = " + name + ", passed wildcard");
          }
          return;
        }
        continue;
      }
      if ((this.memberURLEnumVals != null) && (this.memberURLEnumVals.hasMoreElements()))
      {
        String url = (String)this.memberURLEnumVals.nextElement();
        try
        {
          LDAPUrl ldapURL = new LDAPUrl(url);
          String filter = ldapURL.getFilter();
          if ((this.log != null) && (this.log.isDebugEnabled())) {
            this.log.debug("advance filter = " + filter);
          }
          // For example, filter "(objectclass=person)" with user name attribute uid and pattern
          // "j*" becomes "(&(objectclass=person)(uid=j*))". With a null pattern the URL's filter
          // is used as it is.
          if (this.userOrGroupWildcard != null)
          {
            filter = "(&" + filter + "(" + this.delegate.getUserNameAttribute() + "=" + this.userOrGroupWildcard + "))";
          }
          this.childResults = this.delegate.getUsersFromFilter(this.conn, filter);
          // Loops back so the new child results are consumed before any further static members or
          // URLs.
          continue;
        }
        catch (MalformedURLException e)
        {
          // A malformed member URL aborts the whole iteration instead of skipping that URL.
          throw new LDAPAtnDelegateException(SecurityLogger.getInvalidURL(url), e);
        }
      }
      // Reached once child results, static members and member URLs are all used up. With no child
      // groups left, the cursor closes.
      if (this.hierarchicalGroupResults == null)
      {
        close();
        return;
      }
      if (this.hierarchicalGroupResults.hasMoreElements())
      {
        LDAPEntry entry = this.hierarchicalGroupResults.next();
        // Child group names are not filtered by the wildcard, and entries without the group name
        // attribute are skipped.
        this.currName = getStringAttr(entry, this.delegate.getStaticGroupNameAttribute());
        if (this.currName == null) {
          continue;
        }
        this.currEntryNum += 1;
        if ((this.log != null) && (this.log.isDebugEnabled())) {
          this.log.debug("currName = " + this.currName + ", set from hierarchical group result");
        }
        return;
      }
      // Marks the child groups as used up, so the next pass through the loop closes the cursor.
      this.hierarchicalGroupResults = null;
    }
  }
  
  public String getCurrentName()
    throws LDAPException
  {
    return this.currName;
  }
}
