package weblogic.descriptor;

/**
 * Stand-in for the host's exception for a bean defined twice.
 */
public class BeanAlreadyExistsException
  extends RuntimeException
{
}
