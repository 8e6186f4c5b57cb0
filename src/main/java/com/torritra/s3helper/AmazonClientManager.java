package com.torritra.s3helper;

import com.amazonaws.services.s3.AmazonS3Client;

public class AmazonClientManager {

    public AmazonClientManager() {
    }

    public AmazonS3Client getS3Client() {
        return null;
    }
}
