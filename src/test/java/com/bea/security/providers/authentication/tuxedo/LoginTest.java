/*
 * Checks the Tuxedo LDAP authenticator end to end against an in-memory directory started once for
 * the class by ExampleDirectory. The tests log in through ExampleDirectory.login with a bean built
 * for that port, or drive a login module by hand, and compare the sorted principal names they get.
 * They cover the provider's login module configuration, the stored user name, failed logins, the
 * UID and GID principals for several attribute settings, and the JAAS commit, abort and logout
 * order.
 */
package com.bea.security.providers.authentication.tuxedo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;

import java.net.ServerSocket;
import java.security.Principal;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

import javax.security.auth.Subject;
import javax.security.auth.login.AppConfigurationEntry;
import javax.security.auth.login.FailedLoginException;
import javax.security.auth.login.LoginException;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class LoginTest
{
  /**
   * Shared by every test; set in startDirectory before any test runs and shut down after the last
   * one.
   */
  static InMemoryDirectoryServer server;
  static int port;
  
  @BeforeClass
  public static void startDirectory()
    throws Exception
  {
    server = ExampleDirectory.start();
    port = server.getListenPort();
  }
  
  @AfterClass
  public static void stopDirectory()
  {
    server.shutDown(true);
  }
  
  /**
   * A TreeSet sorts and deduplicates the names, so toString is stable, for example "[gid=100,
   * gid=200, uid=500]", since "gid=..." sorts before "uid=...".
   */
  static Set names(Subject subject)
  {
    Set names = new TreeSet();
    for (Iterator it = subject.getPrincipals().iterator(); it.hasNext();) {
      names.add(((Principal)it.next()).getName());
    }
    return names;
  }
  
  /**
   * Logs alice in with RetrieveUIDAndGID=true as the first setting, followed by the given settings
   * in order, and returns her sorted principal names.
   */
  static String ids(String... overrides)
    throws Exception
  {
    String[] all = new String[overrides.length + 1];
    // Slot 0 holds the fixed setting, and arraycopy shifts the overrides to start at slot 1.
    all[0] = "RetrieveUIDAndGID=true";
    System.arraycopy(overrides, 0, all, 1, overrides.length);
    return names(ExampleDirectory.login(ExampleDirectory.bean(port, all), "alice", "alice-secret")).toString();
  }
  
  /**
   * Passes when the login throws a LoginException of the expected class or a subclass of it, so
   * LoginException.class also accepts a FailedLoginException.
   */
  static void assertFails(Class expected, TuxedoLDAPAuthenticatorMBean bean, String user, String password)
    throws Exception
  {
    try
    {
      ExampleDirectory.login(bean, user, password);
      // fail throws an AssertionError, which is not a LoginException and so is not caught below.
      fail();
    }
    catch (LoginException e)
    {
      assertTrue(e.toString(), expected.isInstance(e));
    }
  }
  
  @Test
  public void providerGivesItsLoginModuleConfiguration()
    throws Exception
  {
    TuxedoLDAPAuthenticationProviderImpl provider = ExampleDirectory.provider(ExampleDirectory.bean(port, "ControlFlag=SUFFICIENT"));
    AppConfigurationEntry entry = provider.getLoginModuleConfiguration();
    assertEquals(TuxedoLDAPAtnLoginModuleImpl.class.getName(), entry.getLoginModuleName());
    assertSame(AppConfigurationEntry.LoginModuleControlFlag.SUFFICIENT, entry.getControlFlag());
    assertEquals("true", entry.getOptions().get("PropagateCauseForLoginException"));
    assertTrue(entry.getOptions().get(TuxedoLDAPAtnDelegate.class.getName()) instanceof TuxedoLDAPAtnDelegate);
    assertTrue(provider.getDescription().startsWith("Tuxedo LDAP Authentication provider"));
    assertNull(provider.getAssertionModuleConfiguration());
    assertNull(provider.getPrincipalValidator());
    assertNull(provider.getIdentityAsserter());
  }
  
  @Test
  public void loginGivesTheStoredName()
    throws Exception
  {
    // The user types "ALICE", but the principal carries the name as stored, "alice".
    assertEquals("[alice]", names(ExampleDirectory.login(ExampleDirectory.bean(port), "ALICE", "alice-secret")).toString());
  }
  
  @Test
  public void loginFailures()
    throws Exception
  {
    TuxedoLDAPAuthenticatorMBean bean = ExampleDirectory.bean(port);
    assertFails(FailedLoginException.class, bean, "alice", "wrong");
    assertFails(FailedLoginException.class, bean, "nobody", "alice-secret");
    // An empty password only has to raise some LoginException, not necessarily a
    // FailedLoginException.
    assertFails(LoginException.class, bean, "alice", "");
    // Binding port 0 gets a free port from the system, and closing the socket at once leaves no
    // listener there for the login to reach.
    ServerSocket socket = new ServerSocket(0);
    socket.close();
    try
    {
      ExampleDirectory.login(ExampleDirectory.bean(socket.getLocalPort()), "alice", "alice-secret");
      fail();
    }
    catch (FailedLoginException e)
    {
      // The connection failure surfaces as a FailedLoginException whose cause is the LDAP SDK's
      // exception.
      assertTrue(e.getCause() instanceof netscape.ldap.LDAPException);
    }
  }
  
  @Test
  public void uidAndGidFromOneAttribute()
    throws Exception
  {
    assertEquals("[gid=100, uid=500]", ids("UIDAttrValueType=UIDAndGID", "UserUIDAttrName=tuxedoIDs"));
  }
  
  @Test
  public void uidWithGidsByGroupType()
    throws Exception
  {
    // With no group settings, alice gets three GIDs; reading group DNs gives one and reading group
    // names gives two.
    assertEquals("[gid=100, gid=200, gid=300, uid=500]", ids());
    assertEquals("[gid=100, uid=500]", ids("GroupAttrValueType=groupDN", "UserGroupAttrNames=groupDNs"));
    assertEquals("[gid=100, gid=200, uid=500]", ids("GroupAttrValueType=groupCN", "UserGroupAttrNames=groupNames"));
  }
  
  @Test
  public void zosReadsRacfEntries()
    throws Exception
  {
    assertEquals("[gid=300, uid=700]", ids("UseZOSRACF=true", "GroupAttrValueType=groupCN", "UserGroupAttrNames=groupNames"));
  }
  
  @Test
  public void commitAbortAndLogout()
    throws Exception
  {
    AppConfigurationEntry entry = ExampleDirectory.provider(ExampleDirectory.bean(port)).getLoginModuleConfiguration();
    Subject subject = new Subject();
    TuxedoLDAPAtnLoginModuleImpl module = new TuxedoLDAPAtnLoginModuleImpl();
    module.initialize(subject, ExampleDirectory.answering("alice", "alice-secret"), null, entry.getOptions());
    // abort before any login returns false.
    assertFalse(module.abort());
    assertTrue(module.login());
    assertTrue(module.commit());
    assertEquals("[alice]", names(subject).toString());
    // abort after commit returns true and removes the committed principals from the subject.
    assertTrue(module.abort());
    assertTrue(subject.getPrincipals().isEmpty());
    assertTrue(module.logout());
    // After logout, commit without a new login returns false.
    assertFalse(module.commit());
    // The same instance logs in again, as a reused LoginContext does.
    assertTrue(module.login());
    assertTrue(module.commit());
    assertTrue(module.logout());
    assertTrue(module.login());
    assertTrue(module.abort());
    assertTrue(module.login());
    assertTrue(module.commit());
    assertEquals("[alice]", names(subject).toString());
  }
}
