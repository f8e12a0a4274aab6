package com.bea.security.providers.authentication.tuxedo;

import com.bea.common.logger.spi.LoggerSpi;
import com.bea.common.security.SecurityLogger;

import java.io.IOException;
import java.util.Map;
import java.util.Vector;

import javax.security.auth.Subject;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.callback.UnsupportedCallbackException;
import javax.security.auth.login.FailedLoginException;
import javax.security.auth.login.LoginException;
import javax.security.auth.spi.LoginModule;

import weblogic.security.auth.callback.ContextHandlerCallback;
import weblogic.security.principal.WLSGroupImpl;
import weblogic.security.principal.WLSUserImpl;
import weblogic.security.providers.authentication.LDAPAtnDelegateException;
import weblogic.security.providers.utils.Utils;
import weblogic.security.service.ContextHandler;
import weblogic.security.spi.WLSUser;

/**
 * Tuxedo LDAP authentication <code>LoginModule</code>. This LoginModule
 * authenticates the named user against an LDAP database and adds
 * <code>WLSUser</code> and <code>WLSGroup JDK objects</code> to the
 * authenticated <code>Subject</code>.
 * 
 */
final public class TuxedoLDAPAtnLoginModuleImpl implements LoginModule {
    /* The prefixes for the uid and gid principal names */
    private static final String PREFIX_UID = "uid=";
    /**
     * Prefixes keep Tuxedo ID principals apart from plain user and group names. UID 500 becomes
     * principal "uid=500".
     */
    private static final String PREFIX_GID = "gid=";

    /* The Subject to be authenticated */
    private Subject subject = null;
    /* The callback handler for interacting with the user */
    private CallbackHandler callbackHandler = null;
    /* The options for this login module */
    private Map options = null;
    /*
     * Whether or not to propagate any thrown exception cause when creating new
     * LoginException objects
     */
    private boolean propagateCauseForLoginException = false;
    /* the ATN LDAPService logger (debug/info/warn/error) */
    private static LoggerSpi log = null;
    
    /* the Tuxedo LDAP delegate passed in through the options */
    private TuxedoLDAPAtnDelegate delegate = null;
    
    /** if the authentication succeeded */
    private boolean succeeded = false;
    /** if the authentication succeeded and the commit succeeded */
    private boolean commitSucceeded = false;
    /** the authenticated WLSUser */
    private WLSUser principal = null;
    /** whether we've added the principals to the Subject or not */
    private boolean principalsInSubject = false;
    /**
     * the principals we add to the Subject (WLSUser and WLSGroup JDK objects)
     */
    private Vector principalsForSubject = new Vector();

    /** dump out context information, only if debugging is on */
    private static final boolean DUMP_CTX = Utils.logContextHandlerEnabled();

    /**
     * Initialize the <code>LoginModule</code>. Is called by
     * <code>LoginContext</code> after this <code>LoginModule</code> has been
     * instantiated. So this is where we 'setup' our class 'attributes'. We
     * aren't actually doing the login yet.
     * 
     * @param subject
     *            the <code>Subject</code> to be authenticated
     * @param callbackHandler
     *            a <code>CallbackHandler</code> that can interact with an
     *            end user. For username and password type authentication
     * @param sharedState
     *            ignored by this <code>LoginModule</code>
     * @param options
     *            various options for this <code>LoginModule</code>
     */
    public void initialize(Subject subject, CallbackHandler callbackHandler,
            Map sharedState, Map options) {
        this.subject = subject;
        this.callbackHandler = callbackHandler;
        this.options = options;

        if (this.options != null) {
            // The key must match the one TuxedoLDAPAuthenticationProviderImpl uses when it builds
            // the options map.
            this.delegate = (TuxedoLDAPAtnDelegate) this.options.get(TuxedoLDAPAtnDelegate.class.getName());
            log = delegate.getATNServiceLogger();
        }

        propagateCauseForLoginException = "true".equalsIgnoreCase((String) options
                .get("PropagateCauseForLoginException"));

        // dump out context information
        if (DUMP_CTX) {
            // Only runs when context dumping is on. Any failure is logged and does not stop
            // initialization.
            ContextHandlerCallback[] cbs = new ContextHandlerCallback[1];
            cbs[0] = new ContextHandlerCallback();
            try {
                callbackHandler.handle(cbs);
                ContextHandler contextHandler = cbs[0].getContextHandler();
                Utils.logContextHandler("TuxedoLDAPAtnLoginModuleImpl", log, contextHandler);
            } catch (Exception e) {
                log
                        .error("Had problem attempting to get CallbackHandler for debugging in TuxedoLDAPAtnLoginModuleImpl:"
                                + e);
            }
        }

        if (log != null && log.isDebugEnabled())
            log.debug("Tuxedo LDAP ATN LoginModule initialized");
    }

