package weblogic.management;

/**
 * Stand-in for the host's distributed management exception.
 */
public class DistributedManagementException
  extends Exception
{
}
