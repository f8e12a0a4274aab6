package com.bea.common.security.service;

/**
 * Stand-in for the host's named SQL connection lookup service.
 */
public interface NamedSQLConnectionLookupService
{
}
