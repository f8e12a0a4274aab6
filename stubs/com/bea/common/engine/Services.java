package com.bea.common.engine;

/**
 * Stand-in for the host's service registry.
 */
public interface Services
{
  Object getService(String name)
    throws ServiceInitializationException;
}
