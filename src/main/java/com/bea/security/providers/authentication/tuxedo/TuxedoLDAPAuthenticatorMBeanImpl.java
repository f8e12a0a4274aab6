/*
 * Holds every setting of the Tuxedo LDAP authenticator in plain fields, with getters and setters
 * that only store and return values and do no checks. Fields start at the defaults shown: control
 * flag REQUIRED, port 389, the two Tuxedo keys as given, booleans false, and every other string
 * null until set. getProviderClassName, getDescription and getVersion return fixed values, and the
 * provider class name is what host code loads and instantiates. LDAPAtnDelegate copies the LDAP
 * fields once when it is built, so later setter calls do not reach a delegate that already exists.
 */
package com.bea.security.providers.authentication.tuxedo;

/**
 * A plain bean holding the Tuxedo LDAP Authenticator's attributes, as the binder sets them.
 */
public class TuxedoLDAPAuthenticatorMBeanImpl implements TuxedoLDAPAuthenticatorMBean {
	private String name;
	/**
	 * LDAPAuthenticationProviderImpl maps this without regard to case; any value other than
	 * REQUISITE, SUFFICIENT or OPTIONAL, null included, becomes REQUIRED.
	 */
	private String controlFlag = "REQUIRED";
	private boolean propagateCauseForLoginException;
	private String host;
	/**
	 * The standard LDAP port; ExampleDirectory.bean always binds its own port over it.
	 */
	private int port = 389;
	/**
	 * Principal and credential bind every new delegate connection; the user's own password is
	 * checked on a separate connection bound as the user's entry.
	 */
	private String principal;
	private String credential;
	private String userBaseDN;
	/**
	 * LDAPAtnDelegate replaces each "%u" with the user name, so (uid=%u) for user1 searches for
	 * (uid=user1) below the user base DN.
	 */
	private String userFromNameFilter;
	/**
	 * authenticate returns the first value of this attribute from the matched entry, or null when
	 * the entry lacks it.
	 */
	private String userNameAttribute;
	private String groupBaseDN;
	/**
	 * findGroup matches group names against this attribute.
	 */
	private String staticGroupNameAttribute;
	private String staticMemberDNAttribute;
	private String dynamicGroupNameAttribute;
	private String dynamicMemberURLAttribute;
	/**
	 * getAllGroups passes this filter to the search unchanged.
	 */
	private String allGroupsFilter;
	private boolean hierarchyGroupMemberships;
	private String userUIDAttrName;
	/**
	 * Kept as one string; the test expects "groupIds, extraGroupIds" back exactly as bound.
	 */
	private String userGroupAttrNames;
	private String groupGIDAttrName;
	private String uidAttrValueType;
	private String groupAttrValueType;
	private String tuxedoUIDKey = "TUXEDO_UID=";
	private String tuxedoGIDKey = "TUXEDO_GID=";
	private boolean retrieveUIDAndGID;
	private boolean useZOSRACF;

	/**
	 * Not a stored attribute: it always returns this provider's class name, which the example and
	 * the test helpers load with Class.forName and build through the no-argument constructor.
	 */
	public String getProviderClassName() {
		return TuxedoLDAPAuthenticationProviderImpl.class.getName();
	}

	public String getDescription() {
		return "Tuxedo LDAP Authentication provider";
	}

