/*
 * Builds each message by concatenating fixed English text with the arguments, without a message
 * catalog.
 */
package com.bea.common.security;

/**
 * Stand-in for the host's security message catalog: each getter returns a message that names its
 * arguments.
 */
public class SecurityLogger
{
  public static String getNoCallbackHdlrSpecified()
  {
    return "No CallbackHandler specified";
  }
  
  public static String getNoDelegateSpecified()
  {
    return "No delegate specified";
  }
  
  public static String getUsernameNotSupplied()
  {
    return "Username not supplied";
  }
  
  public static String getPasswordNotSupplied()
  {
    return "Password not supplied";
  }
  
  public static String getUserDenied(String user)
  {
    return "Authentication denied for user " + user;
  }
  
  public static String getAuthFailedLDAP(String user, String error)
  {
    return "LDAP authentication failed for user " + user + ": " + error;
  }
  
  public static String getAuthFailedExc(String user, String error)
  {
    return "Authentication failed for user " + user + ": " + error;
  }
  
  public static String getAuthFailedGroupsExc(String user, String error)
  {
    return "Retrieving the UID and GIDs failed for user " + user + ": " + error;
  }
  
  public static String getErrorListingGroupMembers(String group)
  {
    return "Error listing the members of group " + group;
  }
  
  public static String getInvalidURL(String url)
  {
    return "Invalid URL " + url;
  }
}
