package weblogic.security.spi;

/**
 * Stand-in for the host's PrincipalValidator interface.
 */
public interface PrincipalValidator
{
}
