package weblogic.security.service;

/**
 * Stand-in for the host's context handler.
 */
public interface ContextHandler
{
}
