package weblogic.security.spi;

import java.security.Principal;

/**
 * Stand-in for the host's user principal interface.
 */
public interface WLSUser
  extends Principal
{
}
