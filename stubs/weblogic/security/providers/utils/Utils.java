/*
 * logContextHandlerEnabled is fixed to false here.
 */
package weblogic.security.providers.utils;

import com.bea.common.logger.spi.LoggerSpi;

import weblogic.security.service.ContextHandler;

/**
 * Stand-in for the host's provider utilities.
 */
public class Utils
{
  public static boolean logContextHandlerEnabled()
  {
    return false;
  }
  
  public static void logContextHandler(String where, LoggerSpi log, ContextHandler contextHandler)
  {
    if ((log != null) && (log.isDebugEnabled())) {
      log.debug(where + " context handler: " + contextHandler);
    }
  }
}
