package weblogic.utils.codegen;

/**
 * Stand-in for the host's interface that sets a bean's attributes by name.
 */
public interface AttributeBinder
{
  AttributeBinder bindAttribute(String name, Object value)
    throws IllegalArgumentException;
}
