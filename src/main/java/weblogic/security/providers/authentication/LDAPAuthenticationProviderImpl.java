package weblogic.security.providers.authentication;

import com.bea.common.logger.spi.LoggerSpi;

import javax.security.auth.login.AppConfigurationEntry.LoginModuleControlFlag;

import weblogic.management.security.ProviderMBean;
import weblogic.security.spi.SecurityServices;

/**
 * LDAP Authentication provider. Subclasses build their login module configuration from the fields
 * that initialize sets.
 */
public class LDAPAuthenticationProviderImpl
{
  protected LDAPAtnDelegate delegate;
  protected LoggerSpi logATN;
  protected boolean propagateCauseForLoginException;
  protected LoginModuleControlFlag loginControlFlag;
  
  /**
   * The mbean has to be an LDAPAuthenticatorMBean. A control flag other than REQUISITE, SUFFICIENT
   * or OPTIONAL means REQUIRED.
   */
  public void initialize(ProviderMBean mbean, SecurityServices securityServices)
  {
    LDAPAuthenticatorMBean ldapMBean = (LDAPAuthenticatorMBean)mbean;
    this.logATN = AuthenticationSecurityHelper.getInstance(mbean).getATNServiceLogger();
    String flag = ldapMBean.getControlFlag();
    if ("REQUISITE".equalsIgnoreCase(flag)) {
      this.loginControlFlag = LoginModuleControlFlag.REQUISITE;
    } else if ("SUFFICIENT".equalsIgnoreCase(flag)) {
      this.loginControlFlag = LoginModuleControlFlag.SUFFICIENT;
    } else if ("OPTIONAL".equalsIgnoreCase(flag)) {
      this.loginControlFlag = LoginModuleControlFlag.OPTIONAL;
    } else {
      this.loginControlFlag = LoginModuleControlFlag.REQUIRED;
    }
    this.propagateCauseForLoginException = ldapMBean.isPropagateCauseForLoginException();
    this.delegate = new LDAPAtnDelegate(ldapMBean, this.logATN);
  }
}
