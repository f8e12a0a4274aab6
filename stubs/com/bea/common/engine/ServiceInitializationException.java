package com.bea.common.engine;

/**
 * Stand-in for the host's exception for a service that fails to start.
 */
public class ServiceInitializationException
  extends Exception
{
}
