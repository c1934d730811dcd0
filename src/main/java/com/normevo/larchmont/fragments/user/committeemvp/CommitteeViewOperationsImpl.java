package com.normevo.larchmont.fragments.user.committeemvp;

/**
 * The committees presenter; the check details view holds one but calls nothing on it.
 */
public class CommitteeViewOperationsImpl {
}
