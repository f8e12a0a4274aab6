/*
 * MBean implementation for the Tuxedo LDAP authenticator. It adds nothing to the inherited LDAP
 * authenticator except a constructor taking the management base instance and a serialization
 * version.
 */
package com.bea.security.providers.authentication.tuxedo;

import java.io.Serializable;

import javax.management.MBeanException;

import weblogic.management.commo.CommoMBeanInstance;
import weblogic.security.providers.authentication.LDAPAuthenticatorImpl;

/**
 * Tuxedo LDAP Authenticator MBean Implemation.
 */
public class TuxedoLDAPAuthenticatorImpl extends LDAPAuthenticatorImpl
		implements Serializable {
	/* serialization version */
	static final long serialVersionUID = 1L;

	public TuxedoLDAPAuthenticatorImpl(CommoMBeanInstance base)
			throws MBeanException {
		super(base);
	}
}
