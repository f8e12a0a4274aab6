package com.bea.security.providers.authentication.tuxedo;

import javax.management.MBeanException;
import javax.management.modelmbean.ModelMBean;

import weblogic.security.providers.authentication.LDAPAuthenticatorImpl;

/**
 * Tuxedo LDAP Authenticator MBean Implemation.
 */
public class TuxdeoLDAPAuthenticatorImpl extends LDAPAuthenticatorImpl
{
    /* the MBean as a ModelMBean */
	public TuxdeoLDAPAuthenticatorImpl(ModelMBean base) throws MBeanException
	{
		// Takes the model MBean and passes it straight to the LDAP authenticator implementation.
		super(base);
	}
}
