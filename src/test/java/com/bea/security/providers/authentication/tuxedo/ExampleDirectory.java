/*
 * Starts an in-memory LDAP directory for tests and offers the steps a host performs. bean builds a
 * Tuxedo bean from the example properties plus overrides, and provider loads and initializes the
 * provider class the bean names. login runs JAAS with that provider's single login module entry,
 * using answering to supply the name and password.
 */
package com.bea.security.providers.authentication.tuxedo;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;

import java.io.FileInputStream;
import java.util.Iterator;
import java.util.Properties;

import javax.security.auth.Subject;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.login.AppConfigurationEntry;
import javax.security.auth.login.Configuration;
import javax.security.auth.login.LoginContext;
import javax.security.auth.login.LoginException;

/**
 * The example's directory in process, and the host's part: binding the example's properties and
 * running a login through the provider.
 */
public class ExampleDirectory
{
  public static InMemoryDirectoryServer start()
    throws Exception
  {
    InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig("dc=example,dc=com");
    config.addAdditionalBindCredentials("cn=Directory Manager", "manager-secret");
    // Port 0 lets the system pick a free port, so the caller has to read the real port from the
    // server after start.
    config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap", 0));
    config.setSchema(null);
    InMemoryDirectoryServer server = new InMemoryDirectoryServer(config);
    // The true argument clears any existing entries before the import.
    server.importFromLDIF(true, "stubs/directory.ldif");
    server.startListening();
    return server;
  }
  
  /**
   * Binds example/tuxedo-ldap.properties, then the port and each "Name=value" override.
   */
  public static TuxedoLDAPAuthenticatorMBean bean(int port, String... overrides)
    throws Exception
  {
    Properties props = new Properties();
    props.load(new FileInputStream("example/tuxedo-ldap.properties"));
    TuxedoLDAPAuthenticatorMBeanBinder binder = new TuxedoLDAPAuthenticatorMBeanBinder();
    for (Iterator it = props.stringPropertyNames().iterator(); it.hasNext();)
    {
      String name = (String)it.next();
      binder.bindAttribute(name, props.getProperty(name));
    }
    // Bound after the file, so this port wins over any Port in it, and the overrides bound next
    // win over both.
    binder.bindAttribute("Port", "" + port);
    for (int i = 0; i < overrides.length; i++) {
      // Splits at the first '=', so "UserFromNameFilter=(uid=%u)" binds "(uid=%u)"; an override
      // without '=' makes substring throw StringIndexOutOfBoundsException.
      binder.bindAttribute(overrides[i].substring(0, overrides[i].indexOf('=')), overrides[i].substring(overrides[i].indexOf('=') + 1));
    }
    return (TuxedoLDAPAuthenticatorMBean)binder.getBean();
  }
  
  public static TuxedoLDAPAuthenticationProviderImpl provider(TuxedoLDAPAuthenticatorMBean bean)
    throws Exception
  {
    TuxedoLDAPAuthenticationProviderImpl provider = (TuxedoLDAPAuthenticationProviderImpl)Class.forName(bean.getProviderClassName()).getDeclaredConstructor().newInstance();
    provider.initialize(bean, null);
    return provider;
  }
  
  public static CallbackHandler answering(final String user, final String password)
  {
    return new CallbackHandler()
    {
      public void handle(Callback[] callbacks)
      {
        ((NameCallback)callbacks[0]).setName(user);
        ((PasswordCallback)callbacks[1]).setPassword(password.toCharArray());
      }
    };
  }
  
  public static Subject login(TuxedoLDAPAuthenticatorMBean bean, String user, String password)
    throws Exception
  {
    final AppConfigurationEntry entry = provider(bean).getLoginModuleConfiguration();
    Subject subject = new Subject();
    // The configuration returns the same entry whatever the name, so "test" needs no JAAS
    // configuration file; a failed login throws LoginException to the caller.
    new LoginContext("test", subject, answering(user, password), new Configuration()
    {
      public AppConfigurationEntry[] getAppConfigurationEntry(String name)
      {
        return new AppConfigurationEntry[] { entry };
      }
    }).login();
    return subject;
  }
}
