package weblogic.security.providers.utils;

import com.bea.common.engine.Services;
import com.bea.common.logger.spi.LoggerSpi;
import com.bea.common.security.legacy.spi.LegacyConfigInfoSpi;

import weblogic.management.security.ProviderMBean;

/**
 * Stand-in for the host's security helper. This host offers no extended security services, so
 * extendedSecurityServices stays null.
 */
public class SecurityHelper
{
  protected ExtendedSecurityServices extendedSecurityServices;
  
  protected boolean haveExtendedSecurityServices()
  {
    return this.extendedSecurityServices != null;
  }
  
  /**
   * Never null: the key of a provider is its class and name.
   */
  public static String getKey(ProviderMBean mBean)
  {
    return mBean.getClass().getName() + ":" + mBean.getName();
  }
  
  protected interface ExtendedSecurityServices
  {
    LoggerSpi getLogger(String serviceName);
    
    Services getServices();
    
    LegacyConfigInfoSpi getLegacyConfig();
  }
}
