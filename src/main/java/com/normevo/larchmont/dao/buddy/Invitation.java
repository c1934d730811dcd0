package com.normevo.larchmont.dao.buddy;

/**
 * An open invitation shown on the invitations screen.
 */
public class Invitation {
}
