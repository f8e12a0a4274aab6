/*
 * Management interface declaring the Tuxedo settings layered on the LDAP authenticator's. They
 * cover which LDAP attributes hold a user's uid and groups, how those values are read, the keys
 * marking ids in a combined value, and the flags for id lookup and z/OS.
 */
package com.bea.security.providers.authentication.tuxedo;

import javax.management.InvalidAttributeValueException;

import weblogic.descriptor.DescriptorBean;
import weblogic.management.commo.StandardInterface;
import weblogic.security.providers.authentication.LDAPAuthenticatorMBean;

/**
 * Tuxedo LDAP Authenticator MBean.
 */
public interface TuxedoLDAPAuthenticatorMBean extends StandardInterface,
        DescriptorBean, LDAPAuthenticatorMBean {
    // Provider related
    String getProviderClassName();

    String getDescription();

    String getVersion();

    String getUserUIDAttrName();

    void setUserUIDAttrName(String name) throws InvalidAttributeValueException;

    /**
     * A comma-separated list; a null or blank value turns off group lookup.
     */
    String getUserGroupAttrNames();

    void setUserGroupAttrNames(String names)
            throws InvalidAttributeValueException;

    String getGroupGIDAttrName();

    void setGroupGIDAttrName(String name) throws InvalidAttributeValueException;

    /**
     * Read as "UIDAndGID" or "UID", ignoring case; any other value leaves uid and gids unset.
     */
    String getUIDAttrValueType();

    void setUIDAttrValueType(String name)
            throws InvalidAttributeValueException;

    /**
     * Read as "GID", "groupDN" or "groupCN", ignoring case.
     */
    String getGroupAttrValueType();

    void setGroupAttrValueType(String type)
            throws InvalidAttributeValueException;

    /**
     * The text that must come directly before the id's digits in a UIDAndGID value.
     */
    String getTuxedoUIDKey();

    void setTuxedoUIDKey(String key) throws InvalidAttributeValueException;

    String getTuxedoGIDKey();

    void setTuxedoGIDKey(String key) throws InvalidAttributeValueException;

    /**
     * When false, the login module uses the authenticated name as the user principal, with no uid
     * or gid principals.
     */
    boolean isRetrieveUIDAndGID();

    void setRetrieveUIDAndGID(boolean retrieve)
            throws InvalidAttributeValueException;

    boolean isUseZOSRACF();

    void setUseZOSRACF(boolean flag) throws InvalidAttributeValueException;

    String getName();
}
