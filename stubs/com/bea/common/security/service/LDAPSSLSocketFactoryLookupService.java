package com.bea.common.security.service;

/**
 * Stand-in for the host's LDAP SSL socket factory lookup service.
 */
public interface LDAPSSLSocketFactoryLookupService
{
}
