/*
 * Declares the LDAP settings as paired getters and setters. LDAPAtnDelegate reads them once when
 * it is built, and LDAPAuthenticationProviderImpl reads the control flag and the propagate flag in
 * initialize.
 */
package weblogic.security.providers.authentication;

import javax.management.InvalidAttributeValueException;

import weblogic.management.security.ProviderMBean;

/**
 * The LDAP settings of an LDAP authenticator.
 */
public interface LDAPAuthenticatorMBean
  extends ProviderMBean
{
  /**
   * REQUIRED, REQUISITE, SUFFICIENT or OPTIONAL.
   */
  String getControlFlag();
  
  /**
   * LDAPAuthenticationProviderImpl compares the value without regard to case and treats any other
   * value as REQUIRED.
   */
  void setControlFlag(String flag) throws InvalidAttributeValueException;
  
  boolean isPropagateCauseForLoginException();
  
  void setPropagateCauseForLoginException(boolean propagate) throws InvalidAttributeValueException;
  
  String getHost();
  
  void setHost(String host) throws InvalidAttributeValueException;
  
  int getPort();
  
  /**
   * Each setter may throw InvalidAttributeValueException, which LDAPAuthenticatorMBeanBinder
   * rethrows as IllegalArgumentException carrying only its message.
   */
  void setPort(int port) throws InvalidAttributeValueException;
  
  /**
   * Together with getCredential, this is the identity each new delegate connection binds as before
   * any search.
   */
  String getPrincipal();
  
  void setPrincipal(String principal) throws InvalidAttributeValueException;
  
  String getCredential();
  
  void setCredential(String credential) throws InvalidAttributeValueException;
  
  String getUserBaseDN();
  
  /**
   * The base of the subtree search for users, and with z/OS the parent of racfid=name entries that
   * are read directly.
   */
  void setUserBaseDN(String dn) throws InvalidAttributeValueException;
  
  /**
   * "%u" stands for the user name.
   */
  String getUserFromNameFilter();
  
  void setUserFromNameFilter(String filter) throws InvalidAttributeValueException;
  
  String getUserNameAttribute();
  
  void setUserNameAttribute(String attr) throws InvalidAttributeValueException;
  
  String getGroupBaseDN();
  
  /**
   * The base for group searches; with z/OS a group is read at racfid=group under it.
   */
  void setGroupBaseDN(String dn) throws InvalidAttributeValueException;
  
  String getStaticGroupNameAttribute();
  
  void setStaticGroupNameAttribute(String attr) throws InvalidAttributeValueException;
  
  String getStaticMemberDNAttribute();
  
  void setStaticMemberDNAttribute(String attr) throws InvalidAttributeValueException;
  
  String getDynamicGroupNameAttribute();
  
  void setDynamicGroupNameAttribute(String attr) throws InvalidAttributeValueException;
  
  String getDynamicMemberURLAttribute();
  
  void setDynamicMemberURLAttribute(String attr) throws InvalidAttributeValueException;
  
  String getAllGroupsFilter();
  
  void setAllGroupsFilter(String filter) throws InvalidAttributeValueException;
  
  boolean isHierarchyGroupMemberships();
  
  void setHierarchyGroupMemberships(boolean hierarchy) throws InvalidAttributeValueException;
}
