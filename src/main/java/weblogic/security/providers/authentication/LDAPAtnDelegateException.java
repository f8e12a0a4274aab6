package weblogic.security.providers.authentication;

/**
 * An LDAP failure other than a missing user or wrong password. Unchecked, so it passes through
 * callers that do not declare it.
 */
public class LDAPAtnDelegateException
  extends RuntimeException
{
  public LDAPAtnDelegateException(String msg, Throwable nested)
  {
    super(msg, nested);
  }
  
  public Throwable getNested()
  {
    return getCause();
  }
}
