package weblogic.management.internal.mbean;

/**
 * Stand-in for the host's marker of a read-only MBean binder.
 */
public interface SecurityReadOnlyMBeanBinder
{
}