	public String getVersion() {
		return "1.0";
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getControlFlag() {
		return this.controlFlag;
	}

	public void setControlFlag(String controlFlag) {
		this.controlFlag = controlFlag;
	}

	public boolean isPropagateCauseForLoginException() {
		return this.propagateCauseForLoginException;
	}

	public void setPropagateCauseForLoginException(boolean propagateCauseForLoginException) {
		this.propagateCauseForLoginException = propagateCauseForLoginException;
	}

	public String getHost() {
		return this.host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public int getPort() {
		return this.port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public String getPrincipal() {
		return this.principal;
	}

	public void setPrincipal(String principal) {
		this.principal = principal;
	}

	public String getCredential() {
		return this.credential;
	}

	public void setCredential(String credential) {
		this.credential = credential;
	}

	public String getUserBaseDN() {
		return this.userBaseDN;
	}

	public void setUserBaseDN(String userBaseDN) {
		this.userBaseDN = userBaseDN;
	}

	public String getUserFromNameFilter() {
		return this.userFromNameFilter;
	}

	public void setUserFromNameFilter(String userFromNameFilter) {
		this.userFromNameFilter = userFromNameFilter;
	}

	public String getUserNameAttribute() {
		return this.userNameAttribute;
	}

	public void setUserNameAttribute(String userNameAttribute) {
		this.userNameAttribute = userNameAttribute;
	}

	public String getGroupBaseDN() {
		return this.groupBaseDN;
	}

	public void setGroupBaseDN(String groupBaseDN) {
		this.groupBaseDN = groupBaseDN;
	}

	public String getStaticGroupNameAttribute() {
		return this.staticGroupNameAttribute;
	}

	public void setStaticGroupNameAttribute(String staticGroupNameAttribute) {
		this.staticGroupNameAttribute = staticGroupNameAttribute;
	}

	public String getStaticMemberDNAttribute() {
		return this.staticMemberDNAttribute;
	}

	public void setStaticMemberDNAttribute(String staticMemberDNAttribute) {
		this.staticMemberDNAttribute = staticMemberDNAttribute;
	}

	public String getDynamicGroupNameAttribute() {
		return this.dynamicGroupNameAttribute;
	}

	public void setDynamicGroupNameAttribute(String dynamicGroupNameAttribute) {
		this.dynamicGroupNameAttribute = dynamicGroupNameAttribute;
	}

	public String getDynamicMemberURLAttribute() {
		return this.dynamicMemberURLAttribute;
	}

	public void setDynamicMemberURLAttribute(String dynamicMemberURLAttribute) {
		this.dynamicMemberURLAttribute = dynamicMemberURLAttribute;
	}

	public String getAllGroupsFilter() {
		return this.allGroupsFilter;
	}

	public void setAllGroupsFilter(String allGroupsFilter) {
		this.allGroupsFilter = allGroupsFilter;
	}

	public boolean isHierarchyGroupMemberships() {
		return this.hierarchyGroupMemberships;
	}

	public void setHierarchyGroupMemberships(boolean hierarchyGroupMemberships) {
		this.hierarchyGroupMemberships = hierarchyGroupMemberships;
	}

	public String getUserUIDAttrName() {
		return this.userUIDAttrName;
	}

	public void setUserUIDAttrName(String userUIDAttrName) {
		this.userUIDAttrName = userUIDAttrName;
	}

	public String getUserGroupAttrNames() {
		return this.userGroupAttrNames;
	}

	public void setUserGroupAttrNames(String userGroupAttrNames) {
		this.userGroupAttrNames = userGroupAttrNames;
	}

	public String getGroupGIDAttrName() {
		return this.groupGIDAttrName;
	}

	public void setGroupGIDAttrName(String groupGIDAttrName) {
		this.groupGIDAttrName = groupGIDAttrName;
	}

	public String getUIDAttrValueType() {
		return this.uidAttrValueType;
	}

	public void setUIDAttrValueType(String uidAttrValueType) {
		this.uidAttrValueType = uidAttrValueType;
	}

	public String getGroupAttrValueType() {
		return this.groupAttrValueType;
	}

	public void setGroupAttrValueType(String groupAttrValueType) {
		this.groupAttrValueType = groupAttrValueType;
	}

	public String getTuxedoUIDKey() {
		return this.tuxedoUIDKey;
	}

	public void setTuxedoUIDKey(String tuxedoUIDKey) {
		this.tuxedoUIDKey = tuxedoUIDKey;
	}

	public String getTuxedoGIDKey() {
		return this.tuxedoGIDKey;
	}

	public void setTuxedoGIDKey(String tuxedoGIDKey) {
		this.tuxedoGIDKey = tuxedoGIDKey;
	}

	public boolean isRetrieveUIDAndGID() {
		return this.retrieveUIDAndGID;
	}

	public void setRetrieveUIDAndGID(boolean retrieveUIDAndGID) {
		this.retrieveUIDAndGID = retrieveUIDAndGID;
	}

	public boolean isUseZOSRACF() {
		return this.useZOSRACF;
	}

	public void setUseZOSRACF(boolean useZOSRACF) {
		this.useZOSRACF = useZOSRACF;
	}
}
