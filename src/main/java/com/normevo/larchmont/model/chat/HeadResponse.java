/*
 * Being a SocketResponseObj, like BuddyResponse and GroupResponse, a header can sit in one list
 * with them.
 */
package com.normevo.larchmont.model.chat;

/**
 * A section header in the share list.
 */
public class HeadResponse extends SocketResponseObj {

    private String name;

    public HeadResponse(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
