package com.bea.common.security;

import com.bea.common.logger.spi.LoggerSpi;

/**
 * Stand-in for the host's API logger: logs a failed service start as an error.
 */
public class ApiLogger
{
  public static void logServiceInitializationException(LoggerSpi log, String serviceName)
  {
    log.error("Could not initialize service " + serviceName);
  }
}