    /**
     * Do the login and authenticate the user. The callback handler specified in
     * initialize() will be used to prompt for username and password.
     * 
     * @return true if the username and password were successfully
     *         authenticated.
     * @throws LoginException
     *             If the specified Callback handler is not able to process the
     *             command, or the authentication fails
     */
    public boolean login() throws LoginException {
        if (log != null && log.isDebugEnabled())
            log.debug("Tuxedo LDAP Atn Login");

        if (callbackHandler == null) {
            throw new LoginException(SecurityLogger
                    .getNoCallbackHdlrSpecified());
        }
        if (delegate == null) {
            throw new LoginException(SecurityLogger.getNoDelegateSpecified());
        }

        // prompt for a username and password
        Callback[] callbacks = new Callback[2];
        callbacks[1] = new PasswordCallback("password: ", false); // echo off
        callbacks[0] = new NameCallback("username: ");
        String username = null;

        try {
            callbackHandler.handle(callbacks);
            username = ((NameCallback) callbacks[0]).getName();
            if (username == null) {
                throw new LoginException(SecurityLogger
                        .getUsernameNotSupplied());
            }

            if (log != null && log.isDebugEnabled()) {
                log.debug("Tuxedo LDAP Atn Login username: " + username);
            }

            // An empty password is rejected here, before it reaches LDAP.
            char[] password = ((PasswordCallback) callbacks[1]).getPassword();
            if (password == null || password.length == 0) {
                throw new LoginException(SecurityLogger
                        .getPasswordNotSupplied());
            }
            // Copied into a String before clearPassword wipes the callback's char array.
            String passwd = new String(password);
            ((PasswordCallback) callbacks[1]).clearPassword();

            String result = delegate.authenticate(username, passwd);
            if (result == null) {
                throw new FailedLoginException(SecurityLogger
                        .getUserDenied(username));
            } else {
                // The name returned by the delegate replaces the typed one. It is used for the
                // principal and for the UID/GID lookup below.
                username = result;
            }
        }
		// need to throw real exceptions here to handlers and password
		// callback
		catch (IOException ioe) {
			if (log != null && log.isDebugEnabled()) {
				log.debug(ioe.getMessage(), ioe);
			}
			// throwException always throws, so control never continues past any of these handlers.
			throwException(new LoginException(ioe.toString()), ioe);
		} catch (UnsupportedCallbackException uce) {
			throwException(
					new LoginException(uce.toString() + " "
							+ uce.getCallback().toString()), uce);
		} catch (LDAPAtnDelegateException lde) { // authentication failure
			if (log != null && log.isDebugEnabled()) {
				log.debug(lde.getMessage());
			}
			throwException(new FailedLoginException(SecurityLogger
					.getAuthFailedLDAP(username, "" + lde)), lde.getNested());
		} catch (Exception e) {
			if (log != null && log.isDebugEnabled()) {
				log.debug(e.getMessage());
			}
			throwException(new FailedLoginException(SecurityLogger
					.getAuthFailedExc(username, "" + e)), e.getCause());
		}

		if (log != null && log.isDebugEnabled()) {
			log.debug("Tuxedo LDAP Atn Authenticated User " + username);
		}

		// In UID/GID mode only the "uid=" and "gid=" principals are added, not the user name. A
		// missing or blank UID adds no user principal, but login still succeeds.
		if (delegate.isRetriveUID_GID()) {
			try {
				delegate.retrieveUidAndGid(username);
				String uid = delegate.getUserUId();
				if ((uid != null) && (uid.trim().length() > 0)) {
					principal = new WLSUserImpl(PREFIX_UID + uid);
				} else {
					principal = null;
				}

				String[] gids = delegate.getUserGids();
				if ((gids != null) && (gids.length > 0)) {
					for (int i = 0; i < gids.length; i++) {
						WLSGroupImpl g = new WLSGroupImpl(
								PREFIX_GID + gids[i]);
						// Vector.indexOf compares with equals, so a GID that repeats is added only
						// once.
						if (this.principalsForSubject.indexOf(g) == -1) {
							this.principalsForSubject.add(g);
							if (log != null && log.isDebugEnabled()) {
								log.debug("Tuxedo LDAP Atn added group "
										+ gids[i] + " to user " + username);
							}
						}
					}
				}
			} catch (LDAPAtnDelegateException lde) {
				if (log != null && log.isDebugEnabled()) {
					log.debug(lde.getMessage());
				}
				throwException(new FailedLoginException(SecurityLogger
						.getAuthFailedGroupsExc(username, "" + lde)), lde
						.getNested());
			}
		} else {
			// An empty name succeeds without a user principal.
			if (!(username.equals(""))) {
				principal = new WLSUserImpl(username);
			} else {
				principal = null;
			}
		}
        succeeded = true;
        if (log != null && log.isDebugEnabled()) {
            log.debug("login succeeded for username " + username);
        }

        return succeeded;
    }

