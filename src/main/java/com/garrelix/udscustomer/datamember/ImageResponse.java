package com.garrelix.udscustomer.datamember;

/**
 * Reply of uploadImage; its body is never read.
 */
public class ImageResponse {
}
