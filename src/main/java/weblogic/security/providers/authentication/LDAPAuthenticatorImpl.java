package weblogic.security.providers.authentication;

import javax.management.MBeanException;
import javax.management.modelmbean.ModelMBean;

/**
 * LDAP Authenticator MBean implementation. It keeps the model MBean that the host creates it with.
 */
public class LDAPAuthenticatorImpl
{
  private ModelMBean base;
  
  public LDAPAuthenticatorImpl(ModelMBean base)
    throws MBeanException
  {
    this.base = base;
  }
}
