package com.torritra.s3helper;

import com.amazonaws.auth.AnonymousAWSCredentials;
import com.amazonaws.services.s3.AmazonS3Client;

/**
 * Holds the app's S3 client. The client is made on first use, with anonymous credentials, since the
 * publication's buckets are public; making it contacts nothing.
 */
public class AmazonClientManager {

    private AmazonS3Client mS3Client = null;

    public synchronized AmazonS3Client getS3Client() {
        if (mS3Client == null) {
            mS3Client = new AmazonS3Client(new AnonymousAWSCredentials());
        }
        return mS3Client;
    }
}
