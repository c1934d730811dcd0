/*
 * Pairs a client id with a front beacon id and a rear beacon id.
 */
package com.normevo.larchmont.dao.beacon;

public class BeaconPairs {

    /**
     * All three are boxed Integers, so they stay null until set, and unboxing an unset one into an
     * int throws NullPointerException.
     */
    private Integer clientId;
    private Integer frontBeaconId;
    private Integer rearBeaconId;

    public Integer getClientId() {
        return clientId;
    }

    public Integer getFrontBeaconId() {
        return frontBeaconId;
    }

    public Integer getRearBeaconId() {
        return rearBeaconId;
    }

    public void setClientId(Integer clientId) {
        this.clientId = clientId;
    }

    public void setFrontBeaconId(Integer frontBeaconId) {
        this.frontBeaconId = frontBeaconId;
    }

    public void setRearBeaconId(Integer rearBeaconId) {
        this.rearBeaconId = rearBeaconId;
    }

}
