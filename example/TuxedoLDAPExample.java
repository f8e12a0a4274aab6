/*
 * Loads a properties file, binds each entry by name through the Tuxedo binder, and uses the bean
 * it fills for both commands. The login command builds and initializes the provider that this bean
 * names. It wraps the provider's login module entry in an in-process JAAS configuration and prints
 * the principals that a successful login adds to a fresh subject. The members command builds an
 * LDAPAtnDelegate straight from the bean, searches for the group on a delegate connection and
 * prints each name the member list yields.
 */
import com.bea.security.providers.authentication.tuxedo.TuxedoLDAPAuthenticationProviderImpl;
import com.bea.security.providers.authentication.tuxedo.TuxedoLDAPAuthenticatorMBean;
import com.bea.security.providers.authentication.tuxedo.TuxedoLDAPAuthenticatorMBeanBinder;

import java.io.FileInputStream;
import java.security.Principal;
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

import netscape.ldap.LDAPConnection;

import weblogic.security.providers.authentication.LDAPAtnDelegate;
import weblogic.security.providers.authentication.LDAPAtnGroupMembersNameList;

/**
 * Does the host's part: binds the properties to the provider's bean, then logs a user in or lists
 * a group's members.
 *
 * Usage: <properties file> login <user> [password]   (no password sends an empty one)
 *        <properties file> members <group> [wildcard] [max]
 */
public class TuxedoLDAPExample
{
  public static void main(String[] args)
    throws Exception
  {
    Properties props = new Properties();
    FileInputStream in = new FileInputStream(args[0]);
    props.load(in);
    in.close();
    TuxedoLDAPAuthenticatorMBeanBinder binder = new TuxedoLDAPAuthenticatorMBeanBinder();
    // Property keys go to the binder unchanged, so the file has to use the binder's attribute
    // names, such as Host or Port.
    for (Iterator it = props.stringPropertyNames().iterator(); it.hasNext();)
    {
      String name = (String)it.next();
      binder.bindAttribute(name, props.getProperty(name));
    }
    TuxedoLDAPAuthenticatorMBean mbean = (TuxedoLDAPAuthenticatorMBean)binder.getBean();
    if (args[1].equals("login")) {
      login(mbean, args[2], args.length > 3 ? args[3] : "");
    } else {
      // Any second argument other than exactly "login" lists members; an omitted wildcard is
      // passed as null and an omitted max as 0.
      members(mbean, args[2], args.length > 3 ? args[3] : null, args.length > 4 ? Integer.parseInt(args[4]) : 0);
    }
  }
  
  static void login(TuxedoLDAPAuthenticatorMBean mbean, final String user, final String password)
    throws Exception
  {
    TuxedoLDAPAuthenticationProviderImpl provider = (TuxedoLDAPAuthenticationProviderImpl)Class.forName(mbean.getProviderClassName()).getDeclaredConstructor().newInstance();
    provider.initialize(mbean, null);
    final AppConfigurationEntry entry = provider.getLoginModuleConfiguration();
    // Answers every application name with the one entry, so "TuxedoLDAP" needs no JAAS
    // configuration file.
    Configuration config = new Configuration()
    {
      public AppConfigurationEntry[] getAppConfigurationEntry(String name)
      {
        return new AppConfigurationEntry[] { entry };
      }
    };
    // Assumes a NameCallback first and a PasswordCallback second; another order throws
    // ClassCastException. The empty default password keeps toCharArray from being called on null.
    CallbackHandler handler = new CallbackHandler()
    {
      public void handle(Callback[] callbacks)
      {
        ((NameCallback)callbacks[0]).setName(user);
        ((PasswordCallback)callbacks[1]).setPassword(password.toCharArray());
      }
    };
    Subject subject = new Subject();
    try
    {
      new LoginContext("TuxedoLDAP", subject, handler, config).login();
      for (Iterator it = subject.getPrincipals().iterator(); it.hasNext();) {
        System.out.println(((Principal)it.next()).getName());
      }
    }
    catch (LoginException e)
    {
      System.out.println("Login failed: " + e.getMessage());
    }
  }
  
  static void members(TuxedoLDAPAuthenticatorMBean mbean, String group, String wildcard, int max)
    throws Exception
  {
    LDAPAtnDelegate delegate = new LDAPAtnDelegate(mbean, null);
    LDAPConnection conn = delegate.getConnection();
    // The group name goes into the filter unescaped: with StaticGroupNameAttribute cn and group
    // admins, findGroup searches below GroupBaseDN for (cn=admins).
    LDAPAtnGroupMembersNameList list = new LDAPAtnGroupMembersNameList(conn, delegate, delegate.findGroup(conn, group), wildcard, max, group, null);
    while (list.haveCurrent())
    {
      System.out.println(list.getCurrentName());
      list.advance();
    }
  }
}