    /**
     * Commit to the authentication process. Add the WLSUser and WLSGroup JDK
     * objects to the Subject
     * 
     * @return whether the login() and commit() succeeded
     */
    public boolean commit() throws LoginException {
        if (log != null && log.isDebugEnabled())
            log.debug("Tuxedo LDAP Atn Commit");

        if (succeeded) {
            commitSucceeded = true;
            // Adds the user principal before the group principals. Both are added only if login
            // succeeded.
            if (principal != null) {
                subject.getPrincipals().add(principal);
            }
            subject.getPrincipals().addAll(principalsForSubject);

            if (log != null && log.isDebugEnabled()) {
                log.debug("Tuxedo LDAP Atn Principals Added");
            }
            principalsInSubject = true;
            return true;
        } else {
            // authentication failed -- clean out state
            principal = null;
            principalsForSubject = new Vector();
            return false;
        }
    }

    /**
     * Abort the authentication. Called if overall authentication failed (in
     * another LoginModule) If we partly authenticated the Subject, back it out.
     * Returns whether we backed out the changes or not.
     * 
     * @exception LoginException
     *                if failure during the login abort
     * @return <code>true</code> if the abort succeeded, <code>false</code> if
     *         the abort failed.
     */
    public boolean abort() throws LoginException {
        if (log != null && log.isDebugEnabled())
            log.debug("Tuxedo LDAP Atn Abort");

        // Group principals come out first. The user principal is removed only in the committed
        // branch below.
        if (principalsInSubject) {
            subject.getPrincipals().removeAll(principalsForSubject);
            if (log != null && log.isDebugEnabled())
                log.debug("Tuxedo LDAP Atn principals Removed");
            principalsInSubject = false;
        }

        // Returning false tells the JAAS framework not to call logout.
        if (!succeeded) {
            // If we failed in the Login, there is nothing to abort.
            // We return false which tells the JAAS framework not
            // to bother calling logout
            return false;
        } else if (succeeded && !commitSucceeded) {
            // login succeeded but overall authentication failed
            succeeded = false;
            principal = null;
            principalsForSubject = new Vector();
        } else {
            // success, commit succeeded
            subject.getPrincipals().remove(principal);
            if (log != null && log.isDebugEnabled())
                log.debug("Tuxedo LDAP Atn principal Removed");
            logout();
        }
        // return true as we succeeded
        return true;
    }

    /**
     * Logout of the user--this just gets rid of all state so we can be called
     * again.
     */
    public boolean logout() throws LoginException {
        if (log != null && log.isDebugEnabled())
            log.debug("Tuxedo LDAP Atn Logout");
        // Clears all state so that login can be called again.
        succeeded = false;
        commitSucceeded = false;
        principal = null;
        principalsForSubject = new Vector();
        return true;
    }

    /** throw correct LoginException and optionally initialize its cause */
    private void throwException(LoginException e, Throwable cause)
            throws LoginException {

        // Whether the cause is attached depends on the PropagateCauseForLoginException option.
        if (propagateCauseForLoginException) {
            e.initCause(cause);
        }

        throw e;
    }
}
