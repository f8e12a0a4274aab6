package weblogic.management.security;

/**
 * Stand-in for the host's security provider MBean.
 */
public interface ProviderMBean
{
  String getName();
}
