package com.bea.security.providers.authentication.tuxedo;

import java.util.HashMap;

import javax.security.auth.login.AppConfigurationEntry;

import weblogic.management.security.ProviderMBean;
import weblogic.security.providers.authentication.LDAPAuthenticationProviderImpl;
import weblogic.security.spi.IdentityAsserter;
import weblogic.security.spi.PrincipalValidator;
import weblogic.security.spi.SecurityServices;

/**
 * Tuxedo LDAP Authentication provider, built on the OOTB
 * LDAPAuthenticationProviderImpl.
 * 
 * @see weblogic.security.providers.authentication.LDAPAuthenticationProviderImpl
 */
public class TuxedoLDAPAuthenticationProviderImpl extends
        LDAPAuthenticationProviderImpl {

    /**
     * One instance is created per provider and handed to every LoginModule through the options
     * map.
     */
    TuxedoLDAPAtnDelegate tuxedoDelegate = null;

    /**
     * Initialize this provider
     * 
     * @param mbean -
     *            the mbean associated with this provider instance
     * @param securityServices -
     *            some runtime services
     */
    public void initialize(ProviderMBean mbean,
            SecurityServices securityServices) {
        // Must run before the Tuxedo delegate is built, because that delegate wraps this.delegate.
        super.initialize(mbean, securityServices);

        TuxedoLDAPAuthenticatorMBean ldapMBean = (TuxedoLDAPAuthenticatorMBean) mbean;

        // The mbean has to be a TuxedoLDAPAuthenticatorMBean, or this cast throws
        // ClassCastException.
        tuxedoDelegate = new TuxedoLDAPAtnDelegate(ldapMBean, this.delegate);
    }

    /**
     * Return a description of this Authentication Provider.
     * 
     * @return String a description of the authentication provider
     */
    public String getDescription() {
        return "Tuxedo LDAP Authentication provider, version 1.0";
    }

    /**
     * Retrieve the <code>AppConfigurationEntry</code> which needs to be called
     * to perform the authentication.
     * 
     * @return the <code>AppConfigurationEntry</code> to perform the
     *         authentication
     */
    public AppConfigurationEntry getLoginModuleConfiguration() {
        // set up the LoginModule options
        HashMap optionsMap = new HashMap();
        // let the LoginModule access data in the delegate
        optionsMap.put(TuxedoLDAPAtnDelegate.class.getName(), tuxedoDelegate);

        // enable debug if the ATN logger has debug enabled
        if (logATN.isDebugEnabled()) {
            optionsMap.put("debug", "true");
        }
        // Passed as a string because the login module compares it with "true", ignoring case.
        optionsMap.put("PropagateCauseForLoginException",
                propagateCauseForLoginException ? "true" : "false");

        // create and return the AppConfigurationEntry
        return new AppConfigurationEntry(
                "com.bea.security.providers.authentication.tuxedo.TuxedoLDAPAtnLoginModuleImpl",
                loginControlFlag, optionsMap);
    }

    /**
     * Identity assertion is not supported by this provider.
     * 
     * @return null
     */
    public AppConfigurationEntry getAssertionModuleConfiguration() {
        return null;
    }

    /**
     * No <code>PrincipalValidator</code> is provided by this provider.
     * 
     * @return null
     */
    public PrincipalValidator getPrincipalValidator() {
        return null;
    }

    /**
     * No <code>IdentityAsserter</code> is provided by this provider.
     * 
     * @return null
     */
    public IdentityAsserter getIdentityAsserter() {
        return null;
    }
}
