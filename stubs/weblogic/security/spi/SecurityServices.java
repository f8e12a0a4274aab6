package weblogic.security.spi;

/**
 * Stand-in for the host's SecurityServices interface.
 */
public interface SecurityServices
{
}
