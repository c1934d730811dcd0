/*
 * Immutable record that pairs a beacon's UUID, major and minor with the ad content to show. Its
 * fields are public and final.
 */
package app.records;

import java.util.UUID;

/**
 * The content shown for one beacon: its identity, the ad's texts and links (null when there is no
 * ad), and where it was heard.
 */
public class AdRecord {
    public final UUID uuid;
    public final int major;
    public final int minor;
    public final String title;
    public final String description;
    public final String imageUrl;
    public final String linkUrl;
    public final String campaignId;
    /**
     * Where the record came from; this holds the address as a string, while AdRequest uses
     * MacAddress.
     */
    public final AdInfo info;

    public AdRecord(UUID uuid, int major, int minor, String title, String description, String imageUrl,
                    String linkUrl, String campaignId, AdInfo info) {
        this.uuid = uuid;
        this.major = major;
        this.minor = minor;
        this.title = title;
        this.description = description;
        this.imageUrl = imageUrl;
        this.linkUrl = linkUrl;
        this.campaignId = campaignId;
        this.info = info;
    }
}
