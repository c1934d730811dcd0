/*
 * Describes a club the app can reach, both as a stored Room row and as the body read from the
 * central lookup reply. Fields map one to one onto columns through plain getters and setters, and
 * the @Ignore fields stay in memory only. dataSourceType decides where the club's data comes from:
 * DATA_SOURCE_CORE_DATA means the local store, and the static selector builds a client that
 * carries only that value.
 */
package com.normevo.larchmont.coredata;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * A club the app connects to: one row of the Client table (25 columns), also the body of the
 * central lookup reply.
 */
@Entity
public class Client {

    /** dataSourceType of the local store; every other value reaches the club over the network. */
    public static final int DATA_SOURCE_CORE_DATA = 0;

    /**
     * clientId is the table's key, so two stored clients never share an id; what an insert with an
     * id already in use does depends on the DAO's conflict strategy.
     */
    @PrimaryKey
    private int clientId;
    private String clientName;
    private String uniqueId;
    private String protocol;
    private String clientServer;
    /**
     * Boxed Integer, so a club without a port stays null; unboxing it into an int without a null
     * check throws.
     */
    private Integer clientServerPort;
    private String clientAdminEmail;
    private String applicationName;
    private String urlExt;
    /**
     * Kept as an int flag, like isDefault, rather than a boolean; it is 0 when the reply leaves it
     * out.
     */
    private int isDataHolder;
    private String status;
    private int version;
    /**
     * Starts at 0, which equals DATA_SOURCE_CORE_DATA, so a Client whose type is never set selects
     * the local store, not the network.
     */
    private int dataSourceType;
    private int isDefault;
    private String servicesRoot;
    private String applicationRootUrl;
    private String freshdeskURL;
    private String freshdeskAPIKey;
    private String freshdeskAPIPassword;
    private String validationCode;
    private String publicKey;
    /**
     * These ids are plain ints, so an id the reply omits reads as 0, never null.
     */
    private int companyId;
    private int siteId;
    private String unit;
    private int tenantId;

    /** Mirror of clientId kept by the app; not a column. */
    @Ignore
    private int clientUK;

    /** The client that selects the local store in Operations. */
    public static Client getCodeDataDataSourceSelector() {
        // Every other field keeps its default (null or 0), so this object only steers the choice
        // of data source and carries no server address.
        Client client = new Client();
        // A new Client already holds 0 here, but setting the constant explicitly keeps the
        // selector right if DATA_SOURCE_CORE_DATA ever changes.
        client.setDataSourceType(DATA_SOURCE_CORE_DATA);
        return client;
    }

    public int getClientId() {
        return clientId;
    }

    public void setClientId(int clientId) {
        this.clientId = clientId;
    }

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public String getClientServer() {
        return clientServer;
    }

    public void setClientServer(String clientServer) {
        this.clientServer = clientServer;
    }

    /**
     * May return null (see the field), so callers that need an int must check first.
     */
    public Integer getClientServerPort() {
        return clientServerPort;
    }

    public void setClientServerPort(Integer clientServerPort) {
        this.clientServerPort = clientServerPort;
    }

    public String getClientAdminEmail() {
        return clientAdminEmail;
    }

    public void setClientAdminEmail(String clientAdminEmail) {
        this.clientAdminEmail = clientAdminEmail;
    }

    public String getApplicationName() {
        return applicationName;
    }

    public void setApplicationName(String applicationName) {
        this.applicationName = applicationName;
    }

    public String getUrlExt() {
        return urlExt;
    }

    public void setUrlExt(String urlExt) {
        this.urlExt = urlExt;
    }

    public int getIsDataHolder() {
        return isDataHolder;
    }

    public void setIsDataHolder(int isDataHolder) {
        this.isDataHolder = isDataHolder;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getDataSourceType() {
        return dataSourceType;
    }

    public void setDataSourceType(int dataSourceType) {
        this.dataSourceType = dataSourceType;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public String getServicesRoot() {
        return servicesRoot;
    }

    public void setServicesRoot(String servicesRoot) {
        this.servicesRoot = servicesRoot;
    }

    public String getApplicationRootUrl() {
        return applicationRootUrl;
    }

    public void setApplicationRootUrl(String applicationRootUrl) {
        this.applicationRootUrl = applicationRootUrl;
    }

    public String getFreshdeskURL() {
        return freshdeskURL;
    }

    public void setFreshdeskURL(String freshdeskURL) {
        this.freshdeskURL = freshdeskURL;
    }

    public String getFreshdeskAPIKey() {
        return freshdeskAPIKey;
    }

    public void setFreshdeskAPIKey(String freshdeskAPIKey) {
        this.freshdeskAPIKey = freshdeskAPIKey;
    }

    public String getFreshdeskAPIPassword() {
        return freshdeskAPIPassword;
    }

    public void setFreshdeskAPIPassword(String freshdeskAPIPassword) {
        this.freshdeskAPIPassword = freshdeskAPIPassword;
    }

    public String getValidationCode() {
        return validationCode;
    }

    public void setValidationCode(String validationCode) {
        this.validationCode = validationCode;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public int getSiteId() {
        return siteId;
    }

    public void setSiteId(int siteId) {
        this.siteId = siteId;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public int getTenantId() {
        return tenantId;
    }

    public void setTenantId(int tenantId) {
        this.tenantId = tenantId;
    }

    public int getClientUK() {
        return clientUK;
    }

    /**
     * Nothing in this class ties clientUK to clientId; the two match only when callers set both.
     */
    public void setClientUK(int clientUK) {
        this.clientUK = clientUK;
    }

    // the banner the home shows when the club has no settings yet, as the central lookup sends it; not a column
    @Ignore
    private String noBannerImageURL;

    /**
     * There is no setter, so only a deserializer that writes fields directly gives this a value;
     * otherwise it stays null.
     */
    public String getNoBannerImageURL() {
        return noBannerImageURL;
    }
}
