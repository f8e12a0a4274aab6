package com.bea.common.security.legacy.spi;

import com.bea.common.logger.spi.LoggerSpi;

import weblogic.security.spi.PrincipalValidator;

/**
 * Stand-in for the host's legacy configuration: the getters the provider's code calls.
 */
public interface LegacyConfigInfoSpi
{
  String getLDAPSSLSocketFactoryLookupServiceName();
  
  String getNamedSQLConnectionLookupServiceName();
  
  PrincipalValidator getPrincipalValidator(LoggerSpi log);
  
  String getDomainName();
  
  boolean getProductionModeEnabled();
}
