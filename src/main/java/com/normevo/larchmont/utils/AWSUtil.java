/*
 * Builds, once per instance, an S3 transfer utility pointed at the chat storage endpoint and hands
 * it to callers; getStorageEndpoint resolves that endpoint from system properties on each call.
 */
package com.normevo.larchmont.utils;

import android.content.Context;

import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.S3ClientOptions;
import com.normevo.larchmont.dao.Operations;

/**
 * The chat's file storage (an S3 bucket named by the chat settings): the transfer utility the chat
 * screens upload and fetch their pictures, videos and documents with. The storage's address is a
 * setting: the system property chat.storage, else the "storage/" path of the club's central server.
 */
public class AWSUtil {
    public static final String STORAGE_PROPERTY = "chat.storage";

    private TransferUtility transferUtility;

    public static String getStorageEndpoint() {
        // Example: with neither property set, the result is Operations.DEFAULT_CENTRAL_SERVER
        // followed directly by storage/; no separator is inserted, so the server value must end in
        // one.
        return System.getProperty(STORAGE_PROPERTY,
                System.getProperty(Operations.CENTRAL_SERVER_PROPERTY, Operations.DEFAULT_CENTRAL_SERVER) + "storage/");
    }

    /** The transfer utility for the storage; null when it cannot be made on this device. */
    public TransferUtility getTransferUtility(Context context) {
        // Built lazily and cached in this instance; if building fails, the field stays null, null
        // is returned, and the next call tries again.
        if (transferUtility == null) {
            try {
                AmazonS3Client client = new AmazonS3Client(new BasicAWSCredentials("chat", "chat"), Region.getRegion(Regions.US_EAST_1));
                client.setEndpoint(getStorageEndpoint());
                // Path-style access puts the bucket name in the URL path instead of the host name,
                // which lets a custom endpoint host serve it.
                client.setS3ClientOptions(S3ClientOptions.builder().setPathStyleAccess(true).build());
                // The application context is handed over instead of the caller's, so a screen
                // passed in is not kept alive by the utility.
                transferUtility = TransferUtility.builder().context(context.getApplicationContext()).s3Client(client).build();
            } catch (Exception e) {
                Utilities.log(e);
            }
        }
        return transferUtility;
    }
}
