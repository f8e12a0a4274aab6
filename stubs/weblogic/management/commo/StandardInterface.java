package weblogic.management.commo;

/**
 * Stand-in for the host's standard MBean marker interface.
 */
public interface StandardInterface
{
}
