package com.normevo.larchmont.fragments.user.committeemvp;

/**
 * The committees part of the member profile, held by the profile screen.
 */
public class CommitteeView {
}
