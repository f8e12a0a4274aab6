/*
 * Keeps one helper per provider MBean in a static Hashtable keyed by SecurityHelper.getKey.
 * Through the extended security services it inherits, each helper serves loggers, lookup services,
 * a principal validator, the domain name and the production-mode flag. Every accessor first checks
 * haveExtendedSecurityServices. All but the two loggers also need a non-null legacy config, and
 * each returns null, false or a no-op logger when something is absent. getInstance creates or
 * reuses a helper, while clearInstance (by MBean) and releaseMe (by identity) remove it from the
 * cache.
 */
package weblogic.security.providers.authentication;

import com.bea.common.engine.ServiceInitializationException;
import com.bea.common.engine.Services;
import com.bea.common.logger.spi.LoggerSpi;
import com.bea.common.security.ApiLogger;
import com.bea.common.security.legacy.spi.LegacyConfigInfoSpi;
import com.bea.common.security.service.LDAPSSLSocketFactoryLookupService;
import com.bea.common.security.service.NamedSQLConnectionLookupService;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import weblogic.management.security.ProviderMBean;
import weblogic.security.providers.utils.SecurityHelper;
import weblogic.security.spi.PrincipalValidator;

public class AuthenticationSecurityHelper
  extends SecurityHelper
{
  static String AUTHENTICATION_SERVICE_NAME = "com.bea.common.security.service.JAASAuthenticationService";
  static String IDENTITY_ASSERTION_SERVICE_NAME = "com.bea.common.security.service.IdentityAssertionService";
  /**
   * Shared across all providers and maps each key string to its cached helper.
   */
  private static Map mapSecurityHelpers = new Hashtable();
  
  private AuthenticationSecurityHelper(ProviderMBean mBean) {}
  
  /**
   * Falls back to a new discarding logger, so callers can always log without a null check.
   */
  LoggerSpi getATNServiceLogger()
  {
    if (!haveExtendedSecurityServices()) {
      return new LoggerSpiImpl();
    }
    return this.extendedSecurityServices.getLogger(AUTHENTICATION_SERVICE_NAME);
  }
  
  LoggerSpi getIAServiceLogger()
  {
    if (!haveExtendedSecurityServices()) {
      return new LoggerSpiImpl();
    }
    return this.extendedSecurityServices.getLogger(IDENTITY_ASSERTION_SERVICE_NAME);
  }
  
  /**
   * A null MBean gives null. Otherwise the first request for a key creates and caches a helper,
   * and later requests whose MBeans produce the same key get that same helper.
   */
  static AuthenticationSecurityHelper getInstance(ProviderMBean mBean)
  {
    if (mBean == null) {
      return null;
    }
    String key = SecurityHelper.getKey(mBean);
    AuthenticationSecurityHelper securityHelper = (AuthenticationSecurityHelper)mapSecurityHelpers.get(key);
    if (securityHelper == null)
    {
      securityHelper = new AuthenticationSecurityHelper(mBean);
      mapSecurityHelpers.put(key, securityHelper);
    }
    return securityHelper;
  }
  
  /**
   * Removes by key only, so the next getInstance for this MBean builds a fresh helper.
   */
  static void clearInstance(ProviderMBean mBean)
  {
    mapSecurityHelpers.remove(SecurityHelper.getKey(mBean));
  }
  
  /**
   * The helper does not keep its own key, so the map is scanned for an entry whose value is this
   * exact object. Only the first such entry is removed, and nothing happens if none is found.
   */
  void releaseMe()
  {
    Iterator it = mapSecurityHelpers.entrySet().iterator();
    Object key = null;
    while (it.hasNext())
    {
      Map.Entry entry = (Map.Entry)it.next();
      if (entry.getValue() == this)
      {
        key = entry.getKey();
        break;
      }
    }
    if (key != null) {
      mapSecurityHelpers.remove(key);
    }
  }
  
  /**
   * The service name comes from the legacy config. A null result therefore means missing services,
   * missing legacy config, or an initialization failure that was logged through the authentication
   * service logger.
   */
  LDAPSSLSocketFactoryLookupService getLDAPSSLSocketFactoryLookupService()
  {
    if (!haveExtendedSecurityServices()) {
      return null;
    }
    Services services = this.extendedSecurityServices.getServices();
    LegacyConfigInfoSpi legacyConfigInfo = this.extendedSecurityServices.getLegacyConfig();
    if (legacyConfigInfo == null) {
      return null;
    }
    String lookupName = legacyConfigInfo.getLDAPSSLSocketFactoryLookupServiceName();
    try
    {
      return (LDAPSSLSocketFactoryLookupService)services.getService(lookupName);
    }
    catch (ServiceInitializationException ex)
    {
      ApiLogger.logServiceInitializationException(getATNServiceLogger(), lookupName);
    }
    return null;
  }
  
  /**
   * Follows the same lookup, logging and null-return pattern as the LDAP SSL socket factory lookup
   * above.
   */
  NamedSQLConnectionLookupService getNamedSQLConnectionLookupService()
  {
    if (!haveExtendedSecurityServices()) {
      return null;
    }
    Services services = this.extendedSecurityServices.getServices();
    LegacyConfigInfoSpi legacyConfigInfo = this.extendedSecurityServices.getLegacyConfig();
    if (legacyConfigInfo == null) {
      return null;
    }
    String lookupName = legacyConfigInfo.getNamedSQLConnectionLookupServiceName();
    try
    {
      return (NamedSQLConnectionLookupService)services.getService(lookupName);
    }
    catch (ServiceInitializationException ex)
    {
      ApiLogger.logServiceInitializationException(getATNServiceLogger(), lookupName);
    }
    return null;
  }
  
  /**
   * The validator is obtained from the legacy config and given the authentication service logger.
   */
  PrincipalValidator getPrincipalValidator()
  {
    if (!haveExtendedSecurityServices()) {
      return null;
    }
    LegacyConfigInfoSpi legacyConfigInfo = this.extendedSecurityServices.getLegacyConfig();
    if (legacyConfigInfo == null) {
      return null;
    }
    return legacyConfigInfo.getPrincipalValidator(getATNServiceLogger());
  }
  
  String getDomainName()
  {
    if (!haveExtendedSecurityServices()) {
      return null;
    }
    LegacyConfigInfoSpi legacyConfigInfo = this.extendedSecurityServices.getLegacyConfig();
    if (legacyConfigInfo == null) {
      return null;
    }
    return legacyConfigInfo.getDomainName();
  }
  
  /**
   * Reports false when either the extended services or the legacy config is unavailable.
   */
  boolean getProductionModeEnabled()
  {
    if (!haveExtendedSecurityServices()) {
      return false;
    }
    LegacyConfigInfoSpi legacyConfigInfo = this.extendedSecurityServices.getLegacyConfig();
    if (legacyConfigInfo == null) {
      return false;
    }
    return legacyConfigInfo.getProductionModeEnabled();
  }
  
  /**
   * Discards every message and reports debug as disabled, so callers that guard on isDebugEnabled
   * skip building debug text.
   */
  private class LoggerSpiImpl
    implements LoggerSpi
  {
    public boolean isDebugEnabled()
    {
      return false;
    }
    
    public void debug(Object msg) {}
    
    public void debug(Object msg, Throwable th) {}
    
    public void info(Object msg) {}
    
    public void info(Object msg, Throwable th) {}
    
    public void warn(Object msg) {}
    
    public void warn(Object msg, Throwable th) {}
    
    public void error(Object msg) {}
    
    public void error(Object msg, Throwable th) {}
    
    public void severe(Object msg) {}
    
    public void severe(Object msg, Throwable th) {}
  }
}
