package weblogic.security.spi;

/**
 * Stand-in for the host's IdentityAsserter interface.
 */
public interface IdentityAsserter
{
}
