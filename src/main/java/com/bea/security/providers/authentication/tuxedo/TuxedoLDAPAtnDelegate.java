/*
 * Wraps an LDAP authentication delegate and, after a user is authenticated, looks up that user's
 * numeric Tuxedo user id and group ids from LDAP attributes. Settings are copied from the MBean
 * once, at construction. Callers run authenticate first, which clears the previous results, then
 * retrieveUidAndGid, then read getUserUId and getUserGids. The results live in instance fields, so
 * each lookup overwrites the last one.
 */
package com.bea.security.providers.authentication.tuxedo;

import com.bea.common.logger.spi.LoggerSpi;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import weblogic.security.providers.authentication.LDAPAtnDelegate;

final public class TuxedoLDAPAtnDelegate {
	/**
	 * Value-type names are matched against the configured UID and group value types without regard
	 * to case; any other configured value makes retrieveUidAndGid set nothing for that part.
	 */
	private static final String UID_DATA_TYPE_UID = "UID";
	private static final String UID_DATA_TYPE_UID_GID = "UIDAndGID";
	private static final String GID_DATA_TYPE_GID = "GID";
	private static final String GID_DATA_TYPE_GCN = "groupCN";
	private static final String GID_DATA_TYPE_GDN = "groupDN";

	/**
	 * These defaults are always replaced by the MBean's keys in the constructor.
	 */
	private String tuxedoUIDKey = "TUXEDO_UID=";
	private String tuxedoGIDKey = "TUXEDO_GID=";

	private LDAPAtnDelegate delegate = null;
	private boolean retriveUID_GID = false;
	private boolean isZOSLDAP = false;
	private String uidType;
	private String groupType;
	private String userUidAttrName;
	private String[] userGroupAttrNames = null;
	private String groupGidAttrName;

	/**
	 * Results of the last retrieveUidAndGid; null means nothing was found or no lookup was run
	 * since authenticate.
	 */
	private String uid = null;
	private String[] gids = null;
	
	/**
	 * Settings are read once, here. A null or blank group-attribute list leaves userGroupAttrNames
	 * null, so no group lookup is done. Names are split on commas and trimmed, so "a, b"
	 * yields "a" and "b".
	 */
	public TuxedoLDAPAtnDelegate(TuxedoLDAPAuthenticatorMBean provLDAPMBean, LDAPAtnDelegate delegate)  {
		this.delegate = delegate;
		this.retriveUID_GID = provLDAPMBean.isRetrieveUIDAndGID();
		this.isZOSLDAP = provLDAPMBean.isUseZOSRACF();
		this.uidType = provLDAPMBean.getUIDAttrValueType();
		this.groupType = provLDAPMBean.getGroupAttrValueType();
		this.tuxedoUIDKey = provLDAPMBean.getTuxedoUIDKey();
		this.tuxedoGIDKey = provLDAPMBean.getTuxedoGIDKey();
		this.userUidAttrName = provLDAPMBean.getUserUIDAttrName();
		String groups = provLDAPMBean.getUserGroupAttrNames();
		if ( (groups != null) && (groups.trim().length() > 0) ) {
			this.userGroupAttrNames = groups.trim().split("\\s*,\\s*");
		}
		this.groupGidAttrName = provLDAPMBean.getGroupGIDAttrName();
	}
	
	public LoggerSpi getATNServiceLogger() {
		return this.delegate.getATNServiceLogger();
	}
	
	public boolean isRetriveUID_GID() {
		return this.retriveUID_GID;
	}
	
	/**
	 * Clearing the results first stops ids from an earlier user being returned for this one; the
	 * delegate's result is the authenticated name, or null if the user was denied.
	 */
	public String authenticate(String name, String passwd) {
		this.uid = null;
		this.gids = null;
		return this.delegate.authenticate(name, passwd);
	}
	
	public String getUserUId() {
		return this.uid;
	}
	
	public String[] getUserGids() {
		return this.gids;
	}
	
	/**
	 * In UIDAndGID mode both ids are parsed out of one user attribute, so with the default keys
	 * the value "TUXEDO_UID=100 TUXEDO_GID=20" gives uid "100" and gids {"20"}. In UID mode the
	 * attribute value itself is the uid, and groups come from the configured group attributes.
	 */
	public void retrieveUidAndGid(String name) {
		if ( UID_DATA_TYPE_UID_GID.equalsIgnoreCase(this.uidType) ) {
			String value = delegate.getUserAttr(name, userUidAttrName, isZOSLDAP);
			this.uid = findID(value, this.tuxedoUIDKey);
			String gid = findID(value, this.tuxedoGIDKey);
			if ( gid != null ) {
				this.gids = new String[] {gid};
			}
		} else if ( UID_DATA_TYPE_UID.equalsIgnoreCase(this.uidType) ) {
			this.uid = delegate.getUserAttr(name, userUidAttrName, isZOSLDAP);
			// Groups are looked up only when group attribute names were configured.
			if ( (this.userGroupAttrNames != null) && (this.userGroupAttrNames.length > 0) ) {
				List groups = delegate.getUserAttrs(name, this.userGroupAttrNames, isZOSLDAP);
				// No group values leaves gids null.
				if ( (groups == null) || (groups.size() == 0) ) {
					return;
				}
				// GID uses the attribute values directly as ids. groupDN and groupCN instead treat
				// each value as a group's DN or CN and read that group's GID attribute.
				if ( GID_DATA_TYPE_GID.equalsIgnoreCase(this.groupType) ) {
					this.gids = (String[])groups.toArray(new String[groups
							.size()]);
				} else if ( GID_DATA_TYPE_GDN.equalsIgnoreCase(this.groupType) ) {
					this.gids = findGids(groups, true);
				} else if ( GID_DATA_TYPE_GCN.equalsIgnoreCase(this.groupType) ) {
					this.gids = findGids(groups, false);
				}
			}
		}
	}

	/**
	 * Groups with no GID attribute are dropped, so the result can be shorter than groups or empty,
	 * but never null.
	 */
	private String[] findGids(List groups, boolean isDN) {
		List groupIds = new LinkedList();
		Iterator iter = groups.iterator();
		while (iter.hasNext()) {
			String groupId = delegate.getGroupAttr((String) iter.next(), isDN,
					this.groupGidAttrName, this.isZOSLDAP);
			if (groupId != null) {
				groupIds.add(groupId);
			}
		}
		return (String[]) groupIds.toArray(new String[groupIds.size()]);
	}

	/**
	 * Returns the run of digits that starts right after the end of key. For example, key "K=" and
	 * str "K=42x" give start 2 and the result "42". Returns null if key is absent or no digit
	 * follows.
	 */
	private String findID(String str, String key) {
		// Only the first occurrence of the key is used, so "K=x K=5" gives null, not "5".
		int idx = str.indexOf(key);
		if ( idx < 0 ) {
			return null;
		}
		int start = idx+key.length();
		int end = start;
		while(end < str.length() ) {
			if ( Character.isDigit(str.charAt(end)) ) {
				end++;
			} else {
				break;
			}
		}
		if ( end > start ) {
			return str.substring(start, end);
		} else {
			return null;
		}
	}
}
